/*
 * Binds one member row of a RecyclerView list: the child views are looked up once at construction,
 * while member, conversation and the two flags are set by the caller before use. A row click hands
 * the member's type and uid to MemberClickHandler and also hides the custom role red dot. Profiles
 * fetched asynchronously arrive through UserProfileListener, which drops any profile whose uid no
 * longer matches the holder's member before passing it through applyProfile to bindProfile.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.im.Conversation

internal class MemberViewHolder(
        val context: Context,
        itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val checkBox = itemView.findViewById(R.id.cb) as CheckBox
    val divider = itemView.findViewById<View>(R.id.divider)!!
    val avatar = itemView.findViewById(R.id.iv_avatar) as AvatarImageView
    val personStatus = itemView.findViewById(R.id.dd_user_status) as PersonStatusView
    val orgText = itemView.findViewById(R.id.tv_org) as TextView
    val nameText = itemView.findViewById(R.id.tv_name) as TextView
    val roleText = itemView.findViewById(R.id.tv_role) as TextView
    val labelLayout = itemView.findViewById(R.id.label_layout) as LinearLayout
    val customRoleAds = itemView.findViewById(R.id.custom_role_ads_view) as AdsView
    val robotText = itemView.findViewById(R.id.tv_robot) as TextView
    val letterText = itemView.findViewById(R.id.tv_letter) as TextView
    val inactiveText = itemView.findViewById(R.id.tv_inactive) as TextView
    val stateView: View = this.itemView.findViewById(R.id.pc_state_view_id)
    /**
     * Must be assigned before a click or a profile callback reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var member: MemberItem
    var conversation: Conversation? = null
    var showPersonStatus: Boolean = false
    var isSelectable: Boolean = false
    val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Click handling only runs when the context is an Activity; other contexts still reach
            // the red-dot step below.
            context.let {
                if (it is Activity) {
                    MemberClickHandler.handleClick(it, member.memberType, member.uid, ImUtUtils.buildUtProps(conversation))
                }
            }

            // While the role ads view is showing, a click records the not-clicked preference as
            // false and rebinds the view with isShow false.
            if (customRoleAds.visibility == View.VISIBLE) {
                PreferenceUtils.putBoolean("pref_key_set_group_role_not_clicked", false)
                MemberViewHolder.showRedDot(customRoleAds)
            }
        }
    }

    class UserProfileListener internal constructor(private val holder: MemberViewHolder) : ApiEventListener<UserProfileObject> {

        override fun onDataReceived(`object`: UserProfileObject?) {
            val profile = `object` as UserProfileObject?
            val memberUid = holder.member.uid
            if (profile != null) {
                // A recycled holder may now show another member, so a late profile for the
                // previous uid is ignored.
                if (memberUid != profile.uid) {
                    return
                }

                MemberViewHolder.applyProfile(holder, profile)
            }
        }

        /**
         * Failures are only logged; the row keeps whatever it showed before.
         */
        override fun onException(code: String?, reason: String?) {
            Logger4.log("MemberViewHolder", "getUserProfile failed, code=" + code + ", reason=" + reason)
        }

        override fun onProgress(`object`: UserProfileObject?, progress: Int) {}
    }

    fun bindProfile(profile: UserProfileObject?) {
        // The inactive label, and for local contacts the local-contact org text, only apply to a
        // non-null profile reported as not active.
        if (profile != null && !NumberUtils.booleanValue(profile.isActive, false)) {
            inactiveText.visibility = View.VISIBLE
            if (profile.isMyLocalContact) {
                orgText.text = ResourceUtils4.getString(R.string.in_my_local_contact)
            }
        }

        if (!showPersonStatus) {
            ConversationUtils.updatePersonStatus(personStatus, profile)
        }

        // The robot label is rewritten on every bind, a null profile included.
        robotText.text = AuthLevelDrawables.getLabel(profile)
    }

    companion object {

        /**
         * 显示成员信息，通过profile
         */
        fun applyProfile(holder: MemberViewHolder, profile: UserProfileObject?) {
            holder.bindProfile(profile)
        }

        private fun showRedDot(ads: AdsView) {
            setRedDot(ads, false)
        }

        /**
         * isSetStyle becomes the red dot's isShow flag, so showRedDot, which passes false, hides
         * the dot.
         */
        fun setRedDot(ads: AdsView, isSetStyle: Boolean) {
            val data = AdsData()
            data.styleType = AdsStyleType.STYLE_REDDOT.value
            data.isShow = isSetStyle
            ads.bindData(data)
        }

        /**
         * 装饰文本
         */
        fun decorateText(context: Context?, tv: TextView?, resId: Int, tintResId: Int) {
            // A null TextView is ignored, but context must then be non-null or the !! throws.
            if (tv == null) {
                return
            }
            val width: Int
            val height: Int
            val text = context!!.getString(resId)
            val color = context.resources.getColor(tintResId)
            val drawable = TintableDrawable(text, color)

            // Both sizes are 12dp: height sizes the drawable, width becomes the left padding, and
            // 8dp separates the drawable from the text.
            width = ActivityUtils2.dp2px(context, 12f)
            height = ActivityUtils2.dp2px(context, 12f)
            drawable.size = height
            tv.setCompoundDrawables(drawable, null, null, null)
            tv.setPadding(width, tv.paddingTop, tv.paddingRight, tv.paddingBottom)
            tv.compoundDrawablePadding = ActivityUtils2.dp2px(context, 8f)
        }
    }
}
