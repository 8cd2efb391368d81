/*
 * Shows link-mic video in a FrameLayout that swaps between two child hierarchies: a RecyclerView
 * grid of member cells and a full-size screencasting panel. setClient picks the first hierarchy
 * from the client's screencasting state, and onScreencastChange swaps it later. Every swap goes
 * through clearViews, which drops the old references and the audio-share observer before new
 * children are added. Member data comes from the presenter built in init, and the callbacks
 * onMemberListChange, onMainScreen and onGrid move the grid between a span-based grid and a
 * single-column main-screen layout. setClient must run first, because showGridView and onGrid
 * dereference mClient without a null check.
 */
package com.alibaba.android.dingtalk.live.ui.mcs.linkmic.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.presenter.ILiveViewPresenter;
import com.alibaba.android.dingtalk.live.widget.LiveScreencastingView;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mcslive.services.ScreencastService;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.DeviceUtils;
import unnamed.ErrorInfo;
import unnamed.LinkMicLog;
import unnamed.LinkMicMemberPresenter;
import unnamed.LiveEventStateStatistician;
import unnamed.LiveGuardHelper;
import unnamed.LogHelper;
import unnamed.NumberUtils;
import unnamed.R;
import unnamed.ScreencastHelper;
import unnamed.ToastUtils;

