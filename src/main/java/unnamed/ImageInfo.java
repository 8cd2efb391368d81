/*
 * Reads an image URL from an item's nested "data" object; a null item or missing "data" gives an
 * ImageInfo whose url is null.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public final class ImageInfo {
    public String url;

    public static ImageInfo fromJson(JSONObject object) {
        ImageInfo bean = new ImageInfo();
        if (null == object) {
            return bean;
        }

        JSONObject data = object.getJSONObject("data");
        if (null == data) {
            return bean;
        }

        bean.url = data.getString("url");
        return bean;
    }
}
