/*
 * Stand-in for Android's PDF renderer, which has no backend under Robolectric: each page is a
 * white bitmap of the page's size that the page's canvas draws on, and writeTo writes the
 * finished pages as PNG images.
 */
package shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<Bitmap> pages = new ArrayList<>();
    private Bitmap current;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        current = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(),
                Bitmap.Config.ARGB_8888);
        current.eraseColor(Color.WHITE);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(current)),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(current);
    }

    @Implementation
    protected void writeTo(OutputStream out) {
        for (Bitmap page : pages)
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    @Implementation
    protected void close() {
        pages.clear();
    }
}
