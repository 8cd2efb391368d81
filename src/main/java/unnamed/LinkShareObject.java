package unnamed;

import com.alibaba.dingtalk.cspace.idl.model.linkshare.CSpaceLinkShareModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A share link of a space file by its id: the url handed out and the extraction code that opens it,
 * with what the share menus read of it (SpaceLinkShareModel).
 */
public class LinkShareObject extends com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel {
    public String shareId;

    /** One share link for each model, in order; null models are skipped, and null gives an empty list. */
    public static List<LinkShareObject> fromModels(List<CSpaceLinkShareModel> models) {
        List<LinkShareObject> shares = new ArrayList<LinkShareObject>();
        if (models == null) {
            return shares;
        }
        for (CSpaceLinkShareModel model : models) {
            if (model == null) {
                continue;
            }
            LinkShareObject share = new LinkShareObject();
            share.shareId = model.shareId;
            share.shareUrl = model.shareUrl;
            share.password = model.password;
            shares.add(share);
        }
        return shares;
    }
}
