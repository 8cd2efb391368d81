/*
 * Wraps an organization's emotion package with its org id, version and status, converts it from
 * the model, and extracts package lists. Status comes from the model's integer by enum position,
 * and only ONLINE counts as available.
 */
package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.OrgEmotionPackageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.NumberUtils;

public class OrgEmotionPackageObject implements Serializable {
    private static final long   serialVersionUID = -4409656634117111198L;
    public               long   mOrgId;
    public               int    mVersion;
    public               STATUS mStatus;
    public               EmotionPackageObject mEmotionPackageObject;

    public boolean isAvailable() {
        return this.mStatus == STATUS.ONLINE;
    }

    /**
     * Returns null for an empty input. Otherwise it returns the wrapped packages, skipping null
     * entries and entries without a package, so the result may be empty.
     */
    public static List<EmotionPackageObject> getEmotionPackageList(List<OrgEmotionPackageObject> orgEmotionPackageObjectList) {
        if (CollectionUtils2.isEmpty(orgEmotionPackageObjectList)) {
            return null;
        }
        List<EmotionPackageObject> emotionPackageObjectList = new ArrayList<>();
        for (OrgEmotionPackageObject orgEmotionPackageObject : orgEmotionPackageObjectList) {
            if (!(orgEmotionPackageObject == null || orgEmotionPackageObject.mEmotionPackageObject == null)) {
                emotionPackageObjectList.add(orgEmotionPackageObject.mEmotionPackageObject);
            }
        }
        return emotionPackageObjectList;
    }

    /**
     * Null for an empty input; null models are dropped, so the result can be shorter than the
     * input.
     */
    public static List<OrgEmotionPackageObject> fromIdl(List<OrgEmotionPackageModel> orgEmotionPackageIdlModelList) {
        if (CollectionUtils2.isEmpty(orgEmotionPackageIdlModelList)) {
            return null;
        }
        List<OrgEmotionPackageObject> orgEmotionPackageObjectList = new ArrayList<>();
        for (OrgEmotionPackageModel epModel : orgEmotionPackageIdlModelList) {
            OrgEmotionPackageObject orgEmotionPackageObject = fromIdl(epModel);
            if (orgEmotionPackageObject != null) {
                orgEmotionPackageObjectList.add(orgEmotionPackageObject);
            }
        }
        return orgEmotionPackageObjectList;
    }

    public static OrgEmotionPackageObject fromIdl(OrgEmotionPackageModel orgEPModel) {
        if (orgEPModel == null) {
            return null;
        }
        OrgEmotionPackageObject orgEmotionPackage = new OrgEmotionPackageObject();
        // The unwrapped package keeps the isOrgEmotion flag, so lists from getEmotionPackageList
        // carry it.
        orgEmotionPackage.mEmotionPackageObject = EmotionPackageObject.fromIdl(orgEPModel.emotionPackageModel);
        if (orgEmotionPackage.mEmotionPackageObject != null) {
            orgEmotionPackage.mEmotionPackageObject.isOrgEmotion = true;
        }
        orgEmotionPackage.mOrgId = NumberUtils.valueOrDefault(orgEPModel.orgId, 0L);
        orgEmotionPackage.mVersion = NumberUtils.valueOrDefault(orgEPModel.version, 0);
        // A missing status becomes 0, which is OFFLINE.
        orgEmotionPackage.mStatus = STATUS.getStatus(NumberUtils.valueOrDefault(orgEPModel.status, 0));
        return orgEmotionPackage;
    }

    public enum STATUS {
        OFFLINE,
        ONLINE,
        @Deprecated
        GRAY,
        EXIT;

        /**
         * Matches by ordinal: 0 OFFLINE, 1 ONLINE, 2 GRAY, 3 EXIT; any other number gives null.
         * Reordering or inserting constants changes what stored numbers mean.
         */
        public static STATUS getStatus(int index) {
            STATUS status = null;
            for (STATUS statue : values()) {
                if (statue.ordinal() == index) {
                    status = statue;
                }
            }
            return status;
        }
    }
}
