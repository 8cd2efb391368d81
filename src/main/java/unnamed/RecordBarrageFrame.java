/*
 * Fills a RecyclerView of comments for a recorded live session from three sources: group messages
 * of an IM conversation within the record's time window, comments from the comment RPC, and push
 * messages whose topic equals the room id. bindRecyclerView should run before start, because start
 * attaches its scroll listener only to a bound view and every loader adds to the adapter that
 * bindRecyclerView creates. Busy and end flags keep each paged loader from overlapping or
 * repeating, reaching the bottom of the list pulls the next page, and stop detaches the listeners
 * and resets the message paging state.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.avbase.barrage.BarrageAdapter;
import com.alibaba.android.avbase.barrage.BarrageViewHolderFactory;
import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.idl.model.InteractCommentModel;
import com.alibaba.android.avbase.idl.model.ListCommentReqModel;
import com.alibaba.android.avbase.idl.model.ListCommentRspModel;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.dingtalk.live.barrage.live.BarrageDataConverter;
import com.alibaba.android.dingtalk.live.barrage.live.IBarrageDegradeListener;
import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论弹幕控件
 *
 */
public final class RecordBarrageFrame {

    RecyclerView recyclerView;
    BarrageController adapter;
    /**
     * Room id sent with comment requests and matched against push topics and the liveUuid of group
     * messages.
     */
    String roomId;
    /**
     * commentsExhausted ends comment paging after an empty page or one holding only already seen
     * ids; loadingComments is true while a comment page request is pending, so a second call
     * returns at once.
     */
    boolean commentsExhausted, loadingComments;
    private long startTime;
    /**
     * End of the record's window, start plus duration; it is also where the scan for the cutoff
     * message begins.
     */
    long endTime;
    /**
     * Comment paging cursor: set to startTime by start in interact mode, then to the
     * commentTimeMillis of the last comment of each page that added something.
     */
    long loadMoreId;

    /**
     * Comment ids already shown, so overlapping pages add each comment once; nothing here ever
     * clears it.
     */
    HashSet<Long> seenCommentIds = new HashSet<Long>();

    String conversationId;
    Conversation conversation;
    /**
     * reachedEnd stops message paging until stop resets it; loadingMessages is true while
     * listRpcMessages is pending.
     */
    boolean reachedEnd, loadingMessages;
    /**
     * Anchor for listRpcMessages: first a placeholder text message timed just before startTime,
     * then the newest message returned so far.
     */
    Message latestMessage;
    private final Context context;

    private BarrageDataConverter dataConverter;
    /**
     * Current sticky comment; in interact mode its id lets showTopComment skip inserting the same
     * comment again.
     */
    private InteractCommentModel topComment;
    LiveInteractionSettingObject settings;
    final DDCallback<LiveInteractionSettingObject> settingsCallback;
    /**
     * Read once at construction and final, so flipping the gray switches later does not change
     * which comment loader this frame uses.
     */
    final boolean loadInteractMsgEnabled;

    public RecordBarrageFrame(Context context, LiveInteractionSettingObject settings, DDCallback<LiveInteractionSettingObject> settingsCallback) {
        this.context = context;
        this.settings = settings;
        this.settingsCallback = settingsCallback;
        loadInteractMsgEnabled =
                LiveGrayUtils.isLiveFeatureOnNonCached("enable_load_interact_msg_android") && LiveGrayUtils.isUiUpgradeEnabled();
    }

    private RecyclerView.OnScrollListener scrollListener;
    private IDataChangedListener<PowerMessage> dataChangedListener;
    public BarrageViewHolderFactory.IViewFactory viewFactory;
    public IBarrageDegradeListener degradeListener;
    private IBarrageData stickyBarrageData;

    /**
     * Creates the vertical layout and the BarrageController that all loaders add to; item spacing
     * and the custom view factory apply only when viewFactory was set before this call, and copy
     * on long click is wired to the new adapter.
     */
    public final void bindRecyclerView(RecyclerView view) {
        this.recyclerView = view;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new BarrageController(this.recyclerView);
        if (viewFactory != null) {
            this.recyclerView.addItemDecoration(new BarrageItemDecoration(Dimens.itemSpacing));
            adapter.setViewFactory(viewFactory);
        }
        BarrageUtils.setupCopyLongClick(adapter, context);
    }

