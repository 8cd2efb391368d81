/*
 * Full-screen dialog that searches online members by keyword and shows the matching uids through a
 * member-list adapter. Each text change posts the single SearchRunnable on handler: empty text
 * runs it at once, and other text waits 500 ms after any pending run is cancelled. The runnable
 * sends a query request to the presenter, and onMemberChanged turns query results into the uid
 * list passed to the adapter. Connect-button clicks from adapter rows go to the LinkMicDialog
 * listener as a Message and then close the dialog. setQueryIds supplies the cid and uuid that each
 * request carries.
 */
package com.alibaba.android.dingtalk.live.ui.member.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.plugins.define.LiveUserNameDisplayPlugin;
import com.alibaba.android.dingtalk.live.rpc.model.OnlineUserObject;
import com.alibaba.android.dingtalk.live.rpc.model.QueryOnlineUserReqObject;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicDialog;
import com.alibaba.android.dingtalk.live.ui.member.MemberContract;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.BaseMemberListAdapter;
import unnamed.LinkMicMemberAdapter;
import unnamed.LiveMemberListAdapter;
import unnamed.LogHelper;
import unnamed.MemberListPresenter;
import unnamed.R;
import unnamed.StringUtils2;
import unnamed.TrackerManager;

public class LiveMemberSearchDialog extends LinkMicDialog implements View.OnClickListener, MemberContract.View {

    private String cid, uuid;
    private TextView emptyView;
    private SearchView searchView;


    /**
     * The no-argument Handler posts to the looper of the thread that builds the dialog.
     */
    Handler handler = new Handler();
    /**
     * A single instance, so removeCallbacks can cancel the pending run before a new one is posted.
     */
    SearchRunnable searchRunnable = new SearchRunnable(this);
    private MemberContract.Presenter presenter;
    private Context context;
    private BaseMemberListAdapter adapter;
    /**
     * Uids of the latest query result. It stays null until the first result arrives or a cleared
     * search runs.
     */
    private List<Long> uids;

    private boolean uniformLive;

    @Override
    public void setPresenter(MemberContract.Presenter presenter) {
        this.presenter = (MemberContract.Presenter) presenter;
    }

    /**
     * The adapter gets this dialog as its click listener, so row buttons land in onClick. The
     * presenter field is filled only through setPresenter; until then SearchRunnable sends no
     * query.
     */
    private LiveMemberSearchDialog(Context context, BaseMemberListAdapter adapter, boolean uniformLive) {
        super(context, R.style.DtTheme_RightIn);
        this.context = context;
        this.adapter = adapter;
        this.uniformLive = uniformLive;
        this.adapter.setItemClickListener(this);
        new MemberListPresenter(this);
    }

    /**
     * Builds the dialog around a LinkMicMemberAdapter that is told whether the local user is host.
     */
    public static LiveMemberSearchDialog createDefault(Context context,
                                                       LiveUserNameDisplayPlugin displayPlugin, boolean isHost, boolean uniformLive) {
        LinkMicMemberAdapter adapter = new LinkMicMemberAdapter(context, 0, displayPlugin, isHost);
        adapter.setAnchorStatus(101);
        return new LiveMemberSearchDialog(context, adapter, uniformLive);
    }

