package com.alibaba.android.dingtalkim.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkui.ptr.IPull2RefreshHeadView;
import com.alibaba.android.dingtalkui.ptr.Pull2RefreshHeadView;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.category.CategoryObject;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;

/**
 * The Messages tab: the person's chats, newest first as the server lists them (rows of the presenter).
 * A tap opens the chat of its kind (SessionItemClickListener), a long press offers to remove it from
 * this device (SessionItemLongClickListener).
 */
public class SessionFragmentImplV4 extends DingtalkBaseFragment implements SessionPresenterV4.View {
    Context hostContext;
    boolean isLayoutPaused;
    final List<ViewTreeObserver.OnGlobalLayoutListener> globalLayoutListeners = new ArrayList<>();
    final AbsListView.OnScrollListener scrollListener = new SessionFragmentImplV4$10(this);
    AbsListView.OnScrollListener extraScrollListener;
    AbsListView.OnScrollListener outerScrollListener;
    ListView listView;
    private BaseAdapter adapter;
    final SessionPresenterV4 presenter = new SessionPresenterV4(this);
    /** The main list: no category is opened in it. */
    boolean isTopLevel = true;
    CategoryObject currentCategory;
    CategoryObject category;
    CategoryObject selectedCategory;
    /** The frame that lets the list be pulled down (for the secretary's tip). */
    PtrFrameLayout ptrFrame;
    /** The list's session info: a SmartTipState once the secretary's tip is known. */
    Object sessionInfo;
    final SecretaryEntrance secretaryEntrance = new SecretaryEntrance();
    /** Opens a chat from the main list through the navigator (not the main module). */
    boolean useNavigator = true;
    /** Takes the taps on chats instead of opening them, where a host of the list sets one. */
    OnConversationClickListener conversationClickListener;

    /** A host of the list that takes the taps on its chats. */
    public interface OnConversationClickListener {
        void onClick(Conversation conversation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostContext = inflater.getContext();
        ptrFrame = (PtrFrameLayout) inflater.inflate(R.layout.im_session_list, container, false);
        listView = ptrFrame.findViewById(R.id.session_list);
        IPull2RefreshHeadView headView = new Pull2RefreshHeadView(hostContext);
        ptrFrame.setHeaderView(headView.getView());
        ptrFrame.addPtrUIHandler(new SessionFragmentImplV4$4(this, headView));
        ptrFrame.setPtrHandler(new SessionFragmentImplV4$5(this));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return presenter.conversations.size();
            }

