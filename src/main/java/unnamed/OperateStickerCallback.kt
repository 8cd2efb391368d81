/*
 * Turns every Void result into null for ConvertingListener, built around the callback argument;
 * listener is only kept as a field.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

class OperateStickerCallback internal constructor(private val listener: ApiEventListener<*>, callback: ApiEventListener<*>?) :
    ConvertingListener<Void?, Any?>(callback) {
    override fun transform(data: Void?): Any? {
        return null
    }
}
