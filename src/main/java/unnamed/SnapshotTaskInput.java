package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

/**
 * One capture of a long screenshot: the picture, the bubble colour, the title bar over it and,
 * once saved, its file.
 */
public class SnapshotTaskInput {
    public final Bitmap bitmap;
    public final BubbleBackground background;
    public Bitmap titleBar;
    public File snapshotFile;

    public SnapshotTaskInput(Bitmap bitmap, BubbleBackground background) {
        this.bitmap = bitmap;
        this.background = background;
    }

    public void attachTitleBar(Bitmap titleBar, Bitmap.Config config) {
        this.titleBar = titleBar == null ? null : titleBar.copy(config, false);
    }

    /** Where the messages' rows stand in the picture. */
    public List<MessageItemInfo> itemInfos;

    public void setItemInfos(List<MessageItemInfo> itemInfos) {
        this.itemInfos = itemInfos;
    }
}
