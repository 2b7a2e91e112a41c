/*
 * Stand-in for androidx.core's FileProvider (not served here). getUriForFile reads the
 * files-path roots from the provider's "android.support.FILE_PROVIDER_PATHS" meta-data and gives
 * content://authority/<root name>/<path below the root>; a file under no root is refused. Its
 * provider side serves nothing on this machine.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
            XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
            for (int type = parser.getEventType(); type != XmlResourceParser.END_DOCUMENT; type = parser.next()) {
                // Only files-path roots are matched here, whereas androidx's FileProvider also
                // accepts cache-path, external-path and its other root tags.
                if (type == XmlResourceParser.START_TAG && parser.getName().equals("files-path")) {
                    String root = new File(context.getFilesDir(), parser.getAttributeValue(null, "path")).getCanonicalPath();
                    if (path.startsWith(root + "/")) {
                        return new Uri.Builder().scheme("content").authority(authority)
                                .appendPath(parser.getAttributeValue(null, "name"))
                                .appendEncodedPath(Uri.encode(path.substring(root.length() + 1), "/")).build();
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to find configured root for " + file, e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * insert and update return null and 0 here, whereas androidx's FileProvider throws
     * UnsupportedOperationException for both.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
