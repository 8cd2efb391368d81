/*
 * Holds the fallback block: load keeps only the item's "fallbackText" as a FallbackContent, and a
 * null item leaves that text null.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public final class FallbackBlock extends ElementParser<FallbackContent, Object> {
    public FallbackBlock() {
        super(4);
    }

    @Override
    public final void load(JSONObject object, ParseContext2 context) {
        FallbackContent fall = new FallbackContent();
        if (null != object) {
            fall.text = object.getString("fallbackText");
        }
        data = fall;
    }
}
