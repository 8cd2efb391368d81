package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.MessageContent;

/**
 * A picture message's row: the picture, fetched from its url by the program's picture loader.
 */
public class ImageItemBase extends BaseChatViewHolder {
    public ImageItemBase(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_detail_item_image;
    }

    /** Lets a row size the picture's view before it is shown. */
    public void onFixImageView(ImageView imageView) {
    }

    @Override
    protected void bindView(View view, boolean expanded) {
        if (activity == null) {
            return;
        }
        ImageView imageView = (ImageView) activity.findViewById(R.id.iv_chat_detail_image);
        onFixImageView(imageView);
        if (imageView == null || message == null || !(message.messageContent() instanceof MessageContent.MediaContent)) {
            return;
        }
        String url = ((MessageContent.MediaContent) message.messageContent()).url();
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (magician != null && url != null) {
            magician.setImageDrawable(imageView, url, null);
        }
    }
}
