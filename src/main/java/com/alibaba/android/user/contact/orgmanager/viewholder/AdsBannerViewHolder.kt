/*
 * Holds the banner image view for a banner item. Binding does nothing here, and clicks are handled
 * by a nested listener that takes the holder and an AdsBannerObject.
 */
package com.alibaba.android.user.contact.orgmanager.viewholder

import android.view.View
import android.widget.ImageView
import com.alibaba.android.dingtalk.userbase.idl.DeliveryContentJsonModel
import com.alibaba.android.user.model.AdsBannerObject
import com.alibaba.android.user.settings.dingtalkx.framework.model.StatisticsModel
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface
import unnamed.BaseViewHolder
import unnamed.Logger8
import unnamed.ResourceIds4

class AdsBannerViewHolder(itemView: View) : BaseViewHolder<DeliveryContentJsonModel>(itemView) {

    val bannerImage : ImageView? = itemView.findViewById(ResourceIds4.id.iv_banner)

    override fun onBind() {
    }

    class BannerClickListener(private val holder: AdsBannerViewHolder, private val banner: AdsBannerObject) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Opens the banner's action URL with the holder's context. It then reports two
            // statistics events on the item view: first a fixed Banner one, then one with the
            // banner's own click params.
            WebViewInterface.getInstance().openUrl(holder.context, banner.actionUrl, null)
            Logger8.reportStatistics(holder.itemView, StatisticsModel("", "Banner"))
            Logger8.reportStatistics(holder.itemView, StatisticsModel("", banner.clickUTParams))
        }
    }

    companion object
}
