/*
 * The callback roles and Android-bound pieces beside the channels, through the real classes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baxprint.karkik.MainActivity;

import io.flutter.plugin.editing.TextInputPlugin;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

/**
 * JUnit makes a new instance for each test, so every test gets its own MainActivity, which
 * Robolectric has taken through create, start and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class RolesTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void keyEventReplyReportsHandledOnceEach() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        // Two id-1 handlers wrap the responder. {"handled":true} reports true, while a null reply
        // or one without the key reports false, and each reply gives exactly one call.
        ReplyHandler reply = new NativeMethodHandler(1, new NativeMethodHandler(1, (KeyEventResponder) handled::add));
        reply.handleReply(new JSONObject("{\"handled\":true}"));
        reply.handleReply(null);
        reply.handleReply(new JSONObject("{}"));
        assertEquals(List.of(true, false, false), handled);
    }

    @Test
    public void videoFramesGoToTheSource() {
        VideoSource source = new VideoSource();
        List<VideoFrame> frames = new ArrayList<>();
        source.addSink(frames::add);
        VideoFrame frame = new VideoFrame(640, 480, 1L);
        // The id-0 handler wraps a VideoSource and forwards onFrame to the source's sinks, which
        // receive the same frame object.
        new NativeMethodHandler(0, source).onFrame(frame);
        assertEquals(List.of(frame), frames);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void editableBoundsBecomePixels() {
        TextInputPlugin plugin = new TextInputPlugin(activity.findViewById(HostActivity.VIEW_ID));
        // A 4×4 identity in column-major order, with element 12 holding an x translation of 10.2.
        double[] translate = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10.2, 0, 0, 1};
        new UpdateHandler(plugin).setEditableSizeAndTransform(40.3, 20, translate);
        assertEquals(new Rect(20, 0, 101, 40), plugin.lastClientRect);
    }

    @Test
    public void newInputClientReplacesTheEditableState() {
        TextInputPlugin plugin = new TextInputPlugin(activity.findViewById(HostActivity.VIEW_ID));
        ListenableEditingState old = plugin.editable;
        // The old editable is registered with the plugin first so the test can see
        // setTextInputClient unregister it.
        old.addEditingStateListener(plugin);
        TextEditState start = new TextEditState("abc", 0, 0, -1, -1);
        // The new client's autofill state becomes the editable. The target id is 5, a restart of
        // input is pending, and the plugin listens to the new editable only.
        new UpdateHandler(plugin).setTextInputClient(5, new InputConfiguration(new AutofillSettings(start)));
        assertEquals(5, plugin.inputTarget.id);
        assertTrue(plugin.restartInputPending);
        assertFalse(old.listeners.contains(plugin));
        assertEquals(start, plugin.editable.state);
        assertTrue(plugin.editable.listeners.contains(plugin));
    }

    /** Counts restartInput calls, which Robolectric's own shadow drops. */
    @Implements(InputMethodManager.class)
    public static class CountingInputMethodManager extends ShadowInputMethodManager {
        /**
         * The counter is static and persists across tests, so a test must reset it before
         * counting.
         */
        static int restarts;

        @Implementation
        @Override
        protected void restartInput(View view) {
            restarts++;
        }
    }

    @Test
    @Config(shadows = CountingInputMethodManager.class)
    public void editingStateRestartsInputOnlyWhenTheRangeTextChanges() {
        TextInputPlugin plugin = new TextInputPlugin(activity.findViewById(HostActivity.VIEW_ID));
        UpdateHandler handler = new UpdateHandler(plugin);
        CountingInputMethodManager.restarts = 0;
        handler.setTextInputClient(5, new InputConfiguration(new AutofillSettings(null)));
        // The first update restarts input once, and the range 1 to 3 of "hello" is "el".
        handler.updateEditingState(new TextEditState("hello", 0, 0, 1, 3));
        assertEquals(1, CountingInputMethodManager.restarts);
        // The range 1 to 3 of "yelp" is also "el", so the text changes but input is not restarted.
        handler.updateEditingState(new TextEditState("yelp", 0, 0, 1, 3));
        assertEquals(1, CountingInputMethodManager.restarts);
        // The range 1 to 4 gives "elp", which differs from "el", so input restarts a second time.
        handler.updateEditingState(new TextEditState("yelp", 0, 0, 1, 4));
        assertEquals(2, CountingInputMethodManager.restarts);
        assertEquals("yelp", plugin.editable.state.text);
    }

    @Test
    public void acceptWritesThePayloadAndCallsBack() {
        List<String> received = new ArrayList<>();
        // The Binder stands in for the remote service. It checks the interface token "retriever",
        // then records the code, one int and one string.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("retriever");
                received.add(code + " " + data.readInt() + " " + data.readString());
                return true;
            }
        };
        boolean[] called = {false};
        new UpdateHandler(new Account("payload", "type")).accept(new ServiceClient(new ServiceProxy(service, "retriever")), (TaskCompletion) () -> called[0] = true);
        // accept sends transaction code 1 with the int 1 and the Account's name, then runs the
        // completion callback.
        assertEquals(List.of("1 1 payload"), received);
        assertTrue(called[0]);
    }

    @Test
    public void contentSensitivityOfTheHostView() {
        ContentSensitivityController controller = new ContentSensitivityController();
        controller.host = activity;
        controller.viewId = HostActivity.VIEW_ID;
        controller.setContentSensitivity(1);
        assertEquals(1, controller.getContentSensitivity());
        // No view has id 99, so reading the sensitivity throws IllegalArgumentException.
        controller.viewId = 99;
        assertThrows(IllegalArgumentException.class, controller::getContentSensitivity);
    }

    @Test
    public void preferencesThroughTheContinuations() {
        DataStoreProvider datastore = new DataStoreProvider(activity, new PreferencesPlugin());
        assertTrue(((File) datastore.provide()).getPath().endsWith("files/datastore/FlutterSharedPreferences.preferences_pb"));
        // Without the plugin argument, provide reports whether stored preferences exist: false
        // before the setDouble continuation runs and true after it.
        DataStoreProvider hasEntries = new DataStoreProvider(activity);
        assertEquals(false, hasEntries.provide());
        SharedPreferencesAsyncApiRegistrar registrar = new SharedPreferencesAsyncApiRegistrar(activity);
        SetDoubleContinuation set = new SetDoubleContinuation(registrar, null);
        assertEquals(Unit.INSTANCE, set.invokeSuspend(null));
        assertTrue(set.label < 0);
        assertEquals(true, hasEntries.provide());
        // The registrar keeps a double as text, so the value reads back as "0.0".
        assertEquals("0.0", new GetStringContinuation(registrar, null).invokeSuspend(null));
    }

    @Test
    public void seekCompletionIsSentToDart() {
        AudioPlayerBridge bridge = new AudioPlayerBridge(new NamedChannel(activity.messenger, "audio"));
        // With no source set, onSeekComplete throws NullPointerException. Once a source is set, it
        // sends audio.onSeekComplete with empty arguments.
        assertThrows(NullPointerException.class, () -> new AudioSeekListener(bridge).onSeekComplete(null));
        bridge.source = "song.mp3";
        new AudioSeekListener(bridge).onSeekComplete(null);
        assertEquals(List.of("audio call audio.onSeekComplete {}"), activity.messenger.toDart);
    }

    @Test
    public void collectionInfoIsRowsOrColumns() {
        // Row collection info has one column. Column collection info has as many columns as items,
        // 3 here.
        assertEquals(1, CompatibilityHelper.createRowCollectionInfo(3).getColumnCount());
        assertEquals(3, CompatibilityHelper.createColumnCollectionInfo(3).getColumnCount());
        // Column item info stores its index as the column index, and row item info stores it as
        // the row index.
        assertEquals(2, CompatibilityHelper.createColumnItemInfo(2, true).getColumnIndex());
        assertEquals(2, CompatibilityHelper.createRowItemInfo(2, false).getRowIndex());
    }

    @Test
    public void dialogOpensOverTheActivity() {
        CancelHandlingDialogFragment dialog = new CancelHandlingDialogFragment(activity);
        dialog.show();
        // onCancel leaves the dialog showing.
        dialog.onCancel(dialog);
        assertTrue(dialog.isShowing());
    }
}
