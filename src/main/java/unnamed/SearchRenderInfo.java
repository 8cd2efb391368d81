/*
 * Render inputs for one card; getRenderText turns them into JSON, sending bizType, which defaults
 * to "search", as "platform".
 */
package unnamed;

/**
 * 卡片渲染数据
 */
public final class SearchRenderInfo {
    String renderText; // 自定义渲染数据
    String bizType = "search"; // 平台
    public String logUuid;
    String id;
    String type;

    public SearchRenderInfo(String id, String type) {
        super();
        this.id = id;
        this.type = type;
    }
}
