/*
 * Fastjson model of a conversation, with each public field bound to the JSON key given in its
 * annotation. Scalars use boxed types, so a field missing from the data stays null instead of
 * taking a default such as 0 or false.
 */
package unnamed;

import com.alibaba.dingtalk.tango.im.model.DtConversationModel;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public final class ConversationInfo{
    @JSONField(name = "cId")
    public String cId;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "status")
    public Integer status;
    @JSONField(name = "sort")
    public Long sort;
    @JSONField(name = "memberCount")
    public Integer memberCount;
    @JSONField(name = "extension")
    public Map<String, String> extension;
    @JSONField(name = "privateExtension")
    public Map<String, String> privateExtension;
    @JSONField(name = "tag")
    public Long tag;
    @JSONField(name = "authority")
    public Integer authority;
    @JSONField(name = "ownerId")
    public String ownerId;
    @JSONField(name = "memberLimit")
    public Integer memberLimit;
    @JSONField(name = "superGroup")
    public Integer superGroup;
    /**
     * Nested models reuse the types of the IM conversation model, so their JSON shape follows that
     * class.
     */
    @JSONField(name = "searchableModel")
    public DtConversationModel.SearchableModel searchableModel;
    @JSONField(name = "groupValidationInfo")
    public DtConversationModel.GroupValidationInfo groupValidationInfo;
    @JSONField(name = "notificationOff")
    public Boolean notificationOff;
    @JSONField(name = "unreadPoint")
    public Integer unreadPoint;
}
