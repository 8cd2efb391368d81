/*
 * Builds the rating row of a feedback form and keeps its highlight in step with the session's
 * chosen level. The init block reads scoreConfig.style and inflates one of four layouts: good/bad
 * buttons, five stars, five emojis, or an 11-step NPS scale. It collects the clickable views in
 * order into tagViews, so a view's position is its level. A click turns that position into a score
 * and redraws the views with highlightSelection. It then passes the level and score to the data
 * center, and refresh later redraws from the level stored there.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.dingtalk.feedback.v2.IFeedbackSession

class FeedbackRatingSelector(private val parent: ViewGroup, private val mSession: IFeedbackSession) : View.OnClickListener {

    /**
     * Root of the inflated layout; inflate is called with attachToRoot false, so the caller has to
     * add this view to parent itself.
     */
    lateinit var mItemView: View

    /**
     * Clickable rating views in display order; index 0 is the lowest level, and the index is what
     * gets stored as the selected level.
     */
    private val tagViews = ArrayList<View>();
    /**
     * Holds the two sub-labels for style 0, or the single tips text for styles 1 and 2; it stays
     * empty for NPS.
     */
    private val tipViews = ArrayList<View>();

    /**
     * Indexed by level 0 to 4, so the selected emoji level picks its matching drawable.
     */
    private val emojiResIds = listOf(
            R.drawable.feedback_emoji_l1,
            R.drawable.feedback_emoji_l2,
            R.drawable.feedback_emoji_l3,
            R.drawable.feedback_emoji_l4,
            R.drawable.feedback_emoji_l5
    );

    init {
        // style: 0 good or bad, 1 stars, 2 emojis, 4 NPS scale from 0 to 10
        when (mSession.dataCenter.dataConfig.scoreConfig.style) {
            2 -> {
                mItemView = LayoutInflater.from(parent.context).inflate(R.layout.feedback_v2_layout_select_emojis, parent, false);
                tagViews.add(mItemView.findViewById(R.id.emoji1));
                tagViews.add(mItemView.findViewById(R.id.emoji2));
                tagViews.add(mItemView.findViewById(R.id.emoji3));
                tagViews.add(mItemView.findViewById(R.id.emoji4));
                tagViews.add(mItemView.findViewById(R.id.emoji5));
                tipViews.add(mItemView.findViewById(R.id.tips));
            }
            1 -> {
                mItemView = LayoutInflater.from(parent.context).inflate(R.layout.feedback_v2_layout_select_stars, parent, false);
                tagViews.add(mItemView.findViewById(R.id.star1));
                tagViews.add(mItemView.findViewById(R.id.star2));
                tagViews.add(mItemView.findViewById(R.id.star3));
                tagViews.add(mItemView.findViewById(R.id.star4));
                tagViews.add(mItemView.findViewById(R.id.star5));
                tipViews.add(mItemView.findViewById(R.id.tips));
            }
            0 -> {
                mItemView = LayoutInflater.from(parent.context).inflate(R.layout.feedback_v2_layout_select_good, parent, false);
                tagViews.add(mItemView.findViewById(R.id.btn_bad_feedback));
                tagViews.add(mItemView.findViewById(R.id.btn_good_feedback));
                // These sub-labels are filled once from badText and goodText here;
                // highlightSelection later changes only the buttons, never these labels, in style
                // 0.
                tipViews.add(mItemView.findViewById(R.id.btn_bad_feedback_sub));
                tipViews.add(mItemView.findViewById(R.id.btn_good_feedback_sub));
                (tipViews.get(0) as TextView).text = mSession.dataCenter.dataConfig.scoreConfig.badText;
                (tipViews.get(1) as TextView).text = mSession.dataCenter.dataConfig.scoreConfig.goodText;
            }
            4 -> {
                mItemView = LayoutInflater.from(parent.context).inflate(R.layout.feedback_layout_select_nps, parent, false);
                // Eleven views, nps_0 to nps_10, so the list index equals the NPS value the view
                // shows.
                tagViews.add(mItemView.findViewById(R.id.nps_0));
                tagViews.add(mItemView.findViewById(R.id.nps_1));
                tagViews.add(mItemView.findViewById(R.id.nps_2));
                tagViews.add(mItemView.findViewById(R.id.nps_3));
                tagViews.add(mItemView.findViewById(R.id.nps_4));
                tagViews.add(mItemView.findViewById(R.id.nps_5));
                tagViews.add(mItemView.findViewById(R.id.nps_6));
                tagViews.add(mItemView.findViewById(R.id.nps_7));
                tagViews.add(mItemView.findViewById(R.id.nps_8));
                tagViews.add(mItemView.findViewById(R.id.nps_9));
                tagViews.add(mItemView.findViewById(R.id.nps_10));
            }
        }
        // Listeners are set before refresh so that a level already stored in the session is drawn
        // as soon as the view exists.
        tagViews.forEach({ view -> view.setOnClickListener(this); });
        refresh();
    }

    fun refresh() {
        highlightSelection(mSession.dataCenter.result.interactionLevelIndex);
    }

    override fun onClick(v: View) {
        // Only tagViews are given this listener, so indexOf returns the tapped view's position,
        // which is the level.
        val selectLevel = tagViews.indexOf(v);
        // Stars and emojis report a score from 1 to 5 (the third star is level 2, score 3);
        // good/bad gives 0 for bad and 1 for good; NPS gives 0 to 10.
        val newScore = when (mSession.dataCenter.dataConfig.scoreConfig.style) {
            2, 1 -> selectLevel + 1;
            0 -> selectLevel;
            4 -> selectLevel;
            else -> -1;
        };
        highlightSelection(selectLevel);
        // The view is redrawn before the data center hears of the choice, and it is given the raw
        // level and the derived score separately.
        mSession.dataCenter.selectLevel(selectLevel, newScore);
    }

    private fun highlightSelection(selectLevel: Int?) {//selectLevel 选择的是第几个
        val config = mSession.dataCenter.dataConfig.scoreConfig;
        // Good/bad style: only the button whose index matches the level gets the highlight colour
        // and background; a null level greys both.
        if (0 == config.style) {
            for (idx in tagViews.indices) {
                val button = tagViews.get(idx) as TextView;
                button.setTextColor(button.context.resources.getColor(if (selectLevel != null && idx == selectLevel) R.color.ui_common_blue1_color else R.color.ui_common_level2_base_color));
                button.setBackground(button.context.resources.getDrawable(if (selectLevel != null && idx == selectLevel) R.drawable.feedback_bg_shape_tele_feedback_highlight else R.drawable.feedback_bg_shape_tele_feedback_gray));
                button.setTextColor(button.context.resources.getColor(if (selectLevel != null && idx == selectLevel) R.color.ui_common_blue1_color else R.color.ui_common_level3_base_color));
            }
        } else if (4 == config.style) {
            // NPS style: like good/bad, exactly one item at most is marked as selected and every
            // other item uses the unselected background.
            for (idx in tagViews.indices) {
                val button = tagViews.get(idx) as TextView;
                button.setTextColor(button.context.resources.getColor(if (selectLevel != null && idx == selectLevel) R.color.ui_common_blue1_color else R.color.ui_common_level1_base_color));
                button.setBackground(button.context.resources.getDrawable(if (selectLevel != null && idx == selectLevel) R.drawable.feedback_bg_shape_tele_feedback_item_select else R.drawable.feedback_bg_shape_tele_feedback_item_unselect));
            }
        } else {
            val tipsTextView = tipViews.get(0) as TextView;
            // With a selection, the tip comes from tipTags at that level, and an index past the
            // end yields null; with none, the general tips text is used.
            val tipText = if (selectLevel != null) config.tipTags.getOrNull(selectLevel) else config.tips;
            // A missing or empty tip hides the view with GONE, so it takes up no space.
            if (tipText == null || tipText.length == 0) {
                tipsTextView.visibility = View.GONE;
            } else {
                tipsTextView.text = tipText;
                // The orange colour is set only when there is a selection; with no selection the
                // view keeps whatever colour it already had.
                if (selectLevel != null) {
                    tipsTextView.setTextColor(tipsTextView.context.resources.getColor(R.color.ui_common_orange1_color));
                }
                tipsTextView.visibility = View.VISIBLE;
            }
            // No selection becomes -1, so the idx <= level tests below fail for every view and all
            // of them are shown unselected.
            val level = selectLevel ?: -1;
            if (1 == config.style) {
                for (idx in tagViews.indices) {
                    val button = tagViews.get(idx) as IconFontTextView;
                    // Stars fill up to and including the level: level 2 colours stars 0, 1 and 2
                    // orange and leaves 3 and 4 grey.
                    button.setTextColor(button.context.resources.getColor(if (idx <= level) R.color.ui_common_orange1_color else R.color.ui_common_level4_base_color));
                }
            } else if (2 == config.style) {
                for (idx in tagViews.indices) {
                    val button = tagViews.get(idx) as ImageView;
                    // Every emoji up to the level shows the selected level's face: level 3 puts
                    // feedback_emoji_l4 on views 0 to 3 and the default face on view 4.
                    button.setImageDrawable(button.context.resources.getDrawable(if (idx <= level) emojiResIds.get(level) else R.drawable.feedback_emoji_default));
                }
            }
        }
    }
}
