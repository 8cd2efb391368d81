/*
 * Returns null from convertDo for any reply; the content is dropped and no cast can throw.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class NullResultCallback2 extends ConvertingCallback {

    NullResultCallback2(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return null;
    }
}
