package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentIndustryFunctionModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentIndustryModel;

import java.util.List;

/** What a trade feed's header shows: its banner and its function entries. */
public final class TradeInfo {
    public BannerInfo banner;
    public List<ContentIndustryFunctionModel> functions;

    /** Null for none. */
    public static TradeInfo fromIdl(ContentIndustryModel model) {
        if (model == null) {
            return null;
        }
        TradeInfo info = new TradeInfo();
        info.banner = BannerInfo.fromIdl(model.banner);
        info.functions = model.functions;
        return info;
    }
}
