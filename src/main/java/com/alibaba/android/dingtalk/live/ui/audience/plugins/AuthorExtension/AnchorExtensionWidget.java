/*
 * Shows a tappable pill with an icon and status text describing the viewer's relation to the
 * anchor, and lets the viewer change that relation with one tap. bind stores the live info and
 * extension config, then asks LiveRpcClient for the current relation status. Each RPC outcome, and
 * also setRelationStatus, writes relationStatus and then calls updateView, which is the one place
 * that sets visibility, colours, text and icon. onClick sends the current status to the change RPC
 * and takes the returned status as the new state, ignoring further taps until that request
 * answers. The widget starts hidden and appears only once a status has arrived.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.AuthorExtension;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.rpc.model.GetAnchorRelationStatusRspObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomAnchorViewExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.Callback;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityUtils2;
import unnamed.AnchorRelationStatusObject;
import unnamed.ExtensionInfo;
import unnamed.LiveRpcClient;
import unnamed.LogHelper;
import unnamed.R;
import unnamed.RelationStatusHolder;
import unnamed.ResourceUtils4;
import unnamed.ClickTrackHelper;

public class AnchorExtensionWidget extends LinearLayout implements View.OnClickListener
{

    /**
     * Converted from dp to pixels once, when the class loads; the constructor uses it as 4dp
     * vertical padding and 3 × 4dp = 12dp horizontal padding.
     */
    private static final int padding = ActivityUtils2.dp2px(ResourceUtils4.appContext, 4.0F);
    /**
     * Width and height of the square icon, 11dp in pixels.
     */
    private static final int iconSize = ActivityUtils2.dp2px(ResourceUtils4.appContext, 11.0F);

    private ImageView iconView;
    private TextView statusText;

    /**
     * Live room info from the last bind; onClick needs its liveUuid, and click tracking uses its
     * from value.
     */
    private ExtensionInfo liveInfo;

    /**
     * Extension config from the last bind; its enableAnchorRelation flag gates visibility and its
     * extension.bizType goes into click tracking.
     */
    private LiveRoomAnchorViewExtensionObject anchorExtension;
    /**
     * Current relation status, as last delivered by an RPC or setRelationStatus; null means the
     * widget is hidden and taps do nothing.
     */
    private AnchorRelationStatusObject relationStatus;

    /**
     * True from the moment a change request is sent until either of its callbacks runs; onClick
     * drops taps while it is set.
     */
    private final AtomicBoolean requestPending = new AtomicBoolean(false);

    public AnchorExtensionWidget(Context context)
    {
        this(context, null);
    }

    public AnchorExtensionWidget(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Builds the row in code: the icon with a 3dp gap after it, then 14dp white text, on the pill
     * background. The widget starts GONE so nothing shows before bind gets a status.
     */
    public AnchorExtensionWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(3 * padding, padding, 3 * padding, padding);

        iconView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
        lp.rightMargin = ActivityUtils2.dp2px(getContext(), 3.0F);
        addView(iconView, lp);

        statusText = new TextView(context);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        statusText.setTextColor(ResourceUtils4.getColor(R.color.ui_common_white1_color));
        addView(statusText, lp);

        setBackgroundResource(R.drawable.shape_anchor_extension_bg);

        setOnClickListener(this);

        setVisibility(View.GONE);
    }

    /**
     * Replaces both inputs and refreshes the status. With a non-empty liveUuid and a config, the
     * status is fetched asynchronously and the view updates from the callback. Otherwise the
     * status is cleared and the widget is hidden at once. A failed fetch also clears the status,
     * so an error hides the widget rather than keeping an older state.
     */
    public final void bind(ExtensionInfo liveInfo, LiveRoomAnchorViewExtensionObject anchorExtension)
    {
        this.liveInfo = liveInfo;
        this.anchorExtension = anchorExtension;

        if (!TextUtils.isEmpty(this.liveInfo.liveUuid) && this.anchorExtension != null)
        {
            LiveRpcClient.getInstance().getAnchorRelationStatus(this.liveInfo.liveUuid, new Callback<GetAnchorRelationStatusRspObject>()
            {
                @Override
                public void onSuccess(GetAnchorRelationStatusRspObject response)
                {
                    LogHelper.logLive("anchor extension get anchor relation success");

                    // A null response is treated like a missing status, which hides the widget.
                    AnchorExtensionWidget.this.relationStatus = response == null ? null : response.anchorRelationStatus;
                    updateView();
                }

                @Override
                public void onProgress(GetAnchorRelationStatusRspObject object, int progress)
                {
                    // ignored
                }

                @Override
                public void onException(String errorCode, String reason)
                {
                    LogHelper.logLive("anchor extension get anchor relation fail, error code:", errorCode, ", error msg:", reason);

                    AnchorExtensionWidget.this.relationStatus = null;
                    updateView();
                }
            });
        }
        else
        {
            relationStatus = null;
            updateView();
        }
    }

    private void updateView()
    {
        // Skips all view work and image loading once the hosting activity is no longer alive,
        // since RPC results may arrive after the screen has closed.
        if (!ActivityUtils2.isActivityAlive(getContext()))
            return;

        // Visible only when the config exists, enables anchor relation and a status is present; if
        // any one is missing, the widget is hidden.
        if (anchorExtension == null || !anchorExtension.enableAnchorRelation || relationStatus == null)
        {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        // Both colours come from the status as hex strings; the helpers below handle bad values.
        applyTextColor(relationStatus.descColor);
        applyBackgroundColor(relationStatus.backgroundColor);

        statusText.setText(relationStatus.descMedusaId);

        // image
        String mediaId = relationStatus.iconMediaId;
        // The icon value may be a media id URI, which is converted to an HTTP URL, or it is used
        // as given; a failed conversion leaves no URL.
        String imageUrl = mediaId;

        if (!TextUtils.isEmpty(mediaId) && MediaIdManager.isMediaIdUri(mediaId))
        {
            try
            {
                imageUrl = MediaIdManager.transferToHttpUrl(mediaId);
            }
            catch (Exception e)
            {
                imageUrl = null;
                LogHelper.logLive("anchor extension parse image url exception: \nmediaId: ", mediaId, "\n", Log.getStackTraceString(e));
            }
        }

        // An empty URL hides the icon, so the text sits alone in the pill.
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
    }

    /**
     * Prepends '#' to the server value, so 'FF8800' becomes '#FF8800' and parses to that colour.
     * Any parse error, an empty value included, resets the text to the default white. In debug
     * running mode the error is then rethrown.
     */
    private void applyTextColor(String colorStr)
    {
        try
        {
            colorStr = String.format("#%s", colorStr);
            int color = Color.parseColor(colorStr);
            statusText.setTextColor(color);
        }
        catch (Throwable t)
        {
            LogHelper.logLive("anchor extension change txt color error: " + t);
            statusText.setTextColor(ResourceUtils4.getColor(R.color.ui_common_white1_color));

            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG)
            {
                throw new RuntimeException("anchor extension change txt color error", t);
            }
        }
    }

    /**
     * Unlike the text colour, an empty value keeps whatever background is already set. Otherwise
     * it tints the background shape with the parsed colour. A parse error restores the plain shape
     * and, in debug mode, is rethrown.
     */
    private void applyBackgroundColor(String colorStr)
    {
        if (TextUtils.isEmpty(colorStr))
            return;

        try
        {
            colorStr = String.format("#%s", colorStr);
            int color = Color.parseColor(colorStr);

            // A private copy of the background shape is tinted with the parsed colour. If parsing
            // fails, the plain resource is restored.
            GradientDrawable shape = (GradientDrawable) ResourceUtils4.getDrawable(R.drawable.shape_anchor_extension_bg);
            if (shape != null)
            {
                // mutate gives this view its own drawable state, so setColor does not recolour
                // other views that draw the same resource.
                shape = (GradientDrawable) shape.mutate();
                shape.setColor(color);
            }

            setBackground(shape);
        }
        catch (Throwable t)
        {
            LogHelper.logLive("anchor extension change bg color error: " + t);
            setBackgroundResource(R.drawable.shape_anchor_extension_bg);

            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG)
            {
                throw new RuntimeException("anchor extension change bg color error", t);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // Needs a live id and a status that allows action; the status sent is the current one, and
        // the server's reply becomes the new state.
        if (liveInfo == null || TextUtils.isEmpty(liveInfo.liveUuid))
            return;
        if (relationStatus == null || !relationStatus.allowAction)
            return;

        // Ignores taps while a change request is still waiting for its answer.
        if (requestPending.get())
            return;

        requestPending.set(true);
        LiveRpcClient.getInstance().changeAnchorRelationStatus(liveInfo.liveUuid, relationStatus.status, new Callback<RelationStatusHolder>()
        {
            @Override
            public void onSuccess(RelationStatusHolder response)
            {
                LogHelper.logLive("anchor extension change anchor relation success");

                // The response replaces the status; a null response hides the widget.
                AnchorExtensionWidget.this.relationStatus = response == null ? null : response.relationStatus;
                updateView();

                // Cleared in both callbacks, after the view is updated, so the next tap is
                // accepted once this request has finished.
                requestPending.set(false);

                // The tracked status is the new one returned by the server, not the one that was
                // sent.
                if (relationStatus != null && anchorExtension != null && anchorExtension.extension != null && liveInfo != null)
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("status", String.valueOf(relationStatus.status));
                    params.put("bizType", anchorExtension.extension.bizType);
                    params.put("liveUuid", liveInfo.liveUuid);
                    params.put("from", liveInfo.from);
                    ClickTrackHelper.trackClickWithProps("Extension-Anchor-Relation", params);
                }
            }

            @Override
            public void onProgress(RelationStatusHolder object, int progress)
            {
                // ignored
            }

            @Override
            public void onException(String errorCode, String reason)
            {
                LogHelper.logLive("anchor extension change anchor relation fail, error code:", errorCode, ", error msg:", reason);

                // On failure the status is dropped, which hides the widget until a new status
                // arrives.
                AnchorExtensionWidget.this.relationStatus = null;
                updateView();

                requestPending.set(false);
            }
        });
    }

    /**
     * Lets other code push a status directly. Values of any other type, null included, are
     * ignored, so this method cannot clear the status.
     */
    public final void setRelationStatus(Object obj)
    {
        if (obj instanceof AnchorRelationStatusObject)
        {
            this.relationStatus = (AnchorRelationStatusObject) obj;
            updateView();
        }
    }
}
