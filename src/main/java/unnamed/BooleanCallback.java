/*
 * Returns the raw reply cast to Boolean; a reply that is not a Boolean throws ClassCastException.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class BooleanCallback extends ConvertingCallback {

    BooleanCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (Boolean) o;
    }
}
