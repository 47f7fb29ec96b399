package com.cybevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import androidx.core.content.res.ResourcesCompat;

import java.io.FileOutputStream;
import java.io.IOException;

import model.ChqModel;

/**
 * Prints one cheque page. onLayout keeps the print attributes and reports one page. onWrite
 * creates the PDF document from them, draws the model's fields at fixed positions and writes the
 * result out.
 */
public class PrintAdapter extends PrintDocumentAdapter {
    private Context context;
    private PdfDocument myPdfDocument;
    private PrintAttributes printAttributes;
    private int totalPages = 1;
    private ChqModel model;

    /**
     * A null model is replaced by an empty ChqModel, so drawPage always has a model to read.
     */
    PrintAdapter(Context context, ChqModel model) {
        this.context = context;
        if (model != null)
            this.model = model;
        else
            this.model = new ChqModel();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle metadata) {
        // Each write creates its own document from the attributes of the last layout pass, and
        // closes and clears it, so several writes may follow one layout.
        printAttributes = newAttributes;

        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        if (totalPages > 0) {

            PrintDocumentInfo.Builder builder;

            // With no amount, the file name falls back to today's Persian date in yyyy/MM/dd form.
            if (model.getChqAmount().equals(""))
                builder = new PrintDocumentInfo.Builder("chq-" + UtilityFunctions.getPersianDate() + ".pdf");
            else
                builder = new PrintDocumentInfo.Builder("chq-" + model.getChqAmount() + ".pdf");

            // Passing true as the changed flag makes the framework request a new write after every
            // layout.
            PrintDocumentInfo info = builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(totalPages)
                    .build();

            // Call the callback with the metadata structure.
            callback.onLayoutFinished(info, true);
        } else {
            // Otherwise report an error to the print framework.
            callback.onLayoutFailed("Page count is zero.");
        }
    }

    @Override
    public void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
        myPdfDocument = new PrintedPdfDocument(context, printAttributes);

        // Iterate over each page of the document,
        // check if it's in the output range.
        for (int i = 0; i < totalPages; i++) {
            // Page indices are zero-based like PageRange bounds. With totalPages at 1, only page 0
            // can be drawn.
            if (pageInRange(pageRanges, i)) {
                // Create a new page info (A4 paper size)
                PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(595, 842, i).create();

                // Start the page
                PdfDocument.Page page = myPdfDocument.startPage(newPage);

                // Check for cancellation
                if (cancellationSignal.isCanceled()) {
                    // The page was started but is never finished. The document is closed and
                    // cleared here, so nothing is written to the destination.
                    callback.onWriteCancelled();
                    myPdfDocument.close();
                    myPdfDocument = null;
                    return;
                }

                // Draw page content for the requested range
                drawPage(page);

                // Stop the current page
                myPdfDocument.finishPage(page);
            }
        }

        // Write the document content to the destination file
        try {
            // The finally block closes and clears the document on success and on failure alike.
            myPdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            myPdfDocument.close();
            myPdfDocument = null;
        }

