package com.alibaba.android.teleconf.operation;

import android.support.v4.app.FragmentActivity;

import com.alibaba.android.teleconf.mozi.utils.ConfMediaPermissionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TeleConfToast;

/** Asks a screen's person for the permissions added; a required one refused is explained by its tip. */
public class ActivityPermissionChecker {

    public interface PermissionCheckCallback {
        /** The permissions that are granted. */
        void onPermissionResult(List<String> granted);
    }

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private final List<String> required = new ArrayList<>();
    private final List<String> tips = new ArrayList<>();

    public ActivityPermissionChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    public void addPermission(String permission, boolean isRequired, String tip) {
        permissions.add(permission);
        tips.add(tip);
        if (isRequired) {
            required.add(permission);
        }
    }

    public void check(final PermissionCheckCallback callback) {
        ConfMediaPermissionUtils.request(activity, permissions.toArray(new String[0]), new ConfMediaPermissionUtils.ResultListener() {
            @Override
            public void onResult(List<String> granted) {
                for (int i = 0; i < permissions.size(); i++) {
                    if (required.contains(permissions.get(i)) && !granted.contains(permissions.get(i))) {
                        TeleConfToast.getInstance().commonNotify(tips.get(i));
                    }
                }
                callback.onPermissionResult(granted);
            }
        });
    }
}
