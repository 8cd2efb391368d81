/*
 * Static factory, callable from Java, that returns a new V2 voice transcriber on each call as the
 * interface type.
 */
package unnamed

import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface
import com.alibaba.android.dingtalkim.voice.v2.VoiceTranscriberV2
import kotlin.jvm.JvmStatic

class VoiceTranscriberProvider {

    companion object {
        @JvmStatic
        fun createTranscriber(): VoiceTranscriberInterface {
            return VoiceTranscriberV2()
        }
    }

}
