/*
 * Maps an employee settings object with four flag fields onto slots 0 to 3 for the obuf framework.
 * setField and getField select a field by slot number, getFieldInfos describes each slot as
 * Boolean.TYPE, and encode and decode configure four Boolean writers and readers in that same
 * order.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmpSettingObject;
import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.TypeEncoder;

public final class OrgEmpSettingObjectScheme extends ClassScheme {
    @Override
    public final Object newInstance() {
        return new OrgEmpSettingObject();
    }

    /**
     * Stores a Boolean into the flag at fieldId; other value types fail the cast, and ids outside
     * 0 to 3 change nothing.
     */
    @Override
    public final void setField(Object object, int fieldId, Object value) {
        switch (fieldId) {
            case 0: {
                ((OrgEmpSettingObject)object).customizedPortal = (Boolean)value;
                break;
            }
            case 1: {
                ((OrgEmpSettingObject)object).memberView = (Boolean)value;
                break;
            }
            case 2: {
                ((OrgEmpSettingObject)object).mobileHide = (Boolean)value;
                break;
            }
            case 3: {
                ((OrgEmpSettingObject)object).shareMobile = (Boolean)value;
            }
        }
    }

    /**
     * Returns the flag at fieldId as an object, for example fieldId 2 gives mobileHide.
     */
    @Override
    public final Object getField(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                return ((OrgEmpSettingObject)object).customizedPortal;
            }
            case 1: {
                return ((OrgEmpSettingObject)object).memberView;
            }
            case 2: {
                return ((OrgEmpSettingObject)object).mobileHide;
            }
            case 3: {
                return ((OrgEmpSettingObject)object).shareMobile;
            }
        }
        // Returned only for an id outside 0 to 3.
        return null;
    }

    /**
     * Builds a new array on each call, with entry n having index n so it lines up with the switch
     * cases above.
     */
    @Override
    public final SchemeField[] getFieldInfos() {
        SchemeField[] fields = new SchemeField[4];
        SchemeField schemeField = new SchemeField();
        schemeField.index = 0;
        schemeField.name = "customizedPortal";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[0] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 1;
        schemeField.name = "memberView";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[1] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 2;
        schemeField.name = "mobileHide";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[2] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 3;
        schemeField.name = "shareMobile";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[3] = schemeField;
        return fields;
    }

    /**
     * One BooleanEncoder per slot; the CompositeWriter cast throws ClassCastException for any
     * other encoder type.
     */
    @Override
    public final void encode(TypeEncoder typeEncoder) {
        TypeEncoder[] encoders = new TypeEncoder[]{BooleanEncoder.getInstance(), BooleanEncoder.getInstance(), BooleanEncoder.getInstance(), BooleanEncoder.getInstance()};
        ((CompositeWriter)typeEncoder).configure(encoders, this);
    }

    @Override
    public final byte[] serialize() {
        return SchemeCodec.serializeScheme(this);
    }

    /**
     * Mirrors encode with BooleanDecoder entries in the same slot order; the decoder passed in
     * must be an ObjectDecoder.
     */
    @Override
    public final void decode(TypeDecoder typeDecoder, boolean decodeFlag) {
        TypeDecoder[] decoders = new TypeDecoder[]{BooleanDecoder.getInstance(), BooleanDecoder.getInstance(), BooleanDecoder.getInstance(), BooleanDecoder.getInstance()};
        ((ObjectDecoder)typeDecoder).configure(decoders, this);
    }

}
