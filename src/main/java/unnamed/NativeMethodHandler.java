/*
 * Answers platform method calls for several native channels, picking the behaviour from the kind
 * fixed at construction: WhatsApp and SMS sharing (0), a delegated channel (3), audio file picking
 * (4), a listener task and an app-signature hash (5), and update helpers for any other kind. The
 * target is cast to the channel class that matches kind, so kind and target must be paired or a
 * ClassCastException follows. Most branches reply at once through the MethodResult cast to
 * ReplyResult; the audio pick instead keeps the result for a later activity result. The same
 * object also acts as a key-event reply callback and as a video frame sink, reading target in
 * those roles.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.util.Base64;
import android.util.Log;

import com.baxprint.karkik.MainActivity;

import java.io.File;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

/**
 * One class fills three callback roles; which interface method is called decides how target is
 * read.
 */
public final class NativeMethodHandler implements MethodCallHandler, ReplyHandler, VideoSink {
    /**
     * Selects the onMethodCall branch; only 0, 3, 4 and 5 have their own cases, every other value
     * takes the update branch.
     */
    public final int kind;
    /**
     * Channel or callback object this handler works for; its expected type depends on kind and on
     * the interface being called.
     */
    public final Object target;

    public NativeMethodHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 6 hands the reply (a task's result) to its target, a ReplyHandler. Otherwise expects
     * target to be another NativeMethodHandler whose own target is a KeyEventResponder. A
     * null reply or a JSON object without a readable boolean "handled" reports false; a
     * JSONException is only logged, so onHandled is always called once.
     */
    @Override
    public void handleReply(Object reply) {
        if (kind == 6) {
            ((ReplyHandler) target).handleReply(reply);
            return;
        }
        NativeMethodHandler handler = (NativeMethodHandler) target;
        boolean handled = false;
        if (reply == null) {
            handled = false;
        } else {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventResponder) handler.target).onHandled(handled);
    }

    /**
     * Requires target to be a VideoSource; each frame is passed to it unchanged.
     */
    @Override
    public void onFrame(VideoFrame videoFrame) {
        VideoSource.deliverFrame((VideoSource) target, videoFrame);
    }