    public final void start(final String conversationId, String roomId, long start, long duration) {
        this.conversationId = conversationId;
        // The converter reports later changes to an item; the item is found by id and updated in
        // place, and nothing happens before a view is bound.
        this.dataConverter = new BarrageDataConverter(conversationId, new BarrageDataConverter.IUpdateItemListener() {
            @Override
            public final void onUpdateItem(IBarrageData data) {
                if (adapter == null)
                    return;
                final int position = adapter.indexOf(data.getId());
                adapter.update(position, data);
            }
        });
        this.dataConverter.textColorRes = LiveResources.AppColor.comment_white_color_alpha_60;
        this.roomId = roomId;
        this.startTime = start;
        // For start 1000 and duration 500 the window ends at 1500; group messages after that are
        // cut unless a later end marker extends the cutoff.
        this.endTime = start + duration;

        // Created once per start and stop cycle, since stop nulls the field; if no view is bound
        // yet it is created but never attached.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // canScrollVertically(1) being false means the list rests at its
                            // bottom, the only trigger for loading further pages.
                            if (!recyclerView.canScrollVertically(1)) {
                                loadNewerMessages();
                                if (loadInteractMsgEnabled) {
                                    loadMoreComments();
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }
            };
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
        // Messages load only after the conversation arrives; with an empty conversation id no
        // group messages are ever loaded.
        if (!TextUtils.isEmpty(this.conversationId)) {
            final ConversationService service = IMEngine.getIMService(ConversationService.class);
            Callback callback = DeviceUtils.wrapCallback(new Callback<Conversation>() {
                @Override
                public final void onSuccess(Conversation conversation) {
                    RecordBarrageFrame.this.conversation = conversation;
                    loadNewerMessages();
                }

                @Override
                public final void onException(String code, String reason) {
                    AppLogger.log("live", null, StringUtils2.concat("getConversation failed, errorCode=", code, ", reason=" + reason));
                }

                @Override
                public final void onProgress(Conversation conversation, int i) {
                }
            }, Callback.class, context);
            service.getConversation(callback, this.conversationId);
        }

        // Interact mode pages comments onward from the record's start; otherwise a single batch of
        // comments is fetched.
        if (loadInteractMsgEnabled) {
            loadMoreId = startTime;
            loadMoreComments();
        } else {
            loadTopComments();
        }
        // Registered once until stop; pushes for any other topic are logged and ignored.
        if (dataChangedListener == null) {
            dataChangedListener = new IDataChangedListener<PowerMessage>() {
                @Override
                public final void onDataChanged(PowerMessage pms) {
                    if (!TextUtils.equals(pms.topic, roomId)) {
                        LogHelper.logLive("RecordBarrageFrame-onDataChange: pms invalid");
                        return;
                    }
                    handlePowerMessage(pms);

                }
            };
            DataChangeBus.INSTANCE.register(dataChangedListener);
        }
    }

