/*
 * The app's start. It creates every channel on its messenger: device (MainMethodHandler 0),
 * speech (1), contacts (MainMethodHandler 2 behind NativeMethodHandler 3), share, SMS, ringtone
 * and update. It keeps the speech state that MainMethodHandler reads and answers the stored
 * replies from activity results: the speech prompt with the first recognised text, and the
 * ringtone pick (4272) by converting the picked audio on a thread. Its RecognitionListener sends
 * each recognised text to Dart as "result" and restarts listening while listening is on, at
 * most MAX_RESTARTS times a session.
 */
package com.baxprint.karkik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.io.File;
import java.util.ArrayList;

import unnamed.ChannelMessenger;
import unnamed.DownloadTask;
import unnamed.HostActivity;
import unnamed.MainMethodHandler;
import unnamed.NamedChannel;
import unnamed.NativeMethodHandler;
import unnamed.ReplyResult;
import unnamed.RingtoneConverter;
import unnamed.ShareChannel;
import unnamed.SmsListenerChannel;
import unnamed.UpdateHandler;

public class MainActivity extends HostActivity {
    public static final int MAX_RESTARTS = 5;
    /**
     * Results arriving in onActivityResult with this request code go to pendingResult, which
     * answers the speech prompt.
     */
    public final int speechRequestCode = 4271;
    /**
     * This is the prompt's reply still waiting for an answer. onActivityResult copies it and sets
     * it to null before answering, so a later result with the same code finds nothing and answers
     * no call twice.
     */
    public ReplyResult pendingResult;
    /**
     * This is sent as EXTRA_LANGUAGE each time startListening builds its intent.
     */
    public String speechLocale = "fr-FR";
    public boolean listening;
    public int restartCount;
    /**
     * This stays null until recognition is started, so stopListening and onDestroy check for null
     * before using it.
     */
    public SpeechRecognizer speechRecognizer;
    /**
     * This is kept as a field because the recognition listener sends each "result" to Dart on this
     * channel.
     */
    public NamedChannel speechChannel;
    /**
     * The pending reply, output path and maxMs that the ringtone pick's activity result needs are
     * read from this object.
     */
    public RingtoneConverter ringtoneConverter;

    public final RecognitionListener recognitionListener = new RecognitionListener() {
        @Override
        public void onResults(Bundle results) {
            // Only the first text in the list is sent to Dart. A null or empty list sends nothing,
            // but restart still runs.
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (texts != null && !texts.isEmpty()) {
                speechChannel.invokeMethod("result", texts.get(0));
            }
            restart();
        }

        @Override
        public void onError(int error) {
            // Every error code is treated like a result: it uses up one restart, or ends listening
            // once the limit is reached.
            restart();
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    };

    @Override
    protected void configure(ChannelMessenger messenger) {
        new NamedChannel(messenger, "karkik/device").setHandler(new MainMethodHandler(this, 0));
        speechChannel = new NamedChannel(messenger, "karkik/speech");
        speechChannel.setHandler(new MainMethodHandler(this, 1));
        // The contacts handler is wrapped in NativeMethodHandler 3, while the device and speech
        // handlers are set directly.
        new NamedChannel(messenger, "karkik/contacts").setHandler(new NativeMethodHandler(3, new MainMethodHandler(this, 2)));
        new NamedChannel(messenger, "karkik/share").setHandler(new NativeMethodHandler(0, new ShareChannel(this)));
        // The channel is kept in a local variable because SmsListenerChannel needs it to send
        // "sms" back to Dart.
        NamedChannel smsChannel = new NamedChannel(messenger, "karkik/sms");
        smsChannel.setHandler(new NativeMethodHandler(5, new SmsListenerChannel(this, smsChannel)));
        // The converter and the update handler are given the messenger itself rather than a
        // NamedChannel built here.
        ringtoneConverter = new RingtoneConverter(this, messenger);
        new UpdateHandler(this, messenger);
    }

    public void startListening() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model lets the recogniser take any phrase, not only short commands.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, speechLocale);
        speechRecognizer.startListening(intent);
    }

    public void stopListening() {
        // The flag is cleared before stopping, so a final onResults or onError that arrives
        // afterwards takes restart's else branch and does not start a new session.
        listening = false;
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
    }

    private void restart() {
        // Suppose restartCount is 4 with MAX_RESTARTS at 5: this call restarts and sets it to 5.
        // The next result or error then fails the test and sets listening to false.
        if (listening && restartCount < MAX_RESTARTS) {
            restartCount++;
            startListening();
        } else {
            listening = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first, and then this method answers the one request code that
        // matches.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == speechRequestCode) {
            ReplyResult result = pendingResult;
            pendingResult = null;
            if (result != null) {
                // A cancelled prompt, or one without data, gives null. The call is then answered
                // null instead of with a text.
                ArrayList<String> texts = resultCode == RESULT_OK && data != null
                        ? data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) : null;
                result.success(texts != null && !texts.isEmpty() ? texts.get(0) : null);
            }
        } else if (requestCode == 4272) {
            ReplyResult result = ringtoneConverter.pendingResult;
            ringtoneConverter.pendingResult = null;
            // If no pick is waiting, the result is dropped and nothing is answered.
            if (result == null) {
                return;
            }
            // Cancelling the picker, or getting no data back, answers the pick with null. No
            // conversion starts.
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            if (uri == null) {
                result.success(null);
            } else {
                // The conversion runs on its own thread so the main thread is never blocked while
                // the picked audio is decoded and written.
                new Thread(new DownloadTask(ringtoneConverter, uri, new File(ringtoneConverter.outputPath),
                        ringtoneConverter.maxMs, result)).start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The recognizer is released before the activity is torn down. If it was never created,
        // this step is skipped.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }
}
