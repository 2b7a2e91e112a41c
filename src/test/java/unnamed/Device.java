/*
 * Plays the device and the Dart side around a MainActivity under Robolectric: Dart's calls on
 * the app's channels and its answers, granted permissions, activity results, broadcasts,
 * contacts, installed packages and the audio that the media framework would decode.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.baxprint.karkik.MainActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

public final class Device {
    public final MainActivity activity;
    public final List<ReplyResult> replies = new ArrayList<>();
    private int printed;

    public Device() {
        // setupActivity runs the lifecycle up to resumed, so configure has already built every
        // channel before any call.
        activity = Robolectric.setupActivity(MainActivity.class);
        // The provider is registered under the contacts authority, so ContactsLoader's query on
        // Phone.CONTENT_URI reaches it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // This codec copies each input buffer to its output unchanged. The decoder and AAC encoder
        // therefore pass the raw PCM straight through.
        ShadowMediaCodec.CodecConfig passThrough = new ShadowMediaCodec.CodecConfig(16384, 16384, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, passThrough);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, passThrough);
        SigningInfo signing = Shadow.newInstanceOf(SigningInfo.class);
        // One signature is installed on the app's package info so the SMS hash has something to
        // sign with.
        shadowOf(signing).setSignatures(new Signature[]{new Signature("0a1b2c3d")});
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signingInfo = signing;
        ComponentName recognizer = new ComponentName("com.google.android.tts", "com.google.android.tts.Recognizer");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(recognizer);
        // A service answering RecognitionService.SERVICE_INTERFACE is registered so the platform
        // reports a speech recogniser as present.
        shadowOf(activity.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    /** The speech recognizer hears text. */
    public void recognize(String text) throws Exception {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, Device.speech(text).getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
        // This drives the activity's RecognitionListener.onResults, which then sends "result" and
        // restarts listening.
        shadowOf(activity.speechRecognizer).triggerOnResults(results);
        settle();
    }

    /** Dart calls a method; the reply comes in the result, now or once the device settles. */
    public ReplyResult call(String channel, String method, String json) throws Exception {
        // The JSON arguments become a JSONObject, or null when there are none. The reply is
        // recorded so settle waits until it is done.
        ReplyResult reply = activity.messenger.send(channel, new MethodCall(method, json == null ? null : new JSONObject(json)));
        replies.add(reply);
        settle();
        return reply;
    }

    public void grant(String permission) {
        shadowOf(activity.getApplication()).grantPermissions(permission);
    }

    /** Answers the activity started for requestCode: RESULT_OK with data, or cancelled when data is null. */
    public void result(int requestCode, Intent data) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started;
        // Started activities with other request codes are taken off the queue and dropped until
        // the matching one is found.
        while ((started = shadow.getNextStartedActivityForResult()) != null && started.requestCode != requestCode) {
        }
        if (started == null) {
            // Failing here surfaces a call that never started an activity, which is better than
            // sending a result nothing waits for.
            throw new IllegalStateException("no activity waits for result " + requestCode);
        }
        shadow.receiveResult(started.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        settle();
    }

    public void broadcast(Intent intent) throws Exception {
        activity.sendBroadcast(intent);
        settle();
    }

    public void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** The media framework decodes uri as a tone of ms milliseconds at rate Hz on channels channels, amplitude 0 being silence. */
    public static void audio(Activity activity, Uri uri, int ms, int rate, int channels, double amplitude) {
        // The product is taken as a long so rate times ms cannot overflow int for long tones. For
        // 48000 Hz and 4000 ms this gives 192000 frames.
        int frames = (int) ((long) rate * ms / 1000);
        // Each sample is a 16-bit short, and frames are interleaved, so the buffer needs frames
        // times channels times 2 bytes.
        ByteBuffer pcm = ByteBuffer.allocate(frames * channels * 2).order(ByteOrder.nativeOrder());
        for (int i = 0; i < frames; i++) {
            // This is a 440 Hz sine scaled by amplitude. An amplitude of 0 gives all-zero samples.
            short v = (short) (amplitude * 32767 * Math.sin(2 * Math.PI * 440 * i / rate));
            for (int c = 0; c < channels; c++) {
                pcm.putShort(v);
            }
        }
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, rate, channels);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, uri), format, pcm.array());
    }

    /** Runs the main looper until background work has answered or a second passes quietly. */
    public void settle() throws InterruptedException {
        int quiet = 0;
        // Each round of the loop compares the number of lines sent to Dart with the count from the
        // round before.
        int seen = activity.messenger.toDart.size();
        while (quiet < 50) {
            // Idling the main looper runs the work that background threads post with
            // runOnUiThread, and the 20 ms sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            int now = activity.messenger.toDart.size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
            // The loop ends once every recorded reply is done and more than 5 rounds, over 100 ms,
            // have passed without new messages. If that never happens, it ends after 50 quiet
            // rounds.
            if (replies.stream().allMatch(r -> r.done) && quiet > 5) {
                break;
            }
        }
    }

    /** What the app sent to Dart since the last call. */
    public List<String> news() {
        // subList is only a view of the log. Copying it below keeps the returned list stable when
        // more lines are added later.
        List<String> lines = activity.messenger.toDart.subList(printed, activity.messenger.toDart.size());
        printed = activity.messenger.toDart.size();
        return new ArrayList<>(lines);
    }

    /** The phone contacts, in name order. */
    public static final class Contacts extends ContentProvider {
        /**
         * A TreeMap keeps names sorted, so queries come back in name order whatever sortOrder
         * asks. Adding the same name again replaces its phone.
         */
        private final TreeMap<String, String> contacts = new TreeMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The rows are written as name and then phone, matching the column order of
            // ContactsLoader's projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            contacts.forEach((name, phone) -> cursor.addRow(new Object[]{name, phone}));
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            contacts.put(values.getAsString(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
                    values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    public void addContact(String name, String phone) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        // The insert goes through the content resolver, so it reaches the Contacts provider
        // registered in the constructor.
        activity.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    /** The recognition activity's data for one recognised text. */
    public static Intent speech(String text) {
        ArrayList<String> texts = new ArrayList<>();
        texts.add(text);
        // The list is stored under EXTRA_RESULTS, where onActivityResult and recognize both read
        // it.
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, texts);
    }
}
