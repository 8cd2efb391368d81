package com.alibaba.android.teleconf.operation;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.teleconf.widget.ContactFloatView;

import java.util.ArrayList;

/**
 * What the meeting part knows of the people in its calls: their labels, names and the numbers
 * of the business lines.
 */
public class TeleConfConfigCenter {
    private static final TeleConfConfigCenter INSTANCE = new TeleConfConfigCenter();

    public static TeleConfConfigCenter getInstance() {
        return INSTANCE;
    }

    /** The labels of a user as an external contact of the person; nobody is one here, so none. */
    public void loadUserLabels(UserProfileObject profile, ContactFloatView.ICustomHeaderListener listener) {
        listener.onLabelCallBack(new ArrayList<LabelObject>());
    }
}
