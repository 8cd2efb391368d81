package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * One block of a rich text message (text items, an image, a quote box, a fallback, a line break),
 * by its type: it loads its data and style from the block's JSON.
 */
public abstract class ElementParser<D, S> {
    /** 1 text items, 2 image, 3 quote box, 4 fallback, 5 line height. */
    public final int type;
    public D data;
    public S style;

    public ElementParser(int type) {
        this.type = type;
    }

    public abstract void load(JSONObject json, ParseContext2 context);
}