        // The requested ranges are reported back unchanged as the written pages.
        callback.onWriteFinished(pageRanges);
    }

    /**
     * Determine whether the current page should be printed.
     *
     * @param pageRanges  The list of page ranges provided by the user for printing.
     * @param currentPage The number of the page currently being processed for printing.
     * @return {boolean} True, if the page is in the output range. False, otherwise.
     */
    private boolean pageInRange(PageRange[] pageRanges, int currentPage) {
        // Both bounds are inclusive, so a range of 0 to 0 selects page 0. PageRange.ALL_PAGES (0
        // to Integer.MAX_VALUE) matches every page, and an empty array matches none.
        for (int i = 0; i < pageRanges.length; i++) {
            if ((currentPage >= pageRanges[i].getStart()) &&
                    (currentPage <= pageRanges[i].getEnd()))
                return true;
        }
        return false;
    }

    /**
     * Dynamically adjust the text size to fit into the specified text box width.
     *
     * @param paint     The {@link Paint} object used for drawing the text.
     * @param desiredWidth   The target width the text should fit in.
     * @param text      The text to be drawn.
     * @param textSize  The initial text size to be adjusted.
     */
    private static void setTextSizeForWidth(Paint paint, float desiredWidth, String text, float textSize) {

        // Under 30 characters the size is a fixed 14, and from 30 to 59 a fixed 10. desiredWidth
        // and textSize only matter from 60 characters on.
        if (text.length() < 30)
            paint.setTextSize(14);
        else if (text.length() >= 30 && text.length() < 60)
            paint.setTextSize(10);
        else if (text.length() >= 60 && text.length() < 100) {
            // The size is scaled from the width measured at textSize. A text measured 700 wide
            // with desiredWidth 350 gives 350 * 13 / 700 = 6.5.
            paint.setTextSize(textSize);

            // Get bounds of the given text
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);

            // Calculate the desired size as a proportion of the desired width
            float desiredTextSize = desiredWidth * 13 / bounds.width();

            // Set the paint for that size.
            paint.setTextSize(desiredTextSize);
        } else {
            // Same scaling with factor 16 for 100 or more characters, e.g. 350 * 16 / 700 = 8.
            paint.setTextSize(textSize);

            // Get bounds of the given text
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);

            // Calculate the desired size as a proportion of the desired width
            float desiredTextSize = desiredWidth * 16 / bounds.width();

            // Set the paint for that size.
            paint.setTextSize(desiredTextSize);
        }
    }

    /**
     * Puts spaceNumber spaces between every pair of characters, with none before the first or
     * after the last. "1402/05/09" with 1 becomes "1 4 0 2 / 0 5 / 0 9". Strings of zero or one
     * character come back unchanged, and a negative spaceNumber throws.
     */
    private String nameWithSpaces(String name, int spaceNumber) {
        StringBuilder stringBuilder = new StringBuilder(name);
        String sn = String.valueOf(new char[spaceNumber]).replace("\0", " ");
        // The step skips the inserted spaces plus the character just passed, landing after the
        // next original character.
        for (int i = 1; i < stringBuilder.length(); i = i + sn.length() + 1) {
            stringBuilder.insert(i, sn);
        }
        return stringBuilder.toString();
    }

    /**
     * Draw the cheque content onto the given page.
     *
     * @param page The page to print.
     */
    private void drawPage(PdfDocument.Page page) {
        // Coordinates are in PDF points on the 595 x 842 page set in onWrite, so center is (297,
        // 421).
        Canvas canvas = page.getCanvas();

        int pageWidth = canvas.getWidth();
        int pageHeight = canvas.getHeight();

        Point center = new Point(pageWidth / 2, pageHeight / 2);

        int cWidth = 120;
        int cHeight = 241;

        int cl = center.x - cWidth;
        int ct = center.y - cHeight;
        int cr = center.x + cWidth;
        int cb = center.y + cHeight;

        Rect recF = new Rect(cl, ct, cr, cb);
        Paint pp = new Paint();
        pp.setColor(Color.TRANSPARENT);

        canvas.drawRect(recF, pp);

        // set some style for the text
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(15);
        paint.setTextAlign(Paint.Align.RIGHT);

        //1. date
        canvas.save();
        Typeface typeface = ResourcesCompat.getFont(context, R.font.b_yekan);
        paint.setTypeface(typeface);
        paint.setTextSize(16.2f);
        // Rotated 270 degrees about (200, 0), so text runs bottom to top and drawText coordinates
        // are in the rotated frame. Right alignment makes x the end of the text.
        canvas.rotate(270, 200, 0);
        canvas.drawText(this.model.getNormalDate(), 135, -12, paint);
        canvas.restore();

        //2. date
        canvas.save();
        typeface = ResourcesCompat.getFont(context, R.font.b_yekan);
        paint.setTypeface(typeface);
        paint.setTextSize(16.2f);
        canvas.rotate(270, 200, 0);
        canvas.drawText(nameWithSpaces(this.model.getDate(), 1), 141, 3, paint);

        //3. chqPlaceText
        StringBuilder line = new StringBuilder(),
                nextLine = new StringBuilder();
        // Words go on the first line until it passes 23 characters, counting trailing spaces. The
        // word that crosses the limit stays on the first line, and the rest go to the second. An
        // empty dateText leaves both lines empty.
        if (!this.model.getDateText().isEmpty()) {
            String dText = String.format("/* %s */", this.model.getDateText());
            String[] words = dText.split(" ");
            boolean flag = false;
            for (int i = 0; i < words.length; i++) {
                if (flag)
                    if (i != words.length - 1) {
                        nextLine.append(words[i]);
                        nextLine.append(" ");
                    } else
                        nextLine.append(words[i]);

                if (!flag) {
                    if (i != words.length - 1) {
                        line.append(words[i]);
                        line.append(" ");
                    } else
                        line.append(words[i]);
                    if (line.length() > 23)
                        flag = true;
                }
            }
        }
        typeface = ResourcesCompat.getFont(context, R.font.b_jadid);
        paint.setTypeface(typeface);
        paint.setTextSize(9f);
        canvas.drawText(line.toString(), 127, 24, paint);

        //4. chqPlaceText
        typeface = ResourcesCompat.getFont(context, R.font.b_jadid);
        paint.setTypeface(typeface);
        paint.setTextSize(9f);
        // The second line sits 10 units lower and ends 11 units further left than the first.
        canvas.drawText(nextLine.toString(), 116, 34, paint);

        //5. chqAmountInWord
        String persianAmountText;
        // The wrapper is added only to non-empty text, so an empty amount in words prints nothing.
        if (!this.model.getChqAmountText().isEmpty())
            persianAmountText = String.format("/* %s */", this.model.getChqAmountText());
        else
            persianAmountText = "";
        typeface = ResourcesCompat.getFont(context, R.font.b_jadid);
        paint.setTypeface(typeface);
        // The size is chosen from the unwrapped text, so the six added characters never move it
        // across a length threshold.
        setTextSizeForWidth(paint, 350, this.model.getChqAmountText(), 16f);
        canvas.drawText(persianAmountText, 77, 59, paint);

        //6. payTo
        String payToText;
        typeface = ResourcesCompat.getFont(context, R.font.b_jadid);
        paint.setTypeface(typeface);
        setTextSizeForWidth(paint, 393, this.model.getChqPayTo(), 20f);
        // payTo is wrapped even when empty, unlike the two amount fields.
        payToText = String.format("/* %s */", this.model.getChqPayTo());
        canvas.drawText(payToText, 169, 93, paint);
        // Restores the save made before item 2.
        canvas.restore();

        //7. amount
        String amountText;
        canvas.save();
        if (!this.model.getChqAmount().isEmpty()) {
            amountText = String.format("/* %s */", this.model.getChqAmount());
        } else {
            amountText = "";
        }
        // A null typeface returns this paint to the default font for the numeric amount.
        paint.setTypeface(null);
        paint.setTextSize(15);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Pivot (200, 200) differs from the (200, 0) used above, placing the amount and its boxes
        // in a separate band.
        canvas.rotate(270, 200, 200);
        canvas.drawText(amountText, 130, 375, paint);

        if (!this.model.getChqAmount().isEmpty()) {
            // Fifteen boxes 12 wide with 1-unit gaps run from x -80 to 114. Top and bottom are
            // given as 362 and 332, so each centerY is 347.
            Rect r1 = new Rect(-80, 362, -68, 332);
            Rect r2 = new Rect(-67, 362, -55, 332);
            Rect r3 = new Rect(-54, 362, -42, 332);
            Rect r4 = new Rect(-41, 362, -29, 332);
            Rect r5 = new Rect(-28, 362, -16, 332);
            Rect r6 = new Rect(-15, 362, -3, 332);
            Rect r7 = new Rect(-2, 362, 10, 332);
            Rect r8 = new Rect(11, 362, 23, 332);
            Rect r9 = new Rect(24, 362, 36, 332);
            Rect r10 = new Rect(37, 362, 49, 332);
            Rect r11 = new Rect(50, 362, 62, 332);
            Rect r12 = new Rect(63, 362, 75, 332);
            Rect r13 = new Rect(76, 362, 88, 332);
            Rect r14 = new Rect(89, 362, 101, 332);
            Rect r15 = new Rect(102, 362, 114, 332);

            Paint pa = new Paint();
            pa.setColor(Color.BLACK);
            pa.setTextSize(15f);
            typeface = ResourcesCompat.getFont(context, R.font.b_yekan);
            pa.setTypeface(typeface);
            // One box per digit, filled from the last digit; unused boxes get "*"
            Rect[] rArr = {r15, r14, r13, r12, r11, r10, r9, r8, r7, r6, r5, r4, r3, r2, r1};
            int v = 0;
            String str = NumberTextWatcherForThousand.trimCommaOfString(this.model.getChqAmount());
            // The i-th box from the right gets the i-th character from the end. When none is left,
            // charAt throws and the catch draws "*". "12500" fills the five rightmost boxes with
            // 0, 0, 5, 2, 1 and the other ten with "*". Characters beyond the fifteenth from the
            // end are not drawn.
            for (int i = 1; i <= rArr.length; i++) {
                v = str.length() - i;
                try {
                    amountText = String.valueOf(str.charAt(v));
                    // The -2 and +4 offsets place the glyph near the box center. For r15 that is
                    // (106, 351).
                    canvas.drawText(amountText, rArr[i - 1].centerX() - 2, rArr[i - 1].centerY() + 4, pa);
                } catch (Exception e) {
                    amountText = "*";
                    canvas.drawText(amountText, rArr[i - 1].centerX() - 2, rArr[i - 1].centerY() + 4, pa);
                }
            }
        }
        // Restores the save before item 7, so the footer below is drawn unrotated.
        canvas.restore();

        Paint p = new Paint();
        p.setTextSize(8);
        p.setColor(Color.BLACK);
        float mx = cr - 85;
        // With cr 417 and cb 662 the footer is right-aligned at (332, 496). cb / 2 is integer
        // division.
        float my = cb / 2 + 165;
        p.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("نرم افزار چک چاپ www.printapp.example", mx, my, p);
    }

}
