/*
 * Shows a full-screen translucent tip over a grid of items, with one cell left unshaded and a
 * pointer placed under it. onCreate builds the view: a header sized from the action bar height, a
 * grid whose GridAdapter shades every cell but selectedIndex, a welcome text chosen by the user's
 * industry code, and two dismiss buttons. Grid taps go through ItemClickForwarder to
 * itemClickListener. TipLayoutRunnable is posted to the grid so it runs after the first layout,
 * where it places the pointer and picks which dismiss button shows. show and dismiss record in
 * SettingsStore whether the dialog is open, and show also sends a local broadcast.
 */
package com.alibaba.android.oa.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.ActivityUtils;
import unnamed.SettingsStore;
import unnamed.AppResources;

public class FirstCreateTeamTipDialog<T> extends DDDialog {
    /**
     * Index of the cell GridAdapter leaves unshaded and TipLayoutRunnable points at, counted row
     * by row over four columns. Set it before showing: the runnable is posted once in onCreate and
     * reads it only when it runs.
     */
    public int selectedIndex = 0;
    public int pendingIndex = 0;
    /**
     * Only the size is read here. It gives the grid's cell count and the row count for the tip
     * position, and the element type T is never used.
     */
    public List<T> items = new ArrayList<>();
    /**
     * Receives grid taps through ItemClickForwarder; while it is null, taps are dropped.
     */
    public AdapterView.OnItemClickListener itemClickListener;
    /**
     * The constructor's context, used for inflation, resources and strings, and by
     * TipLayoutRunnable to read the screen width.
     */
    Context context;
    /**
     * Draws one inflated cell per entry of items and reuses convertView when one is given. Only
     * the cell's background changes with position.
     */
    final class GridAdapter extends BaseAdapter {
        public final Object getItem(int position) {
            return null;
        }

        public final long getItemId(int position) {
            return 0L;
        }

        public final int getCount() {
            return FirstCreateTeamTipDialog.this.items.size();
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(FirstCreateTeamTipDialog.this.context, AppResources.layout.first_create_dialog_grid_item_layout, null);
            }

            // The selected cell stays transparent so what lies behind shows through, and every
            // other cell gets the tip background color. For example, with selectedIndex 2,
            // positions 0, 1 and 3 onward are shaded.
            if (position == FirstCreateTeamTipDialog.this.selectedIndex) {
                convertView.setBackgroundColor(FirstCreateTeamTipDialog.this.context.getResources().getColor(android.R.color.transparent));
            } else {
                convertView.setBackgroundColor(FirstCreateTeamTipDialog.this.context.getResources().getColor(AppResources.color.first_create_team_tips_bg_color));
            }

