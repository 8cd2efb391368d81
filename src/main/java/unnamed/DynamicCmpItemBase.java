package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

/**
 * A row of the profile's dynamic card: its content view is bound by onMenuAction, and a row that is
 * copyable copies its text on a long press. It holds the raw config its configured form reads its
 * slots from.
 */
public abstract class DynamicCmpItemBase extends DynamicCmpBase implements RawConfigHolder {
    protected RawConfig rawConfig;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }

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
