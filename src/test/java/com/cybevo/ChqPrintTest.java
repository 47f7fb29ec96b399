/*
 * Drives the cheque screen under Robolectric. Clicking Print passes through the test's
 * PrintManager shadow, which writes the job to target/prints under the name the layout reports.
 * The PDF shadow writes pages as PNG images, so a page can be decoded as a bitmap. The tests check
 * the file name, the page, the thousands grouping, and how PrintAdapter answers cancelled and
 * repeated layout and write calls.
 */
package com.cybevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import model.ChqModel;

@RunWith(RobolectricTestRunner.class)
public class ChqPrintTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh form. Field
     * initializers run in order, so this one is set before adapter below uses it.
     */
    private final ChqPrintActivity form = Robolectric.setupActivity(ChqPrintActivity.class);

    private File print(String fileName) {
        File file = new File("target/prints", fileName);
        // Deleting first means the exists check proves this click wrote the file, not an earlier
        // run.
        file.delete();
        form.findViewById(R.id.print).performClick();
        assertTrue(file.getPath(), file.exists());
        return file;
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).append(text);
    }

    @Test
    public void printWritesTheFilledChequeUnderItsAmount() {
        type(R.id.chqAmount, "12500");
        type(R.id.chqAmountText, "دوازده هزار و پانصد ریال");
        type(R.id.chqPayTo, "علی رضایی");
        type(R.id.date, "1405/09/26");
        type(R.id.dateText, "بیست و ششم آذر یک هزار و چهارصد و پنج");
        // The name carries "12,500" because the watcher grouped the amount before print read it.
        Bitmap page = BitmapFactory.decodeFile(print("chq-12,500.pdf").getPath());
        // 595 is the width of A4 in points: 8.27 in × 72 ≈ 595.
        assertEquals(595, page.getWidth());
        // The page starts white, so each pixel that is not white was drawn. More than 1000 such
        // pixels rules out a blank page.
        int ink = 0;
        for (int x = 0; x < page.getWidth(); x++)
            for (int y = 0; y < page.getHeight(); y++)
                if (page.getPixel(x, y) != Color.WHITE)
                    ink++;
        assertTrue(ink > 1000);
    }

    @Test
    public void printWithNoAmountIsNamedByTodaysPersianDate() {
        // No amount is typed here. The expected name swaps '/' for '_', as the shadow does, so
        // "1405/09/26" is looked for as chq-1405_09_26.pdf.
        print("chq-" + UtilityFunctions.getPersianDate().replace('/', '_') + ".pdf");
    }

    @Test
    public void amountIsGroupedByThousandsAsItIsTyped() {
        EditText amount = form.findViewById(R.id.chqAmount);
        // The watcher runs after each digit. "1,234" plus "5" reads "1,2345", which it strips to
        // 12345 and regroups as "12,345".
        for (char digit : "1234567".toCharArray())
            amount.append(String.valueOf(digit));
        assertEquals("1,234,567", amount.getText().toString());
        // 9 is the length of "1,234,567", so the cursor sits at the end.
        assertEquals(9, amount.getSelectionStart());
        assertEquals("1234567", NumberTextWatcherForThousand.trimCommaOfString("1,234,567"));
    }

    /**
     * Built on an empty model and shared by layOut and write within a single test.
     */
    private final PrintAdapter adapter = new PrintAdapter(form, new ChqModel());

    private String layOut(CancellationSignal signal) {
        // A one-slot array lets the anonymous callback record a result into a final local.
        final String[] reported = new String[1];
        adapter.onLayout(null, new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build(), signal,
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        reported[0] = "finished";
                    }

                    @Override
                    public void onLayoutCancelled() {
                        reported[0] = "cancelled";
                    }
                }, new Bundle());
        // Stays null if neither callback ran, for example if onLayoutFailed was called, since that
        // one is not overridden.
        return reported[0];
    }

    /** Reports what the write said and the bytes it wrote. */
    private String write(CancellationSignal signal) throws Exception {
        final String[] reported = new String[1];
        File file = File.createTempFile("chq", ".pdf");
        // No create flag is needed because createTempFile has already made the file.
        try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, signal,
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            reported[0] = "finished";
                        }

                        @Override
                        public void onWriteCancelled() {
                            reported[0] = "cancelled";
                        }
                    });
        }
        // The length is read after try-with-resources has closed the descriptor, giving for
        // example "cancelled 0".
        return reported[0] + " " + file.length();
    }

    @Test
    public void cancelledLayoutAndWriteAreReportedAndWriteNothing() throws Exception {
        CancellationSignal cancelled = new CancellationSignal();
        // Cancelling before the calls means the adapter sees an already-cancelled signal.
        cancelled.cancel();
        assertEquals("cancelled", layOut(cancelled));
        assertEquals("cancelled 0", write(cancelled));
    }

    @Test
    public void eachWriteAfterOneLayoutWritesTheCheque() throws Exception {
        assertEquals("finished", layOut(new CancellationSignal()));
        // Two writes after a single layout must each give a non-empty file; the pattern rejects a
        // length of 0.
        for (int i = 0; i < 2; i++)
            assertTrue(write(new CancellationSignal()).matches("finished [1-9][0-9]*"));
    }
}
