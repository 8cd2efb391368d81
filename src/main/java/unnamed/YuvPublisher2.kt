/*
 * Streams frames from a FrameSource to a YUV channel created by the session's mcs client
 * publisher. startPublish opens a channel when none is published, marks the publisher started and
 * starts a capture loop on one worker thread. In that loop, captureTask asks the source for a
 * bitmap; FrameDeliveryTask converts the delivered bitmap to NV21, pushes it to the channel and
 * schedules the next capture at least frameIntervalMs after the last one began. Muting tears down
 * the worker and unmuting restarts it; stopPublish ends the loop and releases the channel.
 */
package unnamed

import android.graphics.Bitmap
import android.os.SystemClock
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.config.VideoResolution
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.base.yuvpublish.IPublishDataDeliver
import com.alibaba.android.teleconf.base.yuvpublish.IYUVPublisher
import owt.base.MediaConstraints
import owt.base.OwtClientConfig
import owt.base.utils.ObjectHolder
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * 负责发布本地的YUV码流给远端。
 * 原理为截取本地画面的bitmap后转换为YUV的字节数组后发布。
 */
class YuvPublisher2 : IYUVPublisher {

    private var confSession: IConfSession? = null

    /**
     * The current channel: created in startPublish, then stopped, flagged released and cleared in
     * stopPublish; it is also read on the worker thread.
     */
    @Volatile
    private var static: YuvPublisher? = null

    /**
     * The last config and stream id given to startPublish, kept so that setSource can restart with
     * them.
     */
    private var meta: YuvChannelConfig? = null
    private var channelEstablished = false
    private var streamId: String? = null

    /**
     *是否已经启动推流，该标记代表已经开始了推流流程，但不代表已推流成功
     */
    @Volatile
    private var started = false

    /**
     * 静音标记,推流中断依然维持started为true
     */
    @Volatile
    private var muted = false

    private var source: FrameSource? = null

    /**
     * 间隔时间
     */
    private var frameIntervalMs: Long = 500L

    @Volatile
    private var bitmapHolder: ObjectHolder<Bitmap>? = null

    @Volatile
    private var lastFrameTime = 0L

    /**
     * 异步任务执行器
     */
    private var executor: ScheduledExecutorService? = null

    override fun isChannelEstablished() = channelEstablished

    override fun init(confSession: IConfSession) {
        this.confSession = confSession
    }

    override fun setSource(source: FrameSource?, callback: DDCallback<Any>?) {
        if (this.source == source) {
            return
        }
        Logger6.info(TAG, "setSource: source = [$source]")

        // Restarts only while actively streaming. stopPublish runs before the field is replaced so
        // that it stops the old source, not the new one. Otherwise the source is only stored, and
        // a null source ends the loop at its next check.
        if (started && !muted && source != null) {
            // already started, stop current first
            stopPublish()
            this.source = source
            // Reuses the config and stream id saved by the last startPublish. The config must have
            // been set already.
            startPublish(meta!!, streamId, callback)
        } else {
            this.source = source
        }
    }

    override fun setMute(mute: Boolean) {
        if (muted == mute) {
            return
        }
        // A mute request made before startPublish is dropped, not remembered.
        if (!started) {
            return
        }

        Logger6.info(TAG, "setMute: mute = [$mute]")

        muted = mute
        // Muting shuts the worker down; unmuting builds a new one through scheduleCapture, which
        // must therefore be called on the main thread.
        if (mute) {
            releaseExecutor()
        } else {
            scheduleCapture()
        }

        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            static?.mute(mute, MediaConstraints.TrackKind.AUDIO_AND_VIDEO, null)
        } else {
            static?.mute(mute, null, null)
        }

