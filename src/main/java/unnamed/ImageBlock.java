/*
 * Builds the parsed form of an image item. The URL comes from ImageInfo.fromJson, and the layout
 * comes from the item's "style" object, with margins defaulting to values from the context's text
 * callback. A "mode" of 0 or 1 then rewrites the width and height, read as pixels, into fixed dip
 * sizes.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;

public final class ImageBlock extends ElementParser<ImageInfo, ImageStyle2> {
    public ImageBlock() {
        super(2);
    }

    @Override
    public final void load(JSONObject object, ParseContext2 context) {
        data = ImageInfo.fromJson(object);
        // The defaults are read even when there is no style, so context.textCallback must be
        // non-null for every image; without a style object the margins keep the ImageStyle2 field
        // values, not these.
        int defaultTopMargin = context.textCallback.getRichTextImageDefaultTopMargin();
        int defaultBottomMargin = context.textCallback.getRichTextImageDefaultBottomMargin();
        ImageStyle2 style = new ImageStyle2();
        if (null != object) {
            JSONObject styleObject = object.getJSONObject("style");
            if (null != styleObject) {
                style.align = styleObject.getString("align");
                style.position = styleObject.getString("viewport");
                style.width = styleObject.getIntValue("width");
                style.height = styleObject.getIntValue("height");
                style.topMargin = RichTextUtils.getIntOrDefault(styleObject, "marginTop", defaultTopMargin);
                style.bottomMargin = RichTextUtils.getIntOrDefault(styleObject, "marginBottom", defaultBottomMargin);
                // -1 stands for no mode, so the size rules below are skipped and the raw values
                // stay.
                int mode = RichTextUtils.getIntOrDefault(styleObject, "mode", -1);
                // modes 0 and 1 align the image left and fit it to fixed sizes
                if (mode == 0 || mode == 1) {
                    style.align = "left";
                    int threshold = ActivityUtils.dipToPx(Doraemon.getContext(), 120.0F);
                    // When both sides are under 120dp in pixels, the size is kept and only
                    // converted to dip; one side at or over it moves the image to the fixed sizes.
                    // A missing width or height reads as 0 and counts as small.
                    if (style.width < threshold && style.height < threshold) {
                        style.width = ActivityUtils.pxToDip(Doraemon.getContext(), style.width);
                        style.height = ActivityUtils.pxToDip(Doraemon.getContext(), style.height);
                    } else {
                        if (mode == 1) {
                            threshold = ActivityUtils.dipToPx(Doraemon.getContext(), 72.0F);
                            // Widths of at least 72dp in pixels get a fixed 236; narrower ones,
                            // reached only when the height is the large side, become three times
                            // their width in dip.
                            if (style.width >= threshold) {
                                style.width = 236;
                                style.height = 0;
                            } else {
                                style.width = ActivityUtils.pxToDip(Doraemon.getContext(), style.width * 3);
                                style.height = 0;
                            }
                        } else if (mode == 0) {
                            // An image counts as tall only when its height is more than three
                            // times its width: width 100 with height 250 gives 250 <= 300 and the
                            // plain 130 form, while height 400 gives the 130 by 232 crop.
                            if (style.width > style.height || style.height <= style.width * 3) {
                                style.width = 130;
                                style.height = 0;
                            } else {
                                // very tall image: cropped with a corner icon
                                style.width = 130;
                                style.height = 232;
                                style.showCornerIcon = true;
                                if (TextUtils.isEmpty(style.position)) {
                                    style.position = "top";
                                }
                            }
                        }
                    }
                }
            }
        }
        this.style = style;
    }
}
