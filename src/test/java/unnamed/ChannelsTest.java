/*
 * Each channel job through MainActivity's own channels, with the error paths it rests on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * Robolectric runs the real MainActivity, so these calls go through the same channel handlers that
 * Dart would reach.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * A new Device is built for each test, so each one starts with a fresh activity and no granted
     * permissions.
     */
    private final Device device = new Device();

    /**
     * This returns the next intent the activity started without a result. Each call consumes one
     * intent from the shadow's queue.
     */
    private Intent started() {
        return shadowOf(device.activity).getNextStartedActivity();
    }

    @Test
    public void deviceDescribesPhoneAndNetwork() throws Exception {
        ShadowBuild.setManufacturer("M");
        ShadowBuild.setModel("P");
        ShadowBuild.setVersionRelease("14");
        // The device string is the manufacturer, the model and the release joined as "M P (Android
        // 14)".
        assertEquals("M P (Android 14)", device.call("karkik/device", "device", null).value);

        TelephonyManager tm = (TelephonyManager) device.activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Orange");
        shadowOf(tm).setDataNetworkType(13);
        // Without READ_PHONE_STATE the info map still has the operator but no "radio" key.
        Map info = (Map) device.call("karkik/device", "info", null).value;
        assertEquals("Orange", info.get("operator"));
        assertFalse(info.containsKey("radio"));

        device.grant("android.permission.READ_PHONE_STATE");
        // Type 13 is TelephonyManager's LTE constant and appears as "4G". Type 19 has no label and
        // falls back to Format.join's "type 19".
        assertEquals("4G", ((Map) device.call("karkik/device", "info", null).value).get("radio"));
        shadowOf(tm).setDataNetworkType(19);
        assertEquals("type 19", ((Map) device.call("karkik/device", "info", null).value).get("radio"));
    }

    @Test
    public void speechPromptAnswersFromTheRecognitionActivity() throws Exception {
        // This first prompt starts the recognition activity with the default "fr-FR" locale.
        ReplyResult first = device.call("karkik/speech", "prompt", null);
        Intent prompt = started();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, prompt.getAction());
        assertEquals("fr-FR", prompt.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // A second prompt sent while the first is pending leaves the first answered with null.
        // Only the second call gets the recognised text.
        ReplyResult second = device.call("karkik/speech", "prompt", "{\"locale\":\"en-GB\"}");
        assertTrue(first.done);
        assertNull(first.value);
        device.result(device.activity.speechRequestCode, Device.speech("bonjour"));
        assertEquals("bonjour", second.value);

        ReplyResult cancelled = device.call("karkik/speech", "prompt", null);
        // A null intent makes Device.result report RESULT_CANCELED, so the prompt is answered
        // null.
        device.result(device.activity.speechRequestCode, null);
        assertTrue(cancelled.done);
        assertNull(cancelled.value);
    }

    @Test
    public void speechListensWithPermissionAndRestartsABoundedNumberOfTimes() throws Exception {
        // Without RECORD_AUDIO, start answers false and never creates a recognizer.
        assertEquals(false, device.call("karkik/speech", "start", null).value);
        assertNull(device.activity.speechRecognizer);
        device.grant("android.permission.RECORD_AUDIO");
        assertEquals(true, device.call("karkik/speech", "start", null).value);
        device.recognize("ouvre la porte");
        assertTrue(device.news().contains("karkik/speech call result \"ouvre la porte\""));
        // Each result leads to one restart, so after the first text restartCount is 1.
        assertEquals(1, device.activity.restartCount);
        for (int i = 0; i < com.baxprint.karkik.MainActivity.MAX_RESTARTS; i++) {
            // Starting from 1, the first four errors raise the count to 5. The fifth error finds
            // the count no longer below MAX_RESTARTS and clears listening.
            shadowOf(device.activity.speechRecognizer).triggerOnError(7);
        }
        assertFalse(device.activity.listening);
        // Start still answers true and turns listening on again after the limit has been reached.
        assertEquals(true, device.call("karkik/speech", "start", null).value);
        assertTrue(device.activity.listening);
        assertNull(device.call("karkik/speech", "stop", null).value);
        assertFalse(device.activity.listening);
    }

    @Test
    public void contactsNeedPermissionThenListOnTheMainThread() throws Exception {
        device.addContact("Alice", "0601020304");
        // Without READ_CONTACTS the call fails with "no_permission" and the provider is never
        // queried.
        ReplyResult denied = device.call("karkik/contacts", "list", null);
        assertEquals("no_permission", denied.errorCode);
        device.grant("android.permission.READ_CONTACTS");
        // With permission, the list comes back through the loader thread and the main looper, as
        // {name, phone} maps.
        List contacts = (List) device.call("karkik/contacts", "list", null).value;
        assertEquals(Map.of("name", "Alice", "phone", "0601020304"), contacts.get(0));
        // An unknown method is still answered, so the test only checks that the call is done.
        assertTrue(device.call("karkik/contacts", "other", null).done);
    }

    @Test
    public void shareGoesToWhatsAppOrTheSmsApp() throws Exception {
        // With none of the recognised packages installed, "apps" is an empty list and the share
        // answers false.
        assertEquals(List.of(), device.call("karkik/share", "apps", null).value);
        assertEquals(false, device.call("karkik/share", "whatsapp", "{\"body\":\"x\"}").value);
        device.installPackage("com.whatsapp");
        assertEquals(List.of("whatsapp"), device.call("karkik/share", "apps", null).value);
        // With the package installed, the link opens as an ACTION_VIEW intent aimed at that
        // package.
        assertEquals(true, device.call("karkik/share", "whatsapp", "{\"url\":\"https://wa.me/33601\"}").value);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.whatsapp", view.getPackage());
        assertEquals(true, device.call("karkik/share", "sms", "{\"to\":\"0601\",\"body\":\"Salut\"}").value);
        Intent sms = started();
        // An SMS share opens an smsto: URI for the recipient and carries the text in the
        // "sms_body" extra.
        assertEquals(Uri.parse("smsto:0601"), sms.getData());
        assertEquals("Salut", sms.getStringExtra("sms_body"));
    }

    @Test
    public void ringtonePickConvertsThePickedAudio() throws Exception {
        // A pick without an "out" path is refused with "bad_args" before any picker starts.
        assertEquals("bad_args", device.call("karkik/ringtone", "pick", "{}").errorCode);
        File out = new File(device.activity.getCacheDir(), "r/ring.m4a");
        ReplyResult pick = device.call("karkik/ringtone", "pick", "{\"out\":\"" + out + "\",\"maxMs\":500}");
        // Even when maxMs is 500, the converter's limit stays at 3000 ms.
        assertEquals(3000L, device.activity.ringtoneConverter.maxMs);
        Uri song = Uri.parse("content://media/external/audio/media/7");
        // This tone lasts 4000 ms at 48000 Hz in stereo, which is 192000 frames or 768000 bytes.
        // It is longer than the limit, so the result reports 3000 ms.
        Device.audio(device.activity, song, 4000, 48000, 2, 0.5);
        device.result(4272, new Intent().setData(song));
        Map converted = (Map) pick.value;
        assertEquals(out.getAbsolutePath(), converted.get("path"));
        assertEquals(3000L, converted.get("ms"));
        // The file must be at least 512 bytes, which shows that encoded audio was written and not
        // just an empty container.
        assertTrue(out.length() >= 512);
    }

    @Test
    public void ringtonePickErrorPaths() throws Exception {
        File out = new File(device.activity.getCacheDir(), "quiet.m4a");
        String args = "{\"out\":\"" + out + "\"}";
        ReplyResult silent = device.call("karkik/ringtone", "pick", args);
        Uri quiet = Uri.parse("content://media/external/audio/media/8");
        // A tone with amplitude 0 is pure silence. Its conversion is refused with "unusable" and
        // no output file is left behind.
        Device.audio(device.activity, quiet, 3000, 16000, 1, 0);
        device.result(4272, new Intent().setData(quiet));
        assertEquals("unusable", silent.errorCode);
        assertFalse(out.exists());

        ReplyResult broken = device.call("karkik/ringtone", "pick", args);
        // No track is registered for this URI, so decoding fails and the pick gets the
        // "conversion" error.
        device.result(4272, new Intent().setData(Uri.parse("content://media/none")));
        assertEquals("conversion", broken.errorCode);

        ReplyResult cancelled = device.call("karkik/ringtone", "pick", args);
        device.result(4272, null);
        assertTrue(cancelled.done);
        assertNull(cancelled.value);

        // Once activities are checked, no picker resolves, so the pick fails at once with
        // "no_picker".
        shadowOf(device.activity.getApplication()).checkActivities(true);
        assertEquals("no_picker", device.call("karkik/ringtone", "pick", args).errorCode);
    }

    @Test
    public void smsListensForTheRetrievedMessage() throws Exception {
        // The app hash is computed from the signature that Device installs and is 11 characters
        // long.
        String hash = (String) device.call("karkik/sms", "hash", null).value;
        assertEquals(11, hash.length());
        assertEquals(true, device.call("karkik/sms", "listen", null).value);
        // Replies that were already sent are drained here, so the next check sees only what the
        // broadcast caused.
        device.news();
        device.broadcast(new Intent(ApiClient.ACTION_SMS_RETRIEVED).putExtra(ApiClient.EXTRA_SMS_MESSAGE, "code 42"));
        assertEquals(List.of("karkik/sms call sms \"code 42\""), device.news());
        assertNull(device.call("karkik/sms", "stop", null).value);
        device.broadcast(new Intent(ApiClient.ACTION_SMS_RETRIEVED).putExtra(ApiClient.EXTRA_SMS_MESSAGE, "code 43"));
        // After stop the receiver is unregistered. The second broadcast adds nothing, and the only
        // new line is stop's own reply.
        assertEquals(List.of("karkik/sms reply success null"), device.news());
    }

    @Test
    public void updateInspectsAndInstallsThroughTheFileProvider() throws Exception {
        String dir = (String) device.call("karkik/update", "dir", null).value;
        assertTrue(new File(dir).isDirectory());
        // Inspecting a path that does not exist answers {ok: false} instead of an error.
        assertEquals(Map.of("ok", false), device.call("karkik/update", "inspect", "{\"path\":\"/none.apk\"}").value);
        // Without a path, install answers false and starts nothing.
        assertEquals(false, device.call("karkik/update", "install", "{}").value);
        File apk = new File(dir, "new.apk");
        assertTrue(apk.createNewFile());
        assertEquals(true, device.call("karkik/update", "install", "{\"path\":\"" + apk + "\"}").value);
        Intent install = started();
        // The APK is offered through the file provider's content URI, not a file: URI, and with
        // the package-archive MIME type.
        assertEquals(Uri.parse("content://com.baxprint.karkik.maj/maj/new.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(true, device.call("karkik/update", "allowInstall", null).value);
        // allowInstall opens the system screen where unknown sources can be allowed.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started().getAction());
        // In this environment both canInstall and unmetered answer false.
        assertEquals(false, device.call("karkik/update", "canInstall", null).value);
        assertEquals(false, device.call("karkik/update", "unmetered", null).value);
        assertTrue(((Map) device.call("karkik/update", "installed", null).value).containsKey("versionCode"));
        assertTrue(device.call("karkik/update", "other", null).done);
    }
}
