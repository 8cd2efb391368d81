/*
 * Supplies one fixed value: provide ignores its argument and always returns the value given to the
 * constructor.
 */
package unnamed;

import com.alibaba.android.mozisdk.framework.provider.Provider;

public final class ConstantProvider<ArgType, ResType> implements Provider<ArgType, ResType> {
    private ResType value;

    public ConstantProvider(ResType value) {
        this.value = value;
    }

    @Override
    public ResType provide(ArgType argType) {
        return this.value;
    }
}
