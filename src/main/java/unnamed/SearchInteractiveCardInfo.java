/*
 * Data holder for one search result card: it is filled through public fields and read by the card
 * framework through the ISearchInteractiveCardInfo getters. cardId starts at 0 and is set through
 * setCardId. localData is replaced when InteractiveCardDataSource applies card data updates. The
 * render text is built from renderInfo the first time it is asked for and then reused.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.search.interactive.ISearchInteractiveCardInfo;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.fastjson.JSONObject;

/**
 * 卡片数据结构
 */
public final class SearchInteractiveCardInfo implements ISearchInteractiveCardInfo {
    public SearchRenderInfo renderInfo;
    /**
     * Stays 0 until assigned; InteractiveCardView treats any value at or below 0 as unassigned and
     * replaces it with a generated id.
     */
    private long cardId; // 卡片唯一id
    public String uniqueId; // 唯一id
    public String appId; // 应用id
    public String widgetName; // widget
    public String data; // 卡片数据
    public String privateData; // 私有数据
    public long lastUpdateTime; //最后一次更新的时间
    /**
     * Defaults to 2 unless the creator sets another value; it is passed on as
     * CardParams.widgetType.
     */
    public int widgetType = 2; //widget类型
    public float height; // 卡片高度


    private BaseModel baseModel;
    private String localData;
    private BaseTemplateViewHolder baseTemplateViewHolder;


    @Override
    public final long getCardId() {
        return cardId;
    }

    @Override
    public final String getUniqueId() {
        return uniqueId;
    }

    @Override
    public final String getAppId() {
        return appId;
    }

    @Override
    public final String getWidgetName() {
        return widgetName;
    }

    /**
     * Version and create time are fixed at 0 for these cards.
     */
    @Override
    public final long getCardVersion() {
        return 0;
    }

    @Override
    public final long getCreateTime() {
        return 0;
    }

    @Override
    public final String getRenderText() {
        SearchRenderInfo renderInfo = this.renderInfo;
        // Builds JSON text with uuid, id, type, platform and os "Android" only once, stores it in
        // renderInfo and returns it from then on, so a logUuid set afterwards does not reach it.
        // renderInfo must be set before this call.
        if (TextUtils.isEmpty(renderInfo.renderText)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", renderInfo.logUuid);
            jsonObject.put("id", renderInfo.id);
            jsonObject.put("type", renderInfo.type);
            jsonObject.put("platform", renderInfo.bizType);
            jsonObject.put("os", "Android");
            renderInfo.renderText = jsonObject.toJSONString();
        }
        return renderInfo.renderText;
    }

    @Override
    public final float getHeight() {
        return this.height;
    }

    @Override
    public final boolean hasDefaultData() {
        // Returns true exactly when data is null or empty.
        return TextUtils.isEmpty(this.data);
    }

    @Override
    public final void setCardId(long cardId) {
        this.cardId = cardId;
    }

    @Override
    public final void setLocalData(String data) {
        this.localData = data;
    }

    @Override
    public final void setBaseModel(BaseModel baseModel) {
        this.baseModel = baseModel;
    }

    @Override
    public final BaseModel getBaseModel() {
        return this.baseModel;
    }

    @Override
    public final BaseTemplateViewHolder getBaseTemplateViewHolder() {
        return this.baseTemplateViewHolder;
    }

    /**
     * The string argument is ignored; both overloads return the same values as the no-argument
     * getters.
     */
    @Override
    public final String getWidgetName(String s) {
        return getWidgetName();
    }

    @Override
    public final String getAppId(String s) {
        return getAppId();
    }

    @Override
    public final String getData() {
        return this.data;
    }

    @Override
    public final String getPrivateData() {
        return this.privateData;
    }

    @Override
    public final String getLocalData() {
        return this.localData;
    }


    @Override
    public final int getWidgetType() {
        return this.widgetType;
    }

    @Override
    public final void setBaseTemplateViewHolder(BaseTemplateViewHolder baseTemplateViewHolder) {
        this.baseTemplateViewHolder = baseTemplateViewHolder;
    }

}
