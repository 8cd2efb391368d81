/*
 * Searches conference members by a key and passes the results to the view. An empty or null key
 * clears the results at once. Otherwise the view shows loading, and a large conference whose
 * member count is above a threshold uses the remote search service. A remote failure, a missing
 * service or a smaller conference falls back to a local search. That search fetches profiles for
 * joined and not-joined members and matches nick, alias and their pinyin forms. Every path ends in
 * showResult, which gets null on failure. init must run before search, because both the session
 * and the lazily read threshold depend on it.
 */
package unnamed

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.MemberSearchService
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.search.TeleConfMemberSearchContract
import com.alibaba.doraemon.performance.DDStringBuilderProxy

class MemberSearchPresenter : BasePresenter2<TeleConfMemberSearchContract.View>(),
    TeleConfMemberSearchContract.Presenter {
    private var session: IConfSession? = null
    /**
     * This is worked out on first access and then cached. A later init with another session does
     * not change it. A null session or null extInfo gives an empty map, so the key lookup yields
     * null.
     */
    private val minSearchSize: Int by lazy {
        val extMap = session?.getConfInfo()?.extInfo ?: emptyMap<String, String>()
        IntParser.parseInt(extMap[MIN_SEARCH_KEY], DEFAULT_MIN_SEARCH_SIZE)
    }

    override fun init(confSession: IConfSession?) {
        session = confSession
    }

    override fun search(key: String?) {
        if (key.isNullOrEmpty()) {
            view.showResult(null)
        } else {
            viewOf(this).showLoading()
            // resultCb is the only callback that reaches the view. A success shows the list, and a
            // failure shows null.
            val resultCb = object : DDCallback<List<ConfMember>> {
                override fun onSuccess(data: List<ConfMember>?) {
                    viewOf(this@MemberSearchPresenter).showResult(data as List<ConfMember>?)
                }

                override fun onFail(errInfo: ErrorInfo?) {
                    viewOf(this@MemberSearchPresenter).showResult(null)
                }

            }
            // searchCb wraps the remote search. On failure it logs the error and runs the local
            // search, so remote errors never reach the view directly.
            val searchCb = object : DDCallback<List<ConfMember>> {
                override fun onSuccess(data: List<ConfMember>?) {
                    resultCb.onSuccess(data)
                }

                override fun onFail(errInfo: ErrorInfo?) {
                    Logger7.warn(
                        TAG,
                        errInfo?.toString()
                    )
                    searchAllMembers(key, resultCb)
                }

            }

            val service = session?.getAPI(MemberSearchService::class.java)
            if (service != null) {
                // The count must be strictly greater than the threshold. With the default of 30, a
                // large conference of 50 members searches remotely, while one of exactly 30
                // searches locally. A conference that is not large always searches locally.
                if (sessionOf(this)?.isLargeConf() == true && (sessionOf(this)?.let {
                        MemberCounter.getMemberCount(it)
                    } ?: 0) > minSearchSize
                ) {
                    service.searchMembers(key, searchCb)
                } else {
                    searchCb.onFail(
                        ErrorInfo.create(
                            -1,
                            "few members, so search from local, isLargeConf: ${sessionOf(this)?.isLargeConf()}, search min size: $minSearchSize"
                        )
                    )
                }
            } else {
                searchCb.onFail(ErrorInfo.create(-1, "no search service"))
            }
        }
    }

    private fun searchAllMembers(key: String, cb: DDCallback<List<ConfMember>>) {
        val joinedMembers = ConfMemberUtils.getMembers(session, true)
        val notJoinedMembers = ConfMemberUtils.getMembers(session, false)
        // Joined members come first, so local results list joined members before members who have
        // not joined.
        val allMembers = joinedMembers + notJoinedMembers
        MemberQuery.queryUserProfiles(allMembers, object : DDCallback<List<UserProfileObject>> {
            override fun onSuccess(data: List<UserProfileObject>?) {
                val userList: List<UserProfileObject>? = data as List<UserProfileObject>?
                if (!userList.isNullOrEmpty()) {
                    // Profile uids are turned into strings so they can be matched against member
                    // uids. Members are then kept in allMembers order.
                    val searchedUids = userList.filter { user ->
                        matchesUser(key, user)
                    }.map { user -> user.uid.toString() }.toSet()
                    val result = if (searchedUids.isNotEmpty()) {
                        allMembers.filter { m -> searchedUids.contains(m.uid) }
                    } else {
                        emptyList()
                    }
                    cb.onSuccess(result)
                } else {
                    cb.onSuccess(emptyList())
                }
            }

            override fun onFail(errInfo: ErrorInfo?) {
                // The error info is dropped, and resultCb then shows null.
                cb.onFail(null)
            }

        })

    }

    private companion object PresenterCompanion {
        const val TAG = "TeleConfMemberSearchPresenter"
        const val MIN_SEARCH_KEY = "minUserAddSearch"
        const val DEFAULT_MIN_SEARCH_SIZE = 30

        /**
         * Checks nick and alias as case-insensitive substrings first. Each pinyin source is then
         * tried two ways: with every '^' and '?' removed, and as the initials of its segments.
         */
        private fun matchesUser(key: String, user: UserProfileObject): Boolean {
            val alias = user.alias
            val aliasPyInitial = user.aliasPinyin
            val nick = user.nick
            val nickPinyin = user.nickPinyin
            val matchSources: MutableList<String?> = ArrayList()
            val pyMatchSources: MutableList<String?> = ArrayList()
            matchSources.add(nick)
            matchSources.add(alias)
            pyMatchSources.add(nickPinyin)
            pyMatchSources.add(aliasPyInitial)
            for (source in matchSources) {
                if (!source.isNullOrEmpty()) {
                    if (source.contains(
                            key,
                            true
                        )
                    ) {
                        return true
                    }
                }
            }
            for (pyMatchSource in pyMatchSources) {
                if (!pyMatchSource.isNullOrEmpty()) {
                    // For example, the pinyin "zhang^san" becomes "zhangsan", which the key "SAN"
                    // matches regardless of case.
                    val pyShortWithoutPriority: String = StringBuilder().apply {
                        pyMatchSource.forEach { char ->
                            if (char != '^' && char != '?') {
                                append(char)
                            }
                        }
                    }.toString()
                    if (pyShortWithoutPriority.contains(
                            key,
                            true
                        )
                    ) {
                        return true
                    }
                    // Continuing that example, the initials of "zhang^san" are "zs", so the key
                    // "zs" matches here.
                    if (filterSearchKey(pyMatchSource).contains(
                            key,
                            true
                        )
                    ) {
                        return true
                    }
                }
            }
            return false
        }

        private fun filterSearchKey(key: String): String {
            // 取以"^"分隔的每一段的首字母，跳过以"?"开头的段
            val strBuilderHelper = DDStringBuilderProxy.getDDStringBuilder()
            // The caret is escaped because it is an anchor in a regex. Empty segments, such as one
            // before a leading '^', are skipped by the length check.
            val keyArr = key.split("\\^".toRegex()).toTypedArray()
            for (s in keyArr) {
                val length = s.length
                if (length > 0 && s[0] != '?') {
                    strBuilderHelper.append(s[0])
                }
            }
            return strBuilderHelper.toString()
        }

        /**
         * viewOf and sessionOf expose the presenter's view and session to the anonymous callbacks
         * and the companion.
         */
        internal fun viewOf(presenter: MemberSearchPresenter): TeleConfMemberSearchContract.View {
            return presenter.view
        }

        internal fun sessionOf(presenter: MemberSearchPresenter): IConfSession? {
            return presenter.session
        }
    }

}
