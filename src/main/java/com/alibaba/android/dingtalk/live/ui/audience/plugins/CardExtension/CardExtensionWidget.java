/*
 * Shows a dismissible card with a thumbnail, title and text for the first item of a card
 * extension, and opens the item's link as a web panel when tapped. bind stores the item and calls
 * render. render hides the card when there is no item, when it is suppressed or after the viewer
 * closed it; otherwise it fills in the content. With delay set, render leaves the card transparent
 * and schedules fadeInRunnable to fade it in three seconds later; cancelFadeIn drops that pending
 * fade and shows the card fully. The close button hides the card and notifies the dismiss
 * callback.
 */
package com.alibaba.android.dingtalk.live.ui.audience.plugins.CardExtension;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCardExtensionObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionItemObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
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

public class CardExtensionWidget extends FrameLayout implements View.OnClickListener
{

    /**
     * 6dp and 8dp in pixels, computed once at class load and used as the close button's margins.
     */
    private static final int horizontalMargin = ActivityUtils2.dp2px(ResourceUtils4.appContext, 6.0F);
    private static final int verticalMargin = ActivityUtils2.dp2px(ResourceUtils4.appContext, 8.0F);

    private IconFontTextView closeButton;

    private ImageView thumbnailView;
    private TextView titleView;
    private TextView contentView;

    private ExtensionInfo liveInfo;

    private LiveRoomCustomExtensionItemObject extensionItem;

    /**
     * Told when the viewer closes the card with the close button; no other hide path calls it.
     */
    private IDismissCallback dismissCallback;

    /**
     * Set by the host through setSuppressed; while true, render keeps the card hidden whatever the
     * data.
     */
    private boolean suppressed;

    /**
     * The running fade-in animation, kept so cancelFadeIn can stop it; cleared when it ends or is
     * cancelled.
     */
    private ViewPropertyAnimator fadeAnimator;

    /**
     * Set only by the close button and never reset here, so after a close every later bind or
     * setSuppressed leaves the card hidden.
     */
    private boolean closedByUser = false;

    public CardExtensionWidget(Context context)
    {
        this(context, null);
    }

    public CardExtensionWidget(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CardExtensionWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // The card body comes from the layout. The close button is added afterwards, so it is the
        // last child and draws above the content at the top end.
        LayoutInflater.from(context).inflate(R.layout.layout_live_card_extension, this);

        closeButton = new IconFontTextView(context);
        closeButton.setText(R.string.icon_close);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        closeButton.setTextColor(ResourceUtils4.getColor(R.color.live_color_black_alpha_60));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        lp.setMargins(horizontalMargin, verticalMargin, verticalMargin, horizontalMargin);
        addView(closeButton, lp);
        closeButton.setOnClickListener(this);

        thumbnailView = (ImageView) findViewById(R.id.live_card_thumbnail);
        titleView = (TextView) findViewById(R.id.live_card_title);
        contentView = (TextView) findViewById(R.id.live_card_content);

        setOnClickListener(this);

        setVisibility(View.GONE);
    }

    /**
     * delay chooses whether a newly shown card fades in after three seconds or appears at once.
     */
    public final void bind(ExtensionInfo liveInfo, LiveRoomCardExtensionObject cardExtension, boolean delay)
    {
        this.liveInfo = liveInfo;

        if (cardExtension == null || CollectionUtils3.isEmpty(cardExtension.extensions))
            this.extensionItem = null;
        else
            this.extensionItem = cardExtension.extensions.get(0);

        render(delay);
    }

