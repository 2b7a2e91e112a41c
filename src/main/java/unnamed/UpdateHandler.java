/*
 * Bridges native Android work for the app's update flow and for text input, using one untyped host
 * whose role depends on the method: the activity for the update methods, a parcelable payload in
 * accept, and a TextInputPlugin for the editing methods. The update side hashes the signing
 * certificates of the installed app and of a downloaded archive, reports whether they share one,
 * opens the unknown-sources settings and hands the archive to the system installer. The text side
 * swaps the input client, computes the editable's on-screen rectangle and decides when the input
 * method must restart. Each method casts host, so calling one with the wrong host type throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import com.baxprint.karkik.MainActivity;

import io.flutter.plugin.editing.TextInputPlugin;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;

public final class UpdateHandler implements RemoteCall {
    public final Object host;

    /**
     * Builds a NamedChannel from the messenger and the "karkik/update" name and passes it a
     * NativeMethodHandler tagged 7 that holds this instance.
     */
    public UpdateHandler(MainActivity activity, ChannelMessenger binaryMessenger) {
        this.host = activity;
        new NamedChannel(binaryMessenger, "karkik/update").setHandler(new NativeMethodHandler(7, this));
    }

    public UpdateHandler(Object host) {
        this.host = host;
    }

    // SHA-256 hashes of the signing certificates, empty when none are available
    public static Set getSignatureHashes(PackageInfo pkg) throws IOException, NoSuchAlgorithmException {
        Signature[] signatures;

        if(pkg == null)
            return EmptySet.INSTANCE;

        // From API 28 signing info is used: with several signers the APK content signers,
        // otherwise the certificate history, which also lists earlier keys after a rotation.
        if(Build.VERSION.SDK_INT >= 28) {
            SigningInfo signingInfo = pkg.signingInfo;
            if(signingInfo == null) return EmptySet.INSTANCE;
            signatures = signingInfo.hasMultipleSigners() ? signingInfo.getApkContentsSigners() : signingInfo.getSigningCertificateHistory();
        } else {
            signatures = pkg.signatures;
        }

        if(signatures == null)
            return EmptySet.INSTANCE;
        // One digest object is reused; digest() resets it after each call, so every signature is
        // hashed on its own.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        ArrayList<String> list = new ArrayList<>(signatures.length);
        for(Signature signature : signatures) {
            byte[] digest = md.digest(signature.toByteArray());
            list.add(ArraysKt.joinToString(digest, "", "", "", -1, "...", b -> String.format("%02x", b)));
        }
        return CollectionsKt.toSet(list);
    }

    /**
     * Looks up this app's own package with signing data; any exception yields null, which
     * getSignatureHashes treats as having no hashes.
     */
    public PackageInfo getInstalledPackageInfo() {
        Context context = (MainActivity) this.host;
        try {
            // API 33 needs the PackageInfoFlags overload; there the inner version check always
            // picks GET_SIGNING_CERTIFICATES.
            if(Build.VERSION.SDK_INT >= 33) {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES));
            } else {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES);
            }
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Returns true when a settings screen was launched, not when install permission is actually
     * granted.
     */
    public boolean requestInstallPermission() {
        Activity activity = (MainActivity) this.host;
        // Before API 26 there is no per-app unknown-sources screen, so nothing is opened and true
        // is returned.
        if(Build.VERSION.SDK_INT < 26) return true;
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
            return true;
        } catch(ActivityNotFoundException e) {
            // Falls back to the general security settings when the per-app screen cannot be
            // resolved; false only if that also fails.
            try {
                activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                return true;
            } catch(Exception e2) {
                return false;
            }
        }
    }

    @Override
    public void accept(Object client, Object completion) {
        try {
            ServiceClient request = (ServiceClient) client;
            TaskCompletion callback = (TaskCompletion) completion;
            ServiceProxy service = request.getService();
            Parcelable payload = (Parcelable) this.host;
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.descriptor);
            // nullable parcelable: presence flag followed by the payload
            if(payload == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                payload.writeToParcel(parcel, 0);
            }
            try {
                service.binder.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            callback.complete();
        } catch(Throwable t) {
            // Any failure, checked or not, is rethrown unwrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads an archive's package name, versions and whether it shares a signing certificate with
     * the installed app; a missing file or an unparseable archive gives a map holding only
     * ok=false.
     */
    public Map inspectApk(String path) throws IOException, NoSuchAlgorithmException {
        File f = new File(path);
        if(!f.isFile())
            return Collections.singletonMap("ok", false);

        PackageInfo info;
        Activity activity = (MainActivity) this.host;
        if(Build.VERSION.SDK_INT >= 33) {
            info = activity.getPackageManager().getPackageArchiveInfo(path, PackageManager.PackageInfoFlags.of(Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES));
        } else {
            info = activity.getPackageManager().getPackageArchiveInfo(path, Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES);
        }
        if(info == null)
            return Collections.singletonMap("ok", false);

        if(info.applicationInfo != null) {
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
        }

        Set curHashes = getSignatureHashes(this.getInstalledPackageInfo());
        Set apkHashes = getSignatureHashes(info);
        // null when either side has no known signatures
        Boolean sameKey = null;
        // Any single shared hash counts as the same key: installed {A} and archive {B, A} give
        // true in the first loop, while {A} and {C} give false.
        if(!curHashes.isEmpty() && !apkHashes.isEmpty()) {
            boolean contains;
            found:
            {
                if(!apkHashes.isEmpty()) {
                    Iterator iterator = apkHashes.iterator();
                    while(iterator.hasNext()) {
                        if(curHashes.contains((String)iterator.next())) {
                            contains = true;
                            break found;
                        }
                    }
                }
                if(!curHashes.isEmpty()) {
                    Iterator iterator = curHashes.iterator();
                    while(iterator.hasNext()) {
                        if(apkHashes.contains((String)iterator.next())) {
                            contains = true;
                            break found;
                        }
                    }
                }
                contains = false;
            }
            sameKey = contains;
        }
        // versionCode is the long code from API 28 and the widened int code before it; sameKey may
        // be null as noted above.
        return MapsKt.mapOf(new Pair[]{new Pair("ok", true), new Pair("package", info.packageName), new Pair("versionName", info.versionName), new Pair("versionCode", Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : (long)info.versionCode), new Pair("sameKey", sameKey)});
    }

    /**
     * Returns false without launching anything if the path is not a regular file or no activity
     * accepts the install intent.
     */
    public boolean installApk(String path) {
        Activity activity = (MainActivity) this.host;
        File f = new File(path);
        if(!f.isFile()) return false;
        // The authority must match a FileProvider declared with a path covering the file, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".maj", f);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Read permission lets the installer open the content URI; the new-task flag lets it start
        // in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch(ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Switches the plugin to a new input client: the old client is cleared first, the config and
     * an InputTarget holding the client id are stored, the old editable stops listening to host
     * before being replaced by one built from the autofill's edit state (or null) and the view,
     * and the new one gets host as its listener last. A restart is set pending so the next
     * updateEditingState restarts input; lastClientRect is cleared until a new size and transform
     * arrive.
     */
    public void setTextInputClient(int clientId, InputConfiguration config) {
        TextInputPlugin host = (TextInputPlugin)this.host;
        host.clearTextInputClient();
        host.configuration = config;
        host.inputTarget = new InputTarget(2, clientId);
        host.editable.removeEditingStateListener(host);
        AutofillSettings autofill = config.autofill;
        host.editable = new ListenableEditingState(autofill != null ? autofill.editState : null, host.view);
        host.updateAutofillConfiguration(config);
        host.restartInputPending = true;
        if(host.inputTarget.type == 3)
            host.inputConnectionLocked = false;
        host.lastClientRect = null;
        host.editable.addEditingStateListener(host);
    }

    /**
     * w is read as a 4x4 column-major matrix, with w[12] and w[13] the translation and w[15] the
     * homogeneous w, so the origin maps to (w[12]/w[15], w[13]/w[15]).
     */
    public void setEditableSizeAndTransform(double width, double height, double[] w) {
        TextInputPlugin host = (TextInputPlugin)this.host;

        // [minX, maxX, minY, maxY], seeded with the transformed origin
        double[] worldBoundsArray = new double[4];
        boolean isAffine = w[3] == 0.0 && w[7] == 0.0 && w[15] == 1.0;
        worldBoundsArray[0] = worldBoundsArray[1] = w[12] / w[15];
        worldBoundsArray[2] = worldBoundsArray[3] = w[13] / w[15];
        BoundsAccumulator worldBounds = new BoundsAccumulator(isAffine, w, worldBoundsArray);
        // The other three corners of the width-by-height box go through worldBounds.inspect, which
        // was given worldBoundsArray, so that array is read afterwards.
        worldBounds.inspect(width, 0.0);
        worldBounds.inspect(width, height);
        worldBounds.inspect(0.0, height);
        float scale = host.view.getContext().getResources().getDisplayMetrics().density;

        // Logical bounds become pixels by display density, min edges truncated and max edges
        // rounded up so the rectangle covers the box: bounds [10.2, 50.5, 0, 20] at density 2 give
        // Rect(20, 0, 101, 40).
        host.lastClientRect = new Rect((int)(worldBoundsArray[0] * scale), (int)(worldBoundsArray[2] * scale), (int)Math.ceil(worldBoundsArray[1] * scale), (int)Math.ceil(worldBoundsArray[3] * scale));
    }

    /**
     * Stores the new editing state, passes it to the editable, and restarts the input method when
     * a restart is pending, clearing it afterwards.
     */
    public void updateEditingState(TextEditState newState) {
        TextInputPlugin host = (TextInputPlugin)this.host;
        View view = host.view;
        // With no restart pending, one is needed only if the previous state had a non-empty range
        // (start >= 0, end > start) whose text differs from the new range: previous "hello" 1..3
        // ("el") and new "yelp" 1..3 ("el") keep input, while a new range 1..4 differs in length
        // and restarts.
        if(!host.restartInputPending) {
            TextEditState lastState = host.lastEditingState;
            if(lastState != null) {
                int lastStart = lastState.composingStart;
                if(lastStart >= 0) {
                    int lastEnd = lastState.composingEnd;
                    if(lastEnd > lastStart) {
                        int length = lastEnd - lastStart;
                        // restart input unless the previous range text is unchanged
                        boolean restart = true;
                        if(length == newState.composingEnd - newState.composingStart) {
                            int i = 0;
                            while(i < length && lastState.text.charAt(i + lastStart) == newState.text.charAt(i + newState.composingStart)) {
                                ++i;
                            }
                            restart = i < length;
                        }
                        host.restartInputPending = restart;
                    }
                }
            }
        }
        host.lastEditingState = newState;
        host.editable.setEditingState(newState);
        if(host.restartInputPending) {
            host.inputMethodManager.restartInput(view);
            host.restartInputPending = false;
        }
    }

    /**
     * Rethrows any Throwable without declaring it; the unchecked cast is erased, and the return
     * type lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
