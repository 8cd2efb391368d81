/*
 * Ignores the reply entirely and returns a fresh LiveEmptyHolder, even when the reply is null.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class EmptyObjectCallback extends ConvertingCallback {

    EmptyObjectCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return new LiveEmptyHolder();
    }
}
