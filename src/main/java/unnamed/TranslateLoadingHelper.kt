package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.dingtalk.flashminutes.detail.words.translate.FlashMinutesTipDialog
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.engine.translate.FlashMinutesLanguage
import com.alibaba.dingtalk.flashminutes.engine.translate.FlashMinutesTranslateState
import java.util.Locale

/**
 * The translate parts of the detail screen: the loading dialog while translating, the language
 * panel and the bar that shows the transcript is translated.
 */
class TranslateLoadingHelper {
    var loadingDialog: FlashMinutesTipDialog? = null

    fun dismissLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /** The language panel: choosing one starts translating into it, cancelling says so. */
    fun show(activity: Activity) {
        val service = FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice ?: return
        val locales = arrayOf(Locale.CHINESE, Locale.ENGLISH, Locale.JAPANESE)
        val names = locales.map { it.getDisplayLanguage(it) }.toTypedArray()
        AlertDialog.Builder(activity)
            .setItems(names) { _, which ->
                service.currentLanguage = FlashMinutesLanguage().apply {
                    langKey = locales[which].language
                    langName = names[which]
                }
                service.translateState = FlashMinutesTranslateState.Translating
            }
            .setOnCancelListener { service.translateState = FlashMinutesTranslateState.TranslateCancel }
            .show()
    }

    /** Shows which language the transcript is in; a tap on the bar leaves translate mode. */
    fun showTranslateBar(activity: Activity, layout: FrameLayout?) {
        layout ?: return
        val service = FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice
        layout.removeAllViews()
        val bar = TextView(activity)
        bar.text = service?.currentLanguage?.langName
        bar.setPadding(24, 16, 24, 16)
        bar.setOnClickListener { service?.translateState = FlashMinutesTranslateState.TranslateExit }
        layout.addView(bar)
    }

    companion object {
        @JvmStatic
        fun hideTranslateBar(layout: FrameLayout?) {
            layout?.removeAllViews()
        }
    }
}
