package unnamed;

/** Reads an object of a class scheme: a new instance whose fields the decoders fill in field order. */
public final class ClassSchemeImpl extends ObjectDecoder {

    @Override
    public Object readValue(InputBuffer buffer) {
        ClassScheme classScheme = (ClassScheme) scheme;
        Object object = classScheme.newInstance();
        ObjectFieldsFiller filler = ObjectFieldsFiller.obtain(object, classScheme);
        try {
            for (int i = 0; i < decoders.length; ++i) {
                decoders[i].read(buffer, filler);
            }
        } finally {
            ObjectFieldsFiller.recycle(filler);
        }
        return object;
    }
}
