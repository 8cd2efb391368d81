/*
 * Turns a contact-picker result into ReceiverModel objects and reports them through an
 * ApiEventListener. Email-type items become receivers at once, while user, conversation and
 * department items are gathered into a single GetReceiversReqModel. ReceiversApi resolves that
 * request, and its results are appended after the direct email receivers. toAddressModels then
 * maps receivers to AddressModel for callers that need plain addresses.
 */
package unnamed

import com.alibaba.alimei.cmail.model.EResourcePickerItemType
import com.alibaba.alimei.cmail.model.H5PickContactUserSelectModel
import com.alibaba.alimei.cmail.model.H5PickContactsConvSelectModel
import com.alibaba.alimei.cmail.model.H5PickContactsEmailSelectMode
import com.alibaba.alimei.cmail.model.H5PickContactsOrgDeptSelectModel
import com.alibaba.alimei.cmail.model.H5PickContactsResult
import com.alibaba.alimei.idl.model.GetReceiversReqDeptModel
import com.alibaba.alimei.idl.model.GetReceiversReqModel
import com.alibaba.alimei.idl.model.GetReceiversReqSingleModel
import com.alibaba.alimei.idl.model.ReceiverModel
import com.alibaba.alimei.restfulapi.support.GsonTools
import com.alibaba.alimei.sdk.model.AddressModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.fastjson.JSON
import kotlin.jvm.JvmStatic

object ContactSelectionResolver {

    /**
     * 处理选择的人，返回结果
     */
    @JvmStatic
    fun resolveSelection(h5ContactResult: H5PickContactsResult?, listener: ApiEventListener<List<ReceiverModel>>?) {

        // A null result and an empty selection are both reported as code "4" and no request is
        // made.
        if (h5ContactResult == null) {
            listener?.onException("4", "h5ContactResult null");
            return;
        }

        if (CollectionUtils2.isEmpty(h5ContactResult.selectedItem)) {
            listener?.onException("4", "h5ContactResult selectedItem empty");
            return;
        }
        // Set only when at least one user, conversation or department item parses; it decides
        // whether ReceiversApi is called at all.
        var needRequestDB = false

        val request = GetReceiversReqModel()
        val retDataList: MutableList<ReceiverModel> = mutableListOf()
        val users = mutableListOf<GetReceiversReqSingleModel>()
        val cids = mutableListOf<String>()
        val deptIds = mutableListOf<GetReceiversReqDeptModel>()
        // The lists are attached to the request before the loop, so items added below are carried
        // by the request.
        request.users = users
        request.cids = cids
        request.deptIds = deptIds;
        h5ContactResult.selectedItem?.let {
            for (item in it) {
                when (item.data.type) {
                    EResourcePickerItemType.USER -> {
                        // Each bizModel is written out with fastjson and read back with Gson into
                        // the model matching the item's type tag.
                        val selectContactModel: H5PickContactUserSelectModel? = GsonTools.getGsonInstance().fromJson(
                                JSON.toJSONString(item.data.bizModel), H5PickContactUserSelectModel::class.java)
                        if (selectContactModel != null) {
                            val getReceiversReqSingleModel: GetReceiversReqSingleModel = GetReceiversReqSingleModel()
                            getReceiversReqSingleModel.uid = selectContactModel.uid.toLong()
                            users.add(getReceiversReqSingleModel)
                            needRequestDB = true
                        }
                    }

                    EResourcePickerItemType.CONVERSATION -> {
                        val selectConversationModel: H5PickContactsConvSelectModel? = GsonTools.getGsonInstance().fromJson(
                                JSON.toJSONString(item.data.bizModel), H5PickContactsConvSelectModel::class.java)
                        if (selectConversationModel != null) {
                            cids.add(selectConversationModel.cid)
                            needRequestDB = true
                        }
                    }

                    EResourcePickerItemType.DEPARTMENT -> {
                        val selectOrgDeptModel = GsonTools.getGsonInstance().fromJson(
                                JSON.toJSONString(item.data.bizModel), H5PickContactsOrgDeptSelectModel::class.java)
                        if (selectOrgDeptModel != null) {
                            val reqDeptModel = GetReceiversReqDeptModel()
                            reqDeptModel.deptId = selectOrgDeptModel.deptId.toLong()
                            deptIds.add(reqDeptModel)
                            needRequestDB = true
                        }
                    }

                    // Both types share one path: the email fills email and decEmail, and
                    // NickNameBuilder builds the nick from the email and display name. These go
                    // straight into retDataList and need no request.
                    EResourcePickerItemType.MAIL_ADDRESS_BOOK_RECIPIENT,
                    EResourcePickerItemType.EMAIL -> {
                        val selectOrgDeptModel = GsonTools.getGsonInstance().fromJson(
                                JSON.toJSONString(item.data.bizModel), H5PickContactsEmailSelectMode::class.java)
                        if (selectOrgDeptModel != null) {
                            val receiverModel = ReceiverModel()
                            receiverModel.email = selectOrgDeptModel.email
                            receiverModel.decEmail = selectOrgDeptModel.email
                            receiverModel.nick = NickNameBuilder.build(selectOrgDeptModel.email, selectOrgDeptModel.displayName)
                            retDataList.add(receiverModel)
                        }
                    }

                    else -> {

                    }
                }
            }
        }


        // If the request fails, email receivers already collected are still delivered; the error
        // reaches the caller only when there are none.
        if (needRequestDB) {
            ReceiversApi.getInstance().getReceivers(request, object: ApiEventListener<List<ReceiverModel>> {
                override fun onException(code: String?, reason: String?) {
                    CMailLogger.log("CMailModeConverter", "createConversationEmails exception code: $code, reason: $reason" +
                            ", retDataList empty: ${retDataList.isEmpty()}")
                    if (retDataList.isEmpty()) {
                        listener?.onException(code, reason)
                    } else {
                        listener?.onDataReceived(retDataList)
                    }
                }

                override fun onProgress(progress: List<ReceiverModel>?, step: Int) {

                }

                // Fetched receivers come after the direct email ones; null data still delivers
                // whatever was collected directly.
                override fun onDataReceived(data: List<ReceiverModel>?) {
                    data?.let {
                        retDataList.addAll(it)
                    }
                    listener?.onDataReceived(retDataList)
                }
            })
        } else {
            // Delivered synchronously within this call; the list may be empty when every item was
            // skipped or failed to parse.
            listener?.onDataReceived(retDataList)
        }
    }

    /**
     * Null input gives an empty list and null entries are dropped; the result is an ArrayList,
     * which H5PickContactsHandler's cast depends on.
     */
    fun toAddressModels(customUserModelList: List<ReceiverModel?>?): List<AddressModel> {
        var customUserModelArrayList : ArrayList<AddressModel>   = ArrayList<AddressModel>();
        customUserModelList?.let {
            for (customUserModel in customUserModelList) {
                var addressModel: AddressModel? = customUserModel?.let { AddressModel(it.email, it.nick) }
                addressModel?.let { customUserModelArrayList.add(it) }
            }
        }
        return customUserModelArrayList;
    }
}
