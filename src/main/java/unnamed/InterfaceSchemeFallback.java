package unnamed;

import java.lang.reflect.Method;

/**
 * Reads an object of an interface scheme as InterfaceSchemeImpl does, for a reader that asked for no
 * implementation: a method of the interface that is no getter of the scheme answers its type's
 * default instead of being refused.
 */
public final class InterfaceSchemeFallback extends InterfaceSchemeImpl {

    @Override
    protected Object onOtherMethod(Method method) {
        return SchemeCodec.defaultValue(method.getReturnType());
    }
}
