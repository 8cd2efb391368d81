/*
 * No-op ApiEventListener that ignores data, errors and progress, so subclasses override only the
 * callbacks they need.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

open class EmptyApiEventListener<T> : ApiEventListener<T> {

    override fun onDataReceived(data: T) {

    }

    override fun onException(code: String?, reason: String?) {

    }

    override fun onProgress(value: T, process: Int) {

    }

}
