/*
 * Binds a section header row: the title, a call-all button and an expand arrow, all driven by the
 * SectionItem's action code and attend state. The item is also stored as the row's tag, and the
 * row gets the click listener passed in, so one listener can serve every header.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.fragment.IFragmentProxy
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberItem

internal class SectionMemberViewHolder constructor(itemView: View) : MemberItemViewHolder2<TeleConfMemberItem>(itemView) {

	private val sectionTitleView = itemView.findViewById<TextView>(R.id.conf_member_section_title)

	private val callAllView = itemView.findViewById<TextView>(R.id.conf_member_call_all)

	private val expandView = itemView.findViewById<View>(R.id.conf_member_section_expand)

	private val expandIconView = itemView.findViewById<TextView>(R.id.conf_member_section_expand_icon)

	override fun bind(
		item: TeleConfMemberItem?,
		session: IConfSession?,
		proxy: IFragmentProxy?,
		listener: View.OnClickListener?
	) {
		// A null item returns at once; a non-null item that is not a SectionItem fails the cast.
		bindSection(item as SectionItem?, listener)
	}

	override fun setChecked(isChecked: Boolean) {
		/*no op*/
	}

	fun bindSection(section: SectionItem?, listener: View.OnClickListener?) {
		if (section == null) return
		sectionTitleView?.text = section.title
		callAllView?.run {
			// Call-all is shown for action 3 or 4 but enabled only for 3; for example action 4
			// shows it disabled at 0.6 alpha, and action 1 hides it.
			visibility = if (section.action == 3 || section.action == 4) {
				View.VISIBLE
			} else {
				View.GONE
			}
			isEnabled = section.action == 3
			alpha = if (isEnabled) 1f else 0.6f
		}
		expandView?.run {
			// The expand control is shown for action 1 or -2; the arrow points down when the
			// section's attend state is Active and up for any other state.
			visibility = if (section.action == 1 || section.action == -2) {
				View.VISIBLE
			} else {
				View.GONE
			}
			if (visibility == View.VISIBLE) {
				expandIconView?.run {
					typeface = IconFontUtils.getTypeface(null)
					text = if (section.attendState == ConfMember.AttendState.Active) {
						ResourceUtils.getString(R.string.icon_XDS_largearrow_simple_down)
					} else {
						ResourceUtils.getString(R.string.icon_XDS_largearrow_simple_up)
					}
				}
			}
		}
		// The section is stored as the tag before the listener is set, so the click handler can
		// read which section was tapped.
		itemView.tag = section
		itemView.setOnClickListener(listener)
	}

    internal companion object {
    }
}
