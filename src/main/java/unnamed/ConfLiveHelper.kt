/*
 * Checks and builders for watching a conference as a live broadcast. isLiveBroadcastEnabled
 * combines a config rule read from the session with an optional per-session business switch. The
 * layout builders turn a DisplayLayoutManager Layout into a LiveLayoutSettings of name, grid count
 * and members. They share getLayoutName, so both grid layouts become "grid" with 4 or 9 cells and
 * every other layout has 0. isLayoutSettingSame compares two live layout models field by field,
 * while setUserAgreementText and trackEvent handle the agreement link and click tracking.
 */
package unnamed

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alibaba.android.moziapp.extra.DisplayLayoutManager
import com.alibaba.android.moziapp.extra.DisplayLayoutManager.Layout
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveLayoutSettingModel
import kotlin.jvm.JvmStatic

/**
 * 统一处理与视频会议观看直播相关的逻辑
 */
object ConfLiveHelper {

    fun isLiveBroadcastEnabled(session: IConfSession?) : Boolean {

        // 下发开关
        val config = ScreenShareUtils.getRules(session)
        // Only a value that parses to 1 turns the config entrance on; 0 is passed as the fallback.
        val entranceEnabled = NumberUtils.parseInt(ExtInfoParser.getValue(config, "enable_conf_to_live"), 0) == 1
        val sesEntranceEnabled = session?.sessionConfig?.getProperty(SessionConfig.GrayKey.BIZ_FUNCTION_CONTROL_ENABLE)
                ?: false

        // Without the session business switch the config flag alone decides; with the switch, the
        // service must also report enable_conf_to_broadcast. Example: config 1, switch true,
        // service false gives false; config 1 with the switch false gives true whatever the
        // service says.
        return if (!sesEntranceEnabled) entranceEnabled else (entranceEnabled && session?.confBusinessService?.isFunctionEnabled("enable_conf_to_broadcast") ?: false)

    }

    /**
     * Builds settings from a layout and members chosen by the caller; FOUR_GRID gives 4 cells,
     * NINE_GRID gives 9, and any other layout gives 0.
     */
    @JvmStatic
    fun createDisplayLayout(layout: Layout, displayMembers: List<LayoutItem>): LiveLayoutSettings {
        val gridCount = if (layout == Layout.FOUR_GRID) {
            4
        } else if (layout == Layout.NINE_GRID) {
            9
        } else {
            0
        }
        return LiveLayoutSettings(getLayoutName(layout), gridCount, displayMembers)
    }

    /**
     * Uses the same count mapping as createDisplayLayout, but takes the layout and items from what
     * the session's DisplayLayoutManager builds now.
     */
    @JvmStatic
    fun getCurrentDisplayLayout(session: IConfSession?): LiveLayoutSettings {
        val displayLayoutManager = DisplayLayoutManager.getInstance(session)
        val layoutSettings = displayLayoutManager.buildLayout()
        val gridCount = if (layoutSettings.layout == Layout.FOUR_GRID) {
            4
        } else if (layoutSettings.layout == Layout.NINE_GRID) {
            9
        } else {
            0
        }
        return LiveLayoutSettings(getLayoutName(layoutSettings.layout), gridCount, layoutSettings.items)
    }

    /**
     * Produces a full_screen layout with at most one item, the session's own user as
     * TYPE_SCREEN_CAST; with no session or no self, the list is empty.
     */
    @JvmStatic
    fun createSelfFullScreen(session: IConfSession?): LiveLayoutSettings {
        val gallery: MutableList<LayoutItem> = ArrayList()
        val self = session?.self
        if (self != null) {
            gallery.add(LayoutItem(self.uid, LayoutItem.TYPE_SCREEN_CAST))
        }
        return LiveLayoutSettings("full_screen", 0, gallery)
    }


    /**
     * Any Layout value not listed here maps to "invalid".
     */
    private fun getLayoutName(layout: Layout): String {
        return when (layout) {
            Layout.NINE_GRID, Layout.FOUR_GRID -> "grid"
            Layout.FULL_SCREEN -> "full_screen"
            Layout.GALLERY -> "speech"
            Layout.P2P -> "p2p"
            else -> "invalid"
        }
    }

    @JvmStatic
    fun isValidGridCount(count: Int?): Boolean {
        if (count == null) {
            return false
        }
        // Accepts 1 to 99 inclusive; null, 0, negative numbers and 100 or more are rejected.
        return count < 100 && count > 0
    }

    fun setUserAgreementText(context: Context?, session: IConfSession?, textView: TextView) {
        if (context == null || session == null) {
            return
        }
        val descriptions = context.getString(R.string.dt_conf_live_user_agreement_description_settings)
        val agreement = context.getString(R.string.dt_conf_live_ding_agreement)

        val span = SpannableStringBuilder().append(descriptions).append(agreement)
        // The clickable span starts right after the description and runs to the end, so only the
        // agreement text is a link. LinkMovementMethod is needed for the span to receive clicks.
        val startIndex = descriptions.length
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val liveManager = LiveManager.getInstance(session)
                // The regulations page opens only when a LiveManager exists for this session.
                if (liveManager != null) {
                    LiveManager.openManagementRegulations(context)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // The default link state is applied first, then its color and underline are
                // overridden.
                super.updateDrawState(ds)
                ds.color = ResourceUtils.getColor(R.color.conf_blue1_color)
                ds.isUnderlineText = false
            }
        }, startIndex, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = span
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun isLayoutSettingSame(
        layoutSetting1: MoziConfLiveLayoutSettingModel?,
        layoutSetting2: MoziConfLiveLayoutSettingModel?
    ): Boolean {
        // Kotlin == also matches when both are null or equals holds, so those cases count as the
        // same.
        if (layoutSetting1 == layoutSetting2) {
            return true
        }
        if (layoutSetting1 == null) {
            return false
        }
        if (layoutSetting2 == null) {
            return false
        }
        if (layoutSetting1.mode != layoutSetting2.mode) {
            return false
        }
        if (layoutSetting1.smallWindowPosition != layoutSetting2.smallWindowPosition) {
            return false
        }
        if (layoutSetting1.enableVadBox != layoutSetting2.enableVadBox) {
            return false
        }
        if (layoutSetting1.screenOrientation != layoutSetting2.screenOrientation) {
            return false
        }
        // If only one panel list is null the settings differ; if both are null they match, since
        // the other fields already agree.
        if (layoutSetting1.panelList == null && layoutSetting2.panelList != null
            || layoutSetting1.panelList != null && layoutSetting2.panelList == null
        ) {
            return false
        }
        if (layoutSetting1.panelList == null && layoutSetting2.panelList == null) {
            return true
        }
        if (layoutSetting1.panelList.size != layoutSetting2.panelList.size) {
            return false
        }
        val n = layoutSetting1.panelList.size
        // Panels are compared in order, by userId and sourceType only, so the same panels in a
        // different order count as different.
        for (i in 0 until n) {
            val panel1 = layoutSetting1.panelList[i]
            val panel2 = layoutSetting2.panelList[i]
            if (panel1.userId != panel2.userId) {
                return false
            }
            if (panel1.sourceType != panel2.sourceType) {
                return false
            }
        }
        return true
    }

    fun trackEvent(btnName: String) {
        // Reports a click on btnName under a fixed tracking id with no extra parameters.
        trackClickWithSpm("a21hs.b63869427", btnName, null)
    }
}
