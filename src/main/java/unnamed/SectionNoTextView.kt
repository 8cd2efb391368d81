/*
 * Section row with no text; it only supplies its own layout to TextSettingItemView.
 */
package unnamed

class SectionNoTextView : TextSettingItemView() {

    override fun getLayoutId(): Int {
        return AppResources9.layout.teleconf_layout_mozi_video_conf_running_section_no_text
    }

}
