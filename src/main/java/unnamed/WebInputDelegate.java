package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.alibaba.android.rimet.R;

/**
 * A page's file input on a web screen: the person takes a photo or picks a file, and the page gets
 * it; anything else (back, a cancelled pick, the screen closing) answers the page with none.
 */
public class WebInputDelegate {
    public static final int REQUEST_CHOOSE_FILE = 0x5101;
    public static final int REQUEST_CAMERA = 0x5102;

    private final Activity activity;
    private ValueCallback<Uri[]> filesCallback;
    private ValueCallback<Uri> fileCallback;

    public WebInputDelegate(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        filesCallback = null;
        fileCallback = null;
    }

    public void destroy() {
        deliver(null);
    }

    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        deliver(null);
        filesCallback = filePathCallback;
        showChooseFileDialog(true, true);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        deliver(null);
        fileCallback = uploadMsg;
        showChooseFileDialog(true, true);
    }

    public void showChooseFileDialog(boolean canCamera, boolean canFile) {
        if (canCamera && canFile) {
            new AlertDialog.Builder(activity)
                    .setItems(new CharSequence[]{activity.getString(R.string.lightapp_take_photo), activity.getString(R.string.lightapp_choose_file)},
                            (dialog, which) -> {
                                if (which == 0) {
                                    openCamera();
                                } else {
                                    openFile();
                                }
                            })
                    .setOnCancelListener(dialog -> deliver(null))
                    .show();
        } else if (canCamera) {
            openCamera();
        } else if (canFile) {
            openFile();
        } else {
            deliver(null);
        }
    }

    public void openCamera() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(intent, REQUEST_CHOOSE_FILE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE && requestCode != REQUEST_CAMERA) {
            return;
        }
        deliver(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
    }

    private void deliver(Uri uri) {
        if (filesCallback != null) {
            filesCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filesCallback = null;
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(uri);
            fileCallback = null;
        }
    }
}
