package unnamed;

import com.alibaba.android.dingtalk.circle.profession.template.view.ProfessionTemplateVideoView;
import com.alibaba.android.dingtalk.feedscore.image.ImageDataInterface;

/** The size a post's video cover is shown (and fetched) at. */
public final class VideoSizeHelper {
    /** A workmate's video: the template's video box. */
    public static ImageSize forMate(ImageDataInterface.ImageData image) {
        return new ImageSize(ProfessionTemplateVideoView.videoWidth, ProfessionTemplateVideoView.videoHeight);
    }

    /** An operations video: the box at the cover's own ratio. */
    public static ImageSize forRecOper(ImageDataInterface.ImageData image) {
        int w = ProfessionTemplateVideoView.videoWidth;
        if (image == null || image.width <= 0 || image.height <= 0) {
            return new ImageSize(w, ProfessionTemplateVideoView.videoHeight);
        }
        return new ImageSize(w, w * image.height / image.width);
    }
}
