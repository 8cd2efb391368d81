/*
 * Shows a full-screen guide dialog on a transparent background, with a title, an optional message
 * and an optional image loaded from a media id. The caller must set the package-private
 * imageMediaId, title and message fields before showing it, because onViewCreated reads them once
 * to fill the views. Tapping the close button, the container or outside the window dismisses it,
 * while taps on the inner background are swallowed. dismiss is guarded so that it is a no-op on a
 * dead activity or a detached fragment.
 */
package com.alibaba.android.user.settings;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.DDImageMagician;
import com.selrovel.protocol.media.MediaIdManager;

import unnamed.ActivityUtils2;
import unnamed.R;

public class SettingGuideDialogFragment extends AppCompatDialogFragment {
   private TextView titleView;
   private IconFontTextView closeButton;
   private TextView messageView;
   private ImageView guideImage;
   /**
    * These are read only in onViewCreated, so changes made after the view exists are not shown.
    */
   String imageMediaId;
   String title;
   String message;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // 0 is DialogFragment.STYLE_NORMAL; the custom theme supplies the dialog's look.
      this.setStyle(0, R.style.SettingGuideDialog);
   }

   public void onStart() {
      super.onStart();

      try {
         // Any failure here, such as getDialog returning null, is only printed, and the window
         // keeps its default settings.
         Dialog dialog = this.getDialog();
         Window window = dialog.getWindow();
         if (window != null) {
            // Full-screen window with a transparent background and content centred.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.CENTER);
         }

         dialog.setCanceledOnTouchOutside(true);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.dialog_setting_guide, container, false);
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.guideImage = (ImageView)view.findViewById(R.id.setting_guide_iv);
      this.titleView = (TextView)view.findViewById(R.id.dialog_setting_guide_title);
      this.closeButton = (IconFontTextView)view.findViewById(R.id.dialog_setting_guide_close);
      this.messageView = (TextView)view.findViewById(R.id.dialog_setting_guide_msg);
      this.titleView.setText(this.title);
      // An empty message hides its view so that no blank line is reserved. The title is set even
      // when null, which shows as empty text.
      if (TextUtils.isEmpty(this.message)) {
         this.messageView.setVisibility(View.GONE);
      } else {
         this.messageView.setText(this.message);
      }

      this.closeButton.setOnClickListener((vx) -> {
         this.onCloseClicked(vx);
      });
      view.findViewById(R.id.dialog_setting_guide_container).setOnClickListener((vx) -> {
         this.onContainerClicked(vx);
      });
      view.findViewById(R.id.dialog_setting_guide_bg).setOnClickListener((vx) -> {
         onBackgroundClicked(vx);
      });
      // Without a media id the image view keeps what the layout gives it. Errors while building
      // the URL or loading the image are printed and do not stop the dialog.
      if (!TextUtils.isEmpty(this.imageMediaId)) {
         try {
            String url = MediaIdManager.convertToUrl(this.imageMediaId);
            DDImageMagician magician = (DDImageMagician)Doraemon.getArtifact("MAGIC_IMAGE");
            magician.setImageDrawable(this.guideImage, url, null, 8, true, false, null);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

   }

   private void onCloseClicked(View v) {
      this.dismiss();
   }

   private void onContainerClicked(View v) {
      this.dismiss();
   }

   // consumes clicks on the background so they do not close the dialog
   private static void onBackgroundClicked(View v) {
   }

   public void dismiss() {
      // Dismissal is skipped when the host activity is gone or the fragment has no manager.
      // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity
      // has saved its state.
      if (ActivityUtils2.isActivityAlive(this.getActivity())) {
         if (this.getFragmentManager() != null) {
            try {
               super.dismissAllowingStateLoss();
            } catch (Throwable e) {
               e.printStackTrace();
            }

         }
      }
   }
}
