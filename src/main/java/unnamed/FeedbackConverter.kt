/*
 * Converts raw feedback configuration beans into FeedbackDataV2 display models. toBodyGroups and
 * toExtraContentGroups walk a list of lists and map each entry through toBody or toNps, and both
 * of those use toTags for tag strings. A null outer list, a null group or a null entry stays null
 * in place, and any list that ends up empty becomes null rather than an empty list. Missing
 * integer flags count as 0, and blank tip and placeholder texts fall back to string resources.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.FeedbackDataOriginal

class FeedbackConverter {

    companion object FeedbackMapper {
        /**
         * Returns null for a null input or a list with no groups. A null inner group stays null at
         * its position, and an inner group with no items also becomes null. Entries that toBody
         * rejects are kept as null, so item indexes still match the input.
         */
        fun toBodyGroups(list: ArrayList<ArrayList<FeedbackDataOriginal.BodyOriginal>>?): List<List<FeedbackDataV2.Body?>?>? {
            if (list == null) return null
            val groups = ArrayList<List<FeedbackDataV2.Body?>?>()
            for (bodyList in list) {
                if (bodyList == null) {
                    groups.add(null)
                    continue
                }
                val itemList = ArrayList<FeedbackDataV2.Body?>()
                for (item in bodyList) {
                    if (item == null) {
                        itemList.add(null)
                        continue
                    }
                    itemList.add(toBody(item))
                }
                groups.add(if (itemList.isEmpty()) null else CollectionUtils.toImmutableList<FeedbackDataV2.Body?>(itemList))
            }
            return if (groups.isEmpty()) null else CollectionUtils.toImmutableList<List<FeedbackDataV2.Body?>?>(groups)
        }

        /**
         * Returns null when type is missing. Integer flags become booleans only when they equal 1,
         * and null counts as 0. A null or empty tip or placeholder text takes the matching string
         * resource, and a missing max input length defaults to 200.
         */
        private fun toBody(bean: FeedbackDataOriginal.BodyOriginal): FeedbackDataV2.Body? {
            val type = bean.type ?: return null
            val isRequired = (bean.required ?: 0) == 1
            val sectionTitle = FeedbackDataV2.SelectableText(bean.sectionTitle ?: "")
            val tags = toTags(bean.tags)
            val notSupportedText = if(!bean.illegalTips.isNullOrEmpty()) bean.illegalTips else ResourceUtils4.getString(AppResources.StringRes.adt_feedback_tips_over_limit_input)
            val emptyText = if(!bean.emptyTips.isNullOrEmpty()) bean.emptyTips else ResourceUtils4.getString(AppResources.StringRes.adt_feedback_tips_empty_input)
            val inputMaxLength = bean.maxInputLength ?: 200
            val inputHintText = if (!bean.inputPlaceHolderText.isNullOrEmpty()) bean.inputPlaceHolderText else ResourceUtils4.getString(AppResources.StringRes.adt_feedback_other_problem)
            // Passed through unchanged with no fallback, unlike the other texts.
            val inputTitle = bean.inoutText
            val supportMultiSelect = (bean.supportMultiSelect ?: 0) == 1
            return FeedbackDataV2.Body(
                isRequired,
                type,
                sectionTitle,
                tags,
                notSupportedText,
                emptyText,
                inputMaxLength,
                inputHintText,
                inputTitle,
                supportMultiSelect
            )
        }

        /**
         * Uses the same shape and null rules as toBodyGroups, mapping each entry through toNps.
         */
        fun toExtraContentGroups(list: ArrayList<ArrayList<FeedbackDataOriginal.ExtraContentOriginal>>?): List<List<FeedbackDataV2.NpsContent?>?>? {
            if (list == null) return null
            val groups = ArrayList<List<FeedbackDataV2.NpsContent?>?>()
            for (npdList in list) {
                if (npdList == null) {
                    groups.add(null)
                    continue
                }
                val itemList = ArrayList<FeedbackDataV2.NpsContent?>()
                for (item in npdList) {
                    if (item == null) {
                        itemList.add(null)
                        continue
                    }
                    itemList.add(toNps(item))
                }
                groups.add(if (itemList.isEmpty()) null else CollectionUtils.toImmutableList<FeedbackDataV2.NpsContent?>(itemList))
            }
            return if (groups.isEmpty()) null else CollectionUtils.toImmutableList<List<FeedbackDataV2.NpsContent?>?>(groups)
        }

        /**
         * Drops the entry by returning null when the title is missing or when toTags returns null
         * for a null or empty tag list. For example, an item with a title but tags = [] maps to
         * null.
         */
        private fun toNps(bean: FeedbackDataOriginal.ExtraContentOriginal): FeedbackDataV2.NpsContent? {
            val title = bean.title ?: return null
            val tags = toTags(bean.tags) ?: return null
            val isRequired  = (bean.required ?: 0) == 1
            val supportMultiSelect = (bean.supportMultiSelect ?: 0) == 1
            val emptyText = if(bean.emptyTips!=null && !bean.emptyTips.isEmpty()) bean.emptyTips else ResourceUtils4.getString(AppResources.StringRes.adt_feedback_tips_empty_input)
            return FeedbackDataV2.NpsContent(isRequired, title, supportMultiSelect, tags, emptyText)
        }

        /**
         * Each string becomes a SelectableText, and a null string stays null in place. A null or
         * empty input yields null.
         */
        private fun toTags(strList: ArrayList<String>?): List<FeedbackDataV2.SelectableText?>? {
            if (strList == null) return null
            val tagList = ArrayList<FeedbackDataV2.SelectableText?>()
            for (str in strList) {
                if (str == null) {
                    tagList.add(null)
                    continue
                }
                tagList.add(FeedbackDataV2.SelectableText(str))
            }
            return if (tagList.isEmpty()) null else CollectionUtils.toImmutableList<FeedbackDataV2.SelectableText?>(tagList)
        }
    }
}
