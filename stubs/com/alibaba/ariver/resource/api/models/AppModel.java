// Stands in for the mini-app engine's (ariver) app model: its description and extend infos.
package com.alibaba.ariver.resource.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class AppModel implements Parcelable {
    private AppInfoModel appInfoModel;
    private JSONObject extendInfos;

    public AppModel() {
    }

    public AppInfoModel getAppInfoModel() {
        return appInfoModel;
    }

    public void setAppInfoModel(AppInfoModel appInfoModel) {
        this.appInfoModel = appInfoModel;
    }

    public JSONObject getExtendInfos() {
        return extendInfos;
    }

    public void setExtendInfos(JSONObject extendInfos) {
        this.extendInfos = extendInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AppModel> CREATOR = new Creator<AppModel>() {
        @Override
        public AppModel createFromParcel(Parcel in) {
            return new AppModel();
        }

        @Override
        public AppModel[] newArray(int size) {
            return new AppModel[size];
        }
    };
}
