/*
 * Keeps the speaker-mode gallery visibility flag, which defaults to visible, and notifies
 * listeners and writes a log line only when setGalleryVisible actually changes the value.
 */
package com.alibaba.android.teleconf.mozi.fragment.speaker.shared

import com.alibaba.android.mozisdk.conf.IConfSession
import java.util.LinkedList
import unnamed.Logger
import unnamed.SessionExtension

class SpeakerModeSharedData : SessionExtension() {

    companion object {
        @JvmStatic
        fun getInstance(session: IConfSession): SpeakerModeSharedData {
            return getOrCreate(session, SpeakerModeSharedData::class.java) as SpeakerModeSharedData
        }
    }

    @JvmField
    var galleryVisible: Boolean = true
    private val listeners: MutableList<OnSpeakerModeSharedDataChangedListener> = LinkedList()

    fun addListener(listener: OnSpeakerModeSharedDataChangedListener) {
        // Duplicate registrations are ignored, so each listener gets one callback per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: OnSpeakerModeSharedDataChangedListener) {
        listeners.remove(listener)
    }

    override fun attach(session: IConfSession?) {
        super.attach(session)
    }

    fun setGalleryVisible(visible: Boolean) {
        // Setting the current value again does nothing, so listeners never see a repeated value.
        if (this.galleryVisible != visible) {
            this.galleryVisible = visible
            Logger.log("SpeakerModeSharedData", "isGalleryVisible changed: [$galleryVisible]")
            for (listener in listeners) {
                // Listeners receive the new value and run in the order they were added.
                listener.onGalleryVisibilityChanged(galleryVisible)
            }
        }
    }

    interface OnSpeakerModeSharedDataChangedListener {
        fun onGalleryVisibilityChanged(visible: Boolean)
    }
}
