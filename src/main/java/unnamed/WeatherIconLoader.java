package unnamed;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Sets the weather's icon on its view. Icons are read from files on the device; an icon the
 * device has no file for leaves the view empty.
 */
public final class WeatherIconLoader {

    private WeatherIconLoader() {
    }

    public static void load(ImageView view, String url, int width, int height) {
        if (view == null) {
            return;
        }
        view.setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            view.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    /** Hands the icon read from its file to the callback; an icon without a file is refused. */
    public static void load(String url, com.alibaba.android.calendarui.widget.base.CalendarUICallback<android.graphics.drawable.Drawable> callback) {
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            callback.onSuccess(android.graphics.drawable.Drawable.createFromPath(uri.getPath()));
        } else {
            callback.onException("404", "no icon file " + url);
        }
    }
}