        ConfCreateRecorder.getInstance().onMuteChanged(confSession, static?.publicationId)
    }

    override fun startPublish(meta: YuvChannelConfig, streamId: String?, callback: DDCallback<Any>?) {
        // A second start is ignored even with a different config; stopPublish must come first.
        if (started) {
            return
        }

        Logger6.info(TAG, "startPublish: meta = [$meta]")

        if (this.meta != meta) {
            this.meta = meta
        }

        if (this.streamId != streamId) {
            this.streamId = streamId
        }

        // 启动channel
        Logger6.info(TAG, "ensureChannel")
        // meta has just been set from a non-null argument, so a new channel is made exactly when
        // there is no channel or the current one is not published.
        val needNewChannel = static?.isPublished() != true && this.meta != null
        if (needNewChannel.not()) {
            Logger6.info(TAG, "ensureChannel: not need")
        } else {
            // 如果没有通道，重新创建
            static = confSession?.mcsClient?.publisher?.createYuvChannel(this.meta!!)
            static?.hide()
            static?.setApplicationData(streamId)
            static?.start(true, false, PublishCallback(this, callback))
            Logger6.info(TAG, "ensureChannel: done")
        }

        // Set before the channel reports success, so capture can begin while the channel is still
        // connecting.
        started = true
        scheduleCapture()

        ConfCreateRecorder.getInstance().onPublishStart(confSession, static?.publicationId)
    }

    override fun stopPublish() {
        Logger6.info(TAG, "stopPublish")

        if (started.not()) {
            return
        }

        // Cleared first, so a queued capture or a bitmap delivered later stops at its started
        // check.
        started = false

        releaseExecutor()

        source?.stop()

        // Read before the channel is cleared, so the recorder still receives its id.
        val publicationId = static?.publicationId
        static?.let {
            it.stop()
            it.released = true
        }
        static = null
        Logger6.info(TAG, "stopPublish: done")

        ConfCreateRecorder.getInstance().onPublishStop(confSession, publicationId)
    }

    override fun setFps(fps: Int) {
        // Example: 30 becomes 15, giving 1000 / 15 = 66 ms; 0 becomes 1, giving 1000 ms.
        val safeValue = fps.coerceIn(1, 15)
        frameIntervalMs = (1000f / safeValue).toLong()
    }

    override fun getResolution(): VideoResolution? {
        return meta?.resolution
    }

    private fun releaseExecutor() {
        executor?.shutdown()
        executor = null
        bitmapHolder = null
    }

    private fun ensureExecutor() {
        // An existing executor is reused, so later calls from the worker thread get through; only
        // creating a new one is tied to the main handler's looper thread.
        if (executor != null) {
            return
        }
        val handler = MainHandler3.getInstance()
        if (handler.looper.thread != Thread.currentThread()) {
            Preconditions2.fail("YUVPublisherV2.tryEnsureExecutorService: Worker thread cannot initiate executor")
            return
        }
        this.bitmapHolder = ObjectHolder<Bitmap>()
        executor = Executors.newSingleThreadScheduledExecutor(StreamThreadFactory)
    }

    private fun scheduleCapture() {
        if (started.not() || source == null) {
            return
        }

        val curTime = SystemClock.elapsedRealtime()
        // Example: with the last capture at 10000 ms and a 500 ms interval, a call at 10200 waits
        // 300 ms, and a call at 10600 runs at once.
        val executeTime = lastFrameTime + frameIntervalMs
        // 如果超出了执行时间，直接执行
        if (curTime >= executeTime) {
            scheduleTask(captureTask, 0)
        } else {
            // 如一预期的时间毫秒后执行，等待间隔时长
            val intervalMillis = executeTime - curTime
            scheduleTask(captureTask, intervalMillis)
        }
    }

    private fun scheduleTask(runnable: Runnable, delayMillis: Long) {
        ensureExecutor()
        if (delayMillis <= 0) {
            executor?.submit(runnable)
        } else {
            executor?.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)
        }
    }

    private val captureTask = object : Runnable {
        override fun run() {
            // 执行截屏放到异步任务
            if (started.not()) {
                return
            }
            // Stamped when capture starts, so the interval counts from one capture start to the
            // next and includes conversion time.
            lastFrameTime = SystemClock.elapsedRealtime()

            val localSource = source ?: return
            val holder = bitmapHolder ?: return
            // 请求获取数据
            localSource.requestFrame(
                object : IPublishDataDeliver {
                    override fun deliverBitmap(
                        bitmap: Bitmap?,
                        width: Int,
                        height: Int,
                        argbBuffer: ObjectHolder<Any>?,
                        yuvHolder: ObjectHolder<Any>?
                    ) {
                        // Retries after the rest of the interval, measured from this attempt's
                        // start.
                        if (bitmap == null) {
                            // 截取失败，继续下一次
                            scheduleCapture()
                            return
                        }

                        onBitmapReady(bitmap, width, height, argbBuffer!!, yuvHolder!!)
                    }
                },
                holder
            )
        }
    }

    private class PublishCallback(private val publisher: YuvPublisher2, private val callback: DDCallback<Any>?) : DDCallback<Any> {
        override fun onSuccess(data: Any?) {
            publisher.channelEstablished = true
            callback?.onSuccess(data)
        }

        override fun onFail(error: ErrorInfo?) {
            callback?.onFail(error)
        }
    }

    private class FrameDeliveryTask(
        private val publisher: YuvPublisher2,
        private val bitmap: Bitmap,
        private val width: Int,
        private val height: Int,
        private val argbBuffer: ObjectHolder<Any>,
        private val yuvHolder: ObjectHolder<Any>
    ) : Runnable {

        override fun run() {
            // The frame carries the aligned size rather than the bitmap's own width and height.
            val frameWidth = I420Frame.alignDimension(width)
            val frameHeight = I420Frame.alignDimension(height)
            val bytes = BitmapUtils3.toNv21(bitmap, frameWidth, frameHeight, argbBuffer, yuvHolder)
            val frame = I420Frame(bytes, frameWidth, frameHeight)
            publisher.pushFrame(frame)
            publisher.scheduleCapture()
        }
    }

    private fun pushFrame(frame: I420Frame) {
        static!!.deliverYuv(frame.bytes, frame.width, frame.height)
    }

    private fun onBitmapReady(
        bitmap: Bitmap,
        width: Int,
        height: Int,
        argbBuffer: ObjectHolder<Any>,
        yuvHolder: ObjectHolder<Any>
    ) {
        // Moves conversion onto the worker thread, whatever thread the source delivers on; once
        // stopped, the bitmap is dropped and the loop ends.
        if (started) {
            scheduleTask(FrameDeliveryTask(this, bitmap, width, height, argbBuffer, yuvHolder), 0)
        }
    }

    private object StreamThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return Thread(r, "tele-doc-stream-publish")
        }
    }

    companion object {
        private const val TAG = "YUVPublisherV2"
    }
}
