/*
 * Runs convertToAac on the given uri, output file and size, then posts a task carrying the outcome
 * to the downloader's handler, so the callback is reached only through that handler's thread. On
 * any failure the output file is deleted first, so no partial file is left.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public final class DownloadTask implements Runnable {
    public final RingtoneConverter downloader;
    public final Uri uri;
    public final File file;
    public final long size;
    public final MethodResult callback;

    public DownloadTask(RingtoneConverter downloader, Uri uri, File file, long size, ReplyResult callback) {
        this.downloader = downloader;
        this.uri = uri;
        this.file = file;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RingtoneConverter downloader = this.downloader;
        Uri uri = this.uri;
        File file = this.file;
        long size = this.size;
        MethodResult callback = this.callback;
        try {
            downloader.handler.post(new ConversionResultTask(callback, file, downloader.convertToAac(uri, file, size)));
        } catch (UnusableAudioException ex) {
            file.delete();
            downloader.handler.post(new ResultTask(callback, 4));
        } catch (Throwable th) {
            file.delete();
            downloader.handler.post(new ErrorResultTask(callback, th, 1));
        }
    }
}
