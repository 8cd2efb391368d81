/*
 * Drives the rich-text color button. render picks a palette once, by current theme: the parsed
 * "litecolor" light or dark list, else the built-in fallback. It also syncs the toolbar icon color
 * to the "color" property. showPopup builds a bubble popup of at most maxColorCount swatches,
 * anchored to the toolbar item. The swatches are kept in colorViews, which ColorItemClickListener
 * reads to clear selection, and each swatch's tag holds the color string that listener parses and
 * reports. applyIconFontColor is the only place here that changes the icon color, and it acts only
 * when itemView is a HorizontalToolBarItemView.
 */
package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar.HorizontalToolBarItemView;
import com.alibaba.android.dingtalk.doccore.ui.widget.DocToolTipPopup;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtils;
import unnamed.AppLogger;
import unnamed.DocStringResources;
import unnamed.MainHandler4;
import unnamed.PopupPropertyPanel;

public class DocRichTextColorPropertyPanel extends PopupPropertyPanel {
    /**
     * Fallback palettes, used when "litecolor" supplies no list for the current theme; only the
     * first entry differs between light and dark.
     */
    private static final String[] LIGHT_COLORS = {"#171A1D", "#D33F0E", "#068B39"};
    private static final String[] DARK_COLORS = {"#EEF2F8", "#D33F0E", "#068B39"};
    /**
     * Package-visible so ColorItemClickListener can log under the same tag.
     */
    String TAG = "DocRichTextColorPropertyPanel";
    /**
     * Shared with ColorItemClickListener and rebuilt each time the popup content is created; entry
     * i is the swatch for currentColors entry i.
     */
    List<IconFontTextView> colorViews = new ArrayList();
    /**
     * Filled from the "litecolor" JSON on render and kept until onDestroy.
     */
    private List<String> lightColors = new ArrayList();
    private List<String> darkColors = new ArrayList();
    /**
     * The palette actually offered. It is chosen once on the first render and only emptied again
     * by onDestroy.
     */
    private List<String> currentColors = new ArrayList();
    /**
     * Cap on swatches shown; palette entries past this index get no swatch.
     */
    private int maxColorCount = 6;
    /**
     * Kept so dismissPopup can close the popup later; null until showPopup has run.
     */
    private DocToolTipPopup tooltipPopup;

    public DocRichTextColorPropertyPanel(Context context) {
    }

