/*
 * Maps an employee permission record onto four slots for the obuf framework: two flags, an integer
 * permission type and a list of OrgNodeItemObject entries. Slot numbers link setField, getField,
 * the descriptors in getFieldInfos, and the reader and writer arrays from encode and decode. The
 * list slot hands its elements to OrgNodeItemObjectScheme through a builder.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmpPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.obuf.android.scheme.Scheme;
import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.TypeEncoder;

import java.lang.reflect.Type;
import java.util.List;

public final class OrgEmpPermissionObjectScheme extends ClassScheme {
    @Override
    public final Object newInstance() {
        return new OrgEmpPermissionObject();
    }

    /**
     * Assigns value to slot fieldId; for example, 2 stores an Integer into permissionType. The
     * value must match the slot's type or the cast throws ClassCastException, and unknown ids are
     * ignored.
     */
    @Override
    public final void setField(Object object, int fieldId, Object value) {
        switch (fieldId) {
            case 0: {
                ((OrgEmpPermissionObject)object).canEdit = (Boolean)value;
                break;
            }
            case 1: {
                ((OrgEmpPermissionObject)object).open = (Boolean)value;
                break;
            }
            case 2: {
                ((OrgEmpPermissionObject)object).permissionType = (Integer)value;
                break;
            }
            case 3: {
                ((OrgEmpPermissionObject)object).permits = (List)value;
            }
        }
    }

    /**
     * Reads with the same numbering as setField, for example fieldId 3 returns the permits list.
     */
    @Override
    public final Object getField(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                return ((OrgEmpPermissionObject)object).canEdit;
            }
            case 1: {
                return ((OrgEmpPermissionObject)object).open;
            }
            case 2: {
                return ((OrgEmpPermissionObject)object).permissionType;
            }
            case 3: {
                return ((OrgEmpPermissionObject)object).permits;
            }
        }
        // Returned only for ids outside 0 to 3, which looks the same to callers as a null field.
        return null;
    }

    @Override
    public final SchemeField[] getFieldInfos() {
        SchemeField[] fields = new SchemeField[4];
        SchemeField schemeField = new SchemeField();
        schemeField.index = 0;
        schemeField.name = "canEdit";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[0] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 1;
        schemeField.name = "open";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[1] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 2;
        schemeField.name = "permissionType";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Integer.TYPE;
        fields[2] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 3;
        schemeField.name = "permits";
        schemeField.nameBytes = schemeField.name.getBytes();
        // The element class is kept in a GenericType so the list's items can be described as
        // OrgNodeItemObject despite erasure.
        schemeField.type = new GenericType(List.class, new Type[] { OrgNodeItemObject.class });
        fields[3] = schemeField;
        return fields;
    }

    /**
     * Writer order mirrors the slots: Boolean, Boolean, Integer, then a ListWriter whose element
     * encoder comes from the OrgNodeItemObject scheme. The encoder passed in must be a
     * CompositeWriter.
     */
    @Override
    public final void encode(TypeEncoder typeEncoder) {
        TypeEncoder[] encoders = new TypeEncoder[]{BooleanEncoder.getInstance(), BooleanEncoder.getInstance(), IntegerEncoder.getInstance(), ListWriter.forEncoder(ClassScheme.of(OrgNodeItemObject.class, new Scheme.Builder(){

            // Lets ClassScheme.of obtain an OrgNodeItemObjectScheme without encode constructing
            // one itself.
            @Override
            public final Scheme build() {
                return new OrgNodeItemObjectScheme();
            }
        }).toEncoder())};
        ((CompositeWriter)typeEncoder).configure(encoders, this);
    }

    @Override
    public final byte[] serialize() {
        return SchemeCodec.serializeScheme(this);
    }

    /**
     * Mirrors encode reader for reader and hands decodeFlag to the element decoder of the permits
     * list, so its items decode with the same flag as the record holding them.
     */
    @Override
    public final void decode(TypeDecoder typeDecoder, boolean decodeFlag) {
        TypeDecoder[] decoders = new TypeDecoder[]{BooleanDecoder.getInstance(), BooleanDecoder.getInstance(), IntDecoder.getInstance(), new ListDecoder(ClassScheme.of(OrgNodeItemObject.class, new Scheme.Builder(){

            @Override
            public final Scheme build() {
                return new OrgNodeItemObjectScheme();
            }
        }).toDecoder(decodeFlag))};
        ((ObjectDecoder)typeDecoder).configure(decoders, this);
    }

}
