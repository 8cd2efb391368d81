/*
 * Header strip at the top of a session that shows a document sticker as an icon font glyph plus
 * the sticker's display text. updateView caches the StickerObject from the bound data, and click
 * handling and the close button both act on that cached object. Tapping the strip reports the
 * click and opens the sticker link in a web view. Closing deletes the sticker, removes this header
 * and clears the cache.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkim.sticker.objects.StickerObject
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface

class DocStickerHeadHolder : SessionHeaderHolder(), View.OnClickListener {
    companion object {}

    lateinit var iconFontView: IconFontTextView
    lateinit var contentView: TextView

    /**
     * The cached sticker lives across data changes until the close button clears it, so later
     * clicks still refer to it.
     */
    private var stickerObject: StickerObject? = null

    override fun headerType(): Header {
        return Header.DOC_STICKER_HEAD
    }

    override fun initViews() {
        iconFontView = mRootView.findViewById(AppResources5.IdRes.tv_icon) as IconFontTextView
        iconFontView.setTextColor(ResourceUtils4.getColor(AppResources5.ColorRes.ui_common_blue1_color))
        contentView = mRootView.findViewById(AppResources5.IdRes.tv_title) as TextView
        contentView.setTextColor(ResourceUtils4.getColor(AppResources5.ColorRes.ui_common_blue1_color))
        mRootView.setOnClickListener(this)
        mRootView.findViewById<View>(AppResources5.IdRes.layout_close).setOnClickListener(this)
    }

    override fun updateView() {
        // Data of any other type leaves the previously cached sticker in place rather than hiding
        // the header.
        if (data is StickerObject) {
            stickerObject = data as StickerObject
        }

        if (stickerObject != null) {
            mRootView.visibility = View.VISIBLE
            contentView.text = stickerObject!!.getDisplayContent()


            // The sticker names its icon by a string resource that holds the icon font glyph
            var iconFontText: String? = null
            if (mActivity != null && mActivity!!.getResources() != null) {
                // iconfont holds the name of a string resource; getIdentifier returns 0 when the
                // app package has no resource of that name.
                val resId = mActivity!!.getResources().getIdentifier(stickerObject!!.iconfont, "string", mActivity!!.packageName)
                if (resId != 0) {
                    iconFontText = ResourceUtils4.getString(resId)
                }
            }

            // With no activity, no resources or an unknown name, the icon view is hidden while the
            // text stays visible.
            if (iconFontText != null) {
                iconFontView.visibility = View.VISIBLE
                iconFontView.setText(iconFontText)
            } else {
                iconFontView.visibility = View.GONE
            }
        } else {
            mRootView.visibility = View.GONE
        }


    }


    override fun onClick(v: View?) {
        val i = v?.id
        // When no sticker is cached, a tap here does nothing.
        if (i == AppResources5.IdRes.container) {
            if (stickerObject != null) {
                StickerManager.reportStickerClick(stickerObject!!)
                val link = stickerObject!!.link
                // A sticker with no link is still reported as clicked, but the tap only logs a
                // warning.
                if (link != null) {
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(mActivity, Bundle().apply {
                        putString("url", link)
                    })
                } else {
                    Logger4.warn("DocStickerHeadHold", "nav to link is null")
                }
            }
        } else if (i == AppResources5.IdRes.layout_close) {
            if (stickerObject != null) {
                StickerManager.deleteSticker(stickerObject!!)
                headerManager?.removeHeaderView(Header.DOC_STICKER_HEAD)
                // Clearing the cache makes later taps on either target do nothing until updateView
                // binds a new sticker.
                stickerObject = null
            }
        }
    }
}
