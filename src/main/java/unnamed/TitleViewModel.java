/*
 * Data behind the title bar. title, avatarMediaId and nickname are plain fields that TitleWidget
 * gets through setData and refreshes on updateAvatarAndNick. The texts and status are MutableData
 * values that notify observers when set.
 */
package unnamed;

import com.alibaba.android.avbase.plugin.MutableData;

public final class TitleViewModel {
    public String title;
    public String avatarMediaId;
    public String nickname;
    public final MutableData<String> watchCountText = new MutableData<>();

    public final MutableData<String> statusText = new MutableData<>();
    public final MutableData<Integer> liveStatus = new MutableData<>();
    public final MutableData<Boolean> flag = new MutableData<>();

    public final void setWatchCountText(String watchCountText) {
        this.watchCountText.setValue(watchCountText);
    }


    public final void setStatusText(String statusText) {
        this.statusText.setValue(statusText);
    }

    public final void setWatchCount(int watchCount) {
        // The argument is stored in liveStatus; the watch-count text is set separately with
        // setWatchCountText.
        this.liveStatus.setValue(watchCount);
    }
}
