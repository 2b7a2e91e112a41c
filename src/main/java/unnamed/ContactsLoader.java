/*
 * Reads the phone contacts on its own thread and answers, on the main thread, a list of
 * {name, phone} maps in name order, or the error "contacts" when the query fails.
 */
package unnamed;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.baxprint.karkik.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactsLoader implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final ReplyResult result;

    public ContactsLoader(int kind, MainActivity activity, ReplyResult result) {
        this.kind = kind;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        ArrayList<HashMap<String, String>> contacts = new ArrayList<>();
        try (Cursor cursor = activity.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                HashMap<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.add(contact);
            }
        } catch (Exception e) {
            activity.runOnUiThread(() -> result.error("contacts", e.getMessage(), null));
            return;
        }
        activity.runOnUiThread(() -> result.success(contacts));
    }
}
