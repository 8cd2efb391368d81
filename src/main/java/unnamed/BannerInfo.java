package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentIndustryBannerModel;

/** The banner of a trade feed's header. */
public final class BannerInfo {
    public String mediaId;
    public String url;
    public int width;
    public int height;

    /** Null for none. */
    public static BannerInfo fromIdl(ContentIndustryBannerModel model) {
        if (model == null) {
            return null;
        }
        BannerInfo banner = new BannerInfo();
        banner.mediaId = model.mediaId;
        banner.url = model.url;
        banner.width = model.width == null ? 0 : model.width;
        banner.height = model.height == null ? 0 : model.height;
        return banner;
    }
}
