/*
 * Builds a calendar header card with an icon, a title and an optional link. Values come from the
 * tab model first, and the micro app found for mAppId in the given org fills in any that are
 * empty. The link text appears only when the model has a link title. Tapping it opens the resolved
 * URL and records a tracking event, and the link is hidden when no URL could be found.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.oa.model.calendar.ManagerCalTabObject;
import com.alibaba.android.oa.utils.EnterPriseNavigatorMananger;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.HashMap;
import java.util.Map;

public class CalendarHeaderItem extends CalendarTabItem {
    public static final String TAG = CalendarHeaderItem.class.getSimpleName();

    private View view;

    private ImageView iconView;
    private TextView titleView;
    private TextView linkView;


    @Override
    protected final void initViews(Activity activity) {

        this.view = LayoutInflater.from(activity).inflate(AppResources6.layout.item_calendar_header, null);

        this.iconView = (ImageView) this.view.findViewById(AppResources6.id.calendar_header_icon);
        this.titleView = (TextView) this.view.findViewById(AppResources6.id.calendar_header_title);
        this.linkView = (TextView) this.view.findViewById(AppResources6.id.calendar_header_link);
    }

    public final View buildView(final Activity activity, ManagerCalTabObject headerTabModel, long orgId) {
        initViews(activity);

        MicroAPPObject microAPPObject = null;
        OAInterface oa = OAInterface.getInstance();
        // Stays 0 when mAppId is null or not a number, because parseLong throws and the exception
        // is swallowed, so the lookup then runs with appId 0.
        long appId = 0;
        try {
            appId = Long.parseLong(headerTabModel.mAppId);
        } catch (Exception e) {
        }
        // Without an OAInterface instance there is no fallback, and only the model's own values
        // are used.
        if (oa != null) {
            microAPPObject = oa.getMicroApp(orgId, appId, 1);    //先尝试获取组织下的应用
        }

        // linkApp ends up null when the model has no link object and no micro app supplies one.
        String linkApp = null;
        String url = headerTabModel.mAppIcon;
        if (headerTabModel.mLinkModel != null) {
            linkApp = headerTabModel.mLinkModel.mLink;
        }
        String title = null;
        if (headerTabModel.mTextModels != null && headerTabModel.mTextModels.size() > 0) {
            title = headerTabModel.mTextModels.get(0).mContent;
        }
        // Each field falls back on its own. For example, an empty mAppIcon with mLink "x" and a
        // title "Leave" takes only the icon from the micro app and keeps the link and the title.
        if (microAPPObject != null) {
            if (TextUtils.isEmpty(url)) {
                url = microAPPObject.icon;
            }
            if (TextUtils.isEmpty(linkApp)) {
                linkApp = EnterPriseNavigatorMananger.getMicroAppUrl(microAPPObject);
            }
            if (TextUtils.isEmpty(title)) {
                title = microAPPObject.name;
            }
        }
        // When no icon URL is left after the fallback, no image load is started and the icon view
        // keeps its layout default.
        if (!TextUtils.isEmpty(url)) {
            String loadUrl;
            try {
                // Converts a media id to an HTTP URL; if that conversion fails, the raw string is
                // passed to the image loader unchanged.
                loadUrl = MediaIdManager.transferToHttpUrl(url);
            } catch (MediaIdEncodingException e) {
                loadUrl = url;
                e.printStackTrace();
            }
            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(this.iconView, loadUrl, null, 9, true, false, null);
        }
        this.titleView.setText(title);

        // Without a link title object, the link view is neither filled, wired nor hidden, and it
        // keeps its layout state.
        if (headerTabModel.mLinkModel != null && headerTabModel.mLinkModel.mTitleObject != null) {
            // Copied into a final local so that the click listener can capture it.
            final String linkUrl = linkApp;
            String linkString = headerTabModel.mLinkModel.mTitleObject.mContent;
            this.linkView.setText(linkString);
            if (!TextUtils.isEmpty(linkUrl)) {
                this.linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnterPriseNavigatorMananger.open(activity, linkUrl, null, null, null);
                        Map<String, String> track = new HashMap<String, String>();
                        track.put("url", linkUrl);
                        // Each click records the opened URL under the "url" key.
                        TrackerManager.getInstance().ctrlClicked("oa_calendar_tomicro_click", track);
                    }
                });
            } else {
                // A link title with no URL to open hides the link view entirely.
                this.linkView.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
