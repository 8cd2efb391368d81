/*
 * Builds a row of menu items from a menu state. Each item is inflated from an icon or a text
 * layout, tagged with its type as an Integer and made clickable, and clicks reach the callback as
 * that type. The type-0 item also gets a tip popup that is shown at once and closed by dismissTip.
 * The red-dot helpers find items through the same tag. Each call to setData appends new item views
 * and registers another visibility observer, without removing earlier ones.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.functions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.avbase.plugin.MutableData;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import java.util.Collections;

import unnamed.FunctionMenuItem;
import unnamed.LiveResources;
import unnamed.BeautyGuider;
import unnamed.MoreMenuState;
import unnamed.DeviceUtils;
import unnamed.LiveGrayUtils;
import unnamed.Dimens;
import unnamed.ActivityUtils2;
import unnamed.ResourceUtils4;

public class FunctionsWidget extends LinearLayout implements View.OnClickListener {
    private MoreMenuState data;
    private BeautyGuider tipPopup;
    private ICallback callback;
    private Context context;
    /**
     * Read once, when the widget is constructed; while true, every item click is also reported to
     * DeviceUtils before it is dispatched.
     */
    private boolean trackClicks = LiveGrayUtils.isBugFix0505Enabled();

    public FunctionsWidget(Context context) {
        this(context, null);
    }

    public FunctionsWidget(final Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FunctionsWidget(final Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        // Inflating with this widget as root attaches the layout's contents directly into it.
        LayoutInflater.from(context).inflate(LiveResources.AppLayout.live_layout_functions_widget, this);
    }

    void setCallback(ICallback iCallback) {
        this.callback = iCallback;
    }

    public void setData(MoreMenuState moreMenuState) {
        this.data = moreMenuState;
        // Items are added in list order, so their on-screen order follows menuItems.
        for (FunctionMenuItem functionMenuItem : Collections.unmodifiableList(this.data.menuItems)) {
            // Type 6 becomes a plain text item only while clarity is enabled. Otherwise it falls
            // through to the icon-font path like every other type.
            if (functionMenuItem.type == 6 && ActivityUtils2.isClarityEnabled()) {
                setupClarityText(functionMenuItem);
            } else {
                Context context = this.context;
                // attachToRoot is false, so the item gets layout params generated by this
                // LinearLayout but is not yet a child. This lets the margin cast below succeed
                // before addView.
                FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(LiveResources.AppLayout.live_item_functions, this, false);
                int i = functionMenuItem.type;
                String str = functionMenuItem.icon;
                ((IconFontTextView) frameLayout.findViewById(LiveResources.AppId.tv_icon)).setText(str, TextView.BufferType.NORMAL);
                frameLayout.setOnClickListener(this);
                // The tag is the item's type. onClick, hideRedDot and hasRedDot all depend on it.
                // If two items share a type, the lookups find only the first match.
                frameLayout.setTag(Integer.valueOf(i));
                // The red-dot stub is inflated only for items flagged redDot, so other items have
                // no red-dot view for the helpers to find.
                if (functionMenuItem.redDot) {
                    ((ViewStub) frameLayout.findViewById(LiveResources.AppId.stub_red_dot)).inflate();
                }
                // If several items have type 0, each one creates and shows its own popup. Only the
                // last popup stays referenced for dismissTip.
                if (i == 0) {
                    this.tipPopup = new BeautyGuider(frameLayout, "live_more_function_has_shown", context.getResources().getString(LiveResources.AppString.dt_live_all_function_tip), 5);
                    this.tipPopup.setShadowColor(ResourceUtils4.getColor(LiveResources.AppColor.live_tip_popup_shadow_color_dark));
                    this.tipPopup.setBackgroundColor(ResourceUtils4.getColor(LiveResources.AppColor.live_tip_popup_bg_color_dark));
                    this.tipPopup.show();
                }
                // Every item except the first child gets itemMargin on its left, unless the float
                // window is enabled. With three items, the second and third get the margin.
                if (getChildCount() > 0 && !this.data.floatWindowEnabled) {
                    ((MarginLayoutParams) frameLayout.getLayoutParams()).leftMargin = Dimens.itemMargin;
                }
                addView(frameLayout);
            }
        }
        // True maps to VISIBLE and false to GONE. Null leaves the visibility as it is.
        this.data.visible.observe(new MutableData.Observer() {
            @Override // com.alibaba.android.avbase.plugin.MutableData.Observer
            public final void onChanged(Object obj) {
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    FunctionsWidget.this.setVisibility(bool.booleanValue() ? 0 : 8);
                }
            }
        });
    }

    /**
     * Same click, tag and margin handling as the icon path, but it uses a text layout and a plain
     * TextView, with no red dot and no tip popup.
     */
    private void setupClarityText(FunctionMenuItem functionMenuItem) {
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(this.context).inflate(LiveResources.AppLayout.live_item_functions_text, this, false);
        int i = functionMenuItem.type;
        String str = functionMenuItem.icon;
        ((TextView) frameLayout.findViewById(LiveResources.AppId.tv_icon)).setText(str, TextView.BufferType.NORMAL);
        frameLayout.setOnClickListener(this);
        frameLayout.setTag(Integer.valueOf(i));
        if (getChildCount() > 0 && !this.data.floatWindowEnabled) {
            ((MarginLayoutParams) frameLayout.getLayoutParams()).leftMargin = Dimens.itemMargin;
        }
        addView(frameLayout);
    }

    /**
     * Returns silently when no item has this type or the item has no red-dot view. Otherwise it
     * sets that view to GONE.
     */
    final void hideRedDot(int i) {
        View findViewWithTag = findViewWithTag(Integer.valueOf(i));
        if (findViewWithTag == null) {
            return;
        }
        View findViewById = findViewWithTag.findViewById(LiveResources.AppId.view_red_dot);
        if (findViewById == null) {
            return;
        }
        findViewById.setVisibility(View.GONE);
    }

    final boolean hasRedDot() {
        // Only the type-0 item is checked. The literal is boxed to Integer 0, which equals the
        // Integer tags set in setData.
        View findViewWithTag = findViewWithTag(0);
        if (findViewWithTag == null) {
            return false;
        }
        View findViewById = findViewWithTag.findViewById(LiveResources.AppId.view_red_dot);
        if (findViewById == null) {
            return false;
        }
        return findViewById.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {
        if (this.trackClicks) {
            DeviceUtils.onViewClick(view);
        }
        // Views without an Integer tag are ignored. A null callback also drops the click after
        // tracking.
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        ICallback iCallback = this.callback;
        if (iCallback != null) {
            iCallback.onItemClick((Integer) view.getTag());
        }
    }

    public final void dismissTip() {
        // Clearing the reference makes repeat calls do nothing.
        if (this.tipPopup != null) {
            this.tipPopup.dismiss();
            this.tipPopup = null;
        }
    }

    interface ICallback {
        void onItemClick(int i);
    }
}
