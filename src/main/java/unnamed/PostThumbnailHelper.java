package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleImageView;

/** The thumbnail of a timeline row: the post's first photo or its video's cover, hidden when it has neither. */
public final class PostThumbnailHelper {
    public final ProfessionCircleImageView thumbnailView;

    public PostThumbnailHelper(ViewGroup container) {
        thumbnailView = new ProfessionCircleImageView(container.getContext());
        container.addView(thumbnailView);
    }

    public void bind(ContentObject post) {
        String mediaId = null;
        ContentDetailObject detail = post == null ? null : post.contentDetail;
        if (detail != null && detail.photoContent != null && !CollectionUtils3.isEmpty(detail.photoContent.photos)) {
            mediaId = detail.photoContent.photos.get(0).mediaId;
        } else if (detail != null && detail.videoContent != null) {
            mediaId = detail.videoContent.picMediaId;
        }
        thumbnailView.setMediaId(mediaId);
        thumbnailView.setVisibility(mediaId == null ? View.GONE : View.VISIBLE);
    }
}
