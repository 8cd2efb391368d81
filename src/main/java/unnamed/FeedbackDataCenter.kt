/*
 * Keeps one feedback session's state: the fixed config, a result object, a trace id, a SessionBiz
 * and a set of selection listeners, all created lazily on first access. The select methods change
 * the selectable texts or the result, then call every listener with a code (5 level, 7 section, 9
 * tag) that matches the adapter's view type numbers. checkResultIfValid walks the contents and
 * extra contents for the selected level, stops at the first problem through onReject, and
 * otherwise calls onPass.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackDataCenter

class FeedbackDataCenter(private val session: FeedbackSessionImpl, override val dataConfig: FeedbackDataV2)  :
        IFeedbackDataCenter {

    /**
     * The time is taken on the first read, not when the object is built, and stays fixed
     * afterwards.
     */
    private val traceId by lazy {
        "tele_feedback_[" + DateUtils2.formatTime(TimeUtils.currentTimeMillis()) + "]"
    }
    private val feedbackBiz by lazy { SessionBiz(session) }

    /**
     * Type 5 starts with level index 0, so the required-level check passes and contents[0] is
     * validated without any tap.
     */
    private val feedbackResult by lazy {
        FeedbackResultV2().apply{
            if (5 == dataConfig.interactionObj.type) {
                this.interactionLevelIndex = 0
            }
        }
    }

    private val listeners by lazy { mutableListOf<IFeedbackDataCenter.OnItemSelectedListener>() }



    override val feedbackTraceId: String get() = traceId

    override val biz: SessionBiz get() = feedbackBiz

    override val result: FeedbackResultV2 get() = feedbackResult

    /**
     * Duplicates are ignored, so each listener gets one call per event.
     */
    override fun registerOnItemSelectedListener(listener: IFeedbackDataCenter.OnItemSelectedListener) {
        if (!listeners.contains(listener)){
            listeners.add(listener)
        }
    }

    override fun unregisterOnItemSelectedListener(listener: IFeedbackDataCenter.OnItemSelectedListener) {
        listeners.remove(listener)
    }

    /**
     * Both index and level are stored; a non-null interactionValue also hides the adapter's cover
     * image.
     */
    override fun selectLevel(selectedIndex: Int, level: Int) {
        feedbackResult.interactionLevelIndex = selectedIndex
        feedbackResult.interactionValue = level
        listeners.forEach {
            it.onItemSelected(5)
        }
    }

    /**
     * Toggles this section, then clears every other selected section title across all contents, so
     * at most one stays selected.
     */
    override fun selectSection(section: FeedbackDataV2.SelectableText) {
        section.selected = !section.selected
        dataConfig.contents?.takeIf { it.isNotEmpty() }?.forEach { config ->
            config?.forEach { content ->
                if (content != null) {
                    val sectionTitle = content.sectionTitle
                    if (sectionTitle != section && sectionTitle!!.selected){
                        sectionTitle.selected = false
                    }
                }
            }
        }
        listeners.forEach {
            it.onItemSelected(7)
        }
    }

    /**
     * Selecting in single-select mode first clears the whole group. For example, with A selected,
     * tapping B leaves only B; tapping B again leaves none. In multi-select mode only the tapped
     * tag flips.
     */
    override fun selectTag(tag: FeedbackDataV2.SelectableText, sameGroupTags: List<FeedbackDataV2.SelectableText>, multiSelect: Boolean) {
        val selected = !tag.selected
        if (!multiSelect && selected){
            sameGroupTags.forEach { it.selected = false }
        }
        tag.selected = selected
        listeners.forEach {
            it.onItemSelected(9)
        }
    }

    override fun checkResultIfValid(listener: IFeedbackDataCenter.CheckResultListener) {
        val selectedIndex = feedbackResult.interactionLevelIndex
        // A required level with no index set is rejected before any content is checked.
        if (dataConfig.interactionObj.required && selectedIndex == null) {
            listener.onReject("Required level empty.", ResourceUtils4.getString(R.string.adt_feedback_tips_empty_input))
            return
        }
        if (selectedIndex != null) {
            val contentConfig = dataConfig.contents?.getOrNull(selectedIndex)
            val activeTags = mutableListOf<Int>() // 这个地方记录 选择了tags中的 第几个
            contentConfig?.forEach { content ->
                if (content == null){
                    return@forEach
                } else if (content.type == 1){
                    val input = content.inoutText
                    if (input.isNullOrEmpty()){
                        if (content.required) {
                            listener.onReject("Required input empty.",content.emptyTips)
                            return
                        }
                    } else {
                        if (input.length > content.maxInputLength) {
                            listener.onReject("Required input over length limit.",content.illegalTips)
                            return
                        }
                    }
                } else {
                    val tags = content.tags
                    // For type 0 tags, only the index of the first selected tag is kept, one per
                    // content, and it feeds the nested sub-tag lookup below.
                    if (content.type == 0 && (tags != null)){
                        for ((index, item) in tags.withIndex()) {
                            if (item!= null && item.selected){
                                activeTags.add(index)
                                // 只记录第一个选中的tag
                                break
                            }
                        }
                        if(content.required && tags.none { it != null && it.selected }) {
                            listener.onReject("Required tag empty.",content.emptyTips)
                            return
                        }
                    }
                }
            }

            // Extra contents use the same level index as contents.
            val extraTagsConfigList = dataConfig.extraContents?.getOrNull(selectedIndex)
            if (extraTagsConfigList != null && extraTagsConfigList.isNotEmpty()){
                // Nested mode gathers sub-tags from the extra entries at the recorded indexes. For
                // example, a first selected tag at index 2 pulls extraTagsConfigList[2].tags. Only
                // the first entry's required flag and tips decide, and a null first entry passes
                // at once.
                if(dataConfig.interactionObj.nested) {   // 本次的配置是嵌套模式，
                    // 获取所有tags
                    val tags = mutableListOf<FeedbackDataV2.SelectableText>()
                    // 按选中tag的序号收集对应的子tags
                    activeTags.forEach { activeIndex ->
                        extraTagsConfigList.getOrNull(activeIndex)?.tags?.forEach {
                            if(it != null){
                                tags.add(
                                        it
                                )
                            }
                        }
                    }
                    val firstConfig = extraTagsConfigList[0]
                    if (firstConfig == null){
                        listener.onPass()
                        return
                    } else if (firstConfig.required && tags.none { it.selected }){
                        listener.onReject("Required sub tag empty.",firstConfig.emptyTips)
                        return
                    }
                } else  {  // 非嵌套模式
                    // In non-nested mode each extra entry is checked against its own tags.
                    extraTagsConfigList.forEach {
                        if (it != null && it.required && it.tags.none { tag -> tag != null && tag.selected }){
                            listener.onReject("Required sub tag empty.",it.emptyTips)
                            return
                        }
                    }
                }
            }
        }
        // Also reached when no level is selected and none is required.
        listener.onPass()
    }
}
