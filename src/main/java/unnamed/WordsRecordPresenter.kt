/*
 * Loads a meeting's transcript paragraphs, paragraph translations and keyword lists (original and
 * translated) over RPC, then hands each result to the view. Each public method builds a request
 * model from the task id, creator and translate-service languages, and wraps an anonymous
 * RequestCallback. Status 200 maps to a view display call; any other status or an exception maps
 * to mView.loadException. Each request goes to the offline or online endpoint picked by
 * isOfflineMode. State is shared through the FlashMinutesEngine singleton's translate service: a
 * successful transcript load writes sourceLang, which the translation and keyword requests later
 * read. Translation failures set translateState to TranslateError.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingtalk.flashminutes.detail.words.WordsRecordContract
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutes
import com.alibaba.dingtalk.flashminutes.engine.translate.FlashMinutesTranslateState
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesKeyWordsTranslateRequestModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesKeyWordsTranslateResponseModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphRequestModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphTranslateRequestModel
import com.alibaba.dingtalk.flashminutes.service.IFlashMinutesRpcService
import com.selrovel.protocol.core.Request

/**
 * Only getWordsRecordList refuses to run when mFlashMinutes is null; the other methods read the
 * task id through safe calls or from the engine singleton and send the request anyway.
 */
class WordsRecordPresenter(
    private val mFlashMinutes: IFlashMinutes?,
    val mView: WordsRecordContract.View,
) : WordsRecordContract.Presenter {

    companion object {
        private const val TAG = "FlashMinutesWordRecordPresenter"
    }

    /**
     * Only getWordsRecordList goes through this instance; the translation and keyword methods
     * create a fresh FlashMinutesRpcImpl for each call.
     */
    private var rpcService: IFlashMinutesRpcService? = FlashMinutesRpcImpl()

    /**
     * 获取逐字稿
     */
    override fun getWordsRecordList(startTime: Long?, uuid: Long?) {
        val minutes = mFlashMinutes
        if (minutes == null) {
            // With no minutes, no request is sent and the view receives no callback of any kind.
            DebugLogger.log(TAG, "getWordsRecordList: flashMinutes not loaded.")
            return
        }

        // Page size works out to 500 only when isTranslateMode is exactly true; a false value or a
        // missing translate service gives 1000.
        val requestModel = MinutesParagraphRequestModel().apply {
            this.taskId = minutes.uniqueInfo?.taskId
            this.startTime = startTime
            // The creator comes from the engine singleton rather than mFlashMinutes, so the two
            // can refer to different minutes.
            this.creator = FlashMinutesEngine.instance.flashMinutes?.uniqueInfo?.creatorUid
            this.uuid = uuid
            // 翻译模式下页面大小为500
            this.pageSize = if (FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.isTranslateMode == true) 500 else 1000
        }

        val rpcCallback = object : RequestCallback<MinutesParagraphResponseModel>() {
            override fun onLoadSuccess(data: MinutesParagraphResponseModel?) {
                // A null response fails the status check and goes to the else branch.
                val response = data as MinutesParagraphResponseModel?
                if (response?.statusCode == 200) {
                    val responseList = response.itemList
                    if (responseList.isNullOrEmpty()) {
                        // A null or empty item list ends here, before sourceLang is updated, so
                        // the previously stored source language stays in place.
                        DebugLogger.log(TAG, "minutesParagraphResponseModel is null!")
                        mView.processDataIsNull()
                        return
                    }
                    // Stores the transcript's language so that later paragraph and keyword
                    // translation requests send it as sourceLang.
                    FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.sourceLang = response.lang
                    // Treated as the initial load when startTime is null or not positive, e.g. 0
                    // or -1 gives true and 12000 gives false.
                    startTime?.let {
                        var isInitLoad = false
                        // startTime 不大于 0 时视为首次加载
                        if (it <= 0) {
                            isInitLoad = true
                        }
                        mView.showWordsRecordListView(response, isInitLoad)
                    } ?: mView.showWordsRecordListView(response, true)
                } else {
                    // Also reached when the response itself is null; the message passed to the
                    // view is then null.
                    FlashMinutesLogger.log(TAG, "getWordsRecordList: code = ${response?.statusCode}, reason = ${response?.message}")
                    mView.loadException(response?.message)
                }
            }

            override fun onException(code: String?, reason: String?, e: Throwable?) {
                DebugLogger.log(TAG, "onException: code = [$code], reason = [$reason], cause = [$e]")
                // Transport failures carry no message to the view and leave translateState
                // untouched.
                mView.loadException(null)
            }
        }

        // If rpcService were null, the safe call would skip the request and no callback would ever
        // fire.
        if (isOfflineMode) {
            rpcService?.getOfflineFlashMinutesWordsList(requestModel, rpcCallback)
        } else {
            rpcService?.getFlashMinutesWordsList(requestModel, rpcCallback)
        }
    }

    /**
     * 获取段落翻译
     */
    override fun getMinutesParagraphTranslateList(startTime: Long?, uuid: Long?, timeoutDuration: Long){
        // Page size is fixed at 1000 here regardless of translate mode, and targetLang is the key
        // of the currently selected language.
        val requestModel = MinutesParagraphTranslateRequestModel().apply {
            this.taskId = mFlashMinutes?.uniqueInfo?.taskId
            this.startTime = startTime
            this.creator = FlashMinutesEngine.instance.flashMinutes?.uniqueInfo?.creatorUid
            this.uuid = uuid
            this.pageSize = 1000
            this.sourceLang = FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.sourceLang
            this.targetLang = FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.currentLanguage?.langKey
        }

        val rpcCallback = object : RequestCallback<MinutesParagraphResponseModel>() {
            override fun onLoadSuccess(data: MinutesParagraphResponseModel?) {
                val response = data as MinutesParagraphResponseModel?
                if (response?.statusCode == 200) {
                    val responseList = response.itemList
                    if (responseList.isNullOrEmpty()) {
                        DebugLogger.log(TAG, "minutesParagraphTranslateList is null!")
                        mView.processDataIsNull()
                        // An empty translation result counts as a translation error, after the
                        // view is told the data is empty.
                        FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.translateState = FlashMinutesTranslateState.TranslateError
                        return
                    }
                    // Same value as the startTime parameter, read back from the request model;
                    // null or values up to 0 mean initial load.
                    requestModel.startTime?.let {
                        var isInitLoad = false
                        // startTime 不大于 0 时视为首次加载
                        if (it <= 0) {
                            isInitLoad = true
                        }
                        // timeoutDuration is not used by the request itself; it is only forwarded
                        // to the view.
                        mView.showTranslateParagraphList(response, isInitLoad, timeoutDuration)
                    } ?: mView.showTranslateParagraphList(response, true, timeoutDuration)

                } else {
                    FlashMinutesLogger.log(TAG, "getMinutesParagraphTranslateList: code = ${response?.statusCode}, reason = ${response?.message}")
                    FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.translateState = FlashMinutesTranslateState.TranslateError
                    // A non-200 status shows a fixed localized failure text instead of the server
                    // message.
                    mView.loadException(ResourceUtils.getString(R.string.dt_flash_minutes_translate_failed))
                }
            }

            override fun onException(code: String?, reason: String?, e: Throwable?) {
                val translateState = FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.translateState
                // When the state is already TranslateCancel or TranslateExit, the exception is
                // dropped silently, with no state change and no message.
                if (translateState != FlashMinutesTranslateState.TranslateCancel
                    && translateState != FlashMinutesTranslateState.TranslateExit) {
                    FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.translateState = FlashMinutesTranslateState.TranslateError
                    mView.loadException(ResourceUtils.getString(R.string.dt_flash_minutes_translate_failed))
                }
            }

            override fun getRequestBuilder(): Request.Builder {
                // Raises this request's timeout to 20000 ms (20 seconds) on top of the default
                // builder settings.
                return super.getRequestBuilder().timeout(20000L)
            }
        }
        if (isOfflineMode) {
            FlashMinutesRpcImpl().offlineFlashMinutesParagraphTranslateList(requestModel, rpcCallback)
        } else {
            FlashMinutesRpcImpl().minutesParagraphTranslateList(requestModel, rpcCallback)
        }
    }

    /**
     * 翻译关键词
     */
    override fun minutesWordsTranslate(timeoutDuration: Long) {
        // The callback is built before the request model, but nothing is sent until the dispatch
        // at the end, so the order has no effect.
        val rpcCallback = object : RequestCallback<MinutesKeyWordsTranslateResponseModel>() {
            override fun onLoadSuccess(data: MinutesKeyWordsTranslateResponseModel?) {
                val response = data as MinutesKeyWordsTranslateResponseModel?
                if (response?.statusCode == 200) {
                    val wordList = response.keywords
                    // Only a null keyword list is an error; an empty list passes through and the
                    // view receives an empty words list.
                    if (wordList == null) {
                        FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.translateState = FlashMinutesTranslateState.TranslateError
                        mView.loadException(null)
                        DebugLogger.log(TAG, "minutesWordsTranslate is null!")
                        return
                    }
                    val words = mutableListOf<String>()
                    wordList.forEach {
                        // Entries that are null, or whose translatedWord StringUtils.isEmpty
                        // rejects, are skipped while order is kept, e.g. ["a", "", null] yields
                        // ["a"].
                        if (!StringUtils.isEmpty(it?.translatedWord)) {
                            it?.translatedWord?.let { word ->
                                words.add(word)
                            }
                        }
                    }
                    mView.showKeyWordsTranslateResult(words, timeoutDuration)
                } else {
                    FlashMinutesLogger.log(TAG, "minutesWordsTranslate: code = ${response?.statusCode}, reason = ${response?.message}")
                    FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.translateState = FlashMinutesTranslateState.TranslateError
                    // Unlike the paragraph translation, a non-200 status here shows the server's
                    // own message.
                    mView.loadException(response?.message)
                }
            }

            override fun onException(code: String?, reason: String?, e: Throwable?) {
                // Same cancel/exit guard as the paragraph translation: exceptions after the user
                // stops translating change nothing.
                val translateState = FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.translateState
                if (translateState != FlashMinutesTranslateState.TranslateCancel
                    && translateState != FlashMinutesTranslateState.TranslateExit) {
                    FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.translateState = FlashMinutesTranslateState.TranslateError
                    mView.loadException(ResourceUtils.getString(R.string.dt_flash_minutes_translate_failed))
                }
            }

            override fun getRequestBuilder(): Request.Builder {
                return super.getRequestBuilder().timeout(20000L)
            }
        }

        // Every field here comes from the engine singleton; mFlashMinutes is not consulted by this
        // method.
        val requestModel = MinutesKeyWordsTranslateRequestModel().apply {
            this.taskId = FlashMinutesEngine.instance.flashMinutes?.uniqueInfo?.taskId
            this.creator = FlashMinutesEngine.instance.flashMinutes?.uniqueInfo?.creatorUid
            this.sourceLang = FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.sourceLang
            this.targetLang = FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.currentLanguage?.langKey
        }
        if (isOfflineMode) {
            FlashMinutesRpcImpl().offlineFlashMinutesKeyWordsTranslate(requestModel, rpcCallback)
        } else {
            FlashMinutesRpcImpl().minutesKeyWordsTranslate(requestModel, rpcCallback)
        }
    }

    /**
     * Reuses the keyword translation endpoint with the target set equal to the source, then reads
     * originalWord instead of translatedWord. No path in this method changes translateState.
     */
    override fun getOriginMinutesKeyWords() {
        val requestModel = MinutesKeyWordsTranslateRequestModel().apply {
            this.taskId = FlashMinutesEngine.instance.flashMinutes?.uniqueInfo?.taskId
            this.creator = FlashMinutesEngine.instance.flashMinutes?.uniqueInfo?.creatorUid
            this.sourceLang = FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.sourceLang
            this.targetLang = FlashMinutesEngine.instance.flashMinutes?.translateSertvice?.sourceLang
        }

        val rpcCallback = object : RequestCallback<MinutesKeyWordsTranslateResponseModel>() {
            override fun onLoadSuccess(data: MinutesKeyWordsTranslateResponseModel?) {
                val response = data as MinutesKeyWordsTranslateResponseModel?
                if (response?.statusCode == 200) {
                    val wordList = response.keywords
                    // A null keyword list falls through to loadException(null) below; an empty
                    // list still calls showKeyWordsList with no words.
                    if (wordList != null) {
                        val words = mutableListOf<String>()
                        wordList.forEach {
                            // Same filtering as the translated keywords: null entries and entries
                            // that StringUtils.isEmpty rejects are skipped, and order is kept.
                            if (!StringUtils.isEmpty(it?.originalWord)) {
                                it?.originalWord?.let { word ->
                                    words.add(word)
                                }
                            }
                        }
                        mView.showKeyWordsList(words)
                        return
                    }
                    mView.loadException(null)
                } else {
                    FlashMinutesLogger.log(TAG, "getOriginMinutesKeyWords: code = ${response?.statusCode}, reason = ${response?.message}")
                    mView.loadException(response?.message)
                }
            }

            override fun onException(code: String?, reason: String?, e: Throwable?) {
                // Exceptions always reach the view here, with no cancel/exit check, because this
                // request is not tied to the translate state.
                mView.loadException(null)
            }
        }

        if (isOfflineMode) {
            FlashMinutesRpcImpl().offlineFlashMinutesKeyWordsTranslate(requestModel, rpcCallback)
        } else {
            FlashMinutesRpcImpl().minutesKeyWordsTranslate(requestModel, rpcCallback)
        }
    }

    /**
     * Evaluated again on every access, so each dispatch follows the current bizType; when no
     * minutes are loaded, the comparison is false and online endpoints are used.
     */
    private val isOfflineMode: Boolean
        private get() = FlashMinutesEngine.instance.flashMinutes?.uniqueInfo?.bizType == FlashMinutesBizType.OfflineFlashMinutes
}
