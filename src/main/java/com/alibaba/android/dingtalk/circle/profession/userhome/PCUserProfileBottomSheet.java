/*
 * Bottom sheet that offers a complain action and a cancel action for a user profile. A complain
 * tap is passed on to moreClickListener if one is set, and both actions close the sheet.
 */
package com.alibaba.android.dingtalk.circle.profession.userhome;

import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.widget.BaseProfessionCircleBottomSheet;

import unnamed.ActivityUtils2;
import unnamed.AppResources.IdRes;
import unnamed.AppResources.LayoutRes;

public class PCUserProfileBottomSheet extends BaseProfessionCircleBottomSheet {

    public IUserProfileMoreClickListener moreClickListener;

    @Override
    public final int getPeekHeight() {
        // The peek height is 124dp converted to pixels for the host activity.
        return ActivityUtils2.dp2px(getActivity(), 124.0F);
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.dialog_circle_user_profile_more;
    }

    @Override
    public final void initContentView(View rootView) {
        rootView.findViewById(IdRes.tv_user_profile_more_action_complain)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional; without one, the tap only closes the sheet.
                        if (moreClickListener != null) {
                            moreClickListener.onUserComplain();
                        }
                        dismiss();
                    }
                });
        rootView.findViewById(IdRes.tv_user_profile_more_action_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    /**
     * Callback for the complain action, called before the sheet is dismissed.
     */
    public interface IUserProfileMoreClickListener {
        void onUserComplain();
    }
}
