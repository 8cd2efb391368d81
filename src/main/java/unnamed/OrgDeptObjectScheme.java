/*
 * Maps a department record, OrgDeptObject, onto 23 numbered slots so the obuf framework can
 * create, fill, read, describe and encode it. Every method uses the same numbering. A slot number
 * picks the field in setField and getField, the descriptor at the same array position in
 * getFieldInfos, and the writer or reader at the same position in the arrays built by encode and
 * decode. Nested values go to other schemes: label and tag lists, a settings object through
 * OrgDeptSettingObjectScheme, and a list of further departments through this same scheme. Adding,
 * removing or reordering a field means changing all five places together.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.TagInfoModel;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptSettingObject;
import com.alibaba.obuf.android.scheme.Scheme;
import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.TypeEncoder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own, so one instance can serve any number of OrgDeptObject values; all
 * per-object data lives in the object passed to setField and getField.
 */
public final class OrgDeptObjectScheme extends ClassScheme {
    /**
     * Gives the decoder an empty department to fill; any field that setField never touches keeps
     * the default set by OrgDeptObject's constructor.
     */
    @Override
    public final Object newInstance() {
        return new OrgDeptObject();
    }

    /**
     * Writes value into the field numbered fieldId; for example, fieldId 12 stores a Long into
     * orgId. The value must already have the Java type matching that slot's descriptor in
     * getFieldInfos, or the cast throws ClassCastException. A fieldId outside 0 to 22 matches no
     * case and is ignored without error.
     */
    @Override
    public final void setField(Object object, int fieldId, Object value) {
        switch (fieldId) {
            case 0: {
                ((OrgDeptObject)object).brief = (String)value;
                break;
            }
            case 1: {
                ((OrgDeptObject)object).clientShowLabels = (List)value;
                break;
            }
            case 2: {
                ((OrgDeptObject)object).deptId = (Long)value;
                break;
            }
            case 3: {
                ((OrgDeptObject)object).deptName = (String)value;
                break;
            }
            case 4: {
                ((OrgDeptObject)object).deptPathName = (String)value;
                break;
            }
            case 5: {
                ((OrgDeptObject)object).deptSetting = (OrgDeptSettingObject)value;
                break;
            }
            case 6: {
                ((OrgDeptObject)object).ext = (String)value;
                break;
            }
            case 7: {
                ((OrgDeptObject)object).hideMemberCount = (Boolean)value;
                break;
            }
            case 8: {
                ((OrgDeptObject)object).isDelete = (Boolean)value;
                break;
            }
            case 9: {
                ((OrgDeptObject)object).mDeptType = (Integer)value;
                break;
            }
            // Slot 10 holds a list of further OrgDeptObject values, so a department can contain
            // departments; encode and decode hand each element to this same scheme.
            case 10: {
                ((OrgDeptObject)object).masterDeptNodeList = (ArrayList)value;
                break;
            }
            case 11: {
                ((OrgDeptObject)object).memberCount = (Integer)value;
                break;
            }
            case 12: {
                ((OrgDeptObject)object).orgId = (Long)value;
                break;
            }
            case 13: {
                ((OrgDeptObject)object).phone = (String)value;
                break;
            }
            case 14: {
                ((OrgDeptObject)object).shortDept = (String)value;
                break;
            }
            case 15: {
                ((OrgDeptObject)object).stateCode = (String)value;
                break;
            }
            case 16: {
                ((OrgDeptObject)object).tags = (List)value;
                break;
            }
            case 17: {
                ((OrgDeptObject)object).titleInDept = (String)value;
                break;
            }
            case 18: {
                ((OrgDeptObject)object).unionNode = (Boolean)value;
                break;
            }
            case 19: {
                ((OrgDeptObject)object).unionNodeType = (Integer)value;
                break;
            }
            case 20: {
                ((OrgDeptObject)object).unionRootNode = (Boolean)value;
                break;
            }
            case 21: {
                ((OrgDeptObject)object).vOrgDeptManagerStaffId = (String)value;
                break;
            }
            case 22: {
                ((OrgDeptObject)object).vOrgNo = (String)value;
                break;
            }
        }
    }

