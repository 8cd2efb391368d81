package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

/**
 * Routes a tag that was read: the first URI its NDEF message holds opens as the program opens a
 * link, on the screen of the program that handles it.
 */
public final class NfcDispatcher {
    private NfcDispatcher() {
    }

    public static void dispatch(Intent intent, Activity activity) {
        Uri uri = firstUri(intent);
        if (uri == null) {
            AppLogger.log("general", "NfcDispatcher", "tag without a uri");
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName());
        if (view.resolveActivity(activity.getPackageManager()) == null) {
            AppLogger.log("general", "NfcDispatcher", "no page for " + uri);
            return;
        }
        activity.startActivity(view);
    }

    private static Uri firstUri(Intent intent) {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages != null) {
            for (Parcelable message : messages) {
                for (NdefRecord record : ((NdefMessage) message).getRecords()) {
                    Uri uri = record.toUri();
                    if (uri != null) {
                        return uri;
                    }
                }
            }
        }
        return intent.getData();
    }
}
