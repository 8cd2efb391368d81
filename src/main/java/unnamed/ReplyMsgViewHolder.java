/*
 * Binds a chat row that shows a reply: the reply's own text, plus a quoted line made of the quoted
 * sender's nick and text and, when present, a quoted image. On the first bind it looks up its
 * views, hides the nick and translation views and attaches a gesture detector to the reply
 * container. Every bind then parses the message's quote info and fills the views. The parsed quote
 * info is kept in a field that the gesture listener reads, so taps act on the message bound last.
 * A confirmed single tap on the quoted image opens a photo viewer, a tap on the quoted text opens
 * its link, and a long press is passed on to the container.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalkim.adapters.BaseReplyMsgViewHolder;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.android.dingtalkim.views.InterceptableLinearLayout;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.MessageContent;

public class ReplyMsgViewHolder extends BaseChatViewHolder {

    protected TextView sendNickText;
    protected TextView quoteText;
    protected TextView quoteTranslationText;
    protected ImageView quoteImage;
    protected TextView replyText;
    protected View replyContentContainer;
    protected InterceptableLinearLayout replyContent;
    protected View quoteArea;

    protected ImageMagician imageMagician;

    private boolean initialized;
    protected BaseReplyMsgViewHolder.ReplyContent quoteInfo;

    /**
     * Resolved once, when the class is first loaded, from the application context's resources;
     * later binds reuse the same color value.
     */
    private static final int replyNickColor = AppContextHolder3.getInstance().getContext().getResources().getColor(AppResources5.ColorRes.ui_common_gray2_color);
    /**
     * Created on the first bind and fed every touch on the reply container; it reports to the
     * listener below.
     */
    GestureDetectorCompat gestureDetector;
    /**
     * Returning true from onDown lets the detector keep receiving the rest of the gesture; double
     * taps are consumed and do nothing.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public final boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent event) {
            return true;
        }

        @Override
        public final void onLongPress(MotionEvent event) {
            // A long press is raised again as a long click on the container, so long-click
            // handling attached to that view runs.
            if (replyContentContainer != null) {
                replyContentContainer.performLongClick();
            }
        }

        // Fires only after the double-tap timeout passes without a second tap, so a double tap
        // never also opens the image or link. With quote info bound it returns true whether or not
        // anything was hit; without quote info it returns false.
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent event) {
            if (quoteInfo != null) {
                boolean isInnerImageClick = false;
                // The image check runs before the link check, so a tap inside the image's hit rect
                // never opens the link.
                if (quoteInfo.imageContent != null) {
                    Rect rect = new Rect();
                    quoteImage.getHitRect(rect);
                    float x = event.getX();
                    float y = event.getY();
                    isInnerImageClick = x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
                }
                if (isInnerImageClick) {
                    // Opens a one-photo viewer built from the quoted image's URL and info, with
                    // swipe to dismiss on and the swipe object tied to this message id and the
                    // quoteImage view.
                    PhotoObject[] photoObjects = new PhotoObject[]{MdUrlDispatcher.buildPhotoObject(message, quoteInfo.imageContent.url, quoteInfo.imageContent)};
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("intent_key_enable_swipe_to_dismiss", true);
                    bundle.putParcelable("intent_key_swipe_object", SwipeObjects.create(message.messageId(), quoteImage));
                    PhotoUIInterface.getInstance().showPhotos(context, photoObjects, null, true, bundle);
                } else if (quoteInfo.url != null) {
                    Rect rect = new Rect();
                    quoteText.getHitRect(rect);
                    float x = event.getX();
                    float y = event.getY();
                    if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
                        MainModuleInterface.getInstance().openUri(context, Uri.parse(quoteInfo.url), (Bundle) null);
                    }
                }
                return true;
            }
            return false;
        }
    };

    ReplyMsgViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return AppResources5.Layout.chatting_item_from_reply_msg;
    }

    @Override
    protected void bindView(View parent, boolean recycled) {
        // Nothing is bound, and no views are looked up, until a message is set.
        if (message == null) {
            return;
        }
        // The flag is set after this block whether or not an activity was present, so the lookup
        // runs at most once per holder.
        if (!initialized) {
            if (activity != null) {
                replyContentContainer = activity.findViewById(AppResources5.Id.ll_reply_content_container);
                replyContent = (InterceptableLinearLayout) activity.findViewById(AppResources5.Id.ll_reply_content);
                replyContent.intercept = true;
                quoteArea = activity.findViewById(AppResources5.Id.ll_quote_area);
                sendNickText = (TextView) activity.findViewById(AppResources5.Id.tv_send_nick);
                quoteText = (TextView) activity.findViewById(AppResources5.Id.tv_quote_text);
                quoteTranslationText = (TextView) activity.findViewById(AppResources5.Id.tv_quote_translation_text);
                quoteText.setMovementMethod(MdLinkMovementMethod.getInstance());
                quoteImage = (ImageView) activity.findViewById(AppResources5.Id.iv_quote_img);
                replyText = (TextView) activity.findViewById(AppResources5.Id.tv_reply_text);
                // API 16 and above use setBackground; older versions use the deprecated
                // setBackgroundDrawable for the same default image drawable.
                if (quoteImage != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        quoteImage.setBackground(MarkdownViewFactory.defaultImageDrawable);
                    } else {
                        quoteImage.setBackgroundDrawable(MarkdownViewFactory.defaultImageDrawable);
                    }
                }
                // Nothing later in this class shows these two views, so they stay hidden.
                if (sendNickText != null) {
                    sendNickText.setVisibility(View.GONE);
                }
                if (quoteTranslationText != null){
                    quoteTranslationText.setVisibility(View.GONE);
                }
                imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

                //设置点击跳转事件
                if (gestureDetector == null) {
                    // Built with this holder's context and the listener declared above.
                    gestureDetector = new GestureDetectorCompat(context, gestureListener);
                }
                // The detector's result decides whether the touch is consumed; without a detector
                // the touch is left to the view.
                replyContentContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View v, MotionEvent event) {
                        if (gestureDetector != null) {
                            return gestureDetector.onTouchEvent(event);
                        }
                        return false;
                    }
                });
                // Returns false, so a long click on the container is reported as not handled.
                replyContentContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            }
            initialized = true;
        }
        // Only reply content is bound; any other message content leaves the views as the previous
        // bind set them.
        if (activity != null && message != null) {
            MessageContent messageContent = message.messageContent();
            if (messageContent instanceof MessageContent.ReplyMessageContent) {
                MessageContent.ReplyMessageContent replyMessageContent = (MessageContent.ReplyMessageContent) messageContent;
                // Stored in the field so the tap listener can reach the quoted image and URL of
                // the current message.
                quoteInfo = BaseReplyMsgViewHolder.parseReplyContent(message);
                // The reply text is passed through markAtMentions with the message's at open ids
                // before it is shown.
                String text = StringUtils2.markAtMentions(replyMessageContent.getReplyText(), message.atOpenIds(), null, false);
                replyText.setText(text);
                if (quoteInfo != null) {
                    // Example: nick "Ann" gives "Ann: ", and the gray span covers indices 0 to 5;
                    // the quote text appended next starts at 5 and, because the span's end is
                    // exclusive, keeps the default color.
                    SpannableStringBuilder sb = new SpannableStringBuilder(replyMessageContent.getSourceNick());
                    sb.append(": ");
                    sb.setSpan(new ForegroundColorSpan(replyNickColor), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (quoteInfo.text != null) {
                        sb.append(quoteInfo.text);
                        quoteText.setVisibility(View.VISIBLE);
                        quoteText.setText(sb);
                    } else {
                        // Without quoted text the whole quote line, nick included, is hidden.
                        quoteText.setVisibility(View.GONE);
                    }
                    ImageContentParser.ImageInfo imageContent = quoteInfo.imageContent;
                    if (imageContent != null) {
                        quoteImage.setVisibility(View.VISIBLE);
                        // The image is loaded only when the loader artifact was found; otherwise
                        // the view is shown with the default background set during setup.
                        if (imageMagician != null) {
                            imageMagician.setImageDrawable(quoteImage, imageContent.url, null, imageContent.placeholder, true, false, imageContent.isEncrypted, ImageOptions.defaults());
                        }
                    } else {
                        quoteImage.setVisibility(View.GONE);
                    }
                } else {
                    // When no quote info could be parsed, only the quote text is hidden.
                    quoteText.setVisibility(View.GONE);
                }
            }
        }
    }
}
