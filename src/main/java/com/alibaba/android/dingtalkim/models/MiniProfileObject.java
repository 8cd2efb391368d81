/*
 * Copies a profile model into a serializable object, replacing missing numbers with 0.
 */
package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.MiniProfileModel;
import com.alibaba.android.dingtalkim.models.idl.TagModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.OrgTagModel;

public final class MiniProfileObject implements Serializable {
    public long         openid;
    public long         orgId;
    public String       name;
    public String       identity;
    public List<TagModel>   tags;
    public List<Long>       colleagueOrgIds;
    public String       clickUrl;
    public List<OrgTagModel> orgTags;

    public static MiniProfileObject fromModelIDL(MiniProfileModel idlModel) {
        MiniProfileObject model = new MiniProfileObject();
        // A null model yields an empty object with zero ids rather than null, so callers need no
        // null check.
        if (idlModel == null) {
            return model;
        }
        model.openid = NumberUtils.valueOrDefault(idlModel.openid, 0L);
        model.orgId = NumberUtils.valueOrDefault(idlModel.orgId, 0L);
        model.name = idlModel.name;
        model.identity = idlModel.identity;
        // tags is the same list object as the model's, so changing one changes the other.
        model.tags = idlModel.tags;
        // Null ids inside the list become 0; a null list leaves colleagueOrgIds null.
        if (idlModel.colleagueOrgIds != null) {
            model.colleagueOrgIds = new ArrayList<>();
            for (Long longId : idlModel.colleagueOrgIds) {
                model.colleagueOrgIds.add(NumberUtils.valueOrDefault(longId, 0L));
            }
        }
        model.clickUrl = idlModel.clickUrl;
        model.orgTags = OrgTagModel.converter.convertList(idlModel.orgTags);
        return model;
    }
}
