package unnamed;

import com.alibaba.android.dingtalk.ads.base.models.IAdsConfigModel;

import java.util.List;

/**
 * A widget a business adds under a parent widget at run time: its id, the ads position it shows
 * and the widgets under it.
 */
public class AdsDynamicConfig implements IAdsConfigModel {
    public String widgetId;
    public String adsId;
    public List<AdsDynamicConfig> sub;

    @Override
    public String getWidgetId() {
        return widgetId;
    }

    @Override
    public String getAdsId() {
        return adsId;
    }

    @Override
    public List<AdsDynamicConfig> getSub() {
        return sub;
    }
}
