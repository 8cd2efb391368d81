package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

/** A web page's file input (the page's file chooser), as WebInputDelegate answers it. */
public class FileChooser extends WebInputDelegate {

    public FileChooser(Activity activity) {
        super(activity);
    }

    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
        onShowFileChooser(filePathCallback);
    }
}