    /**
     * Dispatches on kind first and then on the method name; an unknown method name within a known
     * channel replies notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodResult methodResult) {
        // Starts true and is cleared only on a failure path, so each share or permission branch
        // replies true unless something it tried failed.
        Boolean flag = true;
        switch (kind) {
            case 0: {
                ShareChannel shareChannel = (ShareChannel) target;
                Activity activity = (MainActivity) shareChannel.activity;
                // Empty default for a missing body; the sms case also falls back to it, where it
                // is still empty.
                String body = "";
                switch (methodCall.method) {
                    case "whatsapp":
                        String url = (String) methodCall.argument("url");
                        String bodyArgument = (String) methodCall.argument("body");
                        if (bodyArgument != null) {
                            body = bodyArgument;
                        }
                        // With no WhatsApp package found, the call replies false without trying
                        // any intent.
                        String pkg = shareChannel.findWhatsAppPackage();
                        // Leaving the labelled block early skips the text-share fallback once the
                        // URL has opened.
                        shared: {
                            // A non-null url is tried first as a VIEW intent limited to that
                            // package; if the activity is missing or refused, control falls
                            // through to the text share below.
                            if (pkg != null) {
                                if (url != null) {
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url)).setPackage(pkg);
                                    try {
                                        activity.startActivity(intent);
                                        break shared;
                                    } catch (ActivityNotFoundException | SecurityException e) {
                                        // fall back to sharing the text
                                    }
                                }
                                // Fallback, or first choice when url is null: shares body as plain
                                // text with that package; if this also fails the reply is false.
                                Intent intent2 = new Intent("android.intent.action.SEND");
                                intent2.setType("text/plain");
                                intent2.putExtra("android.intent.extra.TEXT", body);
                                intent2.setPackage(pkg);
                                try {
                                    activity.startActivity(intent2);
                                } catch (ActivityNotFoundException | SecurityException e) {
                                    flag = false;
                                }
                            } else {
                                flag = false;
                            }
                        }
                        ((ReplyResult) methodResult).success(flag);
                        return;

                    case "apps":
                        // Replies ["whatsapp"] when the package is found and an empty list
                        // otherwise, so the caller can offer only installed targets.
                        List list = shareChannel.findWhatsAppPackage() != null ? CollectionsKt.listOf("whatsapp") : EmptyList.INSTANCE;
                        ((ReplyResult) methodResult).success(list);
                        return;

                    case "sms":
                        // A missing recipient becomes an empty number, so the SENDTO URI still
                        // builds as "smsto:" and the user picks the contact.
                        String to = (String) methodCall.argument("to");
                        if (to == null) {
                            to = "";
                        }
                        String smsBody = (String) methodCall.argument("body");
                        if (smsBody == null) {
                            smsBody = body;
                        }
                        // Base intent without a package; it is kept unmodified so it can serve as
                        // the fallback below.
                        Intent intent3 = new Intent("android.intent.action.SENDTO", Uri.fromParts("smsto", to, null));
                        intent3.putExtra("sms_body", smsBody);
                        String defaultSmsPackage = null;
                        // Any failure to read the default SMS app is ignored and leaves the
                        // package null, which skips straight to the generic intent.
                        try {
                            defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(activity);
                        } catch (Exception unused) {
                        }
                        sent: {
                            // A copy of the intent is bound to the default SMS app; if it starts,
                            // the labelled break skips the generic launch.
                            if (defaultSmsPackage != null) {
                                Intent intent4 = new Intent(intent3).setPackage(defaultSmsPackage);
                                try {
                                    activity.startActivity(intent4);
                                    break sent;
                                } catch (ActivityNotFoundException | SecurityException e) {
                                    // fall back to the intent without a package
                                }
                            }
                            // Generic SENDTO lets the system choose a handler; only its failure
                            // turns the reply to false.
                            try {
                                activity.startActivity(intent3);
                            } catch (ActivityNotFoundException | SecurityException e) {
                                flag = false;
                            }
                        }
                        ((ReplyResult) methodResult).success(flag);
                        return;
                }
                ((ReplyResult) methodResult).notImplemented();
                return;
            }
            case 3: {
                // Kind 3 hands the whole call to a MainMethodHandler, which answers the result itself.
                ((MainMethodHandler) target).onMethodCall(methodCall, (ReplyResult) methodResult);
                return;
            }
            case 4: {
                RingtoneConverter ringtoneConverter = (RingtoneConverter) target;
                // Only "pick" is supported; it needs a non-empty "out" path or replies a bad_args
                // error before any state changes.
                if (methodCall.method.equals("pick")) {
                    String out = (String) methodCall.argument("out");
                    if (out == null) {
                        out = "";
                    }
                    Integer maxMsArgument = (Integer) methodCall.argument("maxMs");
                    // Missing maxMs defaults to 20000 ms before the clamp below.
                    long maxMs = maxMsArgument != null ? maxMsArgument.intValue() : 20000L;
                    if (out.length() == 0) {
                        ((ReplyResult) methodResult).error("bad_args", "chemin de sortie manquant", null);
                        return;
                    }
                    // A pick still waiting is completed with null before being replaced, so an
                    // earlier caller is never left without an answer.
                    ReplyResult replyResult = ringtoneConverter.pendingResult;
                    if (replyResult != null) {
                        replyResult.success(null);
                    }
                    // The output path is stored in outputPath and the clamped time in maxMs
                    // for use when the picked file comes back.
                    ringtoneConverter.outputPath = out;
                    // Clamps the limit to 3000..60000: 500 becomes 3000, 90000 becomes 60000 and
                    // 20000 stays as is.
                    ringtoneConverter.maxMs = Math.min(60000L, Math.max(3000L, maxMs));
                    Intent intent5 = new Intent("android.intent.action.GET_CONTENT");
                    intent5.setType("audio/*");
                    intent5.addCategory("android.intent.category.OPENABLE");
                    try {
                        // The result is stored before the picker starts and then answered from the
                        // activity result with request code 4272; if no picker exists it is
                        // cleared and a no_picker error is sent.
                        ringtoneConverter.pendingResult = (ReplyResult) methodResult;
                        ringtoneConverter.activity.startActivityForResult(intent5, 4272);
                        break;
                    } catch (ActivityNotFoundException e2) {
                        ringtoneConverter.pendingResult = null;
                        ((ReplyResult) methodResult).error("no_picker", e2.getMessage(), null);
                        break;
                    }
                } else {
                    ((ReplyResult) methodResult).notImplemented();
                    break;
                }
            }
            case 5: {
                SmsListenerChannel smsChannel = (SmsListenerChannel) target;
                MainActivity activity = (MainActivity) smsChannel.activity;
                String method = methodCall.method;
                char choice = 65535;
                // Matches on precomputed String hash codes and then checks equals, so a colliding
                // name is not mistaken; any other name leaves choice at 65535 and reaches
                // notImplemented.
                switch (method.hashCode()) {
                    case -1102508601:
                        if (method.equals("listen")) {
                            choice = 0;
                        }
                        break;
                    case 3195150:
                        if (method.equals("hash")) {
                            choice = 1;
                        }
                        break;
                    case 3540994:
                        if (method.equals("stop")) {
                            choice = 2;
                        }
                        break;
                }
                switch (choice) {
                    case 0:
                        // stopListening runs first, as in the stop command, before a new task is
                        // set up.
                        smsChannel.stopListening();
                        try {
                            // Builds and sends a task call on behalf of the activity; any
                            // exception while building or sending replies false instead.
                            ApiClient client = new ApiClient(activity, activity, ApiClient.API, ApiOptions.NONE, ClientSettings.DEFAULT);
                            TaskCallBuilder builder = new TaskCallBuilder();
                            builder.autoResolve = true;
                            builder.action = new ClientAction(29, client);
                            builder.features = new ApiFeature[]{ApiFeatures.LISTEN_FEATURE};
                            builder.methodKey = 1567;
                            PendingTask task = client.doCall(1, builder.build());
                            // Success goes to a ResultForwarder that holds the channel and the
                            // result, wrapped in a kind 6 handler; failure goes to a
                            // FailureForwarder on the same result.
                            ResultForwarder forwarder = new ResultForwarder(2, smsChannel, (ReplyResult) methodResult);
                            NativeMethodHandler nativeMethodHandler = new NativeMethodHandler(6, forwarder);
                            ListenerQueue listeners = task.listeners;
                            CallbackExecutor executor = MainThreadExecutors.MAIN;
                            // Both listeners run on the main executor; flushListeners follows each
                            // add so a task that has already finished still reaches the new
                            // listener.
                            listeners.add(new ListenerEntry(executor, nativeMethodHandler));
                            task.flushListeners();
                            FailureForwarder failureForwarder = new FailureForwarder((ReplyResult) methodResult);
                            listeners.add(new ListenerEntry(executor, failureForwarder));
                            task.flushListeners();
                            return;
                        } catch (Exception unused2) {
                            ((ReplyResult) methodResult).success(false);
                            return;
                        }
                    case 1:
                        // First 11 base64 characters of SHA-256("<package> <signature>")
                        String hash = null;
                        try {
                            String packageName = activity.getPackageName();
                            PackageManager packageManager = activity.getPackageManager();
                            Signature signature = null;
                            // API 28 and above read signingInfo, using the APK content signers
                            // when there are several and the certificate history otherwise; older
                            // versions read the signatures array. In both cases only the first
                            // entry is used.
                            if (Build.VERSION.SDK_INT >= 28) {
                                Signature[] apkContentsSigners;
                                SigningInfo signingInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                                if (signingInfo != null) {
                                    if (signingInfo.hasMultipleSigners()) {
                                        apkContentsSigners = signingInfo.getApkContentsSigners();
                                    } else {
                                        apkContentsSigners = signingInfo.getSigningCertificateHistory();
                                    }
                                    if (apkContentsSigners != null && apkContentsSigners.length != 0) {
                                        signature = apkContentsSigners[0];
                                    }
                                }
                            } else {
                                Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                                if (signatures != null && signatures.length != 0) {
                                    signature = signatures[0];
                                }
                            }
                            // With no signature found the reply stays null; any exception on the
                            // way also replies null.
                            if (signature != null) {
                                MessageDigest digester = MessageDigest.getInstance("SHA-256");
                                byte[] bytes = (packageName + " " + signature.toCharsString()).getBytes(Charsets.UTF_8);
                                byte[] digest = digester.digest(bytes);
                                // The first 9 of the 32 digest bytes are kept; 9 bytes are 72
                                // bits, which encode to exactly 12 base64 characters.
                                ArraysKt.copyOfRangeToIndexCheck(9, digest.length);
                                byte[] prefix = Arrays.copyOfRange(digest, 0, 9);
                                String encoded = Base64.encodeToString(prefix, Base64.NO_PADDING | Base64.NO_WRAP);
                                // Of those 12 characters the first 11 are returned.
                                hash = encoded.substring(0, 11);
                            }
                        } catch (Exception unused3) {
                        }
                        ((ReplyResult) methodResult).success(hash);
                        return;
                    case 2:
                        // Replies null after stopping, whether or not a listener was active.
                        smsChannel.stopListening();
                        ((ReplyResult) methodResult).success(null);
                        return;
                    default:
                        ((ReplyResult) methodResult).notImplemented();
                        return;
                }
            }
            // Every kind not matched above, including 1, 2 and 6, is treated as the update
            // channel; any exception here replies an "update" error with the exception message.
            default: {
                UpdateHandler updateChannel = (UpdateHandler) target;
                MainActivity activity = (MainActivity) updateChannel.host;
                try {
                    switch (methodCall.method) {
                        case "unmetered": {
                            // Replies false when the connectivity service or the active network's
                            // capabilities are unavailable; otherwise it reports whether the active
                            // network is not metered.
                            boolean unmetered = false;
                            Object systemService = activity.getSystemService("connectivity");
                            ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                            if (connectivityManager != null) {
                                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                                if (networkCapabilities != null) {
                                    unmetered = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
                                }
                            }
                            ((ReplyResult) methodResult).success(unmetered);
                            return;
                        }
                        case "dir": {
                            // Creates files/maj under the app's private directory if needed and
                            // replies its absolute path; an existing directory is reused.
                            File dir = new File(activity.getFilesDir(), "maj");
                            dir.mkdirs();
                            ((ReplyResult) methodResult).success(dir.getAbsolutePath());
                            return;
                        }
                        case "installed": {
                            // No package info replies an empty map; otherwise versionName and
                            // versionCode, read as a long on API 28 and above and widened from the
                            // int field below.
                            PackageInfo installedPackageInfo = updateChannel.getInstalledPackageInfo();
                            Map info;
                            if (installedPackageInfo == null) {
                                info = MapsKt.emptyMap();
                            } else {
                                Pair versionName = new Pair("versionName", installedPackageInfo.versionName);
                                long versionCode = Build.VERSION.SDK_INT >= 28 ? installedPackageInfo.getLongVersionCode()
                                        : installedPackageInfo.versionCode;
                                Pair[] values = new Pair[2];
                                values[0] = versionName;
                                Long boxedVersionCode = versionCode;
                                values[1] = new Pair("versionCode", boxedVersionCode);
                                info = MapsKt.mapOf(values);
                            }
                            ((ReplyResult) methodResult).success(info);
                            return;
                        }
                        case "canInstall": {
                            // Below API 26 the reply stays true; from 26 it reflects
                            // canRequestPackageInstalls.
                            if (Build.VERSION.SDK_INT >= 26) {
                                PackageManager packageManager = activity.getPackageManager();
                                if (!packageManager.canRequestPackageInstalls()) {
                                    flag = false;
                                }
                            }
                            ((ReplyResult) methodResult).success(flag);
                            return;
                        }
                        case "allowInstall": {
                            Boolean allowed = updateChannel.requestInstallPermission();
                            ((ReplyResult) methodResult).success(allowed);
                            return;
                        }
                        case "inspect": {
                            String path = (String) methodCall.argument("path");
                            // A missing path is passed on as an empty string, leaving validation
                            // to inspectApk and installApk.
                            Map apkInfo = updateChannel.inspectApk(path != null ? path : "");
                            ((ReplyResult) methodResult).success(apkInfo);
                            return;
                        }
                        case "install": {
                            String path = (String) methodCall.argument("path");
                            Boolean installed = updateChannel.installApk(path != null ? path : "");
                            ((ReplyResult) methodResult).success(installed);
                            return;
                        }
                        // Unknown method names leave the switch and reply notImplemented.
                        default:
                            break;
                    }
                    ((ReplyResult) methodResult).notImplemented();
                } catch (Exception e) {
                    ((ReplyResult) methodResult).error("update", e.getMessage(), null);
                }
                return;
            }
        }
    }
}