            @Override
            public Object getItem(int position) {
                return presenter.conversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(hostContext).inflate(R.layout.im_session_row, parent, false);
                DingtalkConversation item = presenter.conversations.get(position);
                ((TextView) row.findViewById(R.id.session_title)).setText(item.displayType == 4 ? item.categoryTitle : item.mConversation.title());
                Message latest = item.displayType == 4 ? null : item.mConversation.latestMessage();
                ((TextView) row.findViewById(R.id.session_last_message)).setText(latest != null
                        && latest.messageContent() instanceof MessageContent.TextContent ? ((MessageContent.TextContent) latest.messageContent()).text() : null);
                int unread = item.displayType == 4 ? 0 : item.mConversation.unreadMessageCount();
                ((TextView) row.findViewById(R.id.session_unread)).setText(unread > 0 ? String.valueOf(unread) : null);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new SessionScrollListener(this));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new SessionFragmentImplV4$6(this));
        listView.setOnItemClickListener(new SessionItemClickListener(this));
        listView.setOnItemLongClickListener(new SessionItemLongClickListener(this));
        // the headers stand over the list (they take no rows of it)
        headers = new SessionHeaders(this, hostContext);
        android.widget.LinearLayout root = new android.widget.LinearLayout(hostContext);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        // the search box over the list opens the global search
        View searchBox = inflater.inflate(R.layout.session_search_box, root, false);
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.alibaba.android.dingtalk.search.base.SearchInterface.getInstance().openGlobalSearch(getActivity());
            }
        });
        root.addView(searchBox);
        // the stick header of the session page ("chat_sessionHome_page"'s "bottomStickHeader": the ding-kit bar)
        android.widget.FrameLayout stickContainer = new android.widget.FrameLayout(hostContext);
        unnamed.ConfigManager6 manager = unnamed.ConfigManager6.getInstance();
        stickHeader = manager == null ? null : unnamed.SortIndexDefaults.resolveSlot(manager.getConfig("chat_sessionHome_page"),
                "bottomStickHeader", this, null, com.alibaba.android.dingtalkim.session.header.SessionStickHeaderInterface.class, false);
        if (stickHeader != null) {
            if (stickHeader instanceof unnamed.AbstractSessionHeaderPlugin) {
                ((unnamed.AbstractSessionHeaderPlugin) stickHeader).attach(headers);
            }
            stickHeader.init(getActivity(), stickContainer, null);
        }
        stickViewController = new com.alibaba.android.dingtalkim.session.stick.ListStickViewControllerV4(stickContainer,
                new SessionFragmentImplV4$3(this));
        stickViewController.refresh();
        root.addView(stickContainer, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(headers.container, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(ptrFrame, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        isLayoutPaused = false;
        presenter.listen(true);
        loadConversations();
        if (headers != null) {
            headers.onResume();
        }
    }

    @Override
    public void onPause() {
        isLayoutPaused = true;
        presenter.listen(false);
        if (headers != null) {
            headers.onPause();
        }
        super.onPause();
    }

    /** Lists the chats again (single chats and groups). */
    void loadConversations() {
        presenter.loadConversations();
    }

    /** The rows of the list, in order (the header views come before them). */
    List<DingtalkConversation> getConversations() {
        return presenter.conversations;
    }

    @Override
    public void showConversations(List<DingtalkConversation> conversations) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (headers != null) {
            headers.onConversationsChanged(conversations);
        }
    }

    @Override
    public void refreshViewByConversation(DingtalkConversation conversation) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateNoticeCid(String cid) {
        AppLogger.log("im", "SessionFragmentImplV4", "notice of " + cid);
    }

    /** Scrolling the list: nothing in it waits for the scroll to settle (no item loads late). */
    static void onListScrolled() {
    }

    /** After a layout: the list fills the page, nothing is placed over it. */
    static void updateLayoutPosition(SessionFragmentImplV4 fragment) {
    }

    /** Tells that the chat can't be opened (the message) and offers to remove it from the list. */
    void showUnavailableDialog(Conversation conversation, String message) {
        if (getActivity() == null) {
            return;
        }
        new DDAppCompatAlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton(R.string.session_kickout_remove, new RemoveConversationClickListener(this, conversation))
                .setNegativeButton(R.string.cancel, new NoOpClickListener(this)).show()
                .setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(android.content.DialogInterface dialog) {
                        loadConversations();
                    }
                });
    }

    /** A chat the person was removed from: the reason given. */
    static void showKickedOutDialog(SessionFragmentImplV4 fragment, Conversation conversation, String kickoutMessage) {
        fragment.showUnavailableDialog(conversation, kickoutMessage);
    }

    /** A disbanded group. */
    static void showDisbandedDialog(SessionFragmentImplV4 fragment, Conversation conversation, int messageRes) {
        fragment.showUnavailableDialog(conversation, fragment.getString(messageRes));
    }

    /** A chat of an org the person left. */
    static void showOrgLeftDialog(SessionFragmentImplV4 fragment, Conversation conversation, int messageRes) {
        fragment.showUnavailableDialog(conversation, fragment.getString(messageRes));
    }

    /** The chat passed every check and opens. */
    static void logConversationOpen(Conversation conversation) {
        AppLogger.log("im", "SessionFragmentImplV4", "open " + conversation.conversationId() + " tag " + conversation.tag());
    }

    /** The tap opened nothing: the chat load timing it started ends. */
    static void endChatLoadStatistics(SessionFragmentImplV4 fragment) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).endOffLineDurationStatistics("chat_load");
    }

    /** Whether every link of a chat opens through the navigator; the others go through the main module. */
    static boolean opensAllLinksByNavigator() {
        return false;
    }

    /** The row about to open in the chat screen. */
    static void setSelectedConversation(SessionFragmentImplV4 fragment, DingtalkConversation conversation) {
        fragment.selectedConversation = conversation;
    }

    /** The row opened last from this list. */
    DingtalkConversation selectedConversation;

    /** A long press on a chat: offers to remove it from this device. */
    static void showRemoveConversationDialog(final SessionFragmentImplV4 fragment, Conversation conversation) {
        new DDAppCompatAlertDialog.Builder(fragment.getActivity()).setMessage(R.string.session_remove_conversation)
                .setPositiveButton(R.string.sure, new RemoveConversationClickListener(fragment, conversation))
                .setNegativeButton(R.string.cancel, new NoOpClickListener(fragment)).show()
                .setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(android.content.DialogInterface dialog) {
                        fragment.loadConversations();
                    }
                });
    }

    /** What the space assistant's page is handed of its newest message: its text, extension and the unread count, as JSON. */
    static String buildSpaceData(String text, Map<String, String> extension, int unreadCount) {
        JSONObject data = new JSONObject();
        try {
            data.put("text", text);
            data.put("extension", new JSONObject(extension));
            data.put("unreadCount", unreadCount);
        } catch (JSONException e) {
            AppLogger.log("im", "SessionFragmentImplV4", "space data: " + e.getMessage());
        }
        return data.toString();
    }

    /**
     * The extras a chat opened from the list carries of its conversation: the local notices the list
     * showed on its row (the person mentioned, a join request, an unidentified group), which the
     * list clears once the chat opens.
     */
    static void applyConversationExtras(Conversation conversation, Intent intent) {
        if (conversation == null || conversation.localExtras() == null) {
            return;
        }
        for (String key : new String[]{"at_uid", "join_request_confirm", "unidentified_group_remind"}) {
            String value = conversation.localExtras().get(key);
            if (value != null) {
                intent.putExtra(key, value);
            }
        }
    }

    /** The entrance of the intelligent secretary over the list; its view is in no file. */
    static final class SecretaryEntrance {
        boolean shown;

        void show() {
            shown = true;
            AppLogger.log("im", "SessionFragmentImplV4", "secretary entrance shown");
        }
    }

    /** The one-time hint that a pull opens the secretary; the hint's view is in no file. */
    static void showSmartNewTip(SessionFragmentImplV4 fragment) {
        AppLogger.log("im", "SessionFragmentImplV4", "smart new tip");
    }

    /**
     * Asks for the secretary's tip after a pull: the tip's service is in no file, so there is none
     * (sessionInfo stays), and the pull ends with the chats listed again.
     */
    void loadSmartTip() {
        loadConversations();
        if (ptrFrame != null && ptrFrame.isRefreshing()) {
            ptrFrame.refreshComplete();
        }
    }

    /** The headers over the list (the header plug-ins of the session extension). */
    SessionHeaders headers;

    /** The header that sticks over the list (the ding-kit bar), where the session page's config gives one. */
    com.alibaba.android.dingtalkim.session.header.SessionStickHeaderInterface stickHeader;
    com.alibaba.android.dingtalkim.session.stick.ListStickViewControllerV4 stickViewController;

    /**
     * The ding-kit bar that sticks over the list now: the stick header's, only while the list's headers show no
     * quick-tools bar of their own (DingKitEntranceHeader's, on the home session); null for none.
     */
    View getDingKitBar() {
        if (stickHeader == null || headers != null && headers.getHeaderHolder(unnamed.HeaderSlot.SLOT_LOWER_C) != null) {
            return null;
        }
        return stickHeader.getView();
    }

    /** The stick header's config changed: its bar is put over the list again. */
    void reInitStickView() {
        if (stickViewController != null) {
            stickViewController.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        if (headers != null) {
            headers.onDestroy();
            headers = null;
        }
        if (stickHeader != null) {
            stickHeader.onDestroy();
            stickHeader = null;
        }
        super.onDestroyView();
    }
}
