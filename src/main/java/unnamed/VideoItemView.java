package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.MessageContent;

/**
 * A video message's row: the video's cover picture, fetched by the program's picture loader.
 */
public class VideoItemView extends BaseChatViewHolder {
    public VideoItemView(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_detail_item_image;
    }

    @Override
    protected void bindView(View view, boolean expanded) {
        if (activity == null || message == null) {
            return;
        }
        ImageView imageView = (ImageView) activity.findViewById(R.id.iv_chat_detail_image);
        MessageContent content = message.messageContent();
        String cover = content instanceof MessageContent.CommonVideoContent ? ((MessageContent.CommonVideoContent) content).picUrl()
                : content instanceof MessageContent.VideoContent ? ((MessageContent.VideoContent) content).picUrl() : null;
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (imageView != null && magician != null && cover != null) {
            magician.setImageDrawable(imageView, cover, null);
        }
    }
}
