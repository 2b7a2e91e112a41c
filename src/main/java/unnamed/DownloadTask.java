/*
 * Runs convertToAac on the given uri, output file and maximum length, then posts a task carrying
 * the outcome to the converter's handler, so the callback is reached only through that handler's
 * thread. On any failure the output file is deleted first, so no partial file is left.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public final class DownloadTask implements Runnable {
    public final RingtoneConverter converter;
    public final Uri uri;
    public final File file;
    public final long maxMs;
    public final MethodResult callback;

    public DownloadTask(RingtoneConverter converter, Uri uri, File file, long maxMs, ReplyResult callback) {
        this.converter = converter;
        this.uri = uri;
        this.file = file;
        this.maxMs = maxMs;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            converter.handler.post(new ConversionResultTask(callback, file, converter.convertToAac(uri, file, maxMs)));
        } catch (UnusableAudioException ex) {
            file.delete();
            converter.handler.post(new ResultTask(callback, 4));
        } catch (Throwable th) {
            file.delete();
            converter.handler.post(new ErrorResultTask(callback, th, 1));
        }
    }
}
