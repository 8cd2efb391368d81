/*
 * Renders a settings row that summarises which kinds of new messages produce notifications. A red
 * dot is shown unless a preference flag records that the notice was seen. setActionTitle parses
 * the cloud setting's JSON value and collects a label for each enabled kind. It then shows either
 * a single all-messages label or the labels joined by the localized comma, and hides the text view
 * when the result is empty. refreshRedDot acts only while the row itself is visible.
 */
package com.alibaba.android.user.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.settings.CloudSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.Logger8;
import unnamed.NotificationSettingsManager;
import unnamed.PreferenceUtils2;
import unnamed.ResourceIds4;
import unnamed.ResourceUtils4;

public class NewMessageTypeView extends RelativeLayout {
   private TextView messageText;
   public DtRedView redDot;

   public NewMessageTypeView(Context context) {
      this(context, (AttributeSet)null);
   }

   public NewMessageTypeView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public NewMessageTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Background and child layout are set up only in the three-argument constructor, which the
      // two shorter ones delegate to. Inflation from XML or from code therefore yields the same
      // children.
      this.setBackgroundResource(ResourceIds4.drawable.user_bg_setting_item);
      inflate(this.getContext(), ResourceIds4.layout.layout_new_msg_type, this);
      this.messageText = (TextView)this.findViewById(ResourceIds4.id.new_msg_notice_tips);
      this.redDot = (DtRedView)this.findViewById(ResourceIds4.id.message_notice_red_view);
   }

   public final void refreshRedDot() {
      // Only ever shows the dot. Once the preference is true, or the row is not visible, the dot's
      // current state is left unchanged.
      if (this.getVisibility() == View.VISIBLE && this.redDot != null) {
         boolean canShowRed = !PreferenceUtils2.getBoolean("pref_key_new_msg_type_notice");
         if (canShowRed) {
            this.redDot.setTextType(0);
            this.redDot.setVisibility(View.VISIBLE);
         }

      }
   }

   public void setActionTitle(CloudSetting cloudSetting) {
      if (cloudSetting == null) {
         return;
      }
      // A value that is not a JSON object lands in the catch below, which logs the error and
      // leaves the previous text untouched.
      String value = cloudSetting.getValue();

      try {
         List<String> options = new ArrayList();
         JSONObject jsonObject = new JSONObject(value);
         // Starts true and is cleared by any of the five kinds that is not exactly "1". optString
         // returns an empty string for a missing key, so an absent kind counts as off.
         boolean isAllAccept = true;
         if (TextUtils.equals(jsonObject.optString("singleChat"), "1")) {
            options.add(ResourceUtils4.getString(ResourceIds4.string.dt_sing_chat_conversation_msg));
         } else {
            isAllAccept = false;
         }

         if (TextUtils.equals(jsonObject.optString("atMe"), "1")) {
            NotificationSettingsManager.getInstance();
            options.add(NotificationSettingsManager.getInstance().getNotificationTitle(4));
         } else {
            isAllAccept = false;
         }

         if (TextUtils.equals(jsonObject.optString("ding"), "1")) {
            NotificationSettingsManager.getInstance();
            options.add(NotificationSettingsManager.getInstance().getNotificationTitle(2));
         } else {
            isAllAccept = false;
         }

         // VIP has two levels. "vip" adds the all-VIP label; otherwise "vipWithMe" adds the
         // narrower label, but even then the setting no longer counts as all messages.
         if (TextUtils.equals(jsonObject.optString("vip"), "1")) {
            options.add(ResourceUtils4.getString(ResourceIds4.string.dt_notification_setting_vip_all));
         } else {
            if (TextUtils.equals(jsonObject.optString("vipWithMe"), "1")) {
               options.add(ResourceUtils4.getString(ResourceIds4.string.dt_notification_setting_vip_me));
            }
            isAllAccept = false;
         }

         if (TextUtils.equals(jsonObject.optString("normal"), "1")) {
            NotificationSettingsManager.getInstance();
            options.add(NotificationSettingsManager.getInstance().getNotificationTitle(1));
         } else {
            isAllAccept = false;
         }

         // Example: {"singleChat":"1","ding":"1"} gives two labels joined by one comma, while all
         // five keys set to "1" give only the all-messages label.
         if (isAllAccept) {
            this.messageText.setText(ResourceUtils4.getString(ResourceIds4.string.dt_all_message));
         } else {
            DDStringBuilder result = DDStringBuilderProxy.getDDStringBuilder();
            int count = options.size();
            String comma = ResourceUtils4.getString(ResourceIds4.string.dt_global_comma);

            for(int i = 0; i < count; ++i) {
               result.append((String)options.get(i));
               if (i != count - 1) {
                  result.append(comma);
               }
            }

            this.messageText.setText(result.toString());
         }

         // An empty object such as {} yields no labels, so the empty join hides the text.
         if (TextUtils.isEmpty(this.messageText.getText())) {
            this.messageText.setVisibility(View.GONE);
         } else {
            this.messageText.setVisibility(View.VISIBLE);
         }
      } catch (Exception e) {
         Logger8.error("NewMessageTypeView", e.getMessage(), new Object[0]);
      }
   }
}
