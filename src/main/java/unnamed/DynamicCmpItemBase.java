package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.extension.action.MenuObject;

/**
 * A row of the profile's dynamic card: its content view is bound by onMenuAction, and a row that is
 * copyable copies its text on a long press.
 */
public abstract class DynamicCmpItemBase extends DynamicCmpBase {

    public boolean isCopyable() {
        return true;
    }

    /** The text a long press copies; none by default. */
    public String getCopyContent() {
        return "";
    }

    public final Activity getActivity() {
        return context == null ? null : context.getActivity();
    }

    @Override
    public void onMenuAction(View view, MenuObject menuObject) {
        if (view == null) {
            return;
        }
        if (!isCopyable()) {
            view.setOnLongClickListener(null);
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String text = getCopyContent();
                if (TextUtils.isEmpty(text)) {
                    return false;
                }
                ClipboardUtils.copyToClipboard(v.getContext(), text, v.getContext().getString(ResourceIds4.string.dt_profile_copied));
                return true;
            }
        });
    }
}
