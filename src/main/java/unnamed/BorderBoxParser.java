/*
 * Parses a bordered block from JSON. The child rich-text items under data.content become the
 * parser's data, and the two border color strings under style become its style.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class BorderBoxParser extends ElementParser<ContentData, BorderStyle> {
    public BorderBoxParser() {
        super(3);
    }

    @Override
    public void load(JSONObject json, ParseContext2 context) {
        JSONObject dataJson = json.getJSONObject("data");
        ContentData contentData;
        if (dataJson != null) {
            JSONArray contentArray = dataJson.getJSONArray("content");
            if (contentArray != null) {
                contentData = new ContentData();
                contentData.children = RichTextUtils.parseItems(contentArray, context);
                // data is assigned only when both data and data.content exist; otherwise this
                // method leaves it untouched.
                data = contentData;
            }
        }

        JSONObject styleJson = json.getJSONObject("style");
        // A style object is always set. Its colors are null when the style object or a key is
        // absent.
        BorderStyle borderStyle = new BorderStyle();
        if (styleJson != null) {
            borderStyle.borderLightColor = styleJson.getString("borderLightColor");
            borderStyle.borderDarkColor = styleJson.getString("borderDarkColor");
        }

        style = borderStyle;
    }
}
