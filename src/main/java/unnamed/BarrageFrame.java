/*
 * Shows the barrage (comment) list in a RecyclerView and connects it to a barrage plugin that
 * supplies and accepts messages. setupView has to run first: it inflates the stub, sets up the
 * layout manager and creates the BarrageController, and until then addBarrage, getItemCount,
 * removeItem and updateItem find a null controller and return early, 0 or null. The plugin pushes
 * data in through the overridden callbacks, which insert, append, update or remove items and then
 * scroll the list. Local text and live messages go the other way: they are wrapped as
 * BarrageMessage and handed to the plugin, but only when it is a BarrageDefaultPlugin.
 * setVisibility fades or toggles frameView, and release clears the list and detaches this frame
 * from the plugin.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.android.avbase.barrage.BarrageAdapter;
import com.alibaba.android.avbase.barrage.BarrageViewHolderFactory;
import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.dingtalk.live.barrage.live.IBarrageDegradeListener;
import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;
import com.alibaba.android.dingtalk.live.im.model.LiveMessageObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕控制类
 */
public final class BarrageFrame extends ScrollTipHelper {
    /**
     * May be null; every method that calls it, from loading comments to reading link ids, then
     * does nothing or returns null.
     */
    private final IBarragePlugin plugin;
    private Context context;
    private TextView moveToLeastView;

    /**
     * Created in setupView; stays null if that method gets a null stub.
     */
    BarrageController barrageController;
    public View frameView;
    public RecyclerView recyclerView;
    public BarrageViewHolderFactory.IViewFactory viewFactory;
    public IBarrageDegradeListener degradeListener;
    /**
     * When true, setVisibility fades frameView in or out instead of setting the visibility value
     * directly.
     */
    public boolean animateHide;

    public BarrageFrame(Context context, IBarragePlugin plugin) {
        this.context = context;
        this.plugin = plugin;
    }

    @Override
    public void addBarrageOnPosition(IBarrageData item, final int position, boolean isLeftPart) {
        // The scroll callback is attached only for left-part inserts; for other inserts null is
        // passed and the list keeps its scroll position.
        barrageController.insert(item, position, isLeftPart ? new BarrageAdapter.DataOperateCallBack() {
            @Override
            public void onAddComplete() {
                if (barrageController.adapter.getItemCount() > 0) {
                    if (null == recyclerView) {
                        return;
                    }
                    // Clamps the requested position into the range 0 to count minus 1. With 5
                    // items, position 9 scrolls to 4 and position -2 scrolls to 0.
                    int pos = position;
                    if (pos < 0) {
                        pos = 0;
                    } else if (pos >= barrageController.adapter.getItemCount()) {
                        pos = barrageController.adapter.getItemCount() - 1;
                    }
                    recyclerView.scrollToPosition(pos);
                }
            }
        } : null);
    }

