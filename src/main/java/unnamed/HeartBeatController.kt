/*
 * Keeps a handler and counter for heartbeats, and a shared callback sends a heartbeat to the
 * record server service on each MSG_HEART message.
 */
package unnamed

import unnamed.ServiceLocator2 as ServiceLocator

import android.os.Handler
import android.os.Message

class HeartBeatController {

    companion object{
        const val MSG_HEART = 100

        object HeartBeatCallback : Handler.Callback {

            override fun handleMessage(msg: Message): Boolean {
                if (msg.what == MSG_HEART) {
                    ServiceLocator.getOrCreateRecordServerService().heartBeat()
                }
                // Returning false lets the handler also run its own handleMessage after this
                // callback.
                return false
            }

        }
    }

    var handler: Handler? = null
    var counter = 0

    fun reset() {
        // Passing null removes every pending callback and message on this handler, not only
        // heartbeats.
        handler?.removeCallbacksAndMessages(null)
        counter = 0
    }

}
