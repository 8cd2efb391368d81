/*
 * Builds an AnchorRelationStatusObject from an AnchorRelationStatusModel field by field, and
 * prints all six fields in toString.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.open.AnchorRelationStatusModel;

public final class AnchorRelationStatusObject {
    public String backgroundColor;
    public boolean allowAction;
    public int status;
    public String descColor;
    public String iconMediaId;
    public String descMedusaId;

    /**
     * A null model gives null. The four String fields are assigned by reference. status and
     * allowAction go through NumberUtils, with 0 and false passed as the second argument.
     */
    public static AnchorRelationStatusObject fromModel(AnchorRelationStatusModel model) {
        if (model == null) {
            return null;
        }
        AnchorRelationStatusObject result = new AnchorRelationStatusObject();
        result.status = NumberUtils.toInt(model.status, 0);
        result.descMedusaId = model.descMedusaId;
        result.iconMediaId = model.iconMediaId;
        result.allowAction = NumberUtils.toBoolean(model.allowAction, false);
        result.descColor = model.descColor;
        result.backgroundColor = model.backgroundColor;
        return result;
    }

    @Override
    public final String toString() {
        return "AnchorRelationStatusObject{status=" + this.status + ", descMedusaId='" + this.descMedusaId + "', iconMediaId='" + this.iconMediaId + "', descColor='" + this.descColor + "', backgroundColor='" + this.backgroundColor + "', allowAction=" + this.allowAction + "}";
    }
}
