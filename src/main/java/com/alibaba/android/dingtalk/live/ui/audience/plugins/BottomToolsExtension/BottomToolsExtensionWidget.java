/*
 * Shows one tool button in the live room's bottom bar: an icon with an optional number centred
 * over it, which opens a web panel when tapped. bind keeps the live info and takes only the first
 * item of the extension list. updateView then hides the widget when there is no item, or fills the
 * icon and number from it. onClick reads the same item, records a click event and, in portrait
 * only, opens the item's jumpUrl as a panel.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.BottomToolsExtension;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomBottomToolsExtensionObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionItemObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.CollectionUtils3;
import unnamed.ExtensionInfo;
import unnamed.LogHelper;
import unnamed.R;
import unnamed.ResourceUtils4;
import unnamed.ClickTrackHelper;

public class BottomToolsExtensionWidget extends FrameLayout implements View.OnClickListener
{

    /**
     * Icon edge length, 36dp in pixels, computed once at class load; it also sets the number's top
     * offset.
     */
    private static final int iconSize = ActivityUtils2.dp2px(ResourceUtils4.appContext, 36.0F);
    /**
     * Caps the number at 30dp wide so a long value is cut to fit on a single line within the icon.
     */
    private static final int maxTextWidth = ActivityUtils2.dp2px(ResourceUtils4.appContext, 30.0F);

    private ExtensionInfo liveInfo;

    private ImageView iconView;
    private TextView countText;

    private LiveRoomCustomExtensionItemObject extensionItem;

    public BottomToolsExtensionWidget(Context context)
    {
        this(context, null);
    }

    public BottomToolsExtensionWidget(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BottomToolsExtensionWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        iconView = new ImageView(context);
        addView(iconView, new FrameLayout.LayoutParams(iconSize, iconSize));

        countText = new TextView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the centred number down by an eighth of the icon size; with a 108px icon that is
        // 108 / 8 = 13px after integer division.
        lp.topMargin = iconSize / 8;
        lp.gravity = Gravity.CENTER;
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        countText.setMaxLines(1);
        countText.setMaxWidth(maxTextWidth);
        countText.setTextColor(ResourceUtils4.getColor(R.color.ui_common_white1_color));
        addView(countText, lp);

        setOnClickListener(this);

        // Hidden until bind supplies an item.
        setVisibility(View.GONE);
    }

    public final void bind(ExtensionInfo liveInfo, LiveRoomBottomToolsExtensionObject bottomToolsExtension)
    {
        this.liveInfo = liveInfo;

        // A null config or an empty list clears the item, so updateView hides the widget; items
        // after the first are never shown.
        if (bottomToolsExtension == null || CollectionUtils3.isEmpty(bottomToolsExtension.extensions))
            extensionItem = null;
        else
            extensionItem = bottomToolsExtension.extensions.get(0);

        updateView();
    }

    private void updateView()
    {
        if (extensionItem == null)
        {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        // load icon
        String mediaId = extensionItem.iconMediaId;
        String imageUrl = mediaId;
        // Media id URIs are converted to HTTP URLs, and other values are loaded as given; a failed
        // conversion hides the icon.
        if (!TextUtils.isEmpty(extensionItem.iconMediaId) && MediaIdManager.isMediaIdUri(extensionItem.iconMediaId))
        {
            try
            {
                imageUrl = MediaIdManager.transferToHttpUrl(extensionItem.iconMediaId);
            }
            catch (Exception e)
            {
                imageUrl = null;
                LogHelper.logLive("bottom tools extension parse image url exception: \nmediaId: ", extensionItem.iconMediaId, "\n", Log.getStackTraceString(e));
            }
        }

        if (!TextUtils.isEmpty(imageUrl))
        {
            iconView.setVisibility(View.VISIBLE);
            ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            magician.setImageDrawable(iconView, imageUrl, null);
        }
        else
        {
            iconView.setVisibility(View.GONE);
        }

        // A null number hides the count text; zero is still shown as '0'.
        if (extensionItem.numberInteger == null)
        {
            countText.setVisibility(View.GONE);
        }
        else
        {
            countText.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(extensionItem.numberInteger));
        }
    }

    @Override
    public void onClick(View view)
    {
        // Taps do nothing without an item or a jumpUrl.
        if (extensionItem == null || TextUtils.isEmpty(extensionItem.jumpUrl))
            return;

        // The click is tracked before the orientation check, so taps in landscape are recorded
        // even though no panel opens.
        if (extensionItem != null && liveInfo != null)
        {
            Map<String, String> params = new HashMap<String, String>();
            params.put("liveUuid", liveInfo.liveUuid);
            params.put("from", liveInfo.from);
            params.put("bizType", extensionItem.bizType);
            ClickTrackHelper.trackClickWithProps("Extension-BottomTools-Button", params);
        }

        // In landscape the panel is not opened; a toast asks the viewer to switch to portrait
        // instead.
        if (ActivityUtils.isLandscape(ActivityUtils2.getActivity(getContext())))
        {
            ActivityUtils2.showToast(R.string.dt_live_need_portrait_tip);
            return;
        }

        String target = ActivityUtils.buildHybridPanelUrl(extensionItem.jumpUrl, "percent83");
        ActivityUtils.openAnchorUrl(ActivityUtils2.getActivity(getContext()), target);
    }

}