    @Override
    public void addBarrage(List<IBarrageData> dataList, boolean isClearBefore) {
        if (CollectionUtils3.isEmpty(dataList) || barrageController == null) {
            LogHelper.logLive("BarrageFrame-addBarrage: empty");
            return;
        }
        if (isClearBefore) {
            barrageController.clear();
        }

        // 如果已经在最底部，就滚动到最底部
        final boolean isScrollToBottom = !recyclerView.canScrollVertically(1);
        // isScrollToBottom is read before the add; canScrollVertically(1) is false when nothing
        // lies below. The list therefore follows new items only if the user was already at the
        // end, and a user reading older items is not pulled down.
        barrageController.addAll(dataList, new BarrageAdapter.DataOperateCallBack() {
            @Override
            public void onAddComplete() {
                if (!isScrollToBottom) {
                    return;
                }
                if (null == recyclerView || barrageController == null) {
                    return;
                }
                // After the add, jumps to the last index, which is count minus 1.
                recyclerView.scrollToPosition(barrageController.adapter.getItemCount() - 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (barrageController != null) {
            return barrageController.adapter.getItemCount();
        }
        return 0;
    }

    @Override
    public IBarrageData removeItem(long uuid) {
        if (barrageController != null) {
            IBarrageData data = barrageController == null ? null : barrageController.removeById(uuid);
            barrageController.remove(data);
            return data;
        }
        return null;
    }

    @Override
    public void updateItem(IBarrageData barrageData) {
        if (barrageController != null) {
            final int position = barrageController.indexOf(barrageData.getId());
            barrageController.update(position, barrageData);
        }
    }

    @Override
    public void degradeBarrage(boolean degrade) {
        // Degrading hides the frame with GONE and restoring shows it; degradeListener hears both
        // changes.
        setVisibility(degrade ? View.GONE : View.VISIBLE);
        if (degradeListener != null) {
            degradeListener.onBarrageDegrade(degrade);
        }
    }

    /**
     * 设置弹幕
     */
    public void setupView(ViewStub vsBarrage) {
        if (vsBarrage != null) {
            vsBarrage.setLayoutResource(AppResources.AppLayout.live_frame_message);
            frameView = vsBarrage.inflate();
            recyclerView = (RecyclerView) frameView.findViewById(AppResources.AppId.recyclerview);
            recyclerView.setHasFixedSize(true);
            moveToLeastView = (TextView) frameView.findViewById(AppResources.AppId.tv_move_to_least);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // Stacking from the end fills the list from the bottom, so the newest items sit at the
            // bottom edge.
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The default item animator is removed only when this feature flag says the feature is
            // not off.
            if (LiveGrayUtils.isLiveFeatureNotOff("disable_recycler_animator_android")) {
                recyclerView.setItemAnimator(null); // remove default anim
            }
            barrageController = new BarrageController(recyclerView);
            if (GaeaFeatureUtils.isTopBarrageEnabled()) {
                // The scroll-tip listener, which uses moveToLeastView, is added only when top
                // barrage is enabled.
                recyclerView.addOnScrollListener(new ScrollTipHelper.ScrollListener(recyclerView, moveToLeastView));
            }
            // Item spacing and the custom view factory apply only if viewFactory was assigned
            // before setupView; setting it later has no effect here.
            if (viewFactory != null) {
                recyclerView.addItemDecoration(new BarrageItemDecoration(Dimens.barrageItemOffset));
                barrageController.setViewFactory(viewFactory);
            }
            // Long-press copy is wired only after the controller exists, because BarrageUtils
            // registers the handler on it.
            BarrageUtils.setupCopyLongClick(barrageController, context);
        }
    }

    /**
     * 刷新弹幕
     *
     * @param isForce 是否强制刷新
     */
    public void loadComments(boolean isForce) {
        if (plugin != null) {
            // The plugin gets the negation of isForce, so loadComments(true) calls getCommentList
            // with false.
            plugin.getCommentList(BarrageFrame.this, !isForce);
        }
    }

    public void waitForSystemMessage() {
        if (plugin != null) {
            plugin.setWaitForStartSysMsg(true);
        }
    }

    public void setLinkCids(List<String> linkCids) {
        if (plugin != null) {
            plugin.setLinkCids(linkCids);
        }
    }

    public List<String> getLinkCids() {
        if (plugin != null) {
            return plugin.getLinkCids();
        }
        return null;
    }

    /**
     * 添加文字弹幕
     */
    public void addTextBarrage(String text) {
        // Null or empty text is ignored; otherwise one message carrying the text and the current
        // time is sent.
        if (!TextUtils.isEmpty(text)) {
            BarrageMessage message = new BarrageMessage();
            message.liveContent = text;
            message.timestamp = ActivityUtils2.getCurrentTime();
            List<BarrageMessage> msgList = new ArrayList<BarrageMessage>(1);
            msgList.add(message);
            addMessages(msgList);
        }
    }

    public void addLiveMessage(LiveMessageObject liveMessageObject) {
        if (liveMessageObject != null) {
            BarrageMessage message = new BarrageMessage();
            message.mLiveMessage = liveMessageObject;
            List<BarrageMessage> msgList = new ArrayList<BarrageMessage>(1);
            msgList.add(message);
            addMessages(msgList);
        }
    }

    private void addMessages(List<BarrageMessage> messages) {
        // Messages reach the list only through a BarrageDefaultPlugin; with any other plugin type,
        // or none, they are not added.
        if (plugin instanceof BarrageDefaultPlugin) {
            ((BarrageDefaultPlugin) plugin).addBarrages(messages, false);
        }
    }

    /**
     * 隐藏/显示弹幕
     *
     * @return true 显示;false 隐藏
     */
    public boolean toggleVisibility() {
        if (frameView == null) {
            return false;
        }

        // Hiding uses INVISIBLE rather than GONE and does a non-forced load. Showing does a forced
        // load before the view appears. The return value is the new visible state, and it is also
        // false when frameView is null.
        if (frameView.getVisibility() == View.VISIBLE) {
            setVisibility(View.INVISIBLE);
            loadComments(false);
            return false;
        }
        loadComments(true);
        setVisibility(View.VISIBLE);
        return true;
    }

    public void setVisibility(int visibility) {
        if (frameView != null) {
            // With animation on, every value other than VISIBLE, GONE and INVISIBLE alike, maps to
            // the same fadeOut call.
            if (animateHide) {
                if (visibility == View.VISIBLE) {
                    ViewAnimationUtils.fadeIn(frameView);
                } else {
                    ViewAnimationUtils.fadeOut(frameView, false);
                }
            } else {
                frameView.setVisibility(visibility);
            }
        }
    }

    public boolean isVisible() {
        return frameView != null && frameView.getVisibility() == View.VISIBLE;
    }

    public void release() {
        // Clears the context, unregisters this frame from the plugin and empties the list;
        // frameView and the controller are kept.
        context = null;
        if (plugin != null) {
            plugin.removeBarrageView(BarrageFrame.this);
        }
        if (barrageController != null) {
            barrageController.clear();
        }
    }

    /** A line of its own (a tip) at the end of the list. */
    public void addMessages(Barrage message) {
        // Wraps one Barrage in a single-element list and appends it without clearing, so it
        // follows addBarrage's scroll-to-bottom rule.
        addBarrage(java.util.Collections.<IBarrageData>singletonList(message), false);
    }
}