            return convertView;
        }
    }

    public FirstCreateTeamTipDialog(Context context) {
        // The translucent no-title theme lets the screen beneath show around and through the tip
        // layout.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before any content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View container = View.inflate(this.context, AppResources.layout.first_create_team_tips_layout, null);
        RelativeLayout headerLayout = (RelativeLayout)container.findViewById(AppResources.id.header_layout);
        // Header height is the action bar height plus 175dp. The theme's actionBarSize is used
        // when it resolves, else 48dp, so a 56dp action bar gives 231dp.
        int actionbarSize = 0;
        TypedValue typedValue = new TypedValue();
        if (this.context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionbarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, this.context.getResources().getDisplayMetrics());
        } else {
            actionbarSize = ActivityUtils.dp2px(this.context, 48.0F);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)headerLayout.getLayoutParams();
        params.height = actionbarSize + ActivityUtils.dp2px(this.context, 175.0F);
        headerLayout.setLayoutParams(params);
        GridView gridView = (GridView)container.findViewById(AppResources.id.gridview);
        gridView.setAdapter(new GridAdapter());
        gridView.setOnItemClickListener(new ItemClickForwarder(this));

        // This is posted rather than run now because the runnable needs the grid's measured
        // height, which exists only after layout.
        gridView.post(new TipLayoutRunnable(this, gridView, container));
        IndustryObject object = ContactInterface.getInstance().getIndustry();
        // Stays 0 when there is no industry, which falls through to the last branch below.
        int industryCode = 0;
        if (object != null) {
            industryCode = object.code;
        }

        TextView headerWelcomeTextView = (TextView)container.findViewById(AppResources.id.welcome_text);
        TextView headerAppInfo = (TextView)container.findViewById(AppResources.id.app_info);
        String country = this.context.getResources().getConfiguration().locale.getCountry();
        String version = "";
        int welcomSpanLength = 0;
        String percent = "90%";
        String appPKGName = "";
        // Codes 101–199 pick the journal text, and 201 and 204 pick the approval text. Anything
        // else, including 0, 200 and 202, picks the attendance text. welcomSpanLength is how many
        // trailing characters of the welcome text get enlarged.
        if(industryCode > 100 && industryCode < 200) {
            version = this.context.getString(AppResources.string.industry);
            appPKGName = this.context.getResources().getString(AppResources.string.journal_name);
            headerAppInfo.setText(this.context.getResources().getString(AppResources.string.journal_app_info));
            welcomSpanLength = 4;
        } else if(industryCode == 201) {
            version = this.context.getString(AppResources.string.industry_internet);
            appPKGName = this.context.getResources().getString(AppResources.string.approal_name);
            headerAppInfo.setText(this.context.getResources().getString(AppResources.string.approal_app_info));
            welcomSpanLength = 4;
        } else if(industryCode == 204) {
            version = this.context.getString(AppResources.string.industry_computer);
            appPKGName = this.context.getResources().getString(AppResources.string.approal_name);
            headerAppInfo.setText(this.context.getResources().getString(AppResources.string.approal_app_info));
            welcomSpanLength = 4;
        } else {
            version = this.context.getString(AppResources.string.industry);
            appPKGName = this.context.getResources().getString(AppResources.string.attendance_name);
            headerAppInfo.setText(this.context.getResources().getString(AppResources.string.attendance_app_info));
            welcomSpanLength = 2;
        }

        // The format string receives the industry label, the fixed "90%" and the app name as its
        // three arguments.
        String text = this.context.getResources().getString(AppResources.string.first_create_team_tip_welcome_text, new Object[]{version, percent, appPKGName});
        SpannableString welcomeString = new SpannableString(text);
        // AbsoluteSizeSpan takes pixels, so 16dp is converted first. The span covers the last
        // welcomSpanLength characters, so a 30-character text with length 4 enlarges indexes 26 to
        // 30.
        welcomeString.setSpan(new AbsoluteSizeSpan(ActivityUtils.dp2px(this.context, 16.0F)), text.length() - welcomSpanLength, text.length(), 18);
        headerWelcomeTextView.setText(welcomeString);
        View knowText = container.findViewById(AppResources.id.know_text_in_header);
        // Both buttons only dismiss; TipLayoutRunnable decides which of the two is visible.
        knowText.setOnClickListener(new KnowInHeaderClickListener(this));
        View knowTextInFooter = container.findViewById(AppResources.id.know_text);
        knowTextInFooter.setOnClickListener(new KnowClickListener(this));
        this.setContentView(container);
        Window window = this.getWindow();
        if(window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // Blur is cleared so the content behind the translucent theme shows unblurred. The
            // window then fills the screen.
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(attributes);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Marks the dialog as open under a fixed key. It then notifies local receivers with a
     * broadcast whose action is that same key string.
     */
    public void show() {
        super.show();
        SettingsStore.getInstance().putBoolean("com.alibaba.android.oa.view.FirstCreateTeamTipDialog.isShowing", true);
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent("com.alibaba.android.oa.view.FirstCreateTeamTipDialog.isShowing"));
    }

    /**
     * Clears the stored flag. No broadcast is sent here, so receivers learn of the close only by
     * reading SettingsStore.
     */
    public void dismiss() {
        super.dismiss();
        SettingsStore.getInstance().putBoolean("com.alibaba.android.oa.view.FirstCreateTeamTipDialog.isShowing", false);
    }
}