    /**
     * Builds the dialog around a plain LiveMemberListAdapter with no host flag.
     */
    static LiveMemberSearchDialog createCompact(Context context,
                                                LiveUserNameDisplayPlugin displayPlugin, boolean uniformLive) {
        LiveMemberListAdapter adapter = new LiveMemberListAdapter(context, displayPlugin);
        return new LiveMemberSearchDialog(context, adapter, uniformLive);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_online_members_search);
        View dismissView = findViewById(R.id.icon_down_arrow_view);
        if (dismissView != null) {
            dismissView.setOnClickListener(this);
        }
        FrameLayout searchContainer = (FrameLayout) findViewById(R.id.member_search);
        if (ActivityUtils2.isActivityAlive(getActivity())) {
            searchView = ActivityUtils2.createSearchView(getActivity(), R.string.dt_ding_common_search);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submit returns false and starts nothing; searching is driven only by text
                    // changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing "ab" within 500 ms cancels the run queued for "a", so only one query
                    // is sent, for "ab".
                    handler.removeCallbacks(searchRunnable);
                    if (TextUtils.isEmpty(newText)) {
                        handler.post(searchRunnable);
                    } else {
                        handler.postDelayed(searchRunnable, 500);
                    }
                    return false;
                }
            });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            searchView.setLayoutParams(layoutParams);
            if (searchContainer != null) {
                searchContainer.addView(searchView);
            }
        }

        emptyView = (TextView) findViewById(R.id.tv_empty);
        ListView listView = (ListView) findViewById(R.id.member_list_view);
        if (listView != null) {
            listView.setAdapter(adapter);
            // The ListView shows emptyView whenever the adapter has no rows, and updateEmptyText
            // keeps its wording in step with the query.
            listView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_down_arrow_view) {
            dismiss();

        } else if (id == R.id.btn_connect) {
            Object object = v.getTag(R.id.view_action);
            if (object instanceof Integer) {
                int action = (Integer) object;
                if (listener != null) {
                    Message message = Message.obtain();
                    message.what = action;
                    message.obj = v.getTag();
                    listener.onLinkMicClick(message);
                }
            }
            // 调用 搜索上麦 事件
            TrackerManager.getInstance().uploadClickPropsWithSpmD("GoLiveSearchInvite");
            dismiss();
        }
    }

    @Override
    public Activity getActivity() {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public void onMemberChanged(MemberContract.ResType resType, List<OnlineUserObject> list, boolean hasMore) {
        if (resType == MemberContract.ResType.TYPE_QUERY) {
            if (uids == null) {
                uids = new ArrayList<>();
            } else {
                uids.clear();
            }
            if (list != null && !list.isEmpty()) {
                for (OnlineUserObject user : list) {
                    if (user != null) {
                        uids.add(user.uid);
                    }
                }
            }
            refreshResults();
        }
    }

    @Override
    public void onFailed(MemberContract.ResType resType) {
        if (uids == null || uids.isEmpty()) {
            refreshResults();
        }
    }

    @Override
    public boolean isUniformLive() {
        return uniformLive;
    }

    @Override
    public void showError(String error, String s) {
        LogHelper.logLive(StringUtils2.concat(new String[]{"error ", error, ",", s}));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public boolean isActive() {
        return isShowing();
    }

    @Override
    public final void updateWindowLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams mLayoutParams = window.getAttributes();
        mLayoutParams.gravity = Gravity.BOTTOM;
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setDimAmount(0.0F);
        window.setAttributes(mLayoutParams);
    }

    @Override
    public void show() {
        super.show();
        if (searchView != null) {
            searchView.setFocusable(true);
            searchView.requestFocusFromTouch();
        }
    }

    @Override
    public void dismiss() {
        // Drops any queued search so no query or refresh runs after the dialog closes.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    /**
     * 设置查询会话 id
     */
    public final void setQueryIds(String cid, String uuid) {
        this.cid = cid;
        this.uuid = uuid;
    }

    /**
     * With a non-blank trimmed query the empty text names the keyword; otherwise it shows the
     * default no-result message.
     */
    private void updateEmptyText() {
        if (emptyView != null && searchView != null) {
            String defaultMsg = getContext().getString(R.string.dt_live_online_member_search_no_res);
            CharSequence query = searchView.getQuery();
            String key = query.toString().trim();
            if (!TextUtils.isEmpty(key)) {
                emptyView.setText(getContext().getString(R.string.dt_search_empty_hint, key));
            } else {
                emptyView.setText(defaultMsg);
            }
        }
    }

    /**
     * The empty text is updated before the adapter gets the new uids, so it is already correct
     * when an empty list shows it.
     */
    private void refreshResults() {
        updateEmptyText();
        if (adapter != null) {
            adapter.setMemberIds(uids);
        }
    }

    /**
     * Holds the dialog weakly, so a run still queued on the handler does not keep a closed dialog
     * reachable.
     */
    static final class SearchRunnable implements Runnable {

        private WeakReference<LiveMemberSearchDialog> dialogRef;

        SearchRunnable(LiveMemberSearchDialog dialog) {
            dialogRef = new WeakReference<LiveMemberSearchDialog>(dialog);
        }

        @Override
        public final void run() {
            if (dialogRef.get() == null) {
                return;
            }

            final LiveMemberSearchDialog dialog = dialogRef.get();
            if (dialog.searchView == null) {
                return;
            }
            // A non-blank query only sends a request, and its result arrives later through
            // onMemberChanged. Blank text clears the uids and refreshes at once, so clearing the
            // box empties the list.
            String query = dialog.searchView.getQuery().toString().trim();
            if (!TextUtils.isEmpty(query)) {
                if (dialog.presenter != null) {
                    QueryOnlineUserReqObject req = new QueryOnlineUserReqObject();
                    req.cid = dialog.cid;
                    req.uuid = dialog.uuid;
                    req.word = query;
                    dialog.presenter.queryOnlineMemberList(req);
                }
                return;
            }
            if (dialog.uids != null) {
                dialog.uids.clear();
            }
            dialog.refreshResults();
        }
    }
}
