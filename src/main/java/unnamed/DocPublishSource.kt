/*
 * Renders the document web view into a reusable bitmap on the main thread and hands it to the
 * publisher with the provider's target resolution. With the UC extension present it snapshots the
 * view area into an ARGB_8888 bitmap; otherwise it draws capturePicture's content into an RGB_565
 * bitmap. The caller's holder gets a new bitmap only when size or config differ. Two lazily
 * created holders are passed on each delivery until recycle clears them.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.alibaba.android.teleconf.base.yuvpublish.IPublishDataDeliver
import com.alibaba.android.teleconf.base.yuvpublish.IResolutionProvider
import com.uc.webview.export.WebView
import owt.base.utils.ObjectHolder

class DocPublishSource(private val mWebView: WebView, resolutionProvider: IResolutionProvider) : FrameSource(resolutionProvider) {

    private var frameHolder: ObjectHolder<Any>? = null
    private var previewHolder: ObjectHolder<Any>? = null

    /**
     * Work is posted to the main handler, so delivery happens later and holder must be non-null
     * when the task runs.
     */
    override fun deliverFrame(publishDataDeliver: IPublishDataDeliver, holder: ObjectHolder<Bitmap>?) {
        MainHandler3.getHandler().post {
            val bitmapHolder = holder!!
            if (mWebView.getUCExtension() != null) {
                val contentWidth = mWebView.width
                val contentHeight = mWebView.height
                // A zero-sized view skips capture, leaving any earlier bitmap in the holder to be
                // delivered again.
                if (contentWidth > 0 && contentHeight > 0) {
                    val rect = Rect(0, 0, contentWidth, contentHeight)
                    val image = bitmapHolder.value
                    // The old bitmap is recycled before replacement; e.g. a 1080x1920 view after a
                    // 1080x1800 frame allocates a new bitmap.
                    if (image == null || image.width != contentWidth || image.height != contentHeight || image.config != Bitmap.Config.ARGB_8888) {
                        image?.recycle()
                        bitmapHolder.value = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888)
                    }
                    bitmapHolder.value!!.eraseColor(Color.TRANSPARENT)
                    mWebView.getUCExtension().getCurrentPageSnapshot(rect, rect, bitmapHolder.value, false, 1)
                }
            } else {
                val picture = mWebView.capturePicture()
                val contentWidth = picture?.width ?: 0
                val contentHeight = picture?.height ?: 0
                if (contentWidth > 0 && contentHeight > 0) {
                    val image = bitmapHolder.value
                    if (image == null || image.width != contentWidth || image.height != contentHeight || image.config != Bitmap.Config.RGB_565) {
                        image?.recycle()
                        bitmapHolder.value = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.RGB_565)
                    }

                    bitmapHolder.value?.eraseColor(Color.TRANSPARENT)
                    val canvas = Canvas(bitmapHolder.value!!)
                    picture.draw(canvas)
                }
            }
            // When no bitmap exists yet, deliverBitmap gets null with zero dimensions.
            if (bitmapHolder.value == null) {
                publishDataDeliver.deliverBitmap(null, 0, 0, null, null)
            } else {
                if (frameHolder == null) {
                    frameHolder = ObjectHolder()
                }
                if (previewHolder == null) {
                    previewHolder = ObjectHolder()
                }
                // Delivered dimensions come from the resolution provider, not the capture, so a
                // 1080x1920 capture may go out with a 720x1280 preset.
                val bitmapWidth = resolutionProvider.getResolution().width
                val bitmapHeight = resolutionProvider.getResolution().height
                publishDataDeliver.let {
                    it.deliverBitmap(bitmapHolder.value, bitmapWidth, bitmapHeight, frameHolder, previewHolder)
                }
            }
        }
    }

    /**
     * Drops both holders so the next delivery creates fresh ones; the captured bitmap stays in the
     * caller's holder.
     */
    override fun recycle() {
        Logger7.log(TAG, "recycle")
        frameHolder = null
        previewHolder = null
    }

    companion object {
        private const val TAG = "DocPubSrcImplV2"
    }

}
