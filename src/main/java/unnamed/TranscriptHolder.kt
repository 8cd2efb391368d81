/*
 * Mutable holder for one transcript: styled text, dynamic and stable results, sequence id,
 * timestamp and fragment index, with -1 as the starting value.
 */
package unnamed

import android.text.Spannable
import com.alibaba.dingtalk.flashminutes.idl.model.DynamicResult
import com.alibaba.dingtalk.flashminutes.idl.model.StableResult
import java.util.ArrayList

class TranscriptHolder {
    var text: Spannable? = null
    var dynamicResult: DynamicResult? = null
    var seqId: Long? = -1
    var timestamp: Long = -1
    var fragIndex: Int? = -1

    var stableResults: MutableList<StableResult> = ArrayList()
}
