/*
 * The start: runs MainActivity under Robolectric and plays the Dart side and the device from a
 * file of lines (-Dcalls=FILE, example/calls.txt by default), printing what the app sends back:
 *   call CHANNEL METHOD [JSON]         a call from Dart
 *   answer CHANNEL JSON                 Dart's answer to the app's oldest waiting message there
 *   grant PERMISSION                    the user grants a permission
 *   result CODE [URI] [KEY=VALUE...]    the activity started for CODE returns (bare: cancelled);
 *                                       android.speech.extra.RESULTS=TEXT gives recognised text
 *   broadcast ACTION [KEY=VALUE...]     a broadcast, such as the SMS retriever's
 *   contact NAME PHONE                  a contact is added
 *   package NAME                        a package is installed
 *   audio URI MS RATE CHANNELS AMP      the audio that the media framework decodes for URI
 *   recognize TEXT                      the speech recognizer hears TEXT
 *   key KEYCODE                         a key press goes to the engine's key channel
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls", "");
        if (calls.isEmpty() || calls.startsWith("${")) {
            calls = "example/calls.txt";
        }
        Device device = new Device();
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] w = line.split(" ", 4);
            switch (w[0]) {
                case "call":
                    device.call(w[1], w[2], w.length > 3 ? w[3] : null);
                    break;
                case "answer":
                    device.activity.messenger.answer(w[1], new JSONObject(line.split(" ", 3)[2]));
                    break;
                case "grant":
                    device.grant(w[1]);
                    break;
                case "result": {
                    Intent data = w.length > 2 ? extras(new Intent(), line, 3) : null;
                    if (w.length > 2 && !w[2].contains("=")) {
                        data.setData(Uri.parse(w[2]));
                    }
                    device.result(Integer.parseInt(w[1]), data);
                    break;
                }
                case "broadcast":
                    device.broadcast(extras(new Intent(w[1]), line, 2));
                    break;
                case "contact":
                    device.addContact(w[1], w[2]);
                    break;
                case "package":
                    device.installPackage(w[1]);
                    break;
                case "audio": {
                    String[] a = line.split(" ");
                    Device.audio(device.activity, Uri.parse(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
                            Integer.parseInt(a[4]), Double.parseDouble(a[5]));
                    break;
                }
                case "recognize":
                    device.recognize(line.split(" ", 2)[1]);
                    break;
                case "key":
                    device.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, Integer.parseInt(w[1])));
                    break;
                default:
                    System.out.println("? unknown line");
            }
            device.settle();
            for (String sent : device.news()) {
                System.out.println("< " + sent);
            }
        }
    }

    /** The KEY=VALUE words of line from word index first on, as string extras. */
    private static Intent extras(Intent intent, String line, int first) {
        String[] words = line.split(" ");
        for (int i = first - 1; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            if (eq > 0) {
                String key = words[i].substring(0, eq);
                String value = line.substring(line.indexOf(words[i]) + eq + 1);
                if (key.equals(RecognizerIntent.EXTRA_RESULTS)) {
                    return intent.putExtras(Device.speech(value));
                }
                return intent.putExtra(key, value);
            }
        }
        return intent;
    }
}
