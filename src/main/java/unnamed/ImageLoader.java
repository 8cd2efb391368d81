package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/** Loads the picture of a media id as a view's background. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(String mediaId, final View view) {
        if (mediaId == null || view == null) {
            return;
        }
        final Object tag = mediaId;
        view.setTag(R.id.image_loader_media_id, tag);
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        magician.loadImageDrawable(MediaIdHelper.getMediaPath(mediaId), 2, false, null, null, new ImageMagician.DrawableLoadCallback() {
            @Override
            public void onSuccess(Drawable drawable) {
                // the view may show another emotion by now
                if (tag.equals(view.getTag(R.id.image_loader_media_id))) {
                    view.setBackground(drawable);
                }
            }

            @Override
            public void onException(String code, String reason) {
                Logger4.info("ImageLoader", "load media failed", mediaId, code, reason);
            }
        });
    }

    /** The key a picture's url is kept under in the picture cache (the url itself); null for none. */
    public static String toCacheKey(String url) {
        return android.text.TextUtils.isEmpty(url) ? null : url;
    }
}
