package unnamed;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * What the picture viewer needs to swipe a picture back to where it was shown: the message's id and the view's
 * place on the screen.
 */
public final class SwipeObjects {

    private SwipeObjects() {
    }

    public static SwipeObject create(long messageId, View view) {
        SwipeObject object = new SwipeObject();
        object.messageId = messageId;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            object.bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        }
        return object;
    }

    public static final class SwipeObject implements Parcelable {
        public long messageId;
        public Rect bounds;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(messageId);
            dest.writeParcelable(bounds, flags);
        }

        public static final Creator<SwipeObject> CREATOR = new Creator<SwipeObject>() {
            @Override
            public SwipeObject createFromParcel(Parcel source) {
                SwipeObject object = new SwipeObject();
                object.messageId = source.readLong();
                object.bounds = source.readParcelable(Rect.class.getClassLoader());
                return object;
            }

            @Override
            public SwipeObject[] newArray(int size) {
                return new SwipeObject[size];
            }
        };
    }
}
