/*
 * Observable state for the seek and adjustment hint; each setter writes a MutableData that
 * SeekHintView observes. Modes 0 and 1 show the progress bar, 2 the seek time text, and 3 the
 * speed layout with its animation.
 */
package unnamed;

import com.alibaba.android.avbase.plugin.MutableData;

public final class SeekHintState {
    final MutableData<Boolean> visible = new MutableData<>();
    final MutableData<Integer> mode = new MutableData<>();
    public final MutableData<Long> position = new MutableData<>();
    final MutableData<Integer> progress = new MutableData<>();
    final MutableData<Integer> iconRes = new MutableData<>();
    public final MutableData<String> hintText = new MutableData<>();

    /**
     * Not observed; it is read when position changes, so set it before position to clamp and
     * format against the right length.
     */
    public long duration;

    public final void setVisible(boolean visible) {
        this.visible.setValue(visible);
    }

    public final void setMode(int mode) {
        this.mode.setValue(mode);
    }


    public final void setProgress(int progress) {
        this.progress.setValue(progress);
    }

    public final void setIconRes(int iconRes) {
        this.iconRes.setValue(iconRes);
    }
}
