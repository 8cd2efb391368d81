/*
 * Controls a tips bar below the search input. updateTips decides its visibility from the enable
 * flag, the tips text, the search state, a trailing space in the query and whether the keyboard is
 * shown. Keyboard callbacks swap the tips bar with the hot-word footer. A receiver updates the
 * tips text from a local broadcast, and a click on the tips appends a space to the query and
 * refocuses the input. The owner assigns the public view fields and searchView before updateTips
 * can run.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.search.widget.SearchBottomLyWrapper;

/**
 * @brief 搜索页底部的输入提示操作控制器
 */
public final class SearchFooterTipsController implements View.OnClickListener, SearchBottomLyWrapper.KeyboardListener {
    /**
     * <p>tips布局集合，点击弹跳至输入框</p>
     */
    public View tipsContainer = null;
    /**
     * tips文案
     */
    public TextView tipsText = null;
    /**
     * 热词栏
     */
    public View footerView = null;
    /**
     * tips文本
     */
    public String tips = null;
    /**
     * 搜索词
     */
    public String query = null;
    /**
     * 是否开启展示tips
     * @note false 不展示
     */
    public boolean tipsEnabled = false;

    /**
     * 搜索状态
     */
    private int state = 3;
    /**
     * 键盘是否弹出
     * @see #updateTips()
     */
    private boolean keyboardShown = false;
    /**
     * 引用依赖
     */
    public SearchView searchView;
    /**
     * Holds the tips receiver; it is not registered in this class.
     */
    public BroadcastReceiver tipsReceiver;

    /**
     * 切换状态
     * @param state 搜索状态
     */
    public final void setState(int state) {
        // An unchanged state does not trigger a refresh.
        if (this.state != state) {
            this.state = state;
            updateTips();
        }
    }

    /**
     * 更新TIPS展示状态
     * @note 不展示的几个条件
     *       1、未开启展示或tips内容为空
     *       2、状态为2，或输入框最后一位为空格
     *       3、状态为3且键盘未弹出
     */
    public final void updateTips() {
        // Until both views are assigned, nothing happens. Past this check, searchView must be set.
        if (tipsContainer == null || tipsText == null) {
            return;
        }
        // 0 查询词
        String text = null;
        CharSequence s = searchView.getQuery();
        if (s != null) {
            text = s.toString();
        }
        // 1 无内容不展示
        if (!tipsEnabled || TextUtils.isEmpty(tips)) {
            tipsContainer.setVisibility(View.GONE);
            tipsText.setText("");
            return;
        }
        // 2 状态为2或输入末尾为空格时隐藏
        if (state == 2 || text != null && text.endsWith(" ")) {
            tipsContainer.setVisibility(View.GONE);
            return;
        }
        tipsText.setText(tips);
        // 3 状态为3时仅在键盘弹出时展示
        if (state == 3 && !keyboardShown) {
            tipsContainer.setVisibility(View.GONE);
            return;
        }
        tipsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * @see View.OnClickListener
     */
    @Override
    public final void onClick(View v) {
        // 刷新输入框
        if (searchView != null) {
            String text = null;
            CharSequence s = searchView.getQuery();
            if (s != null) {
                text = s.toString();
            }
            // 末尾补空格
            if (!text.endsWith(" ")) {
                // The false argument updates the text without submitting a search. The query now
                // ends with a space, so the updateTips call posted below hides the tips.
                searchView.setQuery(StringUtils2.concat(text, " "), false);
            }
            // Posting defers focus and the keyboard request until the current click has been
            // handled.
            MainHandler6.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    // 保证输入框得到焦点、展示
                    searchView.requestFocus();
                    ActivityUtils2.showSoftInput(searchView.getContext(), searchView);
                    // 请求展示tips
                    updateTips();
                }
            });
        }
    }

    /**
     * @see SearchBottomLyWrapper.KeyboardListener
     */
    @Override
    public final void onKeyboardShow() {
        // 隐藏热词栏
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        keyboardShown = true;
        updateTips();
    }

    /**
     * @see SearchBottomLyWrapper.KeyboardListener
     */
    @Override
    public final void onKeyboardHide() {
        // 显示热词栏
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
        keyboardShown = false;
        updateTips();
    }

    /**
     * LocalBroadcastManager delivers only within this process, to receivers registered with it,
     * such as FooterTipsReceiver.
     */
    public static void sendTipsBroadcast(Context context, String tips, String query) {
        // 发送广播通知输入提示变化
        Intent intent = new Intent("action_search_footer_input_tips");
        intent.putExtra("key_search_footer_input_tips", tips);
        intent.putExtra("key_search_footer_input_query", query);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