    /**
     * Returns early without a conversation, when settings disable comments or group sync, once the
     * end is reached, or while a request is pending; otherwise it marks loading and asks for 20
     * messages relative to latestMessage.
     */
    final void loadNewerMessages() {
        if (this.conversation == null) {
            return;
        }
        if (settings != null && (settings.disableComment || settings.disableSyncGroupMsg)) {
            return;
        }
        if (reachedEnd) {
            return;
        }

        if (loadingMessages) {
            return;
        }
        loadingMessages = true;

        if (this.latestMessage == null) {
            // Anchor the query just before the record's start time
            this.latestMessage =
                    IMEngine.getIMService(MessageBuilder.class).buildTextMessage("", this.startTime - 1);
        }
        final Callback callback = DeviceUtils.wrapCallback(new Callback<List<Message>>() {
            public final void onSuccess(List<Message> messages) {
                if (messages != null) {
                    Collections.reverse(messages);     //正序，保证创建时间小的在前面
                }

                if (messages != null && !messages.isEmpty()) {
                    for (Message msg : messages) {
                        if (msg == null) {
                            continue;
                        }

                        // The anchor moves to the newest createdAt on the page before any
                        // filtering, so messages removed below are not fetched again.
                        if (latestMessage == null || msg.createdAt() > latestMessage.createdAt()) {
                            latestMessage = msg;
                        }
                    }
                }

                // Finds the cutoff: starting at endTime, each message at or after the current
                // cutoff whose liveState is "3" and whose liveUuid is empty or this room moves the
                // cutoff to its createdAt. With endTime 1500 and such a marker at 1600, a message
                // at 1550 stays and one at 1650 is removed.
                long realLatestTs = endTime;
                int droppedCount = 0;
                if (messages != null && !messages.isEmpty()) {
                    for (Message msg : messages) {
                        if (msg == null || msg.extension() == null || msg.createdAt() < realLatestTs) {
                            continue;
                        }
                        String state = msg.extension().get("liveState");
                        String id = msg.extension().get("liveUuid");
                        if (TextUtils.equals(state, "3") && (TextUtils.isEmpty(id) || TextUtils.equals(id, roomId))) {
                            realLatestTs = msg.createdAt();
                        }
                    }
                }

                if (messages != null) {
                    Iterator<Message> iterator = messages.iterator();
                    while (iterator.hasNext()) {
                        Message message = iterator.next();
                        if (message == null) {
                            continue;
                        }

                        // Messages with liveState "1" for this room, or with no liveUuid, are
                        // removed and counted; others are removed only when created after the
                        // cutoff.
                        boolean drop = false;
                        if (message != null && message.extension() != null) {
                            String state = message.extension().get("liveState");
                            String id = message.extension().get("liveUuid");
                            if (TextUtils.equals(state, "1") && (TextUtils.isEmpty(id) || TextUtils.equals(id, roomId))) {
                                drop = true;
                            }
                        }
                        if (drop) {
                            droppedCount++;
                            iterator.remove();
                        } else if (message.createdAt() > realLatestTs) {
                            iterator.remove();
                        }
                    }
                }

                // droppedCount lowers the size a full page needs: 20 fetched with 3 dropped leaves
                // 17, which is not below 17, so paging goes on; if 2 more fall after the cutoff,
                // 15 remain and paging ends. A null page or 500 shown items also ends it.
                reachedEnd = messages == null
                        || messages.size() < 20 - droppedCount
                        || (adapter != null && adapter.adapter.getItemCount() >= 500);
                // Cleared here on success and in onException on failure, so the next bottom scroll
                // can request again.
                loadingMessages = false;

                List<BarrageMessage> barrageMessages = MessageBarrageConverter.convertMessages(conversationId, null, messages);
                onBarrageMessages(barrageMessages);
            }

            @Override
            public final void onProgress(List<Message> messages, int i) {
            }

            @Override
            public final void onException(String code, String reason) {
                // A failure leaves reachedEnd and the anchor unchanged, so the next bottom scroll
                // asks for the same page again.
                LogHelper.logLive("listRpcMessages failed, code=", code, ", reason=", reason);
                loadingMessages = false;
            }
        }, Callback.class, context);
        conversation.listRpcMessages(latestMessage, 20, true, callback);
    }


    /**
     * Needs the converter made by start and a bound adapter; until both exist, messages are
     * dropped, not queued.
     */
    public final void onBarrageMessages(List<BarrageMessage> messages) {
        if (CollectionUtils3.isEmpty(messages) || adapter == null || dataConverter == null) {
            return;
        }

        List<IBarrageData> barrageDataList = dataConverter.convert(messages);
        addBarrages(barrageDataList);
    }

    public final void addBarrages(List<IBarrageData> barrageDatas) {
        if (settings != null && settings.disableComment) {
            return;
        }
        if (adapter != null) {
            adapter.addAll(barrageDatas, null);
        }
        // With that gray switch off, the list jumps to its last item only while idle, so new items
        // don't interrupt a user's drag or fling.
        if (!LiveGrayUtils.isBugFix0505Enabled() && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().scrollToPosition(adapter.adapter.getItemCount() - 1);
        }
    }

    /**
     * Resets only message paging and listeners; comment paging flags, seen ids, settings, the
     * sticky comment and list items stay, and a later start builds new listeners.
     */
    public final void stop() {
        this.conversationId = null;
        this.reachedEnd = false;
        this.loadingMessages = false;
        this.conversation = null;
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = null;
        if (dataChangedListener != null) {
            DataChangeBus.INSTANCE.unregister(dataChangedListener);
            dataChangedListener = null;
        }
    }

