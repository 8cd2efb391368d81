/*
 * Makes the cloud-call variant of the audio bar, with two stacked rows: mic, keypad and speaker on
 * top, and spacer, hang-up and collapse-dial-pad below. It creates its extra tabs first and then
 * lets the parent initTabs run, which calls this class's addTabs override to build both rows.
 * Clicks on the keypad and collapse tabs swap the top row for the collapse button and record the
 * dial pad's visibility in the session's local extension.
 */
package com.alibaba.android.teleconf.mozi.v3.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.ActivityUtils;
import unnamed.BottomTabFactory;
import unnamed.Dimens;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.ResourceUtils4;

/**
 * >------------------------------------------------------------------------<br>
 * >  云电话底部控制条  <br>
 * >------------------------------------------------------------------------<br>
 * 上排：静音、拨号盘、免提；下排：占位、挂断、收起拨号盘
 */
public class CloudCallBottomControlBar extends AudioCallBottomControlBar {

    public CloudCallBottomControlBar(Context context) {
        super(context);
    }

    public CloudCallBottomControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CommonBottomControlBar keypadPanel;
    private BottomControlTab spacerTab;
    private BottomControlTab keypadButton;
    private BottomControlTab dialPadTab;

    @Override
    public final void bindHost(final Host host) {
        // super.bindHost sets a horizontal orientation and builds the rows, so the vertical
        // orientation is set afterwards to stack the two rows.
        super.bindHost(host);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public final void initTabs(Activity activity, IConfSession session) {
        // These tabs must exist before super.initTabs, because that call runs the overridden
        // addTabs, which adds them.
        keypadButton = new BottomControlTab(activity);
        keypadButton.unselectedText = ResourceUtils.getString(R.string.icon_keypad);
        keypadButton.unselectedDesc = ResourceUtils.getString(R.string.dt_conference_dial_pad);

        dialPadTab = BottomTabFactory.createDialPadTab(activity);
        // With its icon hidden, the description is sized like an icon square and has no top
        // margin, so its text fills the icon slot.
        dialPadTab.iconView.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialPadTab.descView.getLayoutParams();
        layoutParams.topMargin = 0;
        int iconSize = useV2Layout.getValue() ? ResourceUtils4.getDimensionPixelSize(R.dimen.conf_control_icon_size) : ActivityUtils.dipToPx(getContext(), 60f);
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        // It starts out invisible and appears only while the dial pad is shown.
        dialPadTab.setVisibility(View.INVISIBLE);

        spacerTab = new BottomControlTab(activity);
        // An invisible tab still takes its weighted slot, which keeps hang-up in the centre of the
        // second row.
        spacerTab.setVisibility(View.INVISIBLE);

        if (!useV2Layout.getValue()) {
            styleTab(keypadButton);
            styleTab(dialPadTab);
            styleTab(spacerTab);
        }

        if (this.session != null) {
            // The keypad is enabled only once the call is Running.
            keypadButton.setEnabled(this.session.getState() == IConfSession.ConfState.Running);
        }

        super.initTabs(activity, session);
    }

    /**
     * The varargs are ignored. Both rows are built from the fields, and every tab reports its
     * clicks back to this bar.
     */
    @Override
    final protected void addTabs(BottomControlTab... tabs) {
        // The inner bars get no host, so they only arrange the tabs by weight.
        keypadPanel = new CommonBottomControlBar(getContext());
        keypadPanel.addTab(this.micTab, this);
        keypadPanel.addTab(this.keypadButton, this);
        keypadPanel.addTab(this.speakerTab, this);
        final CommonBottomControlBar funcButtonPanel = new CommonBottomControlBar(getContext());
        funcButtonPanel.addTab(spacerTab, this);
        funcButtonPanel.addTab(hangupTab, this);
        funcButtonPanel.addTab(this.dialPadTab, this);
        LinearLayout.LayoutParams keypadLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(keypadPanel, keypadLlp);
        LinearLayout.LayoutParams funcLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        funcLlp.topMargin = Dimens.controlRowSpacing;
        this.addView(funcButtonPanel, funcLlp);
    }

    @Override
    public void onClick(BottomControlTab tab) {
        // The parent handles mic, speaker and hang-up. The two dial-pad tabs match none of its
        // branches and are handled here.
        super.onClick(tab);
        if (tab == keypadButton) {
            showDialPad(true);
        } else if (tab == dialPadTab) {
            showDialPad(false);
        }
    }

    private void showDialPad(boolean isShow) {
        // INVISIBLE keeps the top row's height, so the second row does not move when the pad is
        // toggled.
        this.keypadPanel.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        this.dialPadTab.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        if (this.session != null) {
            this.session.getLocalExtension().put("audio_dial_pad_show", String.valueOf(isShow));
        }
    }

}