    private void render(boolean delay)
    {
        // 用户已关闭 或被禁用 或无效数据 -> 隐藏
        if (extensionItem == null || suppressed || closedByUser)
        {
            setVisibility(View.GONE);
            return;
        }

        if (delay)
        {
            // 延迟动画
            setAlpha(0f);
            // The card is made visible but fully transparent; after 3000 ms, fadeInRunnable raises
            // alpha from 0 to 1 over 250 ms. Without delay the current alpha is kept.
            postDelayed(fadeInRunnable, 3000);
        }
        setVisibility(View.VISIBLE);

        // 更新图片
        String mediaId = extensionItem.iconMediaId;

        if (TextUtils.isEmpty(extensionItem.iconMediaId))
        {
            // An empty icon id clears the thumbnail, so a previous item's image is not left
            // showing.
            thumbnailView.setImageDrawable(null);
        }
        else
        {
            String imageUrl = mediaId;
            // Media id URIs are converted to HTTP URLs before loading; other values go to the
            // loader unchanged.
            if (!TextUtils.isEmpty(mediaId) && MediaIdManager.isMediaIdUri(mediaId))
            {
                try
                {
                    imageUrl = MediaIdManager.transferToHttpUrl(mediaId);
                }
                catch (Exception e)
                {
                    LogHelper.logLive("card extension parse image url exception: \nmediaId: ", mediaId, "\n", Log.getStackTraceString(e));
                }
            }
            ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            magician.setImageDrawable(thumbnailView, imageUrl, null);
        }

        // 更新文本
        titleView.setText(extensionItem.title);
        contentView.setText(extensionItem.content);
    }

    @Override
    public void onClick(View view)
    {
        // The close button has its own handling and never opens the link or tracks a click.
        if (view == closeButton)
        {
            // 关闭按钮是用户主动关闭
            closedByUser = true;
            setVisibility(View.GONE);

            if (dismissCallback != null)
            {
                dismissCallback.onDismiss();
            }
            return;
        }

        if (extensionItem == null || TextUtils.isEmpty(extensionItem.jumpUrl))
            return;

        // Tracked before the orientation check, so a tap in landscape is still counted.
        if (extensionItem != null && liveInfo != null)
        {
            Map<String, String> params = new HashMap<String, String>();
            params.put("liveUuid", liveInfo.liveUuid);
            params.put("from", liveInfo.from);
            params.put("bizType", extensionItem.bizType);
            ClickTrackHelper.trackClickWithProps("Extension-Card-View", params);
        }

        if (ActivityUtils.isLandscape(ActivityUtils2.getActivity(getContext())))
        {
            ActivityUtils2.showToast(R.string.dt_live_need_portrait_tip);
            return;
        }

        // The jumpUrl is wrapped by buildHybridPanelUrl with the 'percent83' argument and opened
        // from the hosting activity, the same way the bottom tools button does it.
        String target = ActivityUtils.buildHybridPanelUrl(extensionItem.jumpUrl, "percent83");
        ActivityUtils.openAnchorUrl(ActivityUtils2.getActivity(getContext()), target);
    }

    public void setDismissCallback(IDismissCallback dismissCallback)
    {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Re-renders at once, without the fade; unsuppressing shows the card again only if it has an
     * item and was not closed by the viewer.
     */
    public final void setSuppressed(boolean suppressed)
    {
        this.suppressed = suppressed;
        render(false);
    }

    /**
     * Stops both a scheduled and a running fade and forces full opacity, so the card cannot stay
     * transparent.
     */
    public final void cancelFadeIn()
    {
        if (fadeAnimator != null)
        {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }

        removeCallbacks(fadeInRunnable);
        setAlpha(1f);
    }

    private final Runnable fadeInRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Does nothing once the activity is gone, in which case the card's alpha stays at 0.
            if (!ActivityUtils2.isActivityAlive(getContext()))
                return;

            fadeAnimator = animate().setDuration(250).alpha(1f).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationCancel(Animator animation)
                {
                    fadeAnimator = null;
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    fadeAnimator = null;
                }
            });
            fadeAnimator.start();
        }
    };

    /**
     * Implemented by the host to learn that the viewer closed the card.
     */
    public interface IDismissCallback
    {
        void onDismiss();
    }
}