public class LiveView extends FrameLayout implements ILiveView, LiveScreencastingView.IViewListener,
        ScreencastService.AudioShareObserver, ScreencastService.ScreencastObserver {

    private ILiveViewPresenter presenter;
    private ILinkMicClientInterface mClient;
    private RecyclerView recyclerView;
    private LiveGridAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Layout currently shown, LAYOUT_GRID or LAYOUT_MAIN_SCREEN. It is seeded from the client in
     * setClient and changed only by onMainScreen and onGrid.
     */
    private LiveInfo.LayoutType mLayoutType;
    /**
     * Kept here so that a listener set before any grid exists is applied each time showGridView
     * builds a fresh adapter.
     */
    private LiveGridAdapter.ItemClickListener itemClickListener;
    /**
     * Non-null only while the screencast panel is shown; clearViews resets it, and the audio-share
     * paths check it before touching the panel.
     */
    private LiveScreencastingView itemView;
    private boolean isLandscape;

    public LiveView(Context context) {
        super(context);
        init();
    }

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor. The presenter has no client until setClient passes one on.
     */
    private void init(){
        setBackgroundColor(getContext().getResources().getColor(R.color.live_link_mic_background));
        presenter = new LinkMicMemberPresenter(this);
    }

    /**
     * Rebuilds the grid from scratch each time. In grid layout the column count follows the member
     * count, and any other layout uses one column; for example, 3 members in grid layout give 2
     * columns.
     */
    private void showGridView() {
        clearViews();
        recyclerView = new RecyclerView(getContext());
        int spanCount = mLayoutType == LiveInfo.LayoutType.LAYOUT_GRID ?
                gridSpanFor(presenter.getLiveMembers().size()) : 1;
        mLayoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new LiveView.SpacingDecoration(ActivityUtils2.dp2px(getContext(), 1.0F)));
        // The adapter is built from the client's session, so mClient must already be set.
        mAdapter = new LiveGridAdapter(mClient.getSession());
        mAdapter.itemClickListener = itemClickListener;
        mAdapter.landscape = isLandscape;
        recyclerView.setAdapter(mAdapter);
        // Wrap-content and centred, so a small grid sits in the middle of the 16:9 area set in
        // onMeasure.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(recyclerView, lp);

        mAdapter.setMembers(presenter.getLiveMembers());
    }

    /**
     * Panel state 2 means sharing and 0 means not sharing. State 1 is set only by
     * onToggleAudioShareClick while a start request is pending. Registering this as audio-share
     * observer here is paired with its removal in clearViews.
     */
    private void showScreencastView() {
        clearViews();
        itemView = new LiveScreencastingView(getContext());
        itemView.setSimpleMode(false);
        itemView.setAudioShareState(mClient.isAudioSharing() ? 2 : 0);
        itemView.setItemViewListener(this);
        mClient.addAudioShareObserver(this);
        addView(itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Nulling the references makes the null checks in the other methods see that neither hierarchy
     * exists. Only the audio-share observer is removed here; the screencast observer stays until
     * stop.
     */
    private void clearViews() {
        recyclerView = null;
        mAdapter = null;
        mLayoutManager = null;
        itemView = null;
        if (mClient != null) {
            mClient.removeAudioShareObserver(this);
        }
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the given measure specs when the grid holds exactly one item and the local user is
        // host, or while screencasting. The adapter test comes first, and a non-null adapter
        // implies mClient was set.
        boolean useDefaultMeasure = (mAdapter != null && mAdapter.getItemCount() == 1 && mClient.getSelf().isHost())
                || (mClient != null && mClient.isScreencasting());
        // 其余情况按 16:9 比例测量
        if (!useDefaultMeasure){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // Fits the largest 16:9 box, or 9:16 in portrait, inside the offered size. Landscape
            // 1920x800 has a ratio of 2.4, above 1.78, so the width becomes 800*16/9 = 1422.
            // Portrait 1080x2400 has a ratio of 2.22, so the height becomes 1080*16/9 = 1920.
            if (isLandscape) {
                if (width / ((1.0f) * height) > 16 / (9.0f)){
                    width = (int) (height * (16f / 9));
                } else {
                    height = (int) (width / (16f/9));
                }
            } else {
                if (height / ((1.0f) * width) > 16 / (9.0f)){
                    height = (int) (width * (16f / 9));
                } else {
                    width = (int) (height / (16f/9));
                }
            }

            // EXACTLY specs force FrameLayout and its children to take the trimmed box instead of
            // the full offered size.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Adds a gap above every row but the first and left of every column but the first. It casts
     * the layout manager to GridLayoutManager, which holds because it is only added to the grid
     * built in showGridView.
     */
    static final class SpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect,
                                         View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // With 2 columns, position 3 gets top = spacing (3 >= 2) and left = spacing (3 % 2 =
            // 1), while position 2 gets only the top gap.
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int position = parent.getChildLayoutPosition(view);
            outRect.top = position >= spanCount ? spacing : 0;
            outRect.left = position % spanCount != 0 ? spacing : 0;
        }

    }

    @Override
    public void setClient(ILinkMicClientInterface client) {
        // The layout type and the presenter's client are set before any view is built, because
        // showGridView reads both.
        mClient = client;
        mLayoutType = mClient.getLayoutType();
        presenter.setClient(mClient);
        mClient.addScreencastObserver(this);
        if (mClient.isScreencasting()) {
            showScreencastView();
        } else {
            showGridView();
        }
    }

    @Override
    public void setIsLandscape(boolean isLandscape) {
        // Stored for adapters built later and pushed into the current one; onMeasure also reads it
        // on the next pass.
        this.isLandscape = isLandscape;
        if (mAdapter != null) {
            mAdapter.landscape = isLandscape;
        }
    }

    @Override
    public void start() {
        setVisibility(View.VISIBLE);
        presenter.start();
    }

    /**
     * clearViews already drops the audio-share observer. Removing the screencast observer as well
     * stops further swaps after the view has stopped.
     */
    @Override
    public void stop() {
        clearViews();
        presenter.stop();
        if (mClient != null) {
            mClient.removeScreencastObserver(this);
            mClient.removeAudioShareObserver(this);
        }
    }

    /**
     * 0 or 1 member gives 1 column, 2 to 4 give 2 (4 members form a 2x2 grid), and 5 or more give
     * 3.
     */
    private static int gridSpanFor(int liveMemberSize) {
        if (liveMemberSize <= 1) {
            return 1;
        } else if (liveMemberSize <= 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Applied to the live adapter if one exists and stored for any adapter built later.
     */
    @Override
    public void setGridItemClickListener(LiveGridAdapter.ItemClickListener itemClickListener) {
        if (mAdapter != null) {
            mAdapter.itemClickListener = itemClickListener;
        }
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onMemberListChange(List<LiveMember> members) {
        if (mLayoutType != LiveInfo.LayoutType.LAYOUT_GRID) {
            return;
        }
        if (mAdapter != null && mLayoutManager!= null) {
            mAdapter.setMembers(members);
            mLayoutManager.setSpanCount(gridSpanFor(members.size()));
        }
    }

    @Override
    public void onMainScreen(LiveMember mainScreenMember) {
        if (mClient != null && mClient.isScreencasting()){
            return;
        }
        if (mAdapter == null || mLayoutManager == null) {
            LinkMicLog.log("onMainScreen-addGridLayout");
            showGridView();
        }
        mAdapter.mainScreenMember = mainScreenMember;
        mAdapter.layoutType = LiveInfo.LayoutType.LAYOUT_MAIN_SCREEN;
        mAdapter.notifyDataSetChanged();
        mLayoutManager.setSpanCount(1);
        if (mLayoutType == LiveInfo.LayoutType.LAYOUT_MAIN_SCREEN) {
            showMainScreenHint(mainScreenMember);
            return;
        }
        showMainScreenHint(mainScreenMember);
        mLayoutType = LiveInfo.LayoutType.LAYOUT_MAIN_SCREEN;
    }

    /**
     * The local user gets a toast. For anyone else a hint with nick and uid goes on the top
     * activity, with the uid parsed to long and defaulting to 0. Nothing is shown when there is no
     * top activity.
     */
    private static void showMainScreenHint(LiveMember liveModel) {
        if (liveModel.isSelf()) {
            ToastUtils.showToast(R.string.dt_live_you_become_main_screen_hint);
        } else {
            Activity activity = DeviceUtils.getTopActivity();
            if (activity != null) {
                LiveGuardHelper.showUserHint(activity, liveModel.getAgent().userNick,
                        NumberUtils.toLong(liveModel.getUid(), 0L), R.string.dt_live_become_main_screen_hint);
            }
        }
    }

    @Override
    public void onGrid() {
        if (mLayoutType == LiveInfo.LayoutType.LAYOUT_GRID || mClient.isScreencasting()) {
            return;
        }
        if (mAdapter == null || mLayoutManager == null){
            LinkMicLog.log("onGrid-addGridLayout");
            showGridView();
        }
        mLayoutType = LiveInfo.LayoutType.LAYOUT_GRID;
        mLayoutManager.setSpanCount(gridSpanFor(presenter.getLiveMembers().size()));
        mAdapter.layoutType = LiveInfo.LayoutType.LAYOUT_GRID;
        mAdapter.notifyDataSetChanged();
        mAdapter.setMembers(presenter.getLiveMembers());
    }

    @Override
    public void onScreencastChange(boolean isScreencasting) {
        if (isScreencasting) {
            showScreencastView();
        } else {
            showGridView();
        }
    }

    @Override
    public void onToggleAudioShareClick() {
        if (mClient == null || itemView == null) {
            return;
        }

        if (mClient.isAudioSharing()) {
            mClient.stopAudioShare();
        } else {
            itemView.setAudioShareState(1);
            mClient.startAudioShare(new DDCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    LiveEventStateStatistician.commitEventState2("scene_live_audio_share", "0");
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    LiveEventStateStatistician.commitEventState2("scene_live_audio_share", "1");
                    if (itemView != null) {
                        itemView.setAudioShareState(0);
                    }
                }
            });
        }
    }

    @Override
    public void onStopShareClick() {
        Activity activity = DeviceUtils.getTopActivity();
        if (ActivityUtils2.isActivityAlive(activity)) {
            ScreencastHelper.showLinkMicStopDialog(activity, mClient);
        } else {
            LogHelper.logLive("LiveView-onStopShareClick: stop screencast without dialog");
            mClient.stopScreencast();
        }
    }

    @Override
    public void onAudioShareChange(boolean isAudioSharing) {
        if (mClient == null) {
            return;
        }
        if (itemView != null) {
            itemView.setAudioShareState(mClient.isAudioSharing() ? 2 : 0);
        }
        if (mClient.isAudioSharing()) {
            ToastUtils.showToast(R.string.dt_live_sharing_device_audio_on);
        } else {
            ToastUtils.showToast(R.string.dt_live_sharing_device_audio_off);
        }
    }
}
