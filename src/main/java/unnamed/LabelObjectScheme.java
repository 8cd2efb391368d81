package unnamed;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;

/** Maps LabelObject to its three fields, numbered 0 to 2 in name order: color, id, name. */
public final class LabelObjectScheme extends ClassScheme {
    @Override
    public final Object newInstance() {
        return new LabelObject();
    }

    @Override
    public final void setField(Object object, int fieldId, Object value) {
        switch (fieldId) {
            case 0: {
                ((LabelObject) object).color = (Integer) value;
                break;
            }
            case 1: {
                ((LabelObject) object).id = (Long) value;
                break;
            }
            case 2: {
                ((LabelObject) object).name = (String) value;
                break;
            }
        }
    }

    @Override
    public final Object getField(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                return ((LabelObject) object).color;
            }
            case 1: {
                return ((LabelObject) object).id;
            }
            case 2: {
                return ((LabelObject) object).name;
            }
        }
        return null;
    }

    @Override
    public final SchemeField[] getFieldInfos() {
        String[] names = {"color", "id", "name"};
        java.lang.reflect.Type[] types = {Integer.TYPE, Long.TYPE, String.class};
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
