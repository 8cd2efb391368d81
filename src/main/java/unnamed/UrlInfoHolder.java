package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;

import java.util.ArrayList;

/**
 * The urls a live player can play (one per clarity) for the live it shows, and the one it plays: the ARTP url of the
 * chosen clarity first where it has one, its plain url once ARTP failed.
 */
public final class UrlInfoHolder {
    public LivePlayObject playObject;
    public String cid;
    public final ArrayList<UrlInfo> urlInfos = new ArrayList<>();
    /** ARTP failed for this live: its plain urls play from now on. */
    private boolean artpFailed;
    private String artpFailedUuid;

    /** Hands the chosen clarity's url to the session's player; false when there is none to play. */
    public boolean applyVideoPath(Activity activity, boolean rePlay) {
        UrlInfo selected = PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo;
        if (selected == null) {
            selected = UrlInfoSelector.select(urlInfos);
            PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo = selected;
        }
        String url = pickUrl(selected);
        if (TextUtils.isEmpty(url)) {
            LogHelper.logLive("UrlInfoHolder-applyVideoPath: no url");
            return false;
        }
        PlayerManager.SingletonHolder.getInstance().setVideoPath(activity, url, rePlay);
        return true;
    }

    /** An error while the ARTP url played falls back to the plain url of the same clarity; true when it did. */
    public boolean handleError(int what, Activity activity) {
        UrlInfo selected = PlayerManager.SingletonHolder.getInstance().getData().selectedUrlInfo;
        if (selected == null || TextUtils.isEmpty(selected.artpUrl) || TextUtils.isEmpty(selected.url) || isArtpFailed()) {
            return false;
        }
        LogHelper.logLive("UrlInfoHolder-handleError: artp failed, what=", what);
        artpFailed = true;
        artpFailedUuid = playObject == null ? null : playObject.uuid;
        return applyVideoPath(activity, true);
    }

    private boolean isArtpFailed() {
        return artpFailed && TextUtils.equals(artpFailedUuid, playObject == null ? null : playObject.uuid);
    }

    private String pickUrl(UrlInfo urlInfo) {
        if (urlInfo == null) {
            return null;
        }
        if (LiveGrayUtils.isLiveRtsEnabled() && !TextUtils.isEmpty(urlInfo.rtsUrl)) {
            return urlInfo.rtsUrl;
        }
        if (!TextUtils.isEmpty(urlInfo.artpUrl) && !isArtpFailed()) {
            return urlInfo.artpUrl;
        }
        return urlInfo.url;
    }
}
