/*
 * Captures a stream id, an audio stream role and a callback so that setting the role can be queued
 * as a Runnable and run later through the client's doSetAudioStreamRole on whichever thread
 * executes it.
 */
package unnamed;

import owt.base.ActionCallback;
import owt.base.PeerConnectionChannel;

final class AudioRoleTask implements Runnable
{
    final ConferenceClient client;
    final String id;
    final PeerConnectionChannel.AudioStreamRole role;
    final ActionCallback callback;
    
    AudioRoleTask(final ConferenceClient client, final String id, final PeerConnectionChannel.AudioStreamRole role, final ActionCallback callback) {
        this.client = client;
        this.id = id;
        this.role = role;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        this.client.doSetAudioStreamRole(this.id, this.role, this.callback);
    }
}
