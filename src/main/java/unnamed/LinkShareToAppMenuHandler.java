/*
 * Opens a share action box for a link share (menu id 1030). It reads the share's URL, name, size,
 * password, expiry and organisation from SpaceLinkShareModel. It then builds a ShareInfo whose
 * text lists the extraction code, the size when known, the expiry date and the organisation, and
 * offers it through seven channels created by ShareReverseInterface. Nothing is shown unless the
 * context is an Activity and the share URL is non-empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

import java.util.ArrayList;
import java.util.List;

@RegisterPlugin("space_linkShareToApp_bottomMenu")
public class LinkShareToAppMenuHandler extends SpaceMenuHandler {
    @Override
    public final void onMenuClick(Context context, SpaceMenuParamModel param, Object view) {

        if (null == context || !(context instanceof Activity) || null == param.linkShareModel) {
            return;
        }

        SpaceLinkShareModel linkShareModel = param.linkShareModel;

        Activity activity = SpaceContextUtils.getActivity(context);
        String shareUrl = linkShareModel.getShareUrl();
        String shareTitle = linkShareModel.getShareName();
        long fileSize = linkShareModel.getFileLength();
        // A dentry type of 1 asks for the folder icon; any other type passes null as that
        // argument.
        String iconUrl = FileIconUtils.getIconUrl(linkShareModel.getShareName(), null, linkShareModel.getDentryType() == 1 ? "folder" : null);
        String pwd = linkShareModel.getPassword();
        long expireTime = linkShareModel.getExpireTime();
        String orgName = linkShareModel.getOrgName();

        if (null != activity && !TextUtils.isEmpty(shareUrl)) {
            ShareReverseInterface shareInterface = ShareReverseInterface.getInterfaceImpl();

            // 分享的渠道
            List<BaseShareUnit> shareUnits = new ArrayList<BaseShareUnit>();
            // The channels are added in this order, which is the order in which the list is handed
            // to the action box.
            shareUnits.add(shareInterface.newDingDingFriendShareUnit(activity));
            shareUnits.add(shareInterface.newWeixinFriendShareUnit(activity));
            shareUnits.add(shareInterface.newQQFriendShareUnit(activity));
            shareUnits.add(shareInterface.newSinaWeiboShareUnit(activity));
            shareUnits.add(shareInterface.newAliPayFriendShareUnit(activity));
            shareUnits.add(shareInterface.newAliPayTimeLineShareUnit(activity));
            shareUnits.add(shareInterface.newOpenInBrowserUnit(activity));

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setLinkUrl(shareUrl);
            shareInfo.setPictureUrl(iconUrl);
            shareInfo.setTitle(shareTitle);

            // A size of zero or less leaves the size out. For example, with password abcd the text
            // reads "<code label>: abcd", then a line with the expiry date, then "<org label>:
            // <org name>". With a positive size, the formatted size and two spaces come before the
            // expiry date.
            if (fileSize <= 0L) {
                shareInfo.setContent(StringUtils2.concat(new String[]{ResUtils.getString(R.string.dt_space_link_extraction_code), ": ", pwd, "\n",
                        String.format(ResUtils.getString(R.string.cspace_file_expired_date), SpaceDateUtils.formatDate(expireTime)), "\n",
                        ResUtils.getString(R.string.dt_cspace_co_folder_create_org_placeholder), ": ", orgName}));
            } else {
                shareInfo.setContent(StringUtils2.concat(new String[]{ResUtils.getString(R.string.dt_space_link_extraction_code), ": ", pwd, "\n",
                        ActivityUtils2.formatFileSize(fileSize), "  ", String.format(ResUtils.getString(R.string.cspace_file_expired_date), SpaceDateUtils.formatDate(expireTime)), "\n",
                        ResUtils.getString(R.string.dt_cspace_co_folder_create_org_placeholder), ": ", orgName}));
            }
            ShareReverseInterface.getInterfaceImpl().newShareManager(activity, null);
            // The action box is tagged with a tracking key and receives the channel list and the
            // ShareInfo built above.
            ShareReverseInterface.getInterfaceImpl().showShareActionBox(activity, null, "cspace_share_sharetoclick", shareUnits, shareInfo);
        }
    }

    @Override
    public final boolean acceptsMenuId(int menuId) {
        return menuId == 1030;
    }
}
