/*
 * Stand-in for Android's print spooler, which Robolectric lacks: PrintManager.print runs the
 * adapter as the spooler does (onStart, onLayout, onWrite of all pages into a file, onFinish). The
 * file goes to target/prints/ under the name that the layout gives the document, "_" for "/".
 */
package shadows;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

@Implements(PrintManager.class)
public class ShadowPrintManager {

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter,
                             PrintAttributes attributes) {
        if (attributes == null)
            attributes = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();
        final PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        documentAdapter.onStart();
        // Layout and write run synchronously inside this call, with signals that are never
        // cancelled. The platform instead queues the job to its spooler and returns at once.
        documentAdapter.onLayout(null, attributes, new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo documentInfo, boolean changed) {
                        info[0] = documentInfo;
                    }
                }, new Bundle());
        if (info[0] != null) {
            File file = new File("target/prints", info[0].getName().replace('/', '_'));
            file.getParentFile().mkdirs();
            try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE)) {
                documentAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination,
                        new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                        });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        documentAdapter.onFinish();
        // Always null here, whereas the platform returns a PrintJob for the queued job.
        return null;
    }
}
