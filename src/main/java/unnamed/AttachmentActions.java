package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

import java.io.File;

/** What the attachment screen hands to other modules: files, photos, the file space. */
public class AttachmentActions {

    public static boolean isSpaceEnabled() {
        return FeatureSwitch.isSpaceFeatureEnabled();
    }

    public static void openFile(Activity activity, String path) {
        if (path == null) {
            return;
        }
        SpaceInterface.getInstance().openFile(activity, new File(path).getName(), path);
    }

    /** Shows the photos, the first one first. */
    public static void openPhotoBrowser(Activity activity, Bundle extras, PhotoObject[] photos) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(photos[0].originUrl)), "image/*");
        intent.putExtras(extras);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CMailLogger.logError("AttachmentActions", e);
        }
    }
}
