package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.utils.DDCallback;

import java.io.File;

/** Finds the person-segmentation model file the virtual background needs, under the app's files. */
public final class SegmentModeHelper {
    private static final String MODEL_NAME = "invi_seg.model";

    private SegmentModeHelper() {
    }

    /** {@code fixDir}: the model sits in its own "segment" folder; {@code use64BitDir}: in the 64-bit one below it. */
    public static void checkSegmentModeFile(Context context, boolean fixDir, boolean use64BitDir, DDCallback<File> callback) {
        File dir = context.getFilesDir();
        if (fixDir) {
            dir = new File(dir, "segment");
        }
        if (use64BitDir) {
            dir = new File(dir, "arm64");
        }
        File model = new File(dir, MODEL_NAME);
        if (model.isFile()) {
            CallbackUtil.notifySuccess(callback, model);
        } else {
            CallbackUtil.notifyFail(callback, ErrorInfo.create("segment model file missing: " + model.getPath()));
        }
    }
}
