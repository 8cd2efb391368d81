package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.rimet.R;

import java.util.List;

/**
 * The card of a known caller shown while the phone rings: who calls and where they work.
 */
public class ContactFloatView extends BaseFloatView {
    public TextView headerView;
    public TextView nickView;
    public TextView positionView;
    public TextView companyView;
    public View closeView;
    public AvatarImageView avatarView;
    public View workNumberView;
    public long uid;

    public ContactFloatView(Context context) {
        super(context, R.layout.conf_contact_float_view);
    }

    /** The alias the person gave the caller is shown before the caller's own name. */
    public static boolean isAliasPreferred(String nick, String alias) {
        return !TextUtils.isEmpty(alias);
    }

    /** The org's name as the card shows it, without surrounding blanks. */
    public static String getOrgDisplayName(String orgName) {
        return orgName == null ? null : orgName.trim();
    }

    /** Hears the labels of the caller once they are loaded. */
    public interface ICustomHeaderListener {
        void onLabelCallBack(List<LabelObject> labels);
    }
}
