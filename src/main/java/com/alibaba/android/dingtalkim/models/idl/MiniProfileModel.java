package com.alibaba.android.dingtalkim.models.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * A person's mini profile as the IM server gives it: open id, org, name, identity, tags, the orgs
 * shared with the viewer, the page a tap opens and the keys of the org's tags.
 */
public final class MiniProfileModel implements Marshal {
    @FieldId(1)
    public Long openid;
    @FieldId(2)
    public Long orgId;
    @FieldId(3)
    public String name;
    @FieldId(4)
    public String identity;
    @FieldId(5)
    public List<TagModel> tags;
    @FieldId(6)
    public List<Long> colleagueOrgIds;
    @FieldId(7)
    public String clickUrl;
    @FieldId(8)
    public List<String> orgTags;

    @SuppressWarnings("unchecked")
    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.openid = (Long) value; break;
            case 2: this.orgId = (Long) value; break;
            case 3: this.name = (String) value; break;
            case 4: this.identity = (String) value; break;
            case 5: this.tags = (List<TagModel>) value; break;
            case 6: this.colleagueOrgIds = (List<Long>) value; break;
            case 7: this.clickUrl = (String) value; break;
            case 8: this.orgTags = (List<String>) value; break;
        }
    }
}
