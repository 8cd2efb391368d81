/*
 * Provides a clickable control tab that inflates one of two layouts, chosen by a feature switch,
 * and holds an icon view, a description view and a corner badge view. Four public strings together
 * with the selected state drive what is shown, and refreshState applies them, both on attach and
 * on demand. Clicks go to a single TabClickListener. Subclasses change the layout through
 * getLayoutId and the rendering through updateContent.
 */
package com.alibaba.android.teleconf.mozi.v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import unnamed.ConfFeatureSwitches;
import unnamed.R;

/**
 * >------------------------------------------------------------------------<br>
 * >  Bottom Control Tab                                                               <br>
 * >------------------------------------------------------------------------<br>
 */
public class BottomControlTab extends RelativeLayout implements View.OnClickListener {

    protected TextView iconView;

    public TextView descView;
    public TextView rightTopDescView;

    public String unselectedText;
    public String selectedText;
    public String unselectedDesc;
    public String selectedDesc;
    public int backgroundRes;

    /**
     * The Kotlin lazy is evaluated once per instance, on its first getValue, so a tab keeps one
     * layout style for its whole lifetime even if the switch changes later.
     */
    protected Lazy<Boolean> useV2Layout = LazyKt.lazy(new Function0<Boolean>() {
        @Override
        public Boolean invoke() {
            return ConfFeatureSwitches.isNewAudioTalkControlBtnStyleEnabled();
        }
    });

    /**
     * 右上角显示数字，超过99显示99+，不大于0时隐藏
     *
     * @param value 数字
     */
    public final void setBadgeCount(int value) {
        // Example: 0 or a negative value hides the badge, 42 shows "42" and 150 shows "99+".
        if (value <= 0) {
            rightTopDescView.setText(null);
            rightTopDescView.setVisibility(GONE);
        } else if (value > 99) {
            rightTopDescView.setText("99+");
            rightTopDescView.setVisibility(VISIBLE);
        } else {
            rightTopDescView.setText(String.valueOf(value));
            rightTopDescView.setVisibility(VISIBLE);
        }
    }

    public interface TabClickListener {
        /**
         * 下控按钮点击事件
         */
        void onClick(BottomControlTab tab);
    }

    public BottomControlTab(Context context) {
        this(context, null);
    }

    public BottomControlTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId is called from inside the constructor, before any subclass fields are
        // assigned. Overrides may therefore rely only on state of this class, such as useV2Layout,
        // which field initialization sets before this body runs.
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        setGravity(Gravity.CENTER_HORIZONTAL);

        iconView = (TextView) findViewById(R.id.control_icon);
        descView = (TextView) findViewById(R.id.control_desc);
        rightTopDescView = (TextView) findViewById(R.id.tv_right_top_desc);

        // The tab itself is the click target, so a click anywhere on it reaches onClick.
        setOnClickListener(this);
    }

    public int getLayoutId() {
        if(useV2Layout.getValue()) {
            return R.layout.layout_bottom_control_tab_v2;
        }
        return R.layout.layout_bottom_control_tab;
    }

    /**
     * 设置文案
     *
     * @param text 图标文案
     * @param desc 描述文案
     */
    public final void setTexts(String text, String desc) {
        iconView.setText(text);
        descView.setText(desc);
    }

    /**
     * 设置控制按钮可用性
     */
    public void setControlViewEnabled(boolean enabled) {
        iconView.setEnabled(enabled);
        descView.setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The inner icon and description views are updated together with the tab so that their
        // enabled-state styling matches it.
        setControlViewEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fields set before the tab was attached become visible here without an explicit refresh.
        refreshState();
    }

    public final void refreshState() {
        applyBackground();
        updateContent();
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored.
        if (null != clickListener) {
            clickListener.onClick(this);
        }
    }

    public void setListener(TabClickListener listener) {
        this.clickListener = listener;
    }

    public void setTabCustomizer(ITabCustomizer tabCustomizer) {
        this.tabCustomizer = tabCustomizer;
    }

    private void applyBackground() {
        // 0 means no resource, and the icon keeps its current background.
        if (backgroundRes > 0) {
            iconView.setBackgroundResource(backgroundRes);
        }
    }

    protected void updateContent() {
        boolean selected = isSelected();

        // Selected shows the selected pair, otherwise the unselected pair. A null string clears
        // the TextView.
        if (selected) {
            iconView.setText(selectedText);
            descView.setText(selectedDesc);
        } else {
            iconView.setText(unselectedText);
            descView.setText(unselectedDesc);
        }

        // Only the icon mirrors the selected state, so a state-list background can follow it.
        iconView.setSelected(selected);
    }

    public TabClickListener clickListener;
    /**
     * The base updateContent does not read the customizer. BottomSpeakerControlTab uses it for its
     * description text.
     */
    public ITabCustomizer tabCustomizer;

    public interface ITabCustomizer {
        String getDescText();
    }
}
