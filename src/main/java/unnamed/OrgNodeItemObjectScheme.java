package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * Maps OrgNodeItemObject (a department or a person of an org) to its four fields, numbered 0 to 3 in
 * name order: deptObject, employeeObject, nodeType, userProfileObject.
 */
public final class OrgNodeItemObjectScheme extends ClassScheme {
    @Override
    public final Object newInstance() {
        return new OrgNodeItemObject();
    }

    @Override
    public final void setField(Object object, int fieldId, Object value) {
        switch (fieldId) {
            case 0: {
                ((OrgNodeItemObject) object).deptObject = (OrgDeptObject) value;
                break;
            }
            case 1: {
                ((OrgNodeItemObject) object).employeeObject = (OrgEmployeeObject) value;
                break;
            }
            case 2: {
                ((OrgNodeItemObject) object).nodeType = (OrgNodeItemObject.NodeType) value;
                break;
            }
            case 3: {
                ((OrgNodeItemObject) object).userProfileObject = (UserProfileObject) value;
                break;
            }
        }
    }

    @Override
    public final Object getField(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                return ((OrgNodeItemObject) object).deptObject;
            }
            case 1: {
                return ((OrgNodeItemObject) object).employeeObject;
            }
            case 2: {
                return ((OrgNodeItemObject) object).nodeType;
            }
            case 3: {
                return ((OrgNodeItemObject) object).userProfileObject;
            }
        }
        return null;
    }

    @Override
    public final SchemeField[] getFieldInfos() {
        String[] names = {"deptObject", "employeeObject", "nodeType", "userProfileObject"};
        java.lang.reflect.Type[] types = {OrgDeptObject.class, OrgEmployeeObject.class,
                OrgNodeItemObject.NodeType.class, UserProfileObject.class};
        SchemeField[] fields = new SchemeField[names.length];
        for (int i = 0; i < names.length; ++i) {
            SchemeField field = new SchemeField();
            field.index = i;
            field.name = names[i];
            field.nameBytes = field.name.getBytes();
            field.type = types[i];
            fields[i] = field;
        }
        return fields;
    }
}
