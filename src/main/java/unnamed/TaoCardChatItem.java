/*
 * Displays a card message that carries a title, description, images, a source line and action
 * URLs, with subclasses for the sender and receiver side. initViews must run before bindItem: it
 * finds the card's views and then calls initSubViews. bindItem fills those views from a parsed
 * NewRetailCardDo, sets a click that opens the sender or receiver web URL, and then calls
 * bindContent. The msgSummary stored during binding later becomes the preview text.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.model.NewRetailCardDo;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Message;

public abstract class TaoCardChatItem extends BaseChatItem {
    /**
     * Decides which action URL a click opens: the sender URL when true, the receiver URL
     * otherwise.
     */
    private final boolean fromSelf;
    private final int cardStyle;
    /**
     * Image loader obtained once in the constructor and used to load the background, card image
     * and source icon from URLs.
     */
    private ImageMagician imageMagician = null;
    private View benefitBodyView;
    private TextView tvCardTitle;
    private TextView tvCardDesc;
    private ImageView ivCardImage;
    private ImageView ivFromIcon;
    private TextView tvFromText;
    // 摘要信息
    private String msgSummary;

    TaoCardChatItem(boolean isSelf) {
        super(isSelf);
        cardStyle = 0;
        this.fromSelf = isSelf;
        imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
    }

    /**
     * Called at the end of bindItem with the same activity and message.
     */
    protected abstract void bindContent(Activity activity, Message message);

    /**
     * Called from initViews after the shared card views are found.
     */
    protected abstract void initSubViews(View rootView);

    @Override
    public final void bindItem(Activity activity, Message message, int position) {

        // Nothing is bound, bindContent included, when the message or its content is null.
        if (message != null && message.messageContent() != null) {
            Object object = MessageExtras.parseContent(message);

            // If the parsed content is not a NewRetailCardDo, the views and msgSummary keep their
            // previous values, but bindContent still runs.
            if (object instanceof NewRetailCardDo) {
                final NewRetailCardDo docNewRetailCardDo = (NewRetailCardDo)object;
                msgSummary = docNewRetailCardDo.msgSummary4B;
                String bgIcon = docNewRetailCardDo.bgIcon;
                String picUrl = docNewRetailCardDo.picUrl;
                // The background URL is applied even when empty; only the card image and the
                // source icon fall back to bundled drawables.
                imageMagician.setImageBackground(benefitBodyView,bgIcon, null);
                if (!TextUtils.isEmpty(picUrl)) {
                    imageMagician.setImageDrawable(ivCardImage,picUrl, null);
                } else {
                    ivCardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.im_ic_tao_card_redpackage));
                }
                String fromIcon = docNewRetailCardDo.fromIcon;
                if (!TextUtils.isEmpty(fromIcon)) {
                    imageMagician.setImageDrawable(ivFromIcon,fromIcon,null);
                } else {
                    ivFromIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.im_ic_tao_card_red_package_from));
                }
                tvCardTitle.setText(docNewRetailCardDo.title);
                tvCardDesc.setText(docNewRetailCardDo.desc);
                String fromTextColor = docNewRetailCardDo.fromTextColor;
                if (!TextUtils.isEmpty(fromTextColor)) {
                    // Color.parseColor accepts forms like "#RRGGBB"; a string it rejects is logged
                    // and the text color is left unchanged.
                    try {
                        int color = Color.parseColor(fromTextColor);
                        tvFromText.setTextColor(color);
                    } catch (Exception exception) {
                        AppLogger.log("im",null, StringUtils2.concat(new String[]{"parseColor:",exception.getMessage()}));
                    }
                } else {
                    tvFromText.setTextColor(context.getResources().getColor(R.color.card_from_text_redp_color));
                }
                String from = docNewRetailCardDo.from;
                if (!TextUtils.isEmpty(from)) {
                    tvFromText.setText(from);
                } else {
                    tvFromText.setText(R.string.ios_red_envelop_setting_title);
                }
                final String senderActionUrl = docNewRetailCardDo.senderActionUrl;
                final String receiverActionUrl = docNewRetailCardDo.receiverActionUrl;
                // The listener captures the URLs from this bind, and binding again replaces it.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fromSelf) {
                            Bundle bundle = new Bundle();
                            // An empty URL for the relevant side shows a toast and opens nothing.
                            if (TextUtils.isEmpty(senderActionUrl)) {
                                ActivityUtils2.showToast(R.string.dt_im_message_linkcard_nourl_error);
                                return;
                            } else {
                                bundle.putString("url", senderActionUrl);
                                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context,
                                    bundle);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            if (TextUtils.isEmpty(receiverActionUrl)) {
                                ActivityUtils2.showToast(R.string.dt_im_message_linkcard_nourl_error);
                                return;
                            } else {
                                bundle.putString("url", receiverActionUrl);
                                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context,
                                    bundle);
                            }
                        }
                    }
                });
                contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long click unconsumed.
                        return false;

                    }
                });
            }
            message.messageContent();
            // Subclass binding runs last, after the shared fields and listeners are set.
            bindContent(activity, message);
        }
    }

    @Override
    public final void initViews(Activity activity, View rootView) {
        benefitBodyView = rootView.findViewById(R.id.stub_tao_benefit_body);
        tvCardTitle = (TextView)rootView.findViewById(R.id.tv_taocard_title);
        tvCardDesc = (TextView)rootView.findViewById(R.id.tv_taocard_desc);
        ivCardImage = (ImageView)rootView.findViewById(R.id.iv_taocard_image);
        ivFromIcon = (ImageView)rootView.findViewById(R.id.iv_tao_card_from);
        tvFromText = (TextView)rootView.findViewById(R.id.tv_tao_card_from);
        // Subclass view lookup runs after the shared lookups, on the same root view.
        initSubViews(rootView);
    }

    @Override
    public final String getDescription() {
        // The accessibility text is the inherited prefix joined with a fixed link-sending label.
        return StringUtils2.concat(new String[]{getAccessibilityPrefix(),
            getString(R.string.dt_accessibility_conversation_send_link)});
    }

    @Override
    public final String getPreviewText() {
        // Falls back to a generic attachment label when bindItem has stored no summary, which
        // includes before the first bind.
        String summary = getString(R.string.dt_im_linkcard_attachment_type_item);
        if (TextUtils.isEmpty(msgSummary))
        {
            return summary;
        }
        return msgSummary;
    }
}
