/*
 * Starts or stops a ProximityController according to the current audio route. The controller runs
 * only when the local user is receiving, the output type is Receiver, the scene is not a classroom
 * and, in camera or video scenes, the camera is off. attach works out a disable flag once and then
 * registers for three kinds of event: audio device changes, the conference ending, and state
 * changes of the self member. Device changes and self camera changes both recompute the route
 * through updateRoute. onEnded stops the controller and undoes the registrations.
 */
package unnamed;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceListener;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

public class AudioRouteBehavior extends SessionExtension implements AudioDeviceListener, ConfMember.StateChangeListener {

    /**
     * Controller that updateRoute starts and stops. attach gives it the application context before
     * any route update can start it.
     */
    private ProximityController routeState = new ProximityController();
    /**
     * Fixed once in attach. While it is true, updateRoute returns before touching the controller,
     * so the controller is neither started nor stopped.
     */
    private boolean routingDisabled;
    /**
     * Read by updateRoute and written by enableReceiving and disableReceiving. Because it is
     * public, changing it directly does not recompute the route.
     */
    public boolean active;

    public static AudioRouteBehavior forSession(IConfSession session) {
        return getOrCreate(session, AudioRouteBehavior.class);
    }

    @Override
    public final void attach(IConfSession session) {
        super.attach(session);
        // && binds tighter than ||, so this reads classroom OR (camera-or-video scene AND
        // proximity-in-conf switch off). For example, a video scene with the switch on leaves
        // routing enabled.
        routingDisabled = ClassroomScene.isClassroom(session) || (ConfTypeUtils.isCameraScene(this.session) || ConfTypeUtils.isVideoScene(this.session)) && !ConfFeatureSwitches.isProximityInConfOpened();
        AudioDeviceHub.Holder.getInstance().addAudioDeviceListener(this);
        ProximityController state = this.routeState;
        state.context = AppContextHolder3.getInstance().getContext();
        // When the sensor optimisation switch is off, the controller is flagged before it is ever
        // started.
        if (!ConfFeatureSwitches.isProximitySensorOptEnabled()) {
            state.optimizationDisabled = true;
        }
        if (session != null) {
            // Only a transition into Ended triggers cleanup; every other transition is ignored.
            session.addConfStateListener(new IConfSession.ConfStateListener() {
                @Override
                public final void onStateChange(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
                    if (newState == IConfSession.ConfState.Ended) {
                        AudioRouteBehavior.this.onEnded();
                    }
                }
            });
            ConfMember self = session.getSelf();
            if (self != null) {
                // Registering on self is what lets a self camera toggle reach onStateChange and
                // recompute the route.
                self.addStateChangeListener(this);

            }
        }
    }

    public final void enableReceiving() {
        this.active = true;
        this.updateRoute();
    }

    public final void disableReceiving() {
        this.active = false;
        this.updateRoute();
    }

    @Override
    public final void onEnded() {
        ProximityController state = this.routeState;
        // The controller is stopped before the listeners are removed, so it does not keep running
        // after the conference ends.
        state.stop();
        AudioDeviceHub.Holder.getInstance().removeAudioDeviceListener(this);
        if (session != null) {
            ConfMember self = session.getSelf();
            if (self != null) {
                self.removeStateChangeListener(this);

            }
        }
    }

    public final void updateRoute() {
        ProximityController state = this.routeState;
        if (state == null || routingDisabled) {
            return;
        }
        // Each of these cases stops the controller: not receiving, a classroom scene, or any
        // output type other than Receiver, such as a speaker.
        if (!this.active || ClassroomScene.isClassroom(this.session) || AudioDeviceHub.Holder.getInstance().getAudioType() != AudioType.Receiver) {
            state.stop();
            return;
        }
        // in camera scenes only when the camera is off, unless the switch allows it anyway
        boolean cameraAllows = true;
        // The camera condition applies only to video or camera scenes, and only while the
        // off-screen-without-camera-close switch is off.
        if (!ConfFeatureSwitches.isOffscreenWithoutCameraClose() && (ConfTypeUtils.isVideoScene(this.session) || ConfTypeUtils.isCameraScene(this.session))) {
            IConfSession iConfSession = this.session;
            // With no session the camera counts as blocking, so the controller is stopped.
            cameraAllows = iConfSession != null && !iConfSession.isCameraOpen();
        }
        if (cameraAllows) {
            state.start();
        } else {
            state.stop();
        }
    }

    @Override
    public void onAudioDeviceAvailable(AbstractAudioDevice audioDevice) {

    }

    @Override
    public void onAudioDeviceChange(AbstractAudioDevice audioDevice) {
        this.updateRoute();
    }

    @Override
    public void onAudioDeviceUnavailable(AbstractAudioDevice audioDevice) {

    }

    @Override
    public void onStateChange(ConfMember.StateChangeEvent stateChangeEvent) {
        if (this.session == null || stateChangeEvent == null || stateChangeEvent.member == null) {
            return;
        }
        // Only camera changes of the local member matter here. Other members' events and other
        // state types are dropped.
        if (this.session.getSelf() == stateChangeEvent.member && stateChangeEvent.type == ConfMember.StateType.Camera) {
            this.updateRoute();
        }
    }
}
