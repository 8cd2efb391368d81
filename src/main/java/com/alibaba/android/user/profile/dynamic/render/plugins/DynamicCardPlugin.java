/*
 * Renders an interactive card inside the user profile by turning slot-supplied identifiers into a
 * card request and asking a CardController for a view. setContext must run first: it picks the
 * controller keyed to the host activity, and setEntryData then uses that controller to build the
 * card. createContentView hands back a view only once that build has succeeded. getMenuObject
 * snapshots the same slot values into a DynamicCardMenuObject. Any parse or creation failure is
 * printed and leaves the previous card in place.
 */
package com.alibaba.android.user.profile.dynamic.render.plugins;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.android.dingtalk.interactivecard.CardController;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.InteractiveCardObject;
import com.alibaba.android.user.profile.dynamic.render.DynamicCmpEntryData;
import com.alibaba.android.user.profile.dynamic.render.DynamicContext;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.CardParams;
import unnamed.CardView2;
import unnamed.DynamicCmpBase;

@RegisterPlugin("DTCardItem_1.0")
public class DynamicCardPlugin extends DynamicCmpBase {

    /**
     * Chosen per host activity in setContext and null until then; setEntryData relies on it to
     * create the card.
     */
    private CardController cardController;
    /**
     * Assigned only when createCardView returns inside setEntryData; read by createContentView.
     */
    private CardView2 card;

    @Override
    public void bindData(Object data) {
        setEntryData((DynamicCmpEntryData) data);
    }

    @Override
    public final void setContext(DynamicContext context) {
        super.setContext(context);
        Activity activity = this.context.getActivity();
        // Keys the controller to this activity instance, e.g. "UserProfile" followed by its
        // hashCode, such as "UserProfile12345"; with no activity the prefix stays empty.
        String prefix = "";
        if (activity != null) {
            String activityHash = String.valueOf(activity.hashCode());
            prefix = DDStringBuilderProxy.getDDStringBuilder().append("UserProfile").append(activityHash).toString();
        }

        cardController = CardController.getController(prefix);
    }

    @Override
    public final void setEntryData(DynamicCmpEntryData data) {
        super.setEntryData(data);
        String cardInstanceIdStr = getCardInstanceId();
        // Each of the five required values must be non-empty, and any missing one aborts before a
        // request is built, so card keeps whatever value it had.
        if (TextUtils.isEmpty(cardInstanceIdStr)) {
            return;
        }
        String miniAppId = getMiniAppId();
        if (TextUtils.isEmpty(miniAppId)) {
            return;
        }
        String widgetName = getWidgetName();
        if (TextUtils.isEmpty(widgetName)) {
            return;
        }
        if (TextUtils.isEmpty(getHeight())) {
            return;
        }
        String bizId = getPlatformBizId();
        if (TextUtils.isEmpty(bizId)) {
            return;
        }
        CardRequestObject requestBody;
        InteractiveCardObject cardInfo;
        // Parsing and card creation share one catch. For example, "abc" as cardInstanceId or
        // height throws NumberFormatException, and a missing context or controller throws
        // NullPointerException; both are printed without assigning card.
        try {
            cardInfo = new InteractiveCardObject();
            // The id string is parsed here and again for the request, so "1024" becomes 1024L in
            // both the card info and the request.
            cardInfo.cardInstanceId = Long.parseLong(cardInstanceIdStr);
            cardInfo.platformBizId = bizId;
            cardInfo.distPlatform = "UserProfile";
            cardInfo.widgetName = widgetName;
            requestBody = CardRequestObject.createObject(Long.parseLong(cardInstanceIdStr), bizId, "UserProfile");
            // The request context repeats the platform and business id under string keys,
            // alongside the typed card info.
            Map<String, String> contextMap = new HashMap<String, String>();
            contextMap.put("platform", "UserProfile");
            contextMap.put("platformBizId", bizId);
            requestBody.context = contextMap;
            requestBody.mCardInfo = cardInfo;
            float layoutWidth = data.layoutWidth;
            // Height arrives as text, so "120" parses to 120.0f, while the width comes from the
            // entry data instead.
            float cardHeight = Float.parseFloat(getHeight());

            CardParams cardParams = new CardParams();
            cardParams.widgetName = widgetName;
            cardParams.height = cardHeight;
            cardParams.appId = miniAppId;
            cardParams.widgetType = 2;
            cardParams.distPlatform = "UserProfile";
            // The layout width from the entry data is converted against the host activity by
            // ActivityUtils2.toPixelWidth before it is handed to the card.
            cardParams.width = ActivityUtils2.toPixelWidth(this.context.getActivity(), layoutWidth);
            cardParams.platformBizId = bizId;

            // The listener callbacks have empty bodies, so size changes and errors reported by the
            // card do not reach this plugin.
            card = cardController.createCardView(this.context.getActivity(),
                    requestBody, cardParams,
                    new CardController.CardEventListener() {
                        @Override
                        public void onSizeChanged(float width, float height) {

                        }

                        @Override
                        public void onException(String widgetName, int errorCode, String errorInfo, boolean useNativeView) {

                        }

                        @Override
                        public void onErrorViewClicked() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MenuObject getMenuObject() {
        // Copies every slot value as-is, with height and the ids still as unparsed strings.
        DynamicCardMenuObject menuObject = new DynamicCardMenuObject();
        menuObject.id = getId();
        menuObject.type = getType();
        menuObject.version = getVersion();
        menuObject.height = getHeight();
        menuObject.cardInstanceId = getCardInstanceId();
        menuObject.widgetName = getWidgetName();
        menuObject.miniAppId = getMiniAppId();
        menuObject.platformBizId = getPlatformBizId();

        return menuObject;
    }

    @Override
    public final void onMenuAction(View view, MenuObject menuObject) {

    }

    @Override
    public final View createContentView() {
        // Null when setEntryData exited early or failed, in which case the host gets no content
        // view.
        if (card != null) {
            return card.getView();
        }
        return null;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Slot("id")
    public String getId() {
        return null;
    }

    @Slot("type")
    public String getType() {
        return null;
    }

    @Slot("version")
    public String getVersion() {
        return null;
    }

    @Slot("height")
    public String getHeight() {
        return null;
    }

    @Slot("cardInstanceId")
    public String getCardInstanceId() {
        return null;
    }

    @Slot("widgetName")
    public String getWidgetName() {
        return null;
    }

    @Slot("miniAppId")
    public String getMiniAppId() {
        return null;
    }

    @Slot("platformBizId")
    public String getPlatformBizId() {
        return null;
    }

    public static class DynamicCardMenuObject extends MenuObject {
        public String id;
        public String type;
        public String version;
        public String height;
        public String cardInstanceId;
        public String widgetName;
        public String miniAppId;
        public String platformBizId;

    }

}
