/*
 * Appends a clickable "check guide" link to setting descriptions; tapping it opens
 * SettingGuideDialogFragment for a numbered guide type. The type indexes three parallel arrays of
 * string resources: the first string is used as the image media id, the second as the dialog title
 * and the third as its message. The link is added only when the contact switch enables the setting
 * guide, and the dialog opens only from a live AppCompatActivity.
 */
package com.alibaba.android.user.settings;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ActivityUtils2;
import unnamed.ContactSwitches;
import unnamed.ResourceIds4;
import unnamed.ResourceUtils4;

public final class SettingGuideHelper {
   /**
    * The three arrays hold nine entries each, in the same order, so index n describes the same
    * guide type in all of them. Adding a type means extending all three at the same position.
    */
   private static final int[] typeNameIds;
   private static final int[] typeLabelIds;
   private static final int[] typePopupIds;

   public static void appendGuideLink(TextView textView, int type) {
      // With the switch off or a null view, the text is left unchanged.
      if (ContactSwitches.settingGuideEnabled() && textView != null) {
         SpannableString span = new SpannableString(ResourceUtils4.getString(ResourceIds4.string.dt_setting_check_guide));
         // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole appended label.
         span.setSpan(new SettingGuideHelper.SettingGuideLinkSpan(type), 0, span.length(), 33);
         textView.append(span);
         // Without LinkMovementMethod, taps on the text never reach the span's onClick.
         textView.setMovementMethod(LinkMovementMethod.getInstance());
      }
   }

   static {
      typeNameIds = new int[]{ResourceIds4.string.type_conversation_group, ResourceIds4.string.type_smart_todo, ResourceIds4.string.type_bottom_more, ResourceIds4.string.type_full_screen_voice, ResourceIds4.string.type_one_line_mode, ResourceIds4.string.type_msg_train, ResourceIds4.string.type_msg_shortcut, ResourceIds4.string.type_org_wiki, ResourceIds4.string.type_msg_search};
      typeLabelIds = new int[]{ResourceIds4.string.dt_setting_msg_chat_group, ResourceIds4.string.dt_mindnlu_todo_calendar_title, ResourceIds4.string.dt_setting_bottom_bar_show_more, ResourceIds4.string.message_voice_fullscreen, ResourceIds4.string.setting_one_line_mode, ResourceIds4.string.dt_setting_msg_through_train, ResourceIds4.string.dt_setting_shortcut, ResourceIds4.string.dt_group_manager_org_wiki_title, ResourceIds4.string.dt_setting_search_title};
      typePopupIds = new int[]{ResourceIds4.string.dt_setting_conversation_group_popup, ResourceIds4.string.dt_mindnlu_todo_calendar_popup, ResourceIds4.string.dt_setting_bottom_bar_popup, ResourceIds4.string.dt_setting_msg_full_screen_voice_popup, ResourceIds4.string.dt_setting_one_line_mode_popup, ResourceIds4.string.dt_setting_msg_through_train_popup, ResourceIds4.string.dt_setting_shortcut_popup, ResourceIds4.string.dt_setting_org_wiki_popup, ResourceIds4.string.dt_setting_msg_search_popup};
   }

   /**
    * Source-only marker for int parameters that hold guide types; it is absent at runtime and
    * enforces nothing by itself.
    */
   @Retention(RetentionPolicy.SOURCE)
   public @interface SettingGuideType {
   }

   static final class SettingGuideLinkSpan extends ClickableSpan {
      int guideType;

      public SettingGuideLinkSpan(int type) {
         this.guideType = type;
      }

      public final void onClick(View widget) {
         Activity activity = ActivityUtils2.findActivity(widget.getContext());
         // The activity is resolved from the widget's context. A dead or missing activity ends the
         // click without any dialog.
         if (ActivityUtils2.isActivityAlive(activity)) {
            String imageId = null;
            // Example: type 7 reads typeNameIds[7]. A negative type, a type of 9 or more, or a
            // zero resource id leaves imageId null, and no dialog appears.
            if (this.guideType >= 0 && this.guideType < SettingGuideHelper.typeNameIds.length && SettingGuideHelper.typeNameIds[this.guideType] > 0) {
               imageId = ResourceUtils4.getString(SettingGuideHelper.typeNameIds[this.guideType]);
            }

            if (!TextUtils.isEmpty(imageId)) {
               if (activity instanceof AppCompatActivity) {
                  try {
                     SettingGuideDialogFragment dialogFragment = new SettingGuideDialogFragment();
                     String title = null;
                     // Title and message use the same bounds checks but may stay null. The dialog
                     // then shows an empty title or hides the message.
                     if (this.guideType >= 0 && this.guideType < SettingGuideHelper.typeLabelIds.length && SettingGuideHelper.typeLabelIds[this.guideType] > 0) {
                        title = ResourceUtils4.getString(SettingGuideHelper.typeLabelIds[this.guideType]);
                     }

                     String message = null;
                     if (this.guideType >= 0 && this.guideType < SettingGuideHelper.typePopupIds.length && SettingGuideHelper.typePopupIds[this.guideType] > 0) {
                        message = ResourceUtils4.getString(SettingGuideHelper.typePopupIds[this.guideType]);
                     }

                     // The fields are set before show so that they are in place when the fragment
                     // creates its view.
                     dialogFragment.imageMediaId = imageId;
                     dialogFragment.title = title;
                     dialogFragment.message = message;
                     dialogFragment.show(((AppCompatActivity)activity).getSupportFragmentManager(), "SettingGuideHelper");
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

               }
            }
         }
      }

      public final void updateDrawState(TextPaint ds) {
         super.updateDrawState(ds);
         // Draws the link in the common link colour without the default underline.
         ds.setUnderlineText(false);
         ds.setColor(ResourceUtils4.getColor(ResourceIds4.color.ui_common_link_color));
      }
   }
}
