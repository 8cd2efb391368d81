package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.live.ui.slide.SlideLiveContract;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch page's presenter: it reads the live the page was opened for (its uuid, chat, type and where it was opened
 * from), fetches the live's detail and hands the slide list the live to play; a live that has ended goes to its replay,
 * and a live the program can only show as a web page (no play url, a landing page) opens that page.
 */
public class SlideLivePresenter implements SlideLiveContract.Presenter {

    /** What the replay page is told about the live it replays in place of the watch page. */
    public static class ReplayParams {
        public LiveType liveType;
        public boolean fromUniformLive;
        public String fromSource;
    }

    /** A live's status once it has ended (LiveInfoObject.status). */
    private static final int STATUS_ENDED = 3;

    private final SlideLiveContract.View view;
    private String cid;
    private String liveUuid;
    private String fromSource;
    private boolean fromUniformLive;
    private LiveType liveType = LiveType.GROUP_LIVE;

    public SlideLivePresenter(SlideLiveContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean intentParamsValid(Intent intent) {
        if (intent == null) {
            return false;
        }
        liveUuid = IntentExtras.getString(intent, "liveUuid");
        cid = IntentExtras.getString(intent, "cid");
        fromSource = IntentExtras.getString(intent, "from");
        fromUniformLive = IntentExtras.getBoolean(intent, "from_uniform_live", false);
        int type = intent.getIntExtra("type", LiveType.GROUP_LIVE.value());
        for (LiveType value : LiveType.values()) {
            if (value.value() == type) {
                liveType = value;
            }
        }
        LiveTrackingUtils.update(cid, fromSource);
        return !TextUtils.isEmpty(liveUuid);
    }

    @Override
    public void getLiveData() {
        view.showLoading();
        LiveRpcClient.getInstance().getLiveDetail(cid, liveUuid, new Callback<LiveDetailObject>() {
            @Override
            public void onSuccess(final LiveDetailObject detail) {
                // The live client answers on its connection's thread; the page is shown on the main one.
                if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                    MainHandler4.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(detail);
                        }
                    });
                    return;
                }
                if (!view.isActive()) {
                    return;
                }
                view.dismissLoading();
                LiveInfoObject liveInfo = detail == null ? null : detail.liveInfo;
                if (liveInfo == null) {
                    LogHelper.logLive("SlideLivePresenter-getLiveData: no live info");
                    view.showError(null, null);
                    return;
                }
                if (liveInfo.cid == null) {
                    liveInfo.cid = cid;
                }
                if (liveInfo.status == STATUS_ENDED) {
                    ReplayParams params = new ReplayParams();
                    params.liveType = liveType;
                    params.fromUniformLive = fromUniformLive;
                    params.fromSource = fromSource;
                    view.nav2LiveReplay(liveInfo, params);
                    return;
                }
                if (TextUtils.isEmpty(liveInfo.playUrl) && TextUtils.isEmpty(detail.hls)
                        && !TextUtils.isEmpty(liveInfo.publicLandingUrl)) {
                    view.nav2H5Page(liveInfo.publicLandingUrl, liveInfo);
                    return;
                }
                List<LiveVideoItem> items = new ArrayList<LiveVideoItem>(1);
                items.add(new LiveVideoItem(0, toEntryParams(liveInfo)));
                view.onGetDataList(items);
            }

            @Override
            public void onException(final String code, final String reason) {
                if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                    MainHandler4.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onException(code, reason);
                        }
                    });
                    return;
                }
                LogHelper.logLive("SlideLivePresenter-getLiveData error: ", code, ", reason = ", reason);
                if (view.isActive()) {
                    view.dismissLoading();
                    view.showError(code, reason);
                }
            }

            @Override
            public void onProgress(LiveDetailObject data, int progress) {
            }
        });
    }

    /** What the live's player session is opened with: the live and its type. */
    private LiveEntryParams toEntryParams(LiveInfoObject liveInfo) {
        LivePlayObject live = new LivePlayObject();
        live.uuid = liveInfo.liveUuid;
        live.anchor = liveInfo.anchorId;
        live.title = liveInfo.title;
        live.coverUrl = liveInfo.coverUrl;
        live.unifyLiveType = liveInfo.unifyLiveType;
        live.liveFromType = liveInfo.liveFromType;
        live.multiLinkMic = liveInfo.enableMultiLinkMic;
        live.liveUrlHigh = liveInfo.playUrl;
        LiveEntryParams params = new LiveEntryParams();
        params.liveObject = live;
        params.liveTypeIndex = liveType.ordinal();
        params.liveUuid = liveInfo.liveUuid;
        return params;
    }

    @Override
    public boolean isSingleClassRoom() {
        return liveType == LiveType.CLASS_ROOM;
    }

    /** The page closes with the live it was opened for, unless it was opened from the uniform live. */
    @Override
    public boolean canActivityFinishWhenStopLive() {
        return !fromUniformLive;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
