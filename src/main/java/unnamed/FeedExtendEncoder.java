package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/** A post's extension as text: the parcel of the object, in Base64. */
public final class FeedExtendEncoder {
    private FeedExtendEncoder() {
    }

    public static String encode(Parcelable value) {
        if (value == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            parcel.recycle();
        }
    }

    public static <T> T decode(String text, Parcelable.Creator<T> creator) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
