package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A long screenshot of the chat being made: its captures go to the chat's process queue and come
 * back saved.
 */
public class ScreenshotSource {
    public final Context context;
    public final int height;
    public final Drawable background;
    public final BubbleBackground bubbleBackground;
    public final List<SnapshotTaskInput> saved = new ArrayList<>();

    public ScreenshotSource(Context context, int height, Drawable background, BubbleBackground bubbleBackground) {
        this.context = context;
        this.height = height;
        this.background = background;
        this.bubbleBackground = bubbleBackground;
    }

    public void deliver(SnapshotTaskInput input) {
        if (input.snapshotFile == null) {
            ((ChatMsgActivity) context).chatListController.processQueue.inputs.add(input);
        } else {
            saved.add(input);
        }
    }
}
