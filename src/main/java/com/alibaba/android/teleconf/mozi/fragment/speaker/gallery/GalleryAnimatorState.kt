package com.alibaba.android.teleconf.mozi.fragment.speaker.gallery

import com.alibaba.android.mozisdk.conf.IConfSession
import unnamed.SessionExtension

/**
 * The gallery strip's animation state in one session: its state (0 collapsed) and the height it
 * ended at, told to the listeners when an expand or collapse ends.
 */
class GalleryAnimatorState : SessionExtension() {

    interface GalleryAniamtorStateListener {
        fun onGalleryDidEndAnimation(galleryRealHeight: Int)
    }

    private val listeners = ArrayList<GalleryAniamtorStateListener>()
    var state = 0
        private set
    var height = 0
        private set

    fun addListener(listener: GalleryAniamtorStateListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: GalleryAniamtorStateListener) {
        listeners.remove(listener)
    }

    fun setState(state: Int) {
        this.state = state
    }

    fun updateHeight(height: Int) {
        this.height = height
        for (listener in ArrayList(listeners)) {
            listener.onGalleryDidEndAnimation(height)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(session: IConfSession?): GalleryAnimatorState? =
            getOrCreate(session, GalleryAnimatorState::class.java)

        @JvmStatic
        fun from(session: IConfSession?): GalleryAnimatorState? = getInstance(session)
    }
}
