/*
 * A settings row with a title, two description texts, a red-dot badge, a switch and a lock view,
 * inflated from a layout and filled from XML attributes. Taps on the row and toggles of the switch
 * both pass through this view before reaching the external listeners. Either path clears the
 * stored red-dot record for the row's key and hides the badge, but only when a listener for that
 * path is set. The badge's visibility is read from the stored record only when setRedDotKey is
 * called.
 */
package com.alibaba.android.dingtalk.live.ui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;

import unnamed.ActivityUtils2;
import unnamed.AppResources;
import unnamed.RedDotHelper;
import unnamed.ResourceUtils4;

public class SettingSwitchItemView extends FrameLayout implements View.OnClickListener, DtSwitchView.OnCheckedChangeListener {
    public TextView normalContentView;
    public TextView commerceContentView;

    public DtSwitchView switchView;
    private OnCheckedChangeListener checkedChangeListener;
    private OnItemClickListener itemClickListener;
    private String redDotKey;
    private View redDotView;

    public SettingSwitchItemView(Context context) {
        this(context, null);
    }

    public SettingSwitchItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSwitchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's children to this FrameLayout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(AppResources.AppLayout.view_setting_switch_item, this);
        setBackgroundColor(ResourceUtils4.getColor(AppResources.AppColor.ui_common_fg_color));
        int padding = ActivityUtils2.dpToPx(context, 16.0f);
        // Only the left side gets the 16 dp padding; top, right and bottom stay at zero.
        setPadding(padding, 0, 0, 0);

        TextView titleView = (TextView) findViewById(AppResources.AppId.tv_title);
        normalContentView = (TextView) findViewById(AppResources.AppId.tv_content_normal);
        commerceContentView = (TextView) findViewById(AppResources.AppId.tv_content_commerce);
        redDotView = findViewById(AppResources.AppId.view_red_dot);
        switchView = (DtSwitchView) findViewById(AppResources.AppId.btn_switch);
        // The switch reports to this view, not straight to outside code, so the red-dot clearing
        // in onCheckChanged runs before the outer listener is told.
        switchView.setOnCheckedChangeListener(this);
        // lockView is looked up here, but nothing in this class changes its visibility; callers
        // reach it through the public field.
        lockView = findViewById(AppResources.AppId.iv_lock);

        // The whole row is clickable, so a tap anywhere outside the switch reaches onClick.
        setOnClickListener(this);

        //添加属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.AppStyleable.SettingSwitchItemView);
        titleView.setText(typedArray.getString(AppResources.AppStyleable.SettingSwitchItemView_setting_title));
        normalContentView.setText(typedArray.getString(AppResources.AppStyleable.SettingSwitchItemView_setting_content_normal));
        commerceContentView.setText(typedArray.getString(AppResources.AppStyleable.SettingSwitchItemView_setting_content_commerce));

        // The normal description is hidden unless the XML sets the visible flag to true; the
        // commerce description has no such flag here, so its visibility is whatever the layout
        // sets.
        boolean contentVisible = typedArray.getBoolean(AppResources.AppStyleable.SettingSwitchItemView_setting_content_normal_visible, false);
        normalContentView.setVisibility(contentVisible ? View.VISIBLE : View.GONE);

        // A TypedArray must be recycled after the last read, so every attribute value is taken
        // before this line.
        typedArray.recycle();
    }

    @Override
    public void onCheckChanged(View view, boolean isChecked) {
        // With no listener registered, the switch still changes state but the red dot and its
        // stored record are left untouched.
        if (checkedChangeListener != null) {
            RedDotHelper.clearRedDot(redDotKey);
            redDotView.setVisibility(GONE);
            checkedChangeListener.onCheckChanged(this, isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            RedDotHelper.clearRedDot(redDotKey);
            redDotView.setVisibility(GONE);
            // The row itself is passed, not the clicked child, so one listener can tell several
            // rows apart.
            itemClickListener.onItemClickListener(this);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChecked(boolean on) {
        switchView.setChecked(on);
    }

    public void setSwitchAlpha(float alpha) {
        switchView.setAlpha(alpha);
    }

    /**
     * The badge is decided once from the record for this key, so a record that changes later is
     * not reflected until this is called again or a listener path clears it.
     */
    public void setRedDotKey(String key) {
        redDotKey = key;
        redDotView.setVisibility(RedDotHelper.isSettingSet(redDotKey) ? VISIBLE : GONE);
    }

    public interface OnCheckedChangeListener {
        void onCheckChanged(View view, boolean isChecked);
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view);
    }

    /** Shown instead of the switch where the setting is locked (the org's commerce does not allow it). */
    public View lockView;
}
