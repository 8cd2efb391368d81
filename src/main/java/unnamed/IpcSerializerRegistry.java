/*
 * Registers how values crossing the IPC boundary are serialized, and which interface calls are
 * sent one-way. Listener and service interfaces map to interface serializers, which proxy calls.
 * Plain option and data classes map to the JSON serializer. IRemoteStream and
 * RemoteStream.StreamObserver get serializers that declare their possible runtime subtypes, and
 * ActionCallback of any generic form gets its own serializer. When the context's checkMultiType
 * flag is on, an interface whose direct superinterface uses an interface serializer must be
 * declared by that serializer, or lookup fails with an exception. A separate interceptor marks
 * every method of four listener types as one-way.
 */
package unnamed;

import android.media.projection.MediaProjection;
import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.webrtc.mozi.AudioSink;
import org.webrtc.mozi.CameraSessionData;
import org.webrtc.mozi.CameraVideoCapturer;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ScreenCapturerAndroid;
import org.webrtc.mozi.VideoSink;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.VideoCapturer;
import owt.base.api.IAudioProcessAndDeviceCtlWrap;
import owt.base.api.IAudioRecordThread;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.ILocalStream;
import owt.base.api.IPeerConnectionChannel;
import owt.base.api.IStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.ipc.GeneralInterfaceSerializer;
import owt.base.ipc.IPCContext;
import owt.base.ipc.IPCSerializers;
import owt.base.ipc.JSONSerializer;
import owt.base.ipc.OneWayInterceptor;
import owt.base.ipc.Serializer;
import owt.conference.PeerConnectionChannelVisitor;
import owt.conference.api.BeautifyEffect;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.IParticipant;
import owt.conference.api.IPublication;
import owt.conference.api.IRemoteMixedStream;
import owt.conference.api.IRemoteStream;
import owt.conference.api.IRenderTarget;
import owt.conference.api.IScreenVideoCapture;
import owt.conference.api.ISubscription;
import owt.conference.api.IYuvVideoCapturer;
import owt.conference.api.OwtClientInterface;
import owt.conference.api.SubscriptionParams;
import owt.conference.api.VideoEffect;
import owt.conference.api.VirtualBgEffect;
import owt.conference.egl.render.IVideoEglRender;
import owt.conference.ipc.common.ActionCallbackSerializer;
import owt.conference.ipc.interfaces.IRemoteVideoEglRender;

public final class IpcSerializerRegistry {

