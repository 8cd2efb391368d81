/*
 * Shows a titled row of image thumbnails in the profile, optionally with an arrow and a link. The
 * images slot is a JSON array string that onMenuAction parses through parseImageList and caches in
 * imageUrls. It then draws as many thumbnails as fit the screen width, up to four. Entries that
 * are not network URLs are treated as media ids and converted to HTTP URLs before loading.
 * Clicking the row opens actionUrl only when it is a network URL or an allowed scheme.
 */
package com.alibaba.android.user.profile.dynamic.render.plugins;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.CollectionUtils2;
import unnamed.DimenUtil;
import unnamed.DynamicCmpItemBase;
import unnamed.ImageConfig;
import unnamed.ResourceIds4;
import unnamed.TextViewUtils;
import unnamed.UrlUtils;
import unnamed.ViewVisibilityUtils;

@RegisterPlugin("DTImageItem_1.0")
public class DynamicImagesCmpPlugin extends DynamicCmpItemBase {

    /**
     * Filled on the first non-empty parse; later bindings reuse it even if the images slot value
     * changes.
     */
    private List<String> imageUrls;

    @Override
    public final boolean isCopyable() {
        return false;
    }

    @Override
    public final View createContentView() {
        if (isActivityMissing()) {
            return null;
        }
        return LayoutInflater.from(getActivity()).inflate(ResourceIds4.layout.item_dynamic_profile_images, null, false);
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public MenuObject getMenuObject() {
        DynamicImagesMenuObject menuObject = new DynamicImagesMenuObject();
        menuObject.type = getType();
        menuObject.name = getName();
        menuObject.images = getImages();
        menuObject.hasArrow = getHasArrow();
        menuObject.actionUrl = getActionUrl();
        menuObject.version = getVersion();

        return menuObject;
    }

    @Override
    public final void onMenuAction(View view, MenuObject menuObject) {
        super.onMenuAction(view, menuObject);
        if (!(menuObject instanceof DynamicImagesMenuObject)) {
            return;
        }
        final DynamicImagesMenuObject menuObj = (DynamicImagesMenuObject) menuObject;

        TextView title = (TextView) view.findViewById(ResourceIds4.id.tv_title);
        TextViewUtils.setText(title, menuObj.name);

        // Parses only while the cache is empty, so an empty or failed parse is retried on the next
        // binding.
        if (CollectionUtils2.isEmpty((Collection<?>) imageUrls)) {
            imageUrls = parseImageList(menuObj.images);
        }
        // With no images the method returns before clearing the row, setting the arrow or
        // attaching a click listener.
        if (CollectionUtils2.isEmpty((Collection<?>) imageUrls)) {
            return;
        }

        ViewGroup llLayout = (ViewGroup) view.findViewById(ResourceIds4.id.layout_iv);
        // Clearing first keeps repeated bindings from stacking duplicate thumbnails.
        llLayout.removeAllViews();
        final int CARD_MARGIN = 141;
        final int IMAGE_WIDTH = 56;
        final int NUM = 4;
        final int MARGIN_RIGHT = 6;
        final int IMAGE_SIZE = 50;
        // Number of thumbnails that fit into the remaining row width, at most NUM
        int dynamicNum = Math.min((DimenUtil.getScreenWidth(getActivity()) - DimenUtil.dp2px(getActivity(), CARD_MARGIN)) / DimenUtil.dp2px(getActivity(), IMAGE_WIDTH), NUM);
        // Worked example: if dp2px scales by 3 on a 1080-pixel-wide screen, (1080 - 423) / 168 = 3
        // thumbnails. A screen narrower than the 141 margin gives a negative quotient, which is
        // clamped to zero here.
        int totalNum = Math.max(dynamicNum, 0);
        int marginRight = DimenUtil.dp2px(getActivity(), MARGIN_RIGHT);
        // The index also counts entries skipped for being empty, so such an entry still uses up
        // one of the totalNum places.
        for (int i = 0; i < imageUrls.size() && i < totalNum; i++) {
            String url = imageUrls.get(i);
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = (ImageView) LayoutInflater.from(view.getContext()).inflate(ResourceIds4.layout.item_dynamic_profile_image_item, llLayout, false);
                final ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                // A string that is not a network URL is converted through MediaIdManager; if that
                // throws, the original string is kept and still loaded.
                if (!URLUtil.isNetworkUrl(url)) {
                    try {
                        url = MediaIdManager.transferToHttpUrl(url);
                    } catch (MediaIdEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Requests a resized URL with ImageConfig.size on both sides, while the view
                // itself is laid out at IMAGE_SIZE.
                magician.setImageDrawable(imageView, TFSImageStrategy.getInstance().getSizedUrl(url, ImageConfig.size, ImageConfig.size), null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = DimenUtil.dp2px(getActivity(), IMAGE_SIZE);
                params.height = DimenUtil.dp2px(getActivity(), IMAGE_SIZE);
                params.rightMargin = marginRight;
                imageView.setLayoutParams(params);
                llLayout.addView(imageView);
            }
        }
        // Only "true", in any letter case, shows the arrow; "yes", "1" or an empty value hide it.
        boolean hasArrow = !TextUtils.isEmpty(menuObj.hasArrow) && Boolean.parseBoolean(menuObj.hasArrow);
        View arrowView = view.findViewById(ResourceIds4.id.if_next_arrow);
        ViewVisibilityUtils.setVisibility(arrowView, hasArrow ? View.VISIBLE : View.GONE);
        // An empty actionUrl attaches no listener, and the arrow's visibility is decided
        // separately from it.
        if (!TextUtils.isEmpty(menuObj.actionUrl)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The activity is read when the click happens, and if it is null the click
                    // does nothing.
                    if (getActivity() == null) {
                        return;
                    }
                    // A network URL opens in the web view; any other scheme opens only if
                    // UrlUtils.isAllowedScheme accepts it and is otherwise ignored.
                    if (URLUtil.isNetworkUrl(menuObj.actionUrl) || UrlUtils.isAllowedScheme(menuObj.actionUrl)) {
                        WebViewInterface.getInstance().openUrl(getActivity(), menuObj.actionUrl, null, true);
                    }
                }
            });
        }
    }

    /**
     * Turns a JSON array string into its non-empty elements, e.g. '["a","","b"]' gives [a, b].
     * Null, empty or malformed input yields an empty list, and an error partway through keeps the
     * elements read before it.
     */
    private static List<String> parseImageList(String images) {
        List<String> imageList = new ArrayList<String>();
        if (TextUtils.isEmpty(images)) {
            return imageList;
        }
        try {
            JSONArray jSONArray = new JSONArray(images);
            if (jSONArray.length() <= 0) {
                return imageList;
            }
            for (int i = 0; i < jSONArray.length(); i++) {
                String image = jSONArray.getString(i);
                if (!TextUtils.isEmpty(image)) {
                    imageList.add(image);
                }
            }
            return imageList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageList;
    }

    @Slot("type")
    public String getType() {
        return null;
    }

    @Slot("name")
    public String getName() {
        return null;
    }

    @Slot("images")
    public String getImages() {
        return null;
    }

    @Slot("hasArrow")
    public String getHasArrow() {
        return null;
    }

    @Slot("actionUrl")
    public String getActionUrl() {
        return null;
    }

    @Slot("version")
    public String getVersion() {
        return null;
    }

    public static class DynamicImagesMenuObject extends MenuObject {
        public String type;
        public String version;
        public String name;
        public String images;
        public String hasArrow;
        public String actionUrl;

    }

}
