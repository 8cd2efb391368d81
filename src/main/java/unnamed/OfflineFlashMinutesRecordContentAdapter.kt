/*
 * Binds a list of TranscriptHolder entries to one row layout that shows text, a formatted time and
 * an animated voice wave. Only one wave, held in activeWaveView, is meant to animate: either the
 * last row's wave or the hint wave of an empty first row. onBindViewHolder chooses between the
 * hint path and the normal wave path, and bindWaveItem tracks which wave is active. startWave and
 * stopWave let outside code make that wave follow the recorder's state.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.dingtalk.flashminutes.offline.waveview.VoiceUpDownWaveView
import com.alibaba.dingtalk.flashminutes.offline.widget.ExpandTextLayout

class OfflineFlashMinutesRecordContentAdapter(private val context: Context, private val records: MutableList<TranscriptHolder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the wave that startWave and stopWave act on. When the last row is bound, its wave
     * takes over this role and the previous active wave is stopped and hidden.
     */
    var activeWaveView: VoiceUpDownWaveView? = null

    override fun getItemCount(): Int = records.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            AudioRecordTextViewHolder(LayoutInflater.from(context).inflate(R.layout.offline_flash_minutes_record_text_item_layout, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val transcriptHolder = records.get(position)
        with(holder as AudioRecordTextViewHolder) {
            textView.text = transcriptHolder.text
            // Makes link spans in the transcript text clickable.
            textView.movementMethod = LinkMovementMethod.getInstance()
            // A null seqId leaves the time text null.
            timeView.text = transcriptHolder.seqId?.let { TimeFormatter.format(it) }
            // An empty first row shows the hint layout with its own wave instead of going through
            // bindWaveItem.
            if (transcriptHolder.text.isNullOrEmpty() && position == 0) {
                hintLayout.visibility = View.VISIBLE
                // Recycled holders keep their nodes, so the wave is configured only while its node
                // list is empty. Without this check, nodes would be added again on every bind.
                if (hintWaveView.waveNodeList.isEmpty()) {
                    setupWaveView(hintWaveView)
                }
                hintWaveView.startAnim()
                activeWaveView = hintWaveView
            } else {
                bindWaveItem(holder, position)
            }
        }
    }

    /**
     * Null holders are ignored, so callers may pass a holder lookup that found nothing.
     */
    fun bindWaveItem(holder: AudioRecordTextViewHolder?, position: Int) {
        if (holder == null) {
            return
        }
        resetItem(holder)
        holder.expandTextLayout.visibility = View.VISIBLE

        if (holder.waveView.waveNodeList.isEmpty()) {
            setupWaveView(holder.waveView)
        }

        // Only the last row's wave is live. It animates while the recorder reports recording and
        // otherwise stays visible but paused. Earlier rows have their wave stopped and hidden.
        if (position == records.size - 1) {
            if (activeWaveView != holder.waveView) {
                activeWaveView?.stopAnim()
                activeWaveView?.visibility = View.GONE
            }

            activeWaveView = holder.waveView

            if (ServiceLocator2.getOrCreateAudioRecordManager().isRecording()) {
                startWave()
            } else {
                stopWave()
            }
        } else {
            holder.waveView.stopAnim()
            holder.waveView.visibility = View.GONE
            resetItem(holder)
        }
    }

    private fun resetItem(holder: AudioRecordTextViewHolder) {
        holder.hintLayout.visibility = View.GONE
        holder.hintWaveView.stopAnim()
    }

    /**
     * Lines are 3dp wide with 3dp gaps and at most 12sp high. The three nodes differ in color and
     * in animator range: 0.5 to 1.0, 1.0 to 0.7, and 0.5 to 1.0.
     */
    private fun setupWaveView(waveView: VoiceUpDownWaveView) {
        val context = this.context
        waveView.apply {
            val lineWidth = UiUtils.dpToPx(context, 3.0f)
            val lineSpace = UiUtils.dpToPx(context, 3.0f)
            val height = UiUtils.spToPx(context, 12.0f)
            setLineWidth(lineWidth.toFloat())
            setLineSpace(lineSpace.toFloat())
            setMaxHeight(height.toFloat())
            setDuration(300)
            addWaveNode(WaveNodeConfig(100f, 0, context.resources.getColor(R.color.ui_common_blue1_color), ValueAnimator.ofFloat(0.5f, 1.0f)))
            addWaveNode(WaveNodeConfig(100f, 0, context.resources.getColor(R.color.ui_common_blue2_color), ValueAnimator.ofFloat(1.0f, 0.7f)))
            addWaveNode(WaveNodeConfig(100f, 0, context.resources.getColor(R.color.ui_common_theme_bg_color_alpha_20), ValueAnimator.ofFloat(0.5f, 1.0f)))
        }
    }

    /**
     * Skips startAnim when the wave is already animating, so repeated calls do not restart it.
     */
    fun startWave() {
        activeWaveView?.apply {
            visibility = View.VISIBLE
            if (!isAnimating) {
                startAnim()
            }
        }
    }

    /**
     * Pauses rather than stops the animation and keeps the wave visible, so a later startWave
     * resumes the same view.
     */
    fun stopWave() {
        activeWaveView?.apply {
            visibility = View.VISIBLE
            pauseAnim()
        }
    }

    class AudioRecordTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_text)
        val timeView: TextView = itemView.findViewById(R.id.tv_time)
        val waveView: VoiceUpDownWaveView = itemView.findViewById(R.id.voice_view)
        val expandTextLayout: ExpandTextLayout = itemView.findViewById(R.id.text_layout)
        val hintWaveView: VoiceUpDownWaveView = itemView.findViewById(R.id.voice_view_hint)
        val hintLayout: LinearLayout = itemView.findViewById(R.id.hint_layout)
    }
}
