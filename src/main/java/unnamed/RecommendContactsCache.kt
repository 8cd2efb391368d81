/*
 * Caches the recommended-contacts list in a static field shared by the process. A cached list is
 * handed to the listener at once; otherwise a fixed request goes to RecommendIService, and its
 * converted reply reaches the listener through ApiEventCallback. Only non-empty replies are
 * cached, so an empty result is fetched again next time.
 */
package unnamed

import com.alibaba.android.dingtalk.userbase.idl.RecommendRequestModel
import com.alibaba.android.dingtalk.userbase.idl.RecommendResponseModelList
import com.alibaba.android.dingtalk.userbase.model.RecommendResponseObjectList
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.teleconf.sdk.idl.service.RecommendIService

class RecommendContactsCache {
    companion object {
        private var cachedList: RecommendResponseObjectList? = null

        /**
         * Passing null clears the cache and makes the next load query the service.
         */
        fun setCachedList(list: RecommendResponseObjectList?) {
            cachedList = list
        }

        fun loadRecommendList(listener: ApiEventListener<RecommendResponseObjectList>) {
            // A cache hit answers synchronously on the caller's thread; a miss answers only when
            // the service replies.
            if (cachedList != null) {
                // 使用缓存返回
                listener.onDataReceived(cachedList)
            } else {
                val service = ServiceLocator3.getService(RecommendIService::class.java)
                val recRequest = RecommendRequestModel()
                recRequest.bizType = "contact.generalContacts"
                recRequest.scene = "conf.tel.generalContacts"
                recRequest.recommendType = "recommend"


                val callback = object : ApiEventCallback<RecommendResponseObjectList, RecommendResponseModelList>(listener) {
                    override fun convert(model: RecommendResponseModelList?): RecommendResponseObjectList? {
                        val convertedModel = RecommendResponseObjectList.fromIdl(model)
                        // A null conversion or an empty list is still returned to the listener but
                        // is not cached.
                        if (convertedModel?.recommendResponseObjectList?.isNotEmpty() == true) {
                            setCachedList(convertedModel)
                        }
                        return convertedModel
                    }
                }
                service.getRecommendModelList(recRequest, callback)
            }
        }
    }
}
