/*
 * Builds a two-page feedback popup for a search result card on top of DropDownDialog. The first
 * page offers like, dislike and apply choices, and dislike swaps in a second page with five
 * dislike reasons packed into wrapping rows. setAnchor turns a JSON anchor description into the
 * pixel position that the base class uses in show(). show() then calls bindViews to build the
 * reason rows, and getContentHeight derives the popup height from the number of rows. Clicking a
 * reason logs a tracking event, submits that reason's action to the search service, notifies the
 * card holder and dismisses the popup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.idl.models.ActionParam;
import com.alibaba.android.search.model.idl.objects.ActionResultObject;
import com.alibaba.android.search.model.idl.objects.PressActionObject;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @brief 卡片反馈下拉对话弹窗
 */
public final class CardFeedbackDropDownDialog extends DropDownDialog {
    /**
     * 每条反馈的最大宽度
     */
    static int maxItemWidth = 0;
    /**
     * 卡片反馈：页面1（选项列表）
     */
    View pageOne;
    private View likeView;
    private View closeView;
    private View applyView;
    /**
     * 卡片反馈：页面2（反馈列表）
     */
    View pageTwo;
    private LinearLayout feedbackContainer;
    /**
     * 反馈项的适配器
     */
    private FeedbackAdapter adapter;
    /**
     * 反馈action列表
     */
    private List<PressActionObject> actionList = new ArrayList<>();
    /**
     * 当前关键词
     */
    private String keyword;
    /**
     * 调用方引用
     */
    final BaseModel model;
    /**
     * Card view holder whose onFeedbackClick is called when a reason item is clicked; it may be
     * null, and then that callback is skipped.
     */
    final BaseTemplateViewHolder listener;

    /**
     * The keyword is used later as the argument of every reason action. The model supplies the
     * tracking arguments, and tracking is skipped when it is null.
     */
    public CardFeedbackDropDownDialog(Activity activity, String keyword, BaseModel model, BaseTemplateViewHolder l) {
        super(activity);
        this.keyword = keyword;
        this.model = model;
        this.listener = l;
    }

    @Override
    protected final int getLayoutId() {
        return AppResources8.layout.card_feedback_dialog;
    }

    /**
     * 设置模板传递的位置信息
     *
     * @param anchor    锚点视图
     * @param setAnchor 位置信息JSON：gravity 方向，top 锚点的上边沿距离内容区顶部的偏移量，h 锚点的高度
     */
    public final void setAnchor(View anchor, String setAnchor) {
        // Without an anchor view or JSON, the position keeps whatever the base class already holds
        // (right gravity and zero offsets by default).
        if (anchor == null || TextUtils.isEmpty(setAnchor)) {
            return;
        }
        Logger5.log("search", "CardFeedBackDropDownDialog.setAnchor:setAnchor=%s",setAnchor);
        // 解析锚点信息：上边距、高度、方向
        JSONObject anchorInfo = JSON.parseObject(setAnchor);
        // getInteger returns a boxed Integer, so each of the three keys must be present or
        // unboxing into int throws a NullPointerException.
        int gravity = anchorInfo.getInteger("gravity");
        int anchorTop = anchorInfo.getInteger("top");
        int anchorHeight = anchorInfo.getInteger("h");
        // 计算锚点的全屏y坐标
        int[] outLocation = new int[2];
        // Window coordinates include the status bar, so subtracting its height gives a y relative
        // to the content area, the same frame as "top". For example, anchor y 300px and status bar
        // 60px give 240. With top 10dp at density 3 (30px), offsetTop is 270, and h 20dp (60px)
        // makes the bottom edge 330.
        anchor.getLocationInWindow(outLocation);
        int contentTop = ActivityUtils2.getStatusBarHeight(activity);
        int contentOffsetY = outLocation[1] - contentTop;
        // 调整弹窗的px坐标
        super.setPosition(gravity, contentOffsetY + ActivityUtils2.dp2px(activity, anchorTop),
                ActivityUtils2.dp2px(activity, anchorHeight));
    }

