/*
 * Turns the feedback configuration for the current interaction level into a flat, ordered list of
 * display items. It takes the level index from the result and the matching body list from the
 * data's contents. Each body becomes section titles, HeaderItem2 rows, tag groups, spacing or an
 * input row. When the interaction type is 4, each tag group is followed by the extraContents
 * sub-contents of its selected tags. Items are appended to the caller's list, so items already in
 * it affect spacing, and SessionBiz.shouldShowInputEditText decides whether the input row appears.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.IFeedbackContentItem
import unnamed.FeedbackDataV2.NpsContent
import unnamed.FeedbackDataV2.SelectableText

/**
 * 根据sessionData创建contentItems集合
 */
fun buildContentItems(
    contentItems: MutableList<IFeedbackContentItem>,
    diagnoseData: FeedbackDataV2,
    session: SessionBiz,
    result: FeedbackResultV2,
    hasUpperTag: Boolean
): List<IFeedbackContentItem> {
    //层级交互
    val currentIndex = result.interactionLevelIndex
    // With no level index nothing is added, and the list comes back as passed in.
    if (null != currentIndex) {
        val body = diagnoseData.contents
        // An out-of-range index or missing contents gives null here rather than throwing, and an
        // empty level adds nothing either.
        val targetContents = if (null != body) body.getOrNull(currentIndex) else null
        if (null != targetContents && targetContents.isNotEmpty()) {
            // nextPgOrInput is true when the level has exactly two bodies and the second has type
            // 1. With hasUpperTag this also needs an interaction type other than 4. Without it, &&
            // binds tighter than ||, so type 4 alone also gives true. For example, bodies [type 0,
            // type 1] with type 2 give true, and a single body with type 4 gives true only when
            // hasUpperTag is false. When true, titles are skipped, spacing precedes the tag group
            // and no closing HeaderItem2 is added.
            val nextPgOrInput: Boolean
            if (hasUpperTag) {
                val bd = if (2 == targetContents.size) targetContents[1] else null
                nextPgOrInput = (bd != null) && (bd.type == 1) && 4 != diagnoseData.interactionObj.type
            } else {
                val bd = if (2 == targetContents.size) targetContents[1] else null
                nextPgOrInput = (bd != null) && (bd.type == 1) || 4 == diagnoseData.interactionObj.type
            }
            // Null bodies are skipped; type 0 bodies yield titles and tag groups, type 1 bodies an
            // input row, and other types add nothing.
            for (itemData in targetContents) {
                if (null == itemData) {
                    continue
                }
                //sectionTitle
                if (!nextPgOrInput && itemData.type == 0) {
                    if (!hasUpperTag) {
                        contentItems.add(SectionTitleContentItem(itemData.sectionTitle))
                        // An unselected section shows only its title and a HeaderItem2, and
                        // continue skips its tag group.
                        if (!itemData.sectionTitle.selected) {
                            contentItems.add(HeaderItem2())
                            continue
                        }
                    } else {
                        if (4 != diagnoseData.interactionObj.type) {
                            contentItems.add(SectionTitleContentItem(itemData.sectionTitle))
                            if (!itemData.sectionTitle.selected) {
                                contentItems.add(HeaderItem2())
                                continue
                            }
                        } else {
                            // With hasUpperTag and interaction type 4 the title is a plain
                            // SectionTitleItem with no collapse check, so its tags always follow.
                            // The leading space is left out on an empty list.
                            if (contentItems.isNotEmpty()) {
                                contentItems.add(SpaceContentItem(spaceMedium))
                            }
                            //补上标题
                            contentItems.add(SectionTitleItem(itemData.sectionTitle.text))
                        }
                    }
                }
                if (itemData.type == 0) {
                    if (null != itemData.tags && itemData.tags.isNotEmpty()) {
                        if (!hasUpperTag) {
                            //添加间隔
                            if (nextPgOrInput) {
                                // A previous SelectLevelItem gets a double base gap, anything else
                                // a medium gap, and an empty list none, so the list never starts
                                // with a gap.
                                val preContent: Any? = contentItems.lastOrNull()
                                if (preContent is SelectLevelItem) {
                                    contentItems.add(SpaceContentItem(spaceBase * 2))
                                } else if (contentItems.isNotEmpty()) {
                                    contentItems.add(SpaceContentItem(spaceMedium))
                                }
                            }
                        } else if (nextPgOrInput || 4 == diagnoseData.interactionObj.type) {
                            //添加间隔
                            val preContent: Any? = contentItems.lastOrNull()
                            if (preContent is SelectLevelItem) {
                                contentItems.add(SpaceContentItem(spaceBase * 2))
                            } else if (contentItems.isNotEmpty()) {
                                contentItems.add(SpaceContentItem(spaceMedium))
                            }
                        }
                        //层级标签
                        val selectedTags = itemData.tags.filterNotNull()
                        contentItems.add(TagGroupItem(selectedTags, itemData.supportMultiSelect))
                        if (4 == diagnoseData.interactionObj.type) {
                            val index = result.interactionLevelIndex
                            if (null != index) {
                                val npsContentsIndex = diagnoseData.extraContents?.get(index)
                                // sub contents of the selected tags that have at least one tag
                                val mergedMsg: MutableList<NpsContent> =
                                    ArrayList()
                                // Pairing is by position in the null-free tag list: selected tag i
                                // picks entry i of this level's extraContents, and getOrNull skips
                                // missing entries.
                                for (i in selectedTags.indices) {
                                    if (selectedTags[i].selected && npsContentsIndex != null) {
                                        val subContent = npsContentsIndex.getOrNull(i)
                                        if (subContent != null && subContent.tags.filterNotNull().isNotEmpty()) {
                                            mergedMsg.add(subContent)
                                        }
                                    }
                                }
                                if (mergedMsg.isNotEmpty()) {
                                    // Merging folds the chosen sub-contents into one block: title
                                    // and multi-select flag come from the first, tags from all in
                                    // order. For example, sub-contents with tags [a, b] and [c]
                                    // give one title from the first and one group [a, b, c].
                                    if (diagnoseData.interactionObj.mergeSections) {
                                        val title = mergedMsg[0].title
                                        contentItems.add(SpaceContentItem(spaceMedium))
                                        contentItems.add(SectionTitleItem(title))
                                        val multiSelect = mergedMsg[0].supportMultiSelect
                                        contentItems.add(SpaceContentItem(spaceMedium))
                                        val mergedTags: MutableList<SelectableText> = ArrayList()
                                        for (subContent in mergedMsg) {
                                            for (subTag in subContent.tags) {
                                                if (null != subTag) {
                                                    mergedTags.add(subTag)
                                                }
                                            }
                                        }
                                        contentItems.add(TagGroupItem(mergedTags, multiSelect))
                                    } else {
                                        // Otherwise each chosen sub-content gets its own space,
                                        // title, space and tag group, in tag order.
                                        for (subContent in mergedMsg) {
                                            val title = subContent.title
                                            contentItems.add(SpaceContentItem(spaceMedium))
                                            contentItems.add(SectionTitleItem(title))
                                            contentItems.add(SpaceContentItem(spaceMedium))
                                            contentItems.add(
                                                TagGroupItem(
                                                    subContent.tags.filterNotNull(),
                                                    subContent.supportMultiSelect
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        contentItems.add(SpaceContentItem(spaceMedium))
                        // A closing HeaderItem2 is added exactly when this section emitted a
                        // collapsible title row above.
                        if (!hasUpperTag) {
                            //底部显示一个header
                            if (!nextPgOrInput) {
                                contentItems.add(HeaderItem2())
                            }
                        } else {
                            //底部显示一个header
                            if (!nextPgOrInput && 4 != diagnoseData.interactionObj.type) {
                                contentItems.add(HeaderItem2())
                            }
                        }
                    }
                }
                if (itemData.type == 1) {
                    // With interaction type 4 and sub-tags at this level, the input row appears
                    // only once a normal tag is selected.
                    if (session.shouldShowInputEditText()) {
                        val preContent = contentItems.lastOrNull()
                        // Avoids a double gap after a tag group, which already ends with a space;
                        // on an empty list lastOrNull is null, so a space still comes first.
                        if (preContent !is SpaceContentItem) {
                            contentItems.add(SpaceContentItem(spaceMedium))
                        }
                        contentItems.add(InputContentItem(itemData))
                    }
                }
            }
        }
    }
    // Returns the caller's own list, not a copy.
    return contentItems
}
