/*
 * Maps a department settings object with four flag fields onto slots 0 to 3 for the obuf
 * framework; OrgDeptObjectScheme uses it for its deptSetting field. Slot numbers tie together
 * setField, getField, the descriptors from getFieldInfos, and the four Boolean readers and writers
 * that encode and decode configure, so all of them must change together.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptSettingObject;
import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.TypeEncoder;

public final class OrgDeptSettingObjectScheme extends ClassScheme {
    @Override
    public final Object newInstance() {
        return new OrgDeptSettingObject();
    }

    /**
     * Stores value into the flag numbered fieldId. The value must be a Boolean or the cast throws
     * ClassCastException, and ids other than 0 to 3 are ignored.
     */
    @Override
    public final void setField(Object object, int fieldId, Object value) {
        switch (fieldId) {
            case 0: {
                ((OrgDeptSettingObject)object).autoAddInGroup = (Boolean)value;
                break;
            }
            case 1: {
                ((OrgDeptSettingObject)object).groupCreated = (Boolean)value;
                break;
            }
            case 2: {
                ((OrgDeptSettingObject)object).includeSubDeptInGroup = (Boolean)value;
                break;
            }
            // The last case needs no break, since nothing follows it in the switch.
            case 3: {
                ((OrgDeptSettingObject)object).isCcpParentDept = (Boolean)value;
            }
        }
    }

    /**
     * Reads with the same numbering as setField, for example fieldId 1 returns groupCreated.
     */
    @Override
    public final Object getField(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                return ((OrgDeptSettingObject)object).autoAddInGroup;
            }
            case 1: {
                return ((OrgDeptSettingObject)object).groupCreated;
            }
            case 2: {
                return ((OrgDeptSettingObject)object).includeSubDeptInGroup;
            }
            case 3: {
                return ((OrgDeptSettingObject)object).isCcpParentDept;
            }
        }
        // Returned for any id other than 0 to 3.
        return null;
    }

    /**
     * All four descriptors use Boolean.TYPE, which is why encode and decode need only Boolean
     * writers and readers.
     */
    @Override
    public final SchemeField[] getFieldInfos() {
        SchemeField[] fields = new SchemeField[4];
        SchemeField schemeField = new SchemeField();
        schemeField.index = 0;
        schemeField.name = "autoAddInGroup";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[0] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 1;
        schemeField.name = "groupCreated";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[1] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 2;
        schemeField.name = "includeSubDeptInGroup";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[2] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 3;
        schemeField.name = "isCcpParentDept";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[3] = schemeField;
        return fields;
    }

    /**
     * Configures the CompositeWriter with one BooleanEncoder per slot; no nested schemes are
     * involved, so no builders appear here.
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
     * Four BooleanDecoder entries mirror the four BooleanEncoder entries in encode, so slot n is
     * read as the same type it was written as.
     */
    @Override
    public final void decode(TypeDecoder typeDecoder, boolean decodeFlag) {
        TypeDecoder[] decoders = new TypeDecoder[]{BooleanDecoder.getInstance(), BooleanDecoder.getInstance(), BooleanDecoder.getInstance(), BooleanDecoder.getInstance()};
        ((ObjectDecoder)typeDecoder).configure(decoders, this);
    }

}