    /**
     * One-off load used when interact paging is off: ten comments with the current time as cursor
     * and sortType 3, appended without the seen-id filter and with no pending flag.
     */
    final void loadTopComments() {
        if (settings != null && settings.disableComment) {
            return;
        }
        ListCommentReqModel req = new ListCommentReqModel();
        req.roomId = roomId;
        req.count = 10;
        req.loadMoreId = String.valueOf(ActivityUtils2.getCurrentTime());
        req.sortType = 3;
        LogHelper.logLive("RecordBarrageFrame-getCommentList: roomId = ", roomId);
        CommentRpcClient.listComments(req, new Callback<ListCommentRspModel>() {
            @Override
            public final void onSuccess(ListCommentRspModel listCommentRspModel) {
                if (listCommentRspModel == null) {
                    return;
                }
                if (GaeaFeatureUtils.isTopBarrageEnabled() && listCommentRspModel.topComment != null
                        && !CollectionUtils3.isEmpty(listCommentRspModel.topComment.topCommentList)) {
                    // In interact mode showTopComment compares against the previous top comment
                    // before replacing it; otherwise topComment is assigned first and the sticky
                    // item is inserted on every call.
                    if (loadInteractMsgEnabled) {
                        showTopComment(listCommentRspModel.topComment.topCommentList.get(0));
                    } else {
                        topComment = listCommentRspModel.topComment.topCommentList.get(0);
                        showTopComment(topComment);
                    }
                }
                if (!CollectionUtils3.isEmpty(listCommentRspModel.commentList)) {
                    if (adapter != null) {
                        List<IBarrageData> barrageDatas = InteractionManager.toBarrageData(listCommentRspModel.commentList);
                        adapter.addAll(barrageDatas, null);
                    }
                }
            }

            @Override
            public final void onException(String errorCode, String reason) {
                LogHelper.logLive("RecordBarrageFrame-onException: s=", errorCode, "; s1=", reason);
            }

            @Override
            public final void onProgress(ListCommentRspModel listCommentRspModel, int i) {

            }
        });
    }

    /**
     * Pages comments 20 at a time from loadMoreId with sortType 0; returns early when comments are
     * disabled, paging is exhausted or a page is pending.
     */
    final void loadMoreComments() {
        if (settings != null && settings.disableComment) {
            return;
        }
        if (commentsExhausted) {
            return;
        }

        if (loadingComments) {
            return;
        }
        // Set before the request and cleared first in both callbacks, even when the response is
        // null.
        loadingComments = true;
        ListCommentReqModel req = new ListCommentReqModel();
        req.roomId = roomId;
        req.count = 20;
        req.loadMoreId = String.valueOf(loadMoreId);
        req.sortType = 0;
        LogHelper.logLive("RecordBarrageFrame-loadCommentList: roomId = ", roomId, "; loadMoreId = ", loadMoreId);
        CommentRpcClient.listComments(req, new Callback<ListCommentRspModel>() {
            @Override
            public final void onSuccess(ListCommentRspModel listCommentRspModel) {
                loadingComments = false;
                if (listCommentRspModel == null) {
                    return;
                }
                if (GaeaFeatureUtils.isTopBarrageEnabled() && listCommentRspModel.topComment != null
                        && !CollectionUtils3.isEmpty(listCommentRspModel.topComment.topCommentList)) {
                    if (loadInteractMsgEnabled) {
                        showTopComment(listCommentRspModel.topComment.topCommentList.get(0));
                    } else {
                        topComment = listCommentRspModel.topComment.topCommentList.get(0);
                        showTopComment(topComment);
                    }
                }
                if (!CollectionUtils3.isEmpty(listCommentRspModel.commentList)) {
                    List<InteractCommentModel> comments = new ArrayList<>();
                    for (InteractCommentModel comment : listCommentRspModel.commentList) {
                        // Ids already shown are skipped, so a page that repeats earlier comments
                        // adds only the new ones.
                        if (seenCommentIds.contains(comment.commentId)) {
                            continue;
                        }
                        seenCommentIds.add(comment.commentId);
                        comments.add(comment);
                    }
                    // A page made only of seen comments ends paging, as does an empty page below.
                    if (CollectionUtils3.isEmpty(comments)) {
                        commentsExhausted = true;
                    } else {
                        if (adapter != null) {
                            List<IBarrageData> barrageDatas = InteractionManager.toBarrageData(comments);
                            adapter.addAll(barrageDatas, null);
                        }
                        // The cursor comes from the last comment of the unfiltered page: a page
                        // ending at time 1700 makes the next request use loadMoreId "1700".
                        InteractCommentModel last = listCommentRspModel.commentList.get(listCommentRspModel.commentList.size() - 1);
                        loadMoreId = last.commentTimeMillis;
                    }

                } else {
                    commentsExhausted = true;
                }
            }

            @Override
            public final void onException(String errorCode, String reason) {
                loadingComments = false;
                LogHelper.logLive("RecordBarrageFrame-onException: s=", errorCode, "; s1=", reason);
            }

            @Override
            public final void onProgress(ListCommentRspModel listCommentRspModel, int i) {

            }
        });
    }