    public static void setUp(final IPCContext context) {
        // One pool is shared by the shared interface serializer and by every per-type
        // GeneralInterfaceSerializer built in resolve(), so they all work from the same cache.
        final GeneralInterfaceSerializer.CachePool cachePool = new GeneralInterfaceSerializer.CachePool();

        // A single instance is reused for every plain interface type in resolve(); it is built
        // without declared subtypes.
        GeneralInterfaceSerializer generalInterfaceSerializer = new GeneralInterfaceSerializer(context, cachePool);
        context.getSerializers().setSerializerProvider(new IPCSerializers.SerializerProvider() {

            @Override
            public final Serializer getSerializer(Type type) {
                // Only runs for interface classes; parameterized types such as ActionCallback<T>
                // are not Class instances, so they skip this check.
                if (context.getConfiguration().checkMultiType
                        && type instanceof Class && ((Class) type).isInterface()) {
                    // getInterfaces() gives only direct superinterfaces, so an interface is
                    // checked against its immediate parents and not against grandparents.
                    Class<?>[] interfaces = ((Class<?>) type).getInterfaces();
                    if (interfaces != null) {
                        for (Class superClass : interfaces) {
                            Serializer serializer = resolve(superClass);
                            // For example, if some interface X extends IRemoteStream, resolving
                            // IRemoteStream yields a serializer that declares only
                            // IRemoteMixedStream, so X would throw here unless it is
                            // IRemoteMixedStream.
                            if (serializer instanceof GeneralInterfaceSerializer
                                    && !((GeneralInterfaceSerializer) serializer).isTypeDeclared((Class<?>) type)) {
                                throw new RuntimeException(String.format("Type %s should be declared as potential instance of %s",
                                        ((Class<?>) type).getName(), superClass.getName()));
                            }
                        }
                    }
                }
                // The type's own serializer is returned only after every superinterface check has
                // passed.
                return resolve(type);
            }

            // Checks run in a fixed order, first interface types, then JSON types, then the
            // special cases, so a type listed in an earlier group never reaches a later one.
            private Serializer resolve(Type type) {
                if (type == IPublication.class
                        || type == IPublication.PublicationObserver.class
                        || type == IStream.class
                        || type == ILocalStream.class
                        || type == ILocalStream.VolumeListener.class
                        || type == IRemoteMixedStream.class
                        || type == IRemoteMixedStream.RemoteMixedStreamObserver.class
                        || type == IRemoteStream.RemoteStreamObserver.class
                        || type == IParticipant.ParticipantObserver.class
                        || type == ISubscription.class
                        || type == ISubscription.SubscriptionObserver.class
                        || type == IParticipant.class || type == IRemoteVideoEglRender.class
                        || type == RendererCommon.RendererEvents.class
                        || type == VideoCapturer.class || type == ICameraVideoCapture.class
                        || type == CameraVideoCapturer.CameraEventsHandler.class
                        || type == CameraVideoCapturer.CameraSwitchHandler.class
                        || type == PeerConnectionChannelVisitor.class || type == IPeerConnectionChannel.class
                        || type == OwtClientInterface.StatsCallback.class || type == VideoEffect.class
                        || type == BeautifyEffect.class || type == VirtualBgEffect.class
                        || type == VirtualBgEffect.InitialCallback.class
                        || type == IAudioProcessAndDeviceCtlWrap.class
                        || type == IOwtCachePoolCtl.class || type == IFileRotatingLogSink.class
                        || type == IScreenVideoCapture.class
                        || type == ScreenCapturerAndroid.MediaProjectionStopInterceptor.class
                        || type == IAudioRecordThread.MediaProjectionStopInterceptor.class
                        || type == IScreenVideoCapture.MediaProjectionStopInterceptor.class
                        || type == IAudioRecordThread.class
                        || type == IYuvVideoCapturer.class
                        || type == IYuvVideoCapturer.IYuvVideoCapturerWrap.class
                        || type == IVideoEglRender.FrameRenderListener.class
                        || type == IVideoEglRender.class
                        || type == IRenderTarget.class
                        || type == VideoSink.class || type == AudioSink.class
                        || type == WindowRotationContextHelper.WindowContext.class
                        || type == WindowRotationContextHelper.WindowRotationListener.class
                        || type == IRemoteStream.SubscribeObserver.class
                ) {
                    // Types here are serialized as interfaces, so the far side gets a proxy object
                    // rather than a copy.
                    return generalInterfaceSerializer;
                }
                // Types here are treated as data, copied by value as JSON.
                if (type == RemoteStreamSettings.VideoSubscriptionConfig.class
                        || type == Stream.StreamSourceInfo.class
                        || type == MediaConstraints.AudioTrackConstraints.class
                        || type == CameraSessionData.class
                        || type == SubscriptionOptions.class
                        || type == SubscriptionParams.class
                        || type == ISubscription.SubscriptionOptions.class
                        || type == EncodingParams.class
                        || type == BindOptions.class
                        || type == ICameraVideoCapture.CameraCaptureOptions.class
                        || type == VirtualBgEffect.VirtualBgOptions.class
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && type == MediaProjection.class)
                ) {
                    return JSONSerializer.INSTANCE;
                }

                if (type == IRemoteStream.class) {
                    // A new serializer is built on every lookup; it declares IRemoteMixedStream so
                    // that a mixed stream passed as IRemoteStream keeps its subtype.
                    return new GeneralInterfaceSerializer(context, cachePool, IRemoteMixedStream.class);
                }

                if (type == RemoteStream.StreamObserver.class) {
                    // Declares both observer subtypes, so either kind of observer can be passed
                    // where a StreamObserver is expected.
                    return new GeneralInterfaceSerializer(
                            context,
                            cachePool,
                            IRemoteMixedStream.RemoteMixedStreamObserver.class,
                            IRemoteStream.RemoteStreamObserver.class
                    );
                }

                // Matching on the raw type means ActionCallback and ActionCallback<Something> both
                // get this serializer.
                if (matchesRawType(type, ActionCallback.class)) {
                    return new ActionCallbackSerializer(context);
                }

                // A null result tells the caller that this provider has no serializer for the
                // type.
                return null;
            }
        });

        context.setOneWayInterceptor(new OneWayInterceptor() {

            @Override
            public final boolean isOneWay(Class type, Method method) {
                // The decision depends only on the declaring type; the method argument is not
                // consulted, so every method on these four listeners is one-way.
                return type == AudioSink.class || type == ILocalStream.VolumeListener.class
                        || type == IVideoEglRender.FrameRenderListener.class
                        || type == IRemoteStream.SubscribeObserver.class;
            }
        });
    }

    /**
     * Compares by identity, so subclasses do not match. For example, ActionCallback.class matches
     * itself, a ParameterizedType for ActionCallback<Void> matches through its raw type, and any
     * other Type, such as a wildcard, returns false.
     */
    static boolean matchesRawType(Type type, Class<?> cls) {
        if (type == cls) {
            return true;
        }
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getRawType() == cls;
        }
        return false;
    }
}