    /**
     * Reads the field numbered fieldId using the same numbering as setField, so setField(o, n,
     * getField(o, n)) writes a field back unchanged.
     */
    @Override
    public final Object getField(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                return ((OrgDeptObject)object).brief;
            }
            case 1: {
                return ((OrgDeptObject)object).clientShowLabels;
            }
            case 2: {
                return ((OrgDeptObject)object).deptId;
            }
            case 3: {
                return ((OrgDeptObject)object).deptName;
            }
            case 4: {
                return ((OrgDeptObject)object).deptPathName;
            }
            case 5: {
                return ((OrgDeptObject)object).deptSetting;
            }
            case 6: {
                return ((OrgDeptObject)object).ext;
            }
            case 7: {
                return ((OrgDeptObject)object).hideMemberCount;
            }
            case 8: {
                return ((OrgDeptObject)object).isDelete;
            }
            case 9: {
                return ((OrgDeptObject)object).mDeptType;
            }
            case 10: {
                return ((OrgDeptObject)object).masterDeptNodeList;
            }
            case 11: {
                return ((OrgDeptObject)object).memberCount;
            }
            case 12: {
                return ((OrgDeptObject)object).orgId;
            }
            case 13: {
                return ((OrgDeptObject)object).phone;
            }
            case 14: {
                return ((OrgDeptObject)object).shortDept;
            }
            case 15: {
                return ((OrgDeptObject)object).stateCode;
            }
            case 16: {
                return ((OrgDeptObject)object).tags;
            }
            case 17: {
                return ((OrgDeptObject)object).titleInDept;
            }
            case 18: {
                return ((OrgDeptObject)object).unionNode;
            }
            case 19: {
                return ((OrgDeptObject)object).unionNodeType;
            }
            case 20: {
                return ((OrgDeptObject)object).unionRootNode;
            }
            case 21: {
                return ((OrgDeptObject)object).vOrgDeptManagerStaffId;
            }
            case 22: {
                return ((OrgDeptObject)object).vOrgNo;
            }
        }
        // Reached only for a fieldId outside 0 to 22; callers cannot tell this from a field whose
        // value is itself null.
        return null;
    }

    /**
     * Builds a fresh descriptor array on each call. Entry n carries index n, the field name, its
     * bytes and the declared type, so array position, index and the switch cases above all agree.
     */
    @Override
    public final SchemeField[] getFieldInfos() {
        SchemeField[] fields = new SchemeField[23];
        SchemeField schemeField = new SchemeField();
        schemeField.index = 0;
        schemeField.name = "brief";
        // The name is also kept as bytes, produced by String.getBytes in the platform default
        // charset.
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = String.class;
        fields[0] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 1;
        schemeField.name = "clientShowLabels";
        schemeField.nameBytes = schemeField.name.getBytes();
        // List element types are recorded through GenericType, because a plain List.class would
        // lose the LabelObject element type to erasure.
        schemeField.type = new GenericType(List.class, new Type[] { LabelObject.class });
        fields[1] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 2;
        schemeField.name = "deptId";
        schemeField.nameBytes = schemeField.name.getBytes();
        // Numeric and flag slots are declared with primitive types such as Long.TYPE rather than
        // the boxed classes, while setField and getField still pass these values around as boxed
        // objects.
        schemeField.type = Long.TYPE;
        fields[2] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 3;
        schemeField.name = "deptName";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = String.class;
        fields[3] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 4;
        schemeField.name = "deptPathName";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = String.class;
        fields[4] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 5;
        schemeField.name = "deptSetting";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = OrgDeptSettingObject.class;
        fields[5] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 6;
        schemeField.name = "ext";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = String.class;
        fields[6] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 7;
        schemeField.name = "hideMemberCount";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[7] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 8;
        schemeField.name = "isDelete";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[8] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 9;
        schemeField.name = "mDeptType";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Integer.TYPE;
        fields[9] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 10;
        schemeField.name = "masterDeptNodeList";
        schemeField.nameBytes = schemeField.name.getBytes();
        // Declared as ArrayList, not List, matching the ArrayList cast in setField case 10; a
        // value of another List class would fail that cast.
        schemeField.type = new GenericType(ArrayList.class, new Type[] { OrgDeptObject.class });
        fields[10] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 11;
        schemeField.name = "memberCount";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Integer.TYPE;
        fields[11] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 12;
        schemeField.name = "orgId";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Long.TYPE;
        fields[12] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 13;
        schemeField.name = "phone";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = String.class;
        fields[13] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 14;
        schemeField.name = "shortDept";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = String.class;
        fields[14] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 15;
        schemeField.name = "stateCode";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = String.class;
        fields[15] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 16;
        schemeField.name = "tags";
        schemeField.nameBytes = schemeField.name.getBytes();
        // Tags use TagInfoModel elements; unlike the other element classes, encode and decode pass
        // no builder for this one.
        schemeField.type = new GenericType(List.class, new Type[] { TagInfoModel.class });
        fields[16] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 17;
        schemeField.name = "titleInDept";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = String.class;
        fields[17] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 18;
        schemeField.name = "unionNode";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[18] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 19;
        schemeField.name = "unionNodeType";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Integer.TYPE;
        fields[19] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 20;
        schemeField.name = "unionRootNode";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = Boolean.TYPE;
        fields[20] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 21;
        schemeField.name = "vOrgDeptManagerStaffId";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = String.class;
        fields[21] = schemeField;
        schemeField = new SchemeField();
        schemeField.index = 22;
        schemeField.name = "vOrgNo";
        schemeField.nameBytes = schemeField.name.getBytes();
        schemeField.type = String.class;
        fields[22] = schemeField;
        return fields;
    }

    /**
     * Hands the given encoder one writer per slot, in slot order, together with this scheme. The
     * encoder must be a CompositeWriter, or the cast throws ClassCastException.
     */
    @Override
    public final void encode(TypeEncoder typeEncoder) {
        // Entry n must suit the type declared for slot n. For instance, entry 2 is LongEncoder for
        // deptId (Long.TYPE) and entry 10 is a ListWriter over OrgDeptObject for
        // masterDeptNodeList. A missing or shifted entry would pair writers with the wrong fields.
        TypeEncoder[] encoders = new TypeEncoder[]{
            StringWriter2.getInstance(), 
            ListWriter.forEncoder(ClassScheme.of(LabelObject.class, new Scheme.Builder(){

                // Supplies a LabelObjectScheme to ClassScheme.of when it asks for one; encode
                // itself never constructs it.
                @Override
                public final Scheme build() {
                    return new LabelObjectScheme();
                }
            }).toEncoder()), 
            LongEncoder.getInstance(), 
            StringWriter2.getInstance(), 
            StringWriter2.getInstance(), 
            ClassScheme.of(OrgDeptSettingObject.class, new Scheme.Builder(){

                // Supplies the scheme for the deptSetting slot, which writes that object's four
                // flags.
                @Override
                public final Scheme build() {
                    return new OrgDeptSettingObjectScheme();
                }
            }).toEncoder(), 
            StringWriter2.getInstance(), 
            BooleanEncoder.getInstance(), 
            BooleanEncoder.getInstance(), 
            IntegerEncoder.getInstance(), 
            ListWriter.forEncoder(ClassScheme.of(OrgDeptObject.class, new Scheme.Builder(){

                // Self-reference for the nested department list: encode never constructs another
                // OrgDeptObjectScheme itself, it only gives ClassScheme.of a way to build one.
                @Override
                public final Scheme build() {
                    return new OrgDeptObjectScheme();
                }
            }).toEncoder()), 
            IntegerEncoder.getInstance(), 
            LongEncoder.getInstance(), 
            StringWriter2.getInstance(), 
            StringWriter2.getInstance(), 
            StringWriter2.getInstance(), 
            ListWriter.forEncoder(ClassScheme.of(TagInfoModel.class, null).toEncoder()), 
            StringWriter2.getInstance(), 
            BooleanEncoder.getInstance(), 
            IntegerEncoder.getInstance(), 
            BooleanEncoder.getInstance(), 
            StringWriter2.getInstance(), 
            StringWriter2.getInstance()};
        ((CompositeWriter)typeEncoder).configure(encoders, this);
    }

    /**
     * Turns this scheme's description, not a department, into bytes by passing the scheme itself
     * to SchemeCodec.serializeScheme.
     */
    @Override
    public final byte[] serialize() {
        return SchemeCodec.serializeScheme(this);
    }

    /**
     * Mirrors encode: gives the ObjectDecoder one reader per slot in the same order. It passes
     * decodeFlag on to every nested class decoder, so a nested label, settings object, child
     * department or tag is decoded with the same flag as its parent. typeDecoder must be an
     * ObjectDecoder, or the cast throws ClassCastException.
     */
    @Override
    public final void decode(TypeDecoder typeDecoder, boolean decodeFlag) {
        // Reader n must mirror writer n in encode; for example, IntDecoder sits at 9, 11 and 19,
        // matching IntegerEncoder there. A mismatch would read bytes written for one type as
        // another.
        TypeDecoder[] decoders = new TypeDecoder[]{
            StringDecoder.getInstance(), 
            new ListDecoder(ClassScheme.of(LabelObject.class, new Scheme.Builder(){

                // Supplies the element scheme for the clientShowLabels list when ClassScheme.of
                // needs it.
                @Override
                public final Scheme build() {
                    return new LabelObjectScheme();
                }
            }).toDecoder(decodeFlag)), 
            LongDecoder.getInstance(), 
            StringDecoder.getInstance(), 
            StringDecoder.getInstance(), 
            ClassScheme.of(OrgDeptSettingObject.class, new Scheme.Builder(){

                // Supplies the scheme that reads the four flags of the department's settings
                // object.
                @Override
                public final Scheme build() {
                    return new OrgDeptSettingObjectScheme();
                }
            }).toDecoder(decodeFlag), 
            StringDecoder.getInstance(), 
            BooleanDecoder.getInstance(), 
            BooleanDecoder.getInstance(), 
            IntDecoder.getInstance(), 
            new ListDecoder(ClassScheme.of(OrgDeptObject.class, new Scheme.Builder(){

                // Same self-reference as in encode, here used for reading the masterDeptNodeList
                // elements.
                @Override
                public final Scheme build() {
                    return new OrgDeptObjectScheme();
                }
            }).toDecoder(decodeFlag)), 
            IntDecoder.getInstance(), 
            LongDecoder.getInstance(), 
            StringDecoder.getInstance(), 
            StringDecoder.getInstance(), 
            StringDecoder.getInstance(), 
            new ListDecoder(ClassScheme.of(TagInfoModel.class, null).toDecoder(decodeFlag)), 
            StringDecoder.getInstance(), 
            BooleanDecoder.getInstance(), 
            IntDecoder.getInstance(), 
            BooleanDecoder.getInstance(), 
            StringDecoder.getInstance(), 
            StringDecoder.getInstance()};
        ((ObjectDecoder)typeDecoder).configure(decoders, this);
    }

}