    @Override
    protected final void bindViews() {
        // The width is static, so it is computed on the first bind and then shared by every
        // instance. It is the smaller of the screen width minus four margins and the feedback
        // width dimension minus two margins. For example, with screen 1080, margin 24 and feedback
        // width 600, the result is min(984, 552) = 552.
        if (0 == maxItemWidth) {
            int margins = activity.getResources().getDimensionPixelOffset(AppResources8.dimen.home_feed_panel_margin);
            int screenWidth = ActivityUtils2.getScreenWidth((Context) activity);
            maxItemWidth = Math.min(screenWidth - margins * 4, activity.getResources().getDimensionPixelOffset(AppResources8.dimen.search_card_feedback_width) - margins * 2);
        }
        // 第一层页面
        // 喜欢
        pageOne = getContentView().findViewById(AppResources8.id.ly_page_1);
        // Like only shows a toast, logs action code "1" and closes; no feedback request is sent.
        likeView = getContentView().findViewById(AppResources8.id.ly_like);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // 弹Toast并关闭弹窗
                ActivityUtils2.showToast(AppResources8.string.dt_recommend_answer_feedback_done);
                ActionParam actionParam = new ActionParam("1", null);
                // 埋点
                if (model != null && actionParam != null) {
                    Logger5.log("search", "CardFeedBackDropDownDialog.commitClick:action=%s", actionParam.actionCode);
                    Map<String, String> actionMap = model.getItemLogModel().toArgsMap(null);
                    actionMap.put("t", String.valueOf(SearchUtils.getTimestamp()));
                    actionMap.put("actionCode", actionParam.actionCode);
                    SearchTracker.getInstance().click("search_card_feedback_btn_click", actionMap);
                }

                dismiss();
            }
        });
        // 不喜欢，切页
        closeView = getContentView().findViewById(AppResources8.id.ly_close);
        // Dislike swaps pages inside the same dialog and leaves it open. It logs action code "2".
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                pageOne.setVisibility(View.GONE);
                pageTwo.setVisibility(View.VISIBLE);
                ActionParam actionParam = new ActionParam("2", null);
                // 埋点
                if (model != null && actionParam != null) {
                    Logger5.log("search", "CardFeedBackDropDownDialog.commitClick:action=%s", actionParam.actionCode);
                    Map<String, String> actionMap = model.getItemLogModel().toArgsMap(null);
                    actionMap.put("t", String.valueOf(SearchUtils.getTimestamp()));
                    actionMap.put("actionCode", actionParam.actionCode);
                    SearchTracker.getInstance().click("search_card_feedback_btn_click", actionMap);
                }
            }
        });
        // 申请入口
        applyView = getContentView().findViewById(AppResources8.id.ly_apply);
        // Apply opens the application page through the router, logs action code "3" and closes.
        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转申请页
                LinkRouter.getInstance().navigate(activity,-1,"https://apply.example/qrCode/v0-1d4-n2ceq5qdie").shoot();
                ActionParam actionParam = new ActionParam("3", null);
                // 埋点
                if (model != null && actionParam != null) {
                    Logger5.log("search", "CardFeedBackDropDownDialog.commitClick:action=%s", actionParam.actionCode);
                    Map<String, String> actionMap = model.getItemLogModel().toArgsMap(null);
                    actionMap.put("t", String.valueOf(SearchUtils.getTimestamp()));
                    actionMap.put("actionCode", actionParam.actionCode);
                    SearchTracker.getInstance().click("search_card_feedback_btn_click", actionMap);
                }
                dismiss();
            }
        });
        // 第二层页面
        pageTwo = getContentView().findViewById(AppResources8.id.ly_page_2);
        feedbackContainer = (LinearLayout) getContentView().findViewById(AppResources8.id.ly_feedback_container);
        // 实例化适配器
        String keyword = this.keyword;
        // All five reasons share one JSON argument holding the current keyword, such as
        // {"keyword":"coffee"}; only the codes 1001 to 1005 tell them apart.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyword", keyword);
        String actionArg = jsonObject.toJSONString();
        List<PressActionObject> cardActionList = new ArrayList<PressActionObject>();

        PressActionObject action1 = new PressActionObject();
        action1.desc = activity.getString(AppResources8.string.dt_card_feedback_unlike_brand);
        action1.actionParam = new ActionParam("1001", actionArg);
        cardActionList.add(action1);

        PressActionObject action2 = new PressActionObject();
        action2.desc = activity.getString(AppResources8.string.dt_card_feedback_unlike_industry);
        action2.actionParam = new ActionParam("1002", actionArg);
        cardActionList.add(action2);

        PressActionObject action3 = new PressActionObject();
        action3.desc = activity.getString(AppResources8.string.dt_card_feedback_unlike_affect_use);
        action3.actionParam = new ActionParam("1003", actionArg);
        cardActionList.add(action3);

        PressActionObject action4 = new PressActionObject();
        action4.desc = activity.getString(AppResources8.string.dt_card_feedback_unlike_close);
        action4.actionParam = new ActionParam("1004", actionArg);
        cardActionList.add(action4);

        PressActionObject action5 = new PressActionObject();
        action5.desc = activity.getString(AppResources8.string.dt_card_feedback_unlike_other);
        action5.actionParam = new ActionParam("1005", actionArg);
        cardActionList.add(action5);


        // Clearing first keeps a repeated bindViews call from doubling the list.
        actionList.clear();
        actionList.addAll(cardActionList);
        adapter = new FeedbackAdapter(activity);
        // 绑定数据
        FeedbackAdapter feedbackAdapter = adapter;
        List<PressActionObject> list = actionList;
        // The adapter's list is filled directly and no RecyclerView is attached; the item views
        // are created, bound and placed by hand in the loop below.
        feedbackAdapter.items.clear();
        if (list != null) {
            feedbackAdapter.items.addAll(list);
        }
        /* 反馈按钮列表布局：由适配器的itemview宽度决定
         * 1、遍历
         * 2、行宽 += 新view宽度，大于maxItemWidth则新建行
         * 3、创建新行
         */
        LinearLayout lineWrapper = null;
        // Greedy row packing. For example, with maxItemWidth 552, a dp12 value of 36 and widths
        // 200, 250 and 180: item 1 opens a row with margin 0, leaving 352. Item 2 needs 286, so it
        // fits with margin 36, leaving 66. Item 3 needs 216, so it starts a new row.
        int lineSpaceAvailable = maxItemWidth;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // 修正item视图：width
            FeedbackItemHolder holder = (FeedbackItemHolder) adapter.createViewHolder(null, 1);
            adapter.bindItem(holder, i);
            // The fit test compares against the item width plus its left margin. An empty new line
            // always takes the item, and bind caps widths at
            // maxItemWidth.
            if (null == lineWrapper ||
                    (lineSpaceAvailable < holder.width + activity.getResources().getDimensionPixelOffset(AppResources8.dimen.dp12) && lineWrapper.getChildCount() > 0)) {
                int lineNo = feedbackContainer.getChildCount();
                lineWrapper = new LinearLayout(activity);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top gap.
                llp.topMargin = lineNo > 0 ? activity.getResources().getDimensionPixelOffset(AppResources8.dimen.home_feed_sect_line_space) : 0;
                lineWrapper.setLayoutParams(llp);
                lineWrapper.setOrientation(LinearLayout.HORIZONTAL);
                feedbackContainer.addView(lineWrapper);
                // 重置空余宽度
                lineSpaceAvailable = maxItemWidth;
            }
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(holder.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Free space below the maximum means the row already holds an item, so only later
            // items in a row get the 12dp left gap. The same margin is then subtracted from the
            // free space.
            llp.leftMargin = lineSpaceAvailable < maxItemWidth ? activity.getResources().getDimensionPixelOffset(AppResources8.dimen.dp12) : 0;
            holder.itemView.setLayoutParams(llp);
            lineWrapper.addView(holder.itemView);
            lineSpaceAvailable -= holder.width + llp.leftMargin;
        }
    }

    @Override
    protected final int getContentHeight() {
        // 上下边距
        int padding = activity.getResources().getDimensionPixelSize(AppResources8.dimen.dp17);
        int margins = activity.getResources().getDimensionPixelSize(AppResources8.dimen.dp12);

        int child = feedbackContainer.getChildCount();
        // 反馈按钮行数*行高
        int height = child * ActivityUtils2.dp2px(activity, 32.0F);
        // 固定高度52dp，每多一行再加12dp行间距
        int len = child > 0 ? 52 + (child - 1) * 12 : 52;
        height += ActivityUtils2.dp2px(activity, len);

        return padding + margins + height;
    }

    /**
     * @brief ViewHolder
     */
    public final class FeedbackItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * 布局
         */
        TextView nameView;
        /**
         * 数据
         */
        PressActionObject action;
        /*
         * 布局信息
         */
        int width;

        /**
         * ctor
         *
         * @param itemView 布局
         */
        FeedbackItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(AppResources8.id.display_name);
            // The holder itself handles clicks on the whole item view.
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // When no action is bound, tracking and the request are skipped, but the listener is
            // still called and the dialog still closes.
            if (null != action) {
                ActionParam actionParam = action.actionParam;
                // 埋点
                if (model != null && actionParam != null) {
                    Logger5.log("search", "CardFeedBackDropDownDialog.commitClick:action=%s", actionParam.actionCode);
                    Map<String, String> actionMap = model.getItemLogModel().toArgsMap(null);
                    actionMap.put("t", String.valueOf(SearchUtils.getTimestamp()));
                    actionMap.put("actionCode", actionParam.actionCode);
                    SearchTracker.getInstance().click("search_card_feedback_btn_click", actionMap);
                }
                // 提交反馈
                SearchService.getInstance().doSearchAction(action.actionParam, new ApiEventListener() {
                    @Override
                    public void onDataReceived(Object result) {
                        // The result is assumed to be an ActionResultObject; a null result is only
                        // logged.
                        ActionResultObject actionResult = (ActionResultObject) result;
                        if (actionResult == null) {
                            Logger5.log("search", "CardFeedBackDropDownDialog: action onDataReceived:empty");
                        } else {
                            // 弹Toast
                            if (!TextUtils.isEmpty(actionResult.message)) {
                                ActivityUtils2.showToast(actionResult.message);
                            }
                            Logger5.log("search", "CardFeedBackDropDownDialog: action onDataReceived:isSuccess=%s,message=%s", actionResult.isSuccess, actionResult.message);
                        }
                    }

                    @Override
                    public void onException(String errorCode, String errorMessage) {
                        Logger5.log("search", "CardFeedBackDropDownDialog: action onException:%s,%s", errorCode, errorMessage);
                    }

                    @Override
                    public void onProgress(Object object, int progress) {
                    }
                });
            }
            // 调用方回调卡片Item点击响应
            if (listener != null) {
                listener.onFeedbackClick();
            }
            // 关闭dialog
            dismiss();
        }

        /**
         * A null action leaves the previous text and width, which is 0 for a new holder. The
         * measure call allows up to maxItemWidth horizontally and exactly 32dp vertically, so the
         * width is the text's width capped at maxItemWidth.
         */
        public final void bind(PressActionObject action) {
            this.action = action;
            if (null == action) {
                return;
            }
            nameView.setText(action.desc);
            // 强制调整measure宽度：itemview宽度按文本内容，最大maxItemWidth
            itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(maxItemWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(ActivityUtils2.dp2px(itemView.getContext(),32.0F), View.MeasureSpec.EXACTLY));
            width = itemView.getMeasuredWidth();
        }
    }

    /**
     * @brief 反馈项的适配器
     */
    final class FeedbackAdapter extends BaseRecyclerAdapter {
        /**
         * 列表
         */
        final List<PressActionObject> items = new ArrayList<PressActionObject>();

        /**
         * ctor
         *
         * @param activity 活动上下文
         */
        FeedbackAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public final int getItemCount() {
            return CollectionUtils3.size(items);
        }

        @Override
        public final Object getItem(int position) {
            // Returns null for a position outside the list instead of throwing.
            return getItemAt(position);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FeedbackItemHolder) holder, position);
        }

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder holder) {
            // The item view is detached from its current row so it can be added to another parent;
            // addView throws if the view still has one.
            FeedbackItemHolder itemHolder = (FeedbackItemHolder) holder;
            if (itemHolder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemHolder.itemView.getParent()).removeView(itemHolder.itemView);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root drops the layout params from the XML root, which is why
            // bindViews assigns them. The tag lets the holder be found from its view.
            View itemView = inflater.inflate(AppResources8.layout.item_card_feedback, null);
            FeedbackItemHolder holder = new FeedbackItemHolder(itemView);
            itemView.setTag(holder);
            return holder;
        }

        /**
         * 返回列表的item
         *
         * @param index 下标
         * @return 反馈action，下标越界时为null
         */
        private PressActionObject getItemAt(int index) {
            return index >= 0 && index < getItemCount() ? items.get(index) : null;
        }

        /**
         * 绑定列表的item的数据
         *
         * @param holder   ViewHolder
         * @param position 下标
         */
        public final void bindItem(FeedbackItemHolder holder, int position) {
            // Both onBindViewHolder and bindViews call this; an out-of-range position binds null.
            PressActionObject item = getItemAt(position);
            holder.bind(item);
        }
    }
}
