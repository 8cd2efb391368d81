package unnamed;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * A pay group's join link sent to people: the group, the people, and the uuid of this sending.
 */
public final class SharePayGroupJoinRequest implements Marshal {

    @FieldId(1)
    public String conversationId;

    @FieldId(2)
    public List<Long> uids;

    @FieldId(3)
    public String uuid;

    @SuppressWarnings("unchecked")
    @Override
    public final void decode(int fieldId, Object object) {
        switch (fieldId) {
            case 1:
                this.conversationId = (String) object;
                return;
            case 2:
                this.uids = (List<Long>) object;
                return;
            case 3:
                this.uuid = (String) object;
                return;
            default:
        }
    }
}
