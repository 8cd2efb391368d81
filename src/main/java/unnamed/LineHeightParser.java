/*
 * Reads style.lineHeight into a LineHeightStyle, using 17 when the style object or the key is
 * missing.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 行间距
 */
public final class LineHeightParser extends ElementParser<Object, LineHeightStyle> {
    public LineHeightParser() {
        super(5);
    }

    @Override
    public void load(JSONObject json, ParseContext2 context) {
        JSONObject jsonStyle = json.getJSONObject("style");
        LineHeightStyle st = new LineHeightStyle();
        if (jsonStyle != null && jsonStyle.containsKey("lineHeight")) {
            // Even when the key exists, 17 is passed to the helper as the fallback value.
            st.lineHeight = RichTextUtils.getIntOrDefault(jsonStyle, "lineHeight", 17);
        } else {
            st.lineHeight = 17;
        }

        style = st;
    }

}
