/*
 * McsStream subclass that keeps the typed ILocalStream, its current IPublication and the publish
 * observers. setPublication notifies observers only on a change: onPublish for a non-null
 * publication and onUnPublish for null. dispose releases the local stream only when the
 * multi-process refactor gray key is off.
 */
package com.alibaba.android.mozisdk.mozi.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.OwtClientConfig;
import owt.base.api.ILocalStream;
import owt.conference.api.IPublication;
import unnamed.LocalStreamPublisher;

/**
 *  本地流的简单包装
 */
public final class MoziLocalStream extends McsStream {
    public ILocalStream localStream;
    public IPublication publication;
    public List<PublishObserver> publishObservers ;

    public MoziLocalStream(ILocalStream localStream) {
        super(localStream);
        this.localStream = localStream;
        this.publishObservers = new CopyOnWriteArrayList<>();
    }

    public final void setPublication(IPublication publication) {
        // Compares references. Setting p twice notifies once, null after null notifies nothing,
        // and a different non-null publication counts as a new publish.
        if(this.publication == publication){
            return;
        }
        this.publication = publication;
        for (PublishObserver observer :publishObservers) {
            if (this.publication != null) {
                observer.onPublish(this);
            } else {
                observer.onUnPublish(this);
            }
        }
    }

    public final void dispose(){
        // With the gray key on, the local stream is left undisposed here.
        if (!OwtClientConfig.get()
                .getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            if (localStream != null) {
                localStream.dispose();
            }
        }
    }

    public interface PublishObserver {
        void onPublish(MoziLocalStream stream);

        void onUnPublish(MoziLocalStream stream);
    }


    /** The stream's video source, once one is set; a stream other than the camera's is published only then. */
    public volatile Object source;
    /** The publishers waiting for the video source to publish the stream. */
    public final List<LocalStreamPublisher> listeners = new CopyOnWriteArrayList<>();
}
