package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
    /** Makes the whole picture when it is first shown; null once made. */
    public BitmapProvider bitmapProvider = new BitmapProvider() {
        @Override
        public Bitmap provide() {
            int width = 1;
            int total = 0;
            for (SnapshotTaskInput input : saved) {
                width = Math.max(width, input.bitmap.getWidth());
                total += input.bitmap.getHeight() + (input.titleBar == null ? 0 : input.titleBar.getHeight());
            }
            Bitmap whole = Bitmap.createBitmap(width, Math.max(1, total), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(whole);
            canvas.drawColor(bubbleBackground.color);
            int top = 0;
            for (SnapshotTaskInput input : saved) {
                if (input.titleBar != null) {
                    canvas.drawBitmap(input.titleBar, 0, top, null);
                    top += input.titleBar.getHeight();
                }
                canvas.drawBitmap(input.bitmap, 0, top, null);
                top += input.bitmap.getHeight();
            }
            return whole;
        }
    };
    public Bitmap bitmap;

    public interface BitmapProvider {
        Bitmap provide();
    }

    /** The picture as shown: compressed to half its size, or whole. */
    public Bitmap getPreview(boolean compressed) {
        if (bitmap == null || !compressed) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2), true);
    }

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
