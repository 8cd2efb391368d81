/*
 * Shows the first linked entry of a multi-part message as a card with an optional image, a title,
 * a text and a time, and opens its link on tap. initViews looks up the child views once by id.
 * bindItem reads the message, sizes and loads the image, fills the texts and sets the click
 * handler. Copy and forward text are rebuilt from whatever the three text views currently show, so
 * initViews must run before bindItem and before either text is read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.selrovel.protocol.media.MediaId;

/**
 * 卡片 Item
 */
public final class CardItem extends BaseChatItem {
	private TextView titleView;
	private TextView textView;
	private ImageView imageView;
	private TextView timeView;
	private View contentLayout;
	/**
	 * Image loader fetched from Doraemon under the "IMAGE" key; bindItem uses it to load the
	 * picture into imageView.
	 */
	private ImageMagician imageMagician = null;

	public CardItem() {
		super(false);
		imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
	}

	@Override
	public final int getItemLayoutId() {
		return AppResources5.layout.chatting_item_card;
	}

	@Override
	public final int getContentLayoutId() {
		// 不需要这个
		return 0;
	}

	@Override
	public final void initViews(Activity activity, View view) {
		titleView = (TextView) view.findViewById(AppResources5.id.chatting_content_title);
		textView = (TextView) view.findViewById(AppResources5.id.chatting_content_tv);
		imageView = (ImageView) view.findViewById(AppResources5.id.chatting_content_image);
		timeView = (TextView) view.findViewById(AppResources5.id.chatting_content_time);
		contentLayout = view.findViewById(AppResources5.id.chatting_content);
	}

	@Override
	protected final void bindItem(final Activity activity, Message msg, int position) {
		MessageContent messageContent = msg.messageContent();
		// Only content types 201 and 101 are bound; any other type, or no content, returns early
		// and leaves the views as they were.
		if (messageContent == null
				|| (messageContent.type() != 201 && messageContent.type() != 101)) {
			return;
		}

		MessageContent.MultiMessageContent multiMessageContent = (MessageContent.MultiMessageContent) messageContent;
		if (multiMessageContent.contents().size() == 0) {
			// 如果没有信息，那就不展示了
			return;
		}

		try {
			// Only the first entry is shown; a failed cast or any later exception is caught below
			// and stops binding at that step, keeping whatever was already set.
			final MessageContent.LinkedContent linkedContent = (MessageContent.LinkedContent) multiMessageContent.contents().get(0);
			String pic_url = linkedContent.picUrl();
			if (!TextUtils.isEmpty(pic_url)) {
				// The image is as wide as the screen minus 60dp.
				float imageViewWidth = ActivityUtils2.getScreenWidth((Context) activity) - ActivityUtils2.dpToPx(activity, 60.0F);
				MediaId mediaId = MediaIdHelper.toMediaId(MediaIdHelper.toMediaIdString(pic_url));
				int imageViewHeight;
				if (mediaId != null) {
					// The height keeps the media's aspect ratio: a 900px width with 600x400 media
					// gives 900 / 600 * 400 = 600. The division is in float because imageViewWidth
					// is a float.
					imageViewHeight = (int) (imageViewWidth / mediaId.getWidth() * mediaId.getHeight());
				} else {
					// If no media id can be parsed, the height falls back to half the width, so
					// 900 gives 450.
					imageViewHeight = (int) imageViewWidth / 2;
				}
				TFSImageStrategy imageStrategy = TFSImageStrategy.getInstance();
				// The URL is rewritten through TFSImageStrategy using the view width before it is
				// loaded.
				pic_url = imageStrategy.getResizedUrl(pic_url, (int) imageViewWidth, 10000, true);
				ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				if (lp != null) {
					lp.width = (int) imageViewWidth;
					lp.height = imageViewHeight;
					imageView.setLayoutParams(lp);
				}
				// Loading null first clears any earlier image before the new URL is loaded.
				imageMagician.setImageBackground(imageView, (String) null, (AbsListView) listView);
				imageMagician.setImageBackground(imageView, pic_url, (AbsListView) listView);
			}
			if (TextUtils.isEmpty(linkedContent.title())) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(linkedContent.title());
			}
			if (TextUtils.isEmpty(linkedContent.text())) {
				textView.setVisibility(View.GONE);
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText(linkedContent.text());
			}
			timeView.setText(DateUtils2.formatTime(msg.createdAt()));
			contentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The link is offered to the app's URI handler first and opens in a web view
					// with no title only if that handler declines it.
					String action = linkedContent.url();
					if (!MainModuleInterface.getInstance().handleUri(activity, Uri.parse(action))) {
						WebViewInterface.getInstance().openUrlWithTitle(activity, action, null);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final String getCopyText() {
		// Joins the title, text and time as currently displayed; getForwardText builds the same
		// string.
		return StringUtils2.join(new String[]{getViewText(titleView), getViewText(textView), getViewText(timeView)});
	}

	@Override
	public final String getForwardText() {
		return StringUtils2.join(new String[]{getViewText(titleView), getViewText(textView), getViewText(timeView)});
	}
}
