/*
 * Receives the local broadcast sent by SearchFooterTipsController.sendTipsBroadcast and hands the
 * tips text to the controller. It only does so when the broadcast's query matches the controller's
 * current query, so tips that arrive late for an older query are dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * @brief TIPS广播接受器
 */
public final class FooterTipsReceiver extends BroadcastReceiver {
    /**
     * 控制器
     */
    final SearchFooterTipsController controller;

    /**
     * ctor
     *
     * @param controller 底部TIPS控制器
     */
    public FooterTipsReceiver(SearchFooterTipsController controller) {
        this.controller = controller;
    }

    /**
     * receive
     *
     * @param context 上下文
     * @param intent  广播
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !"action_search_footer_input_tips".equals(intent.getAction())) {
            return;
        }
        String tips = intent.getStringExtra("key_search_footer_input_tips");
        String query = intent.getStringExtra("key_search_footer_input_query");
        // 搜索词一致
        if (TextUtils.equals(controller.query, query)) {
            // 更新文案：设置tips显示文本并展示
            controller.tips = tips;
            controller.updateTips();
        }
    }
}
