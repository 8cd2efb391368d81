/*
 * Carries an organization's id, name, logo, token and auth level between the IDL model, JSON and
 * Android parcels. The select flag is set to false on conversion from the model, is not copied
 * back to the model, and is kept across parcels.
 */
package com.alibaba.android.dingtalkim.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalkim.models.idl.OrgIdNameModel;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import unnamed.NumberUtils;

public class OrgIdNameObject implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in writeToParcel's
     * order.
     */
    public static final Creator<OrgIdNameObject> CREATOR = new Creator() {
        public final OrgIdNameObject createFromParcel(Parcel source) {
            return new OrgIdNameObject(source);
        }

        public final OrgIdNameObject[] newArray(int size) {
            return new OrgIdNameObject[size];
        }
    };
    @JSONField(name = "authLevel")
    public int      authLevel;
    @JSONField(name = "orgId")
    public long     orgId;
    @JSONField(name = "orgName")
    public String   orgName;
    @JSONField(name = "select")
    public boolean  select;
    @JSONField(name = "coopId")
    public String   coopId;
    @JSONField(name = "token")
    public String   token;
    @JSONField(name = "orgLogo")
    public String   orgLogo;

    public OrgIdNameObject() {}

    public static OrgIdNameObject fromModelIDL(OrgIdNameModel idlModel) {
        if (idlModel == null) {
            // Null in gives null out; getListFromModelIDL relies on this, so null models become
            // null entries there.
            return null;
        }
        OrgIdNameObject model = new OrgIdNameObject();
        model.orgId = NumberUtils.valueOrDefault(idlModel.orgId, 0L);
        model.orgName = idlModel.orgName;
        model.select = false;
        model.coopId = idlModel.coopId;
        model.token = idlModel.token;
        model.authLevel = NumberUtils.valueOrDefault(idlModel.authLevel, 0);
        model.orgLogo = idlModel.orgLogo;
        return model;
    }

    public static List<OrgIdNameObject> getListFromModelIDL(List<OrgIdNameModel> idlModelList) {
        // Returns null, not an empty list, when there is nothing to convert; unlike toIdlList, it
        // keeps null elements as null.
        if (idlModelList == null || idlModelList.isEmpty()) {
            return null;
        }
        List<OrgIdNameObject> modelList = new ArrayList<>();
        for (OrgIdNameModel idlModel : idlModelList) {
            modelList.add(fromModelIDL(idlModel));
        }
        return modelList;
    }

    /**
     * Copies every field except select.
     */
    private static OrgIdNameModel toIdl(OrgIdNameObject model) {
        if (model == null) {
            return null;
        }
        OrgIdNameModel idlModel = new OrgIdNameModel();
        idlModel.orgId = model.orgId;
        idlModel.orgName = model.orgName;
        idlModel.coopId = model.coopId;
        idlModel.token = model.token;
        idlModel.authLevel = model.authLevel;
        idlModel.orgLogo = model.orgLogo;
        return idlModel;
    }

    public static List<OrgIdNameModel> toIdlList(List<OrgIdNameObject> modelList) {
        // Null in gives null, an empty list gives an empty list, and null elements are skipped.
        if (modelList == null) {
            return null;
        }
        List<OrgIdNameModel> idlModelList = new ArrayList<>();
        for (OrgIdNameObject model : modelList) {
            if (model != null) {
                idlModelList.add(toIdl(model));
            }
        }
        return idlModelList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orgId);
        dest.writeString(this.orgName);
        dest.writeInt(this.select ? 1 : 0);
        dest.writeString(this.coopId);
        dest.writeString(this.token);
        dest.writeString(this.orgLogo);
        dest.writeInt(this.authLevel);
    }

    public OrgIdNameObject(Parcel in) {
        this.orgId = in.readLong();
        this.orgName = in.readString();
        this.select = in.readInt() == 1;
        this.coopId = in.readString();
        this.token = in.readString();
        this.orgLogo = in.readString();
        this.authLevel = in.readInt();
    }
}
