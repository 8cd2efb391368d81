/*
 * Lays out and measures rich-text image blocks in a LinearLayout. Style sizes are in dp and are
 * turned into pixels. A missing dimension comes from the source image's aspect ratio, taken from
 * the media ID parsed from the URL, or else from an LRU cache of drawable sizes seen before. When
 * no ratio is known, a view is added with one zero dimension. When its drawable arrives, the size
 * is cached and the layout callback asks for another pass, which layoutImage, measureHeight and
 * measureWidth can then size correctly. Every image view gets a placeholder color, an optional
 * corner icon, a resized load URL and a click handler.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.widgets.richtext.IImageCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILayoutCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.RichTextImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;
import com.selrovel.protocol.media.MediaId;

public final class RichTextImages {
    /**
     * Pixel size of a source image; a zero field means the size is unknown.
     */
    static final class ImageSize {
        int width;

        int height;
    }

    /**
     * Drawable sizes keyed by the URL as given, at most 256 entries, shared by every layout. The
     * draw callback in addImageViewWithCallback fills it, and getCachedSize reads it.
     */
    static LruCache<String, RichTextImages.ImageSize> sizeCache = new LruCache<>(256);

    /**
     * Picks one of three sizing cases. If both style sizes are positive, both go from dp to px,
     * and the width is capped at maxWidth while the height is kept, so the aspect may change. If
     * only the height is set, width is height times the source ratio, then capped. Otherwise width
     * is maxWidth or the capped style width, and height is width divided by the source ratio. An
     * empty URL adds nothing.
     */
    public static void layoutImage(LinearLayout layout, int maxWidth, ImageBlock block, ILayoutCallback layoutCallback, ClickContext clickContext, IImageCallback imageCallback) {
        String url = ((ImageInfo)block.data).url;
        if (!TextUtils.isEmpty(url)) {
            int width = ((ImageStyle2)block.style).width;
            int height = ((ImageStyle2)block.style).height;
            if (width > 0 && height > 0) {
                width = DimenUtil.dp2px(Doraemon.getContext(), width);
                int pixelHeight = DimenUtil.dp2px(Doraemon.getContext(), height);
                addImageView(layout, url, maxWidth, Math.min(width, maxWidth), pixelHeight, (ImageStyle2)block.style, clickContext, imageCallback);
            } else {
                RichTextImages.ImageSize size;
                if (height > 0) {
                    ImageStyle2 style = (ImageStyle2)block.style;
                    height = DimenUtil.dp2px(Doraemon.getContext(), height);
                    size = getCachedSize(url);
                    int sourceWidth = size.width;
                    int sourceHeight = size.height;
                    if (sourceWidth > 0 && sourceHeight > 0) {
                        // Example: a height of 200px and a 300×150 source give 200×300/150 = 400px
                        // wide, before the cap at maxWidth.
                        float scaledWidth = (float)(height * sourceWidth) * 1.0F / (float)sourceHeight;
                        width = (int)scaledWidth;
                        width = Math.min(width, maxWidth);
                        addImageView(layout, url, maxWidth, width, height, style, clickContext, imageCallback);
                    } else {
                        // The source size is unknown, so the view is added with zero width. When
                        // its drawable arrives, the size is cached and a new layout is requested,
                        // so the next call can take the branch above.
                        addImageViewWithCallback(layout, 0, height, url, layoutCallback, style.showCornerIcon, clickContext, imageCallback);
                    }
                } else {
                    ImageStyle2 style = (ImageStyle2)block.style;
                    // A non-positive style width means full width. The height is also non-positive
                    // on this branch, so it must come from the source ratio.
                    if (width <= 0) {
                        width = maxWidth;
                    } else {
                        width = DimenUtil.dp2px(Doraemon.getContext(), width);
                        if (width > maxWidth) {
                            width = maxWidth;
                        }
                    }

                    size = getCachedSize(url);
                    int sourceWidth = size.width;
                    int sourceHeight = size.height;
                    if (sourceWidth > 0 && sourceHeight > 0) {
                        // Example: a width of 600px and a 1200×800 source give 600×800/1200 =
                        // 400px high.
                        float scaledHeight = (float)(width * sourceHeight) * 1.0F / (float)sourceWidth;
                        height = (int)scaledHeight;
                        addImageView(layout, url, maxWidth, width, height, style, clickContext, imageCallback);
                    } else {
                        // The source size is unknown, so the height stays 0 until a drawable's
                        // size is cached.
                        addImageViewWithCallback(layout, width, 0, url, layoutCallback, style.showCornerIcon, clickContext, imageCallback);
                    }
                }
            }
        }

    }

    /**
     * Adds a view of fixed pixel size with dp margins converted to pixels. It is shifted by align
     * inside maxWidth, and the position decides how the drawable fills the view.
     */
    private static void addImageView(LinearLayout layout, final String url, int maxWidth, final int width, final int height, ImageStyle2 style, final ClickContext clickContext, final IImageCallback imageCallback) {
        final RichTextImageView imageView = new RichTextImageView(layout.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.topMargin = DimenUtil.dp2px(Doraemon.getContext(), style.topMargin);
        params.bottomMargin = DimenUtil.dp2px(Doraemon.getContext(), style.bottomMargin);
        String align = style.align;
        if ("center".equals(align)) {
            // Example: with maxWidth 1000 and width 600, center gives a left margin of 200, right
            // gives 400, and any other align value gives 0.
            params.leftMargin = (maxWidth - width) / 2;
        } else if ("right".equals(align)) {
            params.leftMargin = maxWidth - width;
        } else {
            params.leftMargin = 0;
        }

        layout.addView(imageView, params);
        final String position = style.position;
        // For top or bottom, the image covers the view and is pinned to that edge by a matrix. The
        // matrix is set on the first non-null drawable, and then the listener removes itself.
        if ("top".equals(position) || "bottom".equals(position)) {
            imageView.addOnSetDrawableListener(new RichTextImageView.OnSetDrawableListener() {
                public void onSetDrawable(Drawable drawable) {
                    if (drawable != null) {
                        imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        // Gravity 1 pins to the top and 3 to the bottom, as computeMatrix reads
                        // them.
                        int gravity = "top".equals(position) ? 1 : 3;

                        Matrix matrix = RichTextImages.computeMatrix(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), width, height, gravity);
                        imageView.setImageMatrix(matrix);
                        imageView.onSetDrawableListeners.remove(this);
                    }

                }
            });
        }

        // This scale type holds from the start; for top or bottom, the listener above switches it
        // to MATRIX once a drawable arrives. center crops, and every other position stretches the
        // image to fill.
        if ("center".equals(position)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // The load URL is made with MediaUtils.toImageUrl, while the scale type is chosen from the
        // URL as given.
        bindImage(imageView, MediaUtils.toImageUrl(url), width, height, getScaleType(url), style.showCornerIcon, clickContext, imageCallback);
    }

    /**
     * Used only when the source size is unknown, so layoutImage passes zero for either the width
     * or the height.
     */
    private static void addImageViewWithCallback(LinearLayout layout, int width, int height, final String url, final ILayoutCallback layoutCallback, final boolean showCornerIcon, final ClickContext clickContext, final IImageCallback imageCallback) {
        RichTextImageView imageView = new RichTextImageView(layout.getContext());
        imageView.addOnSetDrawableListener(new RichTextImageView.OnSetDrawableListener() {
            public void onSetDrawable(Drawable drawable) {
                int drawableWidth;
                int drawableHeight;
                if (drawable != null) {
                    drawableWidth = drawable.getIntrinsicWidth();
                    drawableHeight = drawable.getIntrinsicHeight();
                } else {
                    drawableWidth = 0;
                    drawableHeight = 0;
                }

                // Remember the real size so the next layout pass can size the view
                boolean changed = false;
                // The cache is updated and a relayout requested only when a real size differs from
                // the cached one. Reloading the same image therefore does not request layout again
                // and again.
                if (drawableWidth > 0 && drawableHeight > 0) {
                    RichTextImages.ImageSize cached = RichTextImages.sizeCache.get(url);
                    if (cached == null || cached.width != drawableWidth || cached.height != drawableHeight) {
                        RichTextImages.ImageSize size = new RichTextImages.ImageSize();
                        size.width = drawableWidth;
                        size.height = drawableHeight;
                        RichTextImages.sizeCache.put(url, size);
                        changed = true;
                    }
                }

                if (changed) {
                    layoutCallback.requestLayout(clickContext);
                }

            }
        });
        layout.addView(imageView, width, height);
        // bindImage gets a zero dimension here, so the URL is loaded without resizing.
        bindImage(imageView, MediaUtils.toImageUrl(url), width, height, getScaleType(url), showCornerIcon, clickContext, imageCallback);
    }

    /**
     * Follows layoutImage's height rules and adds the top and bottom margins in pixels. A positive
     * style height is used directly. Otherwise the height is min(style width px, maxWidth) divided
     * by the source ratio, or 0 when the source size is unknown. An empty URL gives 0.
     */
    public static int measureHeight(int maxWidth, ImageBlock block) {
        String url = ((ImageInfo)block.data).url;
        int height;
        if (TextUtils.isEmpty(url)) {
            height = 0;
        } else {
            int styleWidth = ((ImageStyle2)block.style).width;
            int styleHeight = ((ImageStyle2)block.style).height;
            if (styleHeight > 0) {
                height = DimenUtil.dp2px(Doraemon.getContext(), styleHeight);
            } else {
                if (styleWidth > 0) {
                    int pixelWidth = DimenUtil.dp2px(Doraemon.getContext(), styleWidth);
                    maxWidth = Math.min(pixelWidth, maxWidth);
                }

                RichTextImages.ImageSize size = getCachedSize(url);
                int sourceWidth = size.width;
                int sourceHeight = size.height;
                if (sourceWidth > 0 && sourceHeight > 0) {
                    // Example: maxWidth 720 and a 1440×960 source give 720×960/1440 = 480.
                    float scaledHeight = (float)(maxWidth * sourceHeight) * 1.0F / (float)sourceWidth;
                    height = (int)scaledHeight;
                } else {
                    height = 0;
                }
            }
        }

        return height + DimenUtil.dp2px(Doraemon.getContext(), ((ImageStyle2)block.style).topMargin) + DimenUtil.dp2px(Doraemon.getContext(), ((ImageStyle2)block.style).bottomMargin);
    }

    /**
     * Returns how far right the image reaches, left margin included. Right alignment and images
     * wider than maxWidth reach maxWidth, center adds half the leftover space, and other
     * alignments return the image width. Example: maxWidth 1000 and a centered 600 give 600 + 200
     * = 800. An empty URL gives 0.
     */
    public static int measureWidth(int maxWidth, ImageBlock block) {
        String url = ((ImageInfo)block.data).url;
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        int styleWidth = ((ImageStyle2)block.style).width;
        int pixelWidth;
        int offset;
        if (styleWidth > 0) {
            pixelWidth = DimenUtil.dp2px(Doraemon.getContext(), styleWidth);
            if (pixelWidth > maxWidth) {
                return maxWidth;
            }
            if ("right".equals(((ImageStyle2)block.style).align)) {
                return maxWidth;
            }
            if (!"center".equals(((ImageStyle2)block.style).align)) {
                return pixelWidth;
            }
            offset = (maxWidth - pixelWidth) / 2;
        } else {
            // With no style width and no style height, the image spans maxWidth. With only a
            // height, the width comes from the source ratio, or is 0 while that ratio is unknown,
            // matching layoutImage.
            int styleHeight = ((ImageStyle2)block.style).height;
            if (styleHeight <= 0) {
                return maxWidth;
            }
            RichTextImages.ImageSize size = getCachedSize(url);
            int sourceWidth = size.width;
            int sourceHeight = size.height;
            if (sourceWidth <= 0 || sourceHeight <= 0) {
                return 0;
            }
            float scaledWidth = (float)(DimenUtil.dp2px(Doraemon.getContext(), styleHeight) * sourceWidth) * 1.0F / (float)sourceHeight;
            pixelWidth = (int)scaledWidth;
            if (pixelWidth > maxWidth) {
                return maxWidth;
            }
            if (pixelWidth > maxWidth) {
                return maxWidth;
            }
            if ("right".equals(((ImageStyle2)block.style).align)) {
                return maxWidth;
            }
            if (!"center".equals(((ImageStyle2)block.style).align)) {
                return pixelWidth;
            }
            offset = (maxWidth - pixelWidth) / 2;
        }

        return pixelWidth + offset;
    }

    /**
     * Sets the placeholder color and, if asked, a top-right corner icon sized and placed from
     * dimension resources. It then starts the load and installs the click handler.
     */
    private static void bindImage(final RichTextImageView imageView, final String url, final int width, final int height, int scaleType, boolean showCornerIcon, final ClickContext clickContext, final IImageCallback imageCallback) {
        imageView.setPlaceHolderColorRes(AppResources4.color.ui_common_line_light_color);
        if (showCornerIcon) {
            Drawable cornerIcon = ContextCompat.getDrawable(imageView.getContext(), RichTextResources.getCornerIconRes());
            cornerIcon.setBounds(0, 0, imageView.getContext().getResources().getDimensionPixelOffset(AppResources4.dimen.rich_text_image_top_right_drawable_width), imageView.getContext().getResources().getDimensionPixelOffset(AppResources4.dimen.rich_text_image_top_right_drawable_height));
            int topMargin = imageView.getContext().getResources().getDimensionPixelOffset(AppResources4.dimen.rich_text_image_top_right_drawable_top_margin);
            imageView.setTopRightDrawable(cornerIcon, topMargin, imageView.getContext().getResources().getDimensionPixelOffset(AppResources4.dimen.rich_text_image_top_right_drawable_right_margin));
        }

        ImageMagician magician = (ImageMagician)Doraemon.getArtifact("IMAGE");
        final String loadUrl;
        // When both sizes are known, a resized image URL matched to the view size is requested;
        // otherwise the URL is loaded as given.
        if (width > 0 && height > 0) {
            loadUrl = TFSImageStrategy.getInstance().getResizedUrl(url, width, height, true);
        } else {
            loadUrl = url;
        }

        magician.setImageDrawable(imageView, loadUrl, null, scaleType, false, false, null);
        // The click reports both the URL actually loaded and the URL before resizing, along with
        // the click context.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                imageCallback.onClickRichTextImage(view.getContext(), clickContext, loadUrl, url);
            }
        });
    }

    /**
     * URLs that RichTextUtils.isGifUrl accepts get 2 and all others get 8, passed on as the
     * loader's scale type argument.
     */
    private static int getScaleType(String url) {
        byte type;
        if (RichTextUtils.isGifUrl(url)) {
            type = 2;
        } else {
            type = 8;
        }

        return type;
    }

    /**
     * Always returns a new ImageSize, so callers can read its fields directly. The media ID's
     * width and height win when both are positive; otherwise the cached entry is copied; with
     * neither, both fields stay 0.
     */
    private static RichTextImages.ImageSize getCachedSize(String url) {
        RichTextImages.ImageSize size = new RichTextImages.ImageSize();
        MediaId mediaId = MediaUtils.parseMediaId(url);
        int width = 0;
        int height;
        if (mediaId != null) {
            width = mediaId.getWidth();
            height = mediaId.getHeight();
        } else {
            height = 0;
        }

        if (width > 0 && height > 0) {
            size.width = width;
            size.height = height;
            return size;
        } else {
            RichTextImages.ImageSize cached = sizeCache.get(url);
            if (cached != null) {
                size.width = cached.width;
                size.height = cached.height;
            }

            return size;
        }
    }

    /**
     * Scales the drawable to cover the view and aligns it by gravity
     * (1 top, 2 left, 3 bottom, 4 right, otherwise centered).
     */
    public static Matrix computeMatrix(int drawableWidth, int drawableHeight, int viewWidth, int viewHeight, int gravity) {
        Matrix matrix = new Matrix();
        float dx = 0.0F;
        float dy = 0.0F;
        float scale;
        // Compares aspect ratios without dividing. A relatively wider drawable is scaled to the
        // view height and spills out sideways, so only dx moves; otherwise it is scaled to the
        // width and only dy moves. Example: a 200×100 drawable in a 100×100 view gives 20000 >
        // 10000, scale 1, and a centered dx of (100 − 200)/2 = −50.
        if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
            scale = (float)viewHeight / (float)drawableHeight;
            // Left keeps dx at 0, right lines up the right edges, and top, bottom and other values
            // center it horizontally.
            if (gravity != 2) {
                if (gravity == 4) {
                    dx = (float)viewWidth - (float)drawableWidth * scale;
                } else {
                    dx = ((float)viewWidth - (float)drawableWidth * scale) * 0.5F;
                }
            }
        } else {
            scale = (float)viewWidth / (float)drawableWidth;
            // Top keeps dy at 0, bottom lines up the bottom edges, and left, right and other
            // values center it vertically.
            if (gravity != 1) {
                if (gravity == 3) {
                    dy = (float)viewHeight - (float)drawableHeight * scale;
                } else {
                    dy = ((float)viewHeight - (float)drawableHeight * scale) * 0.5F;
                }
            }
        }

        matrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and applied after scaling, so they are in view
        // coordinates.
        matrix.postTranslate((float)Math.round(dx), (float)Math.round(dy));
        return matrix;
    }
}
