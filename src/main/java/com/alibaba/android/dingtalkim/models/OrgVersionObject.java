/*
 * Records which org and package version is stored, and works out which emotion packages to remove
 * when a fresh package list arrives. Equality uses only package id and org id, so list subtraction
 * in getRemovedPackageList ignores version.
 */
package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.CollectionUtils2;

public class OrgVersionObject implements Serializable {
    private static final long serialVersionUID = -1653915094995447353L;
    public long mOrgId;
    public long mPackageId;
    public int  mVersion;

    /**
     * Keeps order and duplicates; null entries are skipped and an empty input gives null.
     */
    public static List<Long> getOrgIdList(List<OrgVersionObject> orgVersionObjectList) {
        if (CollectionUtils2.isEmpty(orgVersionObjectList)) {
            return null;
        }
        List<Long> orgIdList = new ArrayList<>();
        for (OrgVersionObject orgVersionObject : orgVersionObjectList) {
            if (orgVersionObject != null) {
                orgIdList.add(orgVersionObject.mOrgId);
            }
        }
        return orgIdList;
    }

    /**
     * Unlike getOrgIdList, this collects into a set, so repeated package ids appear once.
     */
    public static Set<Long> getPackageIdList(List<OrgVersionObject> orgVersionObjectList) {
        if (CollectionUtils2.isEmpty(orgVersionObjectList)) {
            return null;
        }
        Set<Long> packageIdList = new HashSet<>();
        for (OrgVersionObject orgVersionObject : orgVersionObjectList) {
            if (orgVersionObject != null) {
                packageIdList.add(orgVersionObject.mPackageId);
            }
        }
        return packageIdList;
    }

    public static OrgVersionObject toObject(OrgEmotionPackageObject orgEmotionPackageObject) {
        if (orgEmotionPackageObject == null) {
            return null;
        }
        OrgVersionObject orgVersionObject = new OrgVersionObject();
        // A wrapper with no package gets package id 0.
        orgVersionObject.mPackageId = orgEmotionPackageObject.mEmotionPackageObject != null ? orgEmotionPackageObject.mEmotionPackageObject.packageId : 0L;
        orgVersionObject.mOrgId = orgEmotionPackageObject.mOrgId;
        orgVersionObject.mVersion = orgEmotionPackageObject.mVersion;
        return orgVersionObject;
    }

    /**
     * Null for an empty input; null elements are skipped.
     */
    public static List<OrgVersionObject> toObject(List<OrgEmotionPackageObject> orgEmotionPackageObjectList) {
        if (CollectionUtils2.isEmpty(orgEmotionPackageObjectList)) {
            return null;
        }
        List<OrgVersionObject> orgVersionObjectList = new ArrayList<>();
        for (OrgEmotionPackageObject orgEmotionPackageObject : orgEmotionPackageObjectList) {
            OrgVersionObject orgVersionObject = toObject(orgEmotionPackageObject);
            if (orgVersionObject != null) {
                orgVersionObjectList.add(orgVersionObject);
            }
        }
        return orgVersionObjectList;
    }

    /**
     * Returns null when nothing is stored, and every stored id when the fresh list is empty.
     * Otherwise it returns ids of stored pairs missing from the fresh list plus ids of fresh
     * packages that are not ONLINE. Those non-ONLINE entries are also removed from the caller's
     * list, which must therefore be modifiable. Example: stored (org 1, pkg 5) and (1, 6), fresh
     * (1, 5 ONLINE) and (1, 7 OFFLINE). Pkg 6 is missing and pkg 7 is offline, so the result is
     * {6, 7} and the fresh list keeps only pkg 5.
     */
    public static Set<Long> getRemovedPackageList(List<OrgVersionObject> orgVersionObjectList, List<OrgEmotionPackageObject> orgEmotionPackageObjectList) {
        if (CollectionUtils2.isEmpty(orgVersionObjectList)) {
            return null;
        }
        if (CollectionUtils2.isEmpty(orgEmotionPackageObjectList)) {
            return getPackageIdList(orgVersionObjectList);
        }
        // Copies the stored list so removeAll leaves the caller's list untouched.
        List<OrgVersionObject> allVersionObjectList = new ArrayList<>(orgVersionObjectList);
        Set<Long> removedPackageList = new HashSet<>();
        List<OrgVersionObject> orgEmotionVersionObjectList = toObject(orgEmotionPackageObjectList);
        if (orgEmotionVersionObjectList != null) {
            allVersionObjectList.removeAll(orgEmotionVersionObjectList);
            if (!CollectionUtils2.isEmpty(allVersionObjectList)) {
                Set<Long> removedPackageIdList = getPackageIdList(allVersionObjectList);
                if (removedPackageIdList != null) {
                    removedPackageList.addAll(removedPackageIdList);
                }
            }
        }
        Iterator<OrgEmotionPackageObject> ovoIter = orgEmotionPackageObjectList.iterator();
        while (ovoIter.hasNext()) {
            OrgEmotionPackageObject orgEmotionPackageObject = ovoIter.next();
            if (orgEmotionPackageObject != null && !orgEmotionPackageObject.isAvailable()) {
                ovoIter.remove();
                if (orgEmotionPackageObject.mEmotionPackageObject != null) {
                    removedPackageList.add(orgEmotionPackageObject.mEmotionPackageObject.packageId);
                }
            }
        }
        return removedPackageList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrgVersionObject that = (OrgVersionObject) o;
        // Version is not compared, so (org 1, pkg 5, v2) equals (org 1, pkg 5, v3).
        return this.mPackageId != that.mPackageId ? false : this.mOrgId == that.mOrgId;
    }

    @Override
    public int hashCode() {
        long packageId = this.mPackageId;
        // Folds each long to an int as Long.hashCode does and combines them as 31 * package + org;
        // package 5 and org 7 give 162. It uses the same two fields as equals.
        return ((int) (packageId ^ (packageId >>> 32))) * 31 + ((int) (this.mOrgId ^ (this.mOrgId >>> 32)));
    }
}
