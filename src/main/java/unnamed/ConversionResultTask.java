/*
 * Answers a ringtone pick with the converted file: {path, ms}, or the error "empty" when the
 * conversion wrote nothing (0 ms).
 */
package unnamed;

import java.io.File;
import java.util.HashMap;

public final class ConversionResultTask implements Runnable {
    public final MethodResult result;
    public final File file;
    public final long ms;

    public ConversionResultTask(MethodResult result, File file, long ms) {
        this.result = result;
        this.file = file;
        this.ms = ms;
    }

    @Override
    public void run() {
        if (ms == 0) {
            result.error("empty", "conversion vide", null);
            return;
        }
        HashMap<String, Object> converted = new HashMap<>();
        converted.put("path", file.getAbsolutePath());
        converted.put("ms", ms);
        result.success(converted);
    }
}
