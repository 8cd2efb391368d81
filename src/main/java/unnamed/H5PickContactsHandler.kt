/*
 * Drives an H5 contact picker over a H5ChannelHolder. Construction subscribes to "opened" and to
 * uuid-suffixed submit, cancel and error events. On "opened" it publishes the picker's sections:
 * tabs, search and recent contacts. On submit it resolves the selection through
 * ContactSelectionResolver and sends the addresses as a local broadcast tagged with the identify
 * code. handleEvent is reached through the holder only if this object is set as the channel's
 * listener, which the class does not do itself.
 */
package unnamed

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.alibaba.alimei.cmail.model.EResourcePickerItemType
import com.alibaba.alimei.cmail.model.H5PickContactsParamFrameworkModel
import com.alibaba.alimei.cmail.model.H5PickContactsParamItem
import com.alibaba.alimei.cmail.model.H5PickContactsResult
import com.alibaba.alimei.idl.model.ReceiverModel
import com.alibaba.alimei.restfulapi.support.GsonTools
import com.alibaba.alimei.sdk.model.AddressModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONObject
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber

class H5PickContactsHandler(identifyCode: Int, channel: H5ChannelHolder, uuid: String): IUniSubscriber {

    private val identifyCode: Int = identifyCode
    private val channel: H5ChannelHolder = channel
    private val uuid: String = uuid

    private val activityIdentify: Int = identifyCode
    /**
     * The suffix marks this handler's submit, cancel, error and init events; "opened" carries no
     * suffix, so any open on the channel triggers publishing.
     */
    private val uuidSuffix: String = uuid

    init {
        // Subscribing in init means the channel's forwarding subscriber exists as soon as the
        // handler is built.
        channel.subscribe("opened")
        channel.subscribe(this.withSuffix("onSubmit"))
        channel.subscribe(this.withSuffix("onCancel"))
        channel.subscribe(this.withSuffix("onError"))
    }

    override fun handleEvent(namespace: String?, event: String?, isFromCache: Boolean, lastUpdateTime: String?, content: JSONObject) {
        if (event == "opened") {

            // The reply event name is the base name plus the uuid, e.g. uuid "x1" gives
            // "init.paramsx1".
            val initParamsEventName: String? = this.withSuffix("init.params")

            // The recent section is capped at 300 users, the same figure as maxCount below.
            val recentSelectOption: H5PickContactsParamItem = H5PickContactsParamItem("RecentConversation", listOf(
                    EResourcePickerItemType.USER.value), mapOf("count" to 300))

            // Search covers users and conversations, titled with the mail-contacts string and
            // backed by the given request path.
            val searchSelectOption: H5PickContactsParamItem = H5PickContactsParamItem("Search", listOf(
                    EResourcePickerItemType.USER.value,
                    EResourcePickerItemType.CONVERSATION.value),
                    mapOf("customOptions" to mapOf("title" to AlimeiSDKProxy.getAppContext().getString(R.string.dt_cmail_mail_contacts),
                            "requestUrl" to "/r/Adaptor/CMailI/getSelectionComponentCustomDataSearchList")))

            val selectOptionList: MutableList<H5PickContactsParamItem> = ArrayList()
            val userSelectOption: H5PickContactsParamItem = H5PickContactsParamItem("Friend", listOf(EResourcePickerItemType.USER.value))
            val groupSelectOption: H5PickContactsParamItem = H5PickContactsParamItem("Group", listOf(EResourcePickerItemType.CONVERSATION.value))
            val orgSelectOption: H5PickContactsParamItem = H5PickContactsParamItem("Organization", listOf(EResourcePickerItemType.USER.value))

            // tab页: 通讯录选项
            val mailAddressOption: H5PickContactsParamItem =
                    H5PickContactsParamItem("CustomDs", listOf(EResourcePickerItemType.MAIL_ADDRESS_BOOK_RECIPIENT.value),
                            mapOf("size" to 20, "requestUrl" to "/r/Adaptor/CMailI/getSelectionComponentCustomDataRequestList", "otherParams" to "",
                                    "defaultQuerykey" to "defaultKey"), mapOf("name" to AlimeiSDKProxy.getAppContext().getString(R.string.dt_cmail_mail_contacts), "iconUrl" to "MailOutlined"))
            // The tabs are passed in this order: Friend, Group, Organization, then the address
            // book.
            selectOptionList.add(userSelectOption)
            selectOptionList.add(groupSelectOption)
            selectOptionList.add(orgSelectOption)
            selectOptionList.add(mailAddressOption)

            // selectOptionList: 下部的tab页列表
            // searchSelectOption: 搜索框选项
            // recentSelectOption: 最近联系人选项
            val frameworkParam: H5PickContactsParamFrameworkModel = H5PickContactsParamFrameworkModel(selectOptionList, recentSelectOption, searchSelectOption)

            val contactSelectParam: JSONObject? = JSONObject()
            contactSelectParam?.put("framework", frameworkParam) //自定义部分
            contactSelectParam?.put("maxCount", 300)
            // withSuffix never returns null, so only a missing channel stops the publish.
            initParamsEventName?.let {
                LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(channel.channelId)
                        ?.publish(initParamsEventName, true, contactSelectParam);
            }

        } else if (event == this.withSuffix("onSubmit")) {
            // The whole event content is parsed as the picker result.
            val h5ContactResult = GsonTools.getGsonInstance().fromJson(content.toJSONString(), H5PickContactsResult::class.java)
            ContactSelectionResolver.resolveSelection(h5ContactResult, object : ApiEventListener<List<ReceiverModel>> {

                // Failures are dropped, so a failed lookup with no email receivers broadcasts
                // nothing.
                override fun onException(code: String?, reason: String?) {
                }

                override fun onProgress(progress: List<ReceiverModel>?, step: Int) {
                }

                override fun onDataReceived(data: List<ReceiverModel>?) {
                    var customUserModelList: List<AddressModel> = ContactSelectionResolver.toAddressModels(data)
                    var broadCastIntent: Intent = Intent()
                    broadCastIntent.setAction("com.workapp.choose.people.from.contact")
                    // The identify code is sent as a string so the receiver can match the reply to
                    // its own request.
                    broadCastIntent.putExtra("activity_identify", activityIdentify.toString())
                    // The cast holds because toAddressModels builds an ArrayList.
                    broadCastIntent.putParcelableArrayListExtra("PACKED_ADDRESSES_STRING",
                            customUserModelList as ArrayList<AddressModel>)
                    LocalBroadcastManager.getInstance(AlimeiSDKProxy.getAppContext()).sendBroadcast(broadCastIntent)

                }
            })
        } else if (event == this.withSuffix("onError")) {

        } else if (event == this.withSuffix("onCancel")) {

        }
    }

    /**
     * Declared nullable, yet the string template always yields a value.
     */
    private fun withSuffix(eventName: String): String? {
        return "$eventName$uuidSuffix"
    }
}