    /**
     * Replaces the sticky comment, inserts it at position 0 and scrolls to the top once it is
     * added; in interact mode a comment with the current one's id is ignored. Needs a bound
     * adapter and view.
     */
    private void showTopComment(InteractCommentModel comment) {
        if (loadInteractMsgEnabled) {
            if (comment != null && topComment != null && comment.commentId != null
                    && comment.commentId.longValue() == topComment.commentId.longValue()) {
                return;
            }
        }
        topComment = comment;
        stickyBarrageData = BarrageDataFactory.createTopBarrage(topComment, ResourceUtils4.getString(ResourceIds.string.and_sticky),
                ResourceUtils4.getColor(ResourceIds.color.bg_top_barrage));
        adapter.insert(stickyBarrageData, 0, new BarrageAdapter.DataOperateCallBack() {
            @Override
            public final void onAddComplete() {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void handlePowerMessage(PowerMessage pms) {
        if (pms == null) {
            return;
        }
        final String json;
        // Dispatches on the push type; unknown types are ignored.
        switch (pms.type) {
            case 20022:
                // The type 20022 payload is read as JSON with nick, content, commentTime and
                // fromUserId; any parse failure is logged and the push dropped.
                json = new String(pms.data, Charset.defaultCharset());
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String nick = jsonObject.optString("nick");
                    String content = jsonObject.optString("content");
                    long commentTime = jsonObject.optLong("commentTime");
                    long userId = jsonObject.optLong("fromUserId");
                    IBarrageData barrageData;
                    // Comments sent by the current user are skipped here.
                    if (AccountManager2.getInstance().getCurrentUid() == userId) {
                        LogHelper.logLive("RecordBarrageFrame-handlePowerMessage: self");
                        return;
                    }

                    barrageData = BarrageDataFactory.createBarrage(nick, content, commentTime);
                    addBarrages(Collections.singletonList(barrageData));
                } catch (Throwable e) {
                    LogHelper.logLive("jsonObject e: ", Log.getStackTraceString(e));
                }
                break;
            case 20021:
                // The parsed settings replace the stored ones and go to settingsCallback; the list
                // is hidden when comments are disabled.
                settings = InteractionSettingConverter.parse(pms.data);
                if (settings == null) {
                    return;
                }
                if (settingsCallback != null) {
                    settingsCallback.onSuccess(settings);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(settings.disableComment ? View.GONE : View.VISIBLE);
                }
                if (settings.disableComment || adapter == null) {
                    return;
                }
                // With comments on, the list is cleared and reloaded from group messages, unless
                // group sync is off, and from comments in the current mode.
                adapter.clear();
                if (!settings.disableSyncGroupMsg) {
                    loadNewerMessages();
                }
                if (loadInteractMsgEnabled) {
                    loadMoreComments();
                } else {
                    loadTopComments();
                }
                break;
            case 20050:
                try {
                    json = new String(pms.data);
                    JSONObject object = new JSONObject(json);
                    // enableBarrage defaults to true when absent, and the degrade listener gets
                    // its negation, so a missing key means no degrade.
                    boolean enableBarrage = object.optBoolean("enableBarrage", true);
                    if (degradeListener != null) {
                        degradeListener.onBarrageDegrade(!enableBarrage);
                    }
                } catch (JSONException e) {
                    LogHelper.logLive("barrage config exception");
                }
                break;
            default:
                break;
        }
    }
}
