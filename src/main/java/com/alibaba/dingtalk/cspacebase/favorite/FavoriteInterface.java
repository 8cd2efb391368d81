package com.alibaba.dingtalk.cspacebase.favorite;

import android.app.Activity;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

import com.alibaba.dingtalk.cspacebase.model.FavoriteListParam;

/**
 * Default plugin of the favorites module: without the module the favorites list does not open.
 */
public class FavoriteInterface extends BaseConfig {

    public static FavoriteInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(FavoriteInterface.class);
    }

    public void openFavoriteList(Activity activity, FavoriteListParam param) {
    }

    public void searchFavorite(Activity activity, String keyword) {
    }
}