    @Override
    public final void showPopup() {
        // Nothing is shown unless the anchor item exists and is a HorizontalToolBarItemView, since
        // the preselection and dismiss handling cast to that type.
        if (this.itemView != null) {
            if (this.itemView instanceof HorizontalToolBarItemView) {
                Context context = this.itemView.getContext();
                DocToolTipPopup docToolTipPopup = new DocToolTipPopup(context) {
                    @Override
                    public final View createContentView(ViewGroup viewGroup) {
                        View view = LayoutInflater.from(popupContext).inflate(DocStringResources.layout.doc_rich_text_color_poup_window_layout, viewGroup, false);
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(DocStringResources.id.container_color_item);
                        boolean selected = false;
                        // Cleared so that swatches from an earlier popup are not selected or
                        // cleared by the listener alongside the new ones.
                        DocRichTextColorPropertyPanel.this.colorViews.clear();
                        for (int i = 0; i < DocRichTextColorPropertyPanel.this.currentColors.size(); i++) {
                            // With a palette of 8 colors and the cap at 6, swatches are built for
                            // indices 0 to 5 only, and each listener gets the same index as its
                            // palette entry.
                            if (i < DocRichTextColorPropertyPanel.this.maxColorCount) {
                                IconFontTextView iconFontTextView = new IconFontTextView(popupContext);
                                iconFontTextView.setText(DocStringResources.string.icon_font_color1);
                                iconFontTextView.setBackgroundResource(DocStringResources.drawable.doc_rich_text_color_item_selector);
                                // The raw palette string is stored as the tag, so the value
                                // reported on click is exactly the palette entry, not a normalized
                                // form.
                                iconFontTextView.setTag(DocRichTextColorPropertyPanel.this.currentColors.get(i));
                                iconFontTextView.setTextColor(Color.parseColor(DocRichTextColorPropertyPanel.this.currentColors.get(i)));
                                // The match is on parsed ints, so a palette entry "#d33f0e" still
                                // preselects when the icon color came from "#D33F0E".
                                if (((HorizontalToolBarItemView) DocRichTextColorPropertyPanel.this.itemView).getIconFontColor() == Color.parseColor(DocRichTextColorPropertyPanel.this.currentColors.get(i))) {
                                    iconFontTextView.setSelected(true);
                                    selected = true;
                                }
                                int padding = ActivityUtils.dp2px(popupContext, 8.0f);
                                int margin = ActivityUtils.dp2px(popupContext, 16.0f);
                                int firstMargin = ActivityUtils.dp2px(popupContext, 8.0f);
                                iconFontTextView.setPadding(padding, padding, padding, padding);
                                iconFontTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                                iconFontTextView.setGravity(Gravity.CENTER);
                                iconFontTextView.setOnClickListener(new ColorItemClickListener(DocRichTextColorPropertyPanel.this, i));
                                DocRichTextColorPropertyPanel.this.colorViews.add(iconFontTextView);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // The first swatch gets an 8dp left margin and every later one
                                // 16dp, so three swatches start at 8, then 16 and 16 dp after the
                                // previous swatch.
                                if (i == 0) {
                                    layoutParams.leftMargin = firstMargin;
                                } else {
                                    layoutParams.leftMargin = margin;
                                }
                                // 16 equals Gravity.CENTER_VERTICAL.
                                layoutParams.gravity = 16;
                                linearLayout.addView(iconFontTextView, layoutParams);
                            }
                        }
                        // Fall back to the first color when the current one is not offered
                        if (!selected && !DocRichTextColorPropertyPanel.this.colorViews.isEmpty()) {
                            DocRichTextColorPropertyPanel.this.colorViews.get(0).setSelected(true);
                        }
                        return view;
                    }
                };
                docToolTipPopup.bubbleLayout.setLayoutColor(DocStringResources.color.ui_common_fg_z1_color);
                docToolTipPopup.bubbleLayout.setShadowColor(DocStringResources.color.doc_rict_text_shadow_color);
                docToolTipPopup.bubbleLayout.setLayoutPadding(ActivityUtils.dp2px(context, 8.0f));
                docToolTipPopup.bubbleLayout.setLayoutRadius(ActivityUtils.dp2px(context, 8.0f));
                docToolTipPopup.bubbleLayout.setShadowRadius(ActivityUtils.dp2px(context, 8.0f));
                docToolTipPopup.anchorView = this.itemView;
                docToolTipPopup.offset = ActivityUtils.dp2px(context, 8.0f);
                // With position 1, the first switch sets horizontal gravity 0 and vertical gravity
                // 1, and the second sets bubble orientation 4.
                docToolTipPopup.position = 1;
                switch (docToolTipPopup.position) {
                    case 0:
                        docToolTipPopup.horizontalGravity = 4;
                        docToolTipPopup.verticalGravity = 1;
                        break;
                    case 1:
                        docToolTipPopup.horizontalGravity = 0;
                        docToolTipPopup.verticalGravity = 1;
                        break;
                    case 2:
                        docToolTipPopup.horizontalGravity = 3;
                        docToolTipPopup.verticalGravity = 1;
                        break;
                    case 3:
                        docToolTipPopup.horizontalGravity = 1;
                        docToolTipPopup.verticalGravity = 0;
                        break;
                    case 4:
                        docToolTipPopup.horizontalGravity = 2;
                        docToolTipPopup.verticalGravity = 0;
                        break;
                    case 5:
                        docToolTipPopup.horizontalGravity = 4;
                        docToolTipPopup.verticalGravity = 2;
                        break;
                    case 6:
                        docToolTipPopup.horizontalGravity = 0;
                        docToolTipPopup.verticalGravity = 2;
                        break;
                    case 7:
                        docToolTipPopup.horizontalGravity = 3;
                        docToolTipPopup.verticalGravity = 2;
                        break;
                    default:
                        break;
                }
                switch (docToolTipPopup.position) {
                    case 0:
                    case 1:
                    case 2:
                        docToolTipPopup.bubbleLayout.setOrientation(4);
                        break;
                    case 3:
                        docToolTipPopup.bubbleLayout.setOrientation(3);
                        break;
                    case 4:
                        docToolTipPopup.bubbleLayout.setOrientation(1);
                        break;
                    case 5:
                    case 6:
                    case 7:
                        docToolTipPopup.bubbleLayout.setOrientation(2);
                        break;
                    default:
                        break;
                }
                // Redraws the bubble after its colors, padding, radii and orientation were changed
                // above.
                docToolTipPopup.bubbleLayout.invalidate();
                docToolTipPopup.onDismissListener = new PopupWindow.OnDismissListener() {
                    @Override
                    public final void onDismiss() {
                        // The toolbar item is unchecked 100 ms after the popup closes, on the main
                        // handler rather than inside the dismiss callback.
                        MainHandler4.getInstance().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                ((HorizontalToolBarItemView) DocRichTextColorPropertyPanel.this.itemView).setChecked(false);
                            }
                        }, 100);
                    }
                };
                this.tooltipPopup = (DocToolTipPopup) docToolTipPopup.create();
                // Outside touches are enabled only when create() produced a window.
                if (this.tooltipPopup.popupWindow != null) {
                    this.tooltipPopup.popupWindow.setOutsideTouchable(true);
                }
                this.tooltipPopup.show();
            }
        }
    }

    /**
     * Called by render and by ColorItemClickListener; it is a no-op for any other item view type.
     */
    final void applyIconFontColor(int i) {
        if (this.itemView instanceof HorizontalToolBarItemView) {
            ((HorizontalToolBarItemView) this.itemView).setIconFontColor(i);
        }
    }

    /**
     * Fallback used when the "color" property is not in the palette or fails to parse; with an
     * empty palette it does nothing.
     */
    private void applyFirstColor() {
        if (!this.currentColors.isEmpty()) {
            applyIconFontColor(Color.parseColor(this.currentColors.get(0)));
        }
    }

    /**
     * A missing key or a non-array value makes getJSONArray throw a JSONException, which render
     * catches and logs. optString turns non-string entries into their string form.
     */
    private static List<String> parseColorList(JSONObject jSONObject, String str) throws JSONException {
        JSONArray jSONArray = jSONObject.getJSONArray(str);
        ArrayList arrayList = new ArrayList();
        if (jSONArray == null) {
            return arrayList;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            arrayList.add(jSONArray.optString(i));
        }
        return arrayList;
    }

    @Override
    public final void dismissPopup() {
        // tooltipPopup is null until the first showPopup, hence the check.
        super.dismissPopup();
        if (this.tooltipPopup != null) {
            this.tooltipPopup.dismiss();
        }
    }

    @Override
    public void render(AbstractToolDescriptor toolDescriptor) {
        Object obj;
        if (toolDescriptor != null) {
            HashMap<String, Object> data = toolDescriptor.getProperties();
            // The palettes are parsed only while either list is still empty and data holds a
            // JSONObject under "litecolor".
            if ((this.lightColors.isEmpty() || this.darkColors.isEmpty()) && data != null && (obj = data.get("litecolor")) != null && (obj instanceof JSONObject)) {
                try {
                    this.lightColors.addAll(parseColorList((JSONObject) obj, "light"));
                    this.darkColors.addAll(parseColorList((JSONObject) obj, "dark"));
                } catch (Exception e) {
                    AppLogger.error(this.TAG, e.getMessage());
                }
            }
            // Chosen once from the theme at first render; a later theme change does not swap
            // palettes. For example, in dark mode with no "dark" array, this uses DARK_COLORS.
            if (this.currentColors.isEmpty()) {
                if (ThemeHelper.isDarkMode()) {
                    if (this.darkColors.isEmpty()) {
                        this.currentColors.addAll(Arrays.asList(DARK_COLORS));
                    } else {
                        this.currentColors.addAll(this.darkColors);
                    }
                } else if (this.lightColors.isEmpty()) {
                    this.currentColors.addAll(Arrays.asList(LIGHT_COLORS));
                } else {
                    this.currentColors.addAll(this.lightColors);
                }
            }
            if (data != null) {
                Object colorValue = data.get("color");
                // A non-String "color" leaves the icon unchanged.
                if (colorValue != null && (colorValue instanceof String)) {
                    try {
                        // Membership uses exact string equality, so "#d33f0e" is not found in the
                        // default palettes and the icon falls back to the first color, even though
                        // it parses to the same value.
                        if (!this.currentColors.contains(colorValue)) {
                            applyFirstColor();
                        } else {
                            applyIconFontColor(Color.parseColor((String) colorValue));
                        }
                    } catch (Exception e) {
                        // A value that is in the palette but fails Color.parseColor also falls
                        // back to the first color.
                        applyFirstColor();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before colorViews is dropped and the palettes are emptied.
        dismissPopup();
        this.colorViews = null;
        this.currentColors.clear();
        this.lightColors.clear();
        this.darkColors.clear();
    }
}
