package com.alibaba.dingtalk.recruitment.base;

import android.app.Activity;
import android.os.Bundle;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the recruitment module: without the module its feeds do not open.
 */
public class RecruitmentInterface extends BaseConfig {

    public static RecruitmentInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(RecruitmentInterface.class);
    }

    public void openResumeFeed(Activity activity, Bundle bundle) {
    }

    public void openJobFeed(Activity activity) {
    }

    public void openCampusCompanyHome(Activity activity, Bundle bundle) {
    }
}
