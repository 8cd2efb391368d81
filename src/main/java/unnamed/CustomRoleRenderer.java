package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.wukong.im.Conversation;

import java.util.List;

/** Shows a group member's custom roles as labels in a row. */
public final class CustomRoleRenderer {
    private CustomRoleRenderer() {
    }

    /**
     * Replaces the row's labels with one for each role of the member (no file names the roles' texts, so
     * each label shows its role's id), sized by the config; a tap on a label goes to the listener where
     * one is given (the owner's menu). The row is hidden when the member has no role.
     */
    public static void renderRoleLabels(Context context, Conversation conversation, ViewGroup layout, List<Long> roleIds,
                                        DimenConfig config, View.OnClickListener listener, boolean clickable) {
        layout.removeAllViews();
        if (roleIds == null || roleIds.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        for (Long roleId : roleIds) {
            TextView label = new TextView(context);
            label.setText(String.valueOf(roleId));
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.labelSize);
            label.setMinHeight(ActivityUtils2.dp2px(context, config.iconSize));
            label.setPadding(0, 0, ActivityUtils2.dp2px(context, config.gap), 0);
            if (listener != null && clickable) {
                label.setOnClickListener(listener);
            }
            layout.addView(label);
        }
    }
}
