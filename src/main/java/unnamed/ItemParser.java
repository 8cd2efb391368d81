/*
 * Each load call appends one item node to the parser's ItemList, creating the list on first use.
 * Repeated loads therefore add up in call order rather than replacing earlier items.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class ItemParser extends ElementParser<ItemList, Object> {
    public ItemParser() {
        super(1);
    }

    @Override
    public void load(JSONObject json, ParseContext2 context) {
        if (this.data == null) {
            this.data = new ItemList();
        }

        List<ItemNode> items = ((ItemList)this.data).items;
        ItemNode node = new ItemNode();
        node.type = json.getString("type");
        JSONObject dataJson = json.getJSONObject("data");
        ItemData itemData = new ItemData();
        // The data and style JSON objects are stored by reference without being parsed, and each
        // is null when its key is absent.
        itemData.data = dataJson;
        JSONObject styleJson = json.getJSONObject("style");
        ItemStyle itemStyle = new ItemStyle();
        itemStyle.style = styleJson;
        node.data = itemData;
        node.style = itemStyle;
        items.add(node);
    }
}
