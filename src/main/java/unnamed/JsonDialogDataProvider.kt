/*
 * Turns a JSON string into the title, message, layout type and buttons that a remote-config dialog
 * reads. The string is parsed once, when the object is built. A parse error is logged and leaves
 * json null, so every getter then returns null. Buttons map into at most three dialog slots, taken
 * in reverse order.
 */
package unnamed

import android.content.DialogInterface
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.mozi.dialog.RemoteConfigDialog
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import kotlin.math.min

class JsonDialogDataProvider(data: String?) : RemoteConfigDialog.DataProvider {

    private val json: JSONObject? = {
        try {
            JSON.parseObject(data)
        } catch (e: Exception) {
            DDLog.e(TAG, StringUtils.concat(*arrayOf("data parse error: ", e.message)))
            null
        }
    }()

    override fun getTitle(): String? {
        return json?.getString("title")
    }

    override fun getMessage(): String? {
        return json?.getString("msg")
    }

    override fun getDialogType(): String? {
        return json?.getString("layoutType")
    }

    override fun getButtons(): MutableList<RemoteConfigDialog.ButtonInfo>? {
        val buttonsArray: JSONArray? = json?.getJSONArray("buttons")
        // A missing or empty "buttons" array gives null, which makes the alert handler fall back
        // to its default button.
        if (buttonsArray.isNullOrEmpty()) {
            return null
        }

        val whichButtons = arrayOf(DialogInterface.BUTTON_POSITIVE,
            DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
        val buttons = mutableListOf<RemoteConfigDialog.ButtonInfo>()
        // Only the first three entries are read; any further entries are ignored.
        val maxCount = min(whichButtons.size, buttonsArray.size)
        // walk backwards so the last configured button becomes the positive one
        for (index in maxCount - 1 downTo 0) {
            val buttonObj = buttonsArray.getJSONObject(index)
            // The slot comes from the reverse position. With two entries, index 1 becomes positive
            // and index 0 becomes negative. With three or more, index 2 is positive, 1 is negative
            // and 0 is neutral.
            val which = whichButtons[maxCount - 1 - index]
            // A null entry adds no button but still uses up its slot, so the other entries keep
            // their positions.
            if (buttonObj != null) {
                val text = buttonObj.getString("buttonName")
                var schema = buttonObj.getString("schema")
                // The marker "NOP" clears the schema, so the click opens no URI and only its
                // callback runs.
                if ("NOP" == schema) {
                    schema = null
                }
                buttons.add(RemoteConfigDialog.ButtonInfo(which, text, schema))
            }
        }
        return buttons
    }

    companion object {
        private const val TAG = "LimitErrorDataProvider"
    }

}
