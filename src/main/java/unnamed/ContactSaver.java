package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves contacts into the phone's address book.
 */
public class ContactSaver {
    private static ContentResolver resolver() {
        return AppContextHolder3.getInstance().getContext().getContentResolver();
    }

    /** Whether the address book holds a contact shown by this name. */
    public static boolean contactExists(String name) {
        Cursor cursor = null;
        try {
            cursor = resolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID},
                    ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{name}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds a contact with its numbers, and its email, homepage and note where given; gives back the
     * new raw contact's id, or -1 when the address book refused it.
     */
    public static long insertContact(String name, String org, List<String> phones, String email, String homePage, String note) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(data(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        for (String phone : phones) {
            ops.add(data(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK).build());
        }
        if (org != null) {
            ops.add(data(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, org).build());
        }
        if (email != null) {
            ops.add(data(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email).build());
        }
        if (homePage != null) {
            ops.add(data(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Website.URL, homePage).build());
        }
        if (note != null) {
            ops.add(data(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Note.NOTE, note).build());
        }
        try {
            Uri uri = resolver().applyBatch(ContactsContract.AUTHORITY, ops)[0].uri;
            return uri == null ? -1L : ContentUris.parseId(uri);
        } catch (Exception e) {
            AppLogger.log("tele_conf", "ContactSaver", "insert contact failed: " + e.getMessage());
            return -1L;
        }
    }

    private static ContentProviderOperation.Builder data(String mimeType) {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }

    /** Gives the raw contact the picture of a drawable. */
    public static void setContactPhoto(long rawContactId, int drawableRes) {
        Bitmap bitmap = BitmapFactory.decodeResource(AppContextHolder3.getInstance().getContext().getResources(), drawableRes);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, out.toByteArray());
        try {
            resolver().insert(ContactsContract.Data.CONTENT_URI, values);
        } catch (Exception e) {
            AppLogger.log("tele_conf", "ContactSaver", "set contact photo failed: " + e.getMessage());
        }
    }
}
