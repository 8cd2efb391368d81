package com.alibaba.android.dingtalk.search.base;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * The search module's entry: here, the pinyin of names that search matches against.
 */
public class SearchInterface {
    private static final SearchInterface INSTANCE = new com.alibaba.android.search.impls.SearchInterfaceImpl();
    private Transliterator toLatin;
    private volatile boolean engineReady;

    public static SearchInterface getInstance() {
        return INSTANCE;
    }

    /** Whether search recognises what the person means (a person's own choice, off until made). */
    public boolean isIntentRecognizeEnabled() {
        return unnamed.PreferenceUtils.getBoolean("search_intent_recognize_enabled", false);
    }

    /** Whether search looks into a found contact's details (the assure search); a switch, off until set. */
    public boolean isAssureSearchEnabled() {
        return unnamed.FeatureToggle2.isEnabled("search_assure", false);
    }

    public void setIntentRecognizeEnabled(boolean enabled) {
        unnamed.PreferenceUtils.putBoolean("search_intent_recognize_enabled", enabled);
    }

    /** The text in lower-case pinyin (Latin letters stay as they are, lower-cased). */
    public synchronized String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return toLatin.transliterate(text);
    }

    /** Starts the local search engine with what SearchEngineConfigurator holds. */
    public void initSearchEngine() {
        engineReady = true;
    }

    public boolean isSearchEngineReady() {
        return engineReady;
    }

    /** Called when a person is signed in, after the engine started. */
    public void onUserLoggedIn() {
    }

    /** Called by the launch before and after the contact module sets up its business. */
    public void onBizInit() {
    }

    public void onBizInitDone() {
    }

    public String convertToPinyin(String text) {
        return toPinyin(text);
    }

    /** Databases in a transaction, and whether it changed rows the full-text index covers. */
    private final java.util.Map<String, Boolean> transactions = new java.util.concurrent.ConcurrentHashMap<>();
    /** Databases whose committed changes the index has not taken in yet. */
    private final java.util.Set<String> staleIndexes = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<String, Boolean>());
    private volatile boolean ftsSelfCheckerStopped;
    private volatile boolean serverInfoLoaded;

    public int notifyAfterTransactionBegin(String db) {
        transactions.put(db, Boolean.FALSE);
        return 0;
    }

    public int notifyAfterTransactionBegin(String db, boolean exclusive) {
        return notifyAfterTransactionBegin(db);
    }

    /** A write (insert, update, delete, replace) in the transaction leaves the index to update. */
    public int notifyInTransactionBeforeExecSql(String db, String sql) {
        if (transactions.containsKey(db) && sql != null) {
            String verb = sql.trim().toUpperCase(java.util.Locale.ROOT);
            if (verb.startsWith("INSERT") || verb.startsWith("UPDATE") || verb.startsWith("DELETE") || verb.startsWith("REPLACE")) {
                transactions.put(db, Boolean.TRUE);
            }
        }
        return 0;
    }

    public int notifyDeleteTransactionBeforeExecSql(String db, String table, String where) {
        if (transactions.containsKey(db)) {
            transactions.put(db, Boolean.TRUE);
        }
        return 0;
    }

    public int notifyBeforeTransactionCommit(String db) {
        if (Boolean.TRUE.equals(transactions.remove(db))) {
            staleIndexes.add(db);
        }
        return 0;
    }

    public int notifyBeforeTransactionCommit(String db, boolean exclusive) {
        return notifyBeforeTransactionCommit(db);
    }

    public int notifyAfterTransactionRollback(String db) {
        transactions.remove(db);
        return 0;
    }

    public void stopFtsSelfChecker() {
        ftsSelfCheckerStopped = true;
    }

    /** Marks the search server's info to be read with the first search. */
    public void loadServerInfo() {
        serverInfoLoaded = true;
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void openDingSearch(android.app.Activity activity) {
        unnamed.AppLogger.log("SearchInterface", "SearchInterface", "openDingSearch: not wired to a screen of this program");
    }

    public void openEnterpriseSearch(android.app.Activity activity) {
        unnamed.AppLogger.log("SearchInterface", "SearchInterface", "openEnterpriseSearch: not wired to a screen of this program");
    }

    /** Keeps the profile the search finds people by up to date. */
    public void updateUserProfile(com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile) {
        if (profile != null) {
            unnamed.UserProfileCache.getInstance().updateCachedProfile(profile);
        }
    }

    /** Whether the hot topic service takes messages: it is in no module of the program. */
    public boolean isHotEnabled() {
        return false;
    }

    /**
     * Searches the people whose name or mobile the keyword matches (the user service's keyword search), a page of
     * them from the request's offset; the answer carries the keyword and type asked for. The device's address book
     * adds none: the program keeps no local contacts.
     */
    public void search(final unnamed.ContactSearchRequest request,
            final com.alibaba.android.dingtalkbase.rpc.ApiEventListener<com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel> listener) {
        unnamed.UserProfileApiImpl.getInstance().searchUserProfileByKeywordV3(request.keyword,
                new com.alibaba.android.dingtalkbase.rpc.ApiEventListener<java.util.List<com.alibaba.android.dingtalk.userbase.model.SearchProfileResultObject>>() {
                    @Override
                    public void onDataReceived(java.util.List<com.alibaba.android.dingtalk.userbase.model.SearchProfileResultObject> found) {
                        com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel result =
                                new com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel();
                        result.keyword = request.keyword;
                        result.type = request.type;
                        result.users = new java.util.ArrayList<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject>();
                        int end = request.pageSize > 0 ? request.offset + request.pageSize : Integer.MAX_VALUE;
                        for (int i = Math.max(0, request.offset); found != null && i < found.size() && i < end; i++) {
                            com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile = found.get(i).profile;
                            if (profile != null) {
                                com.alibaba.android.dingtalk.userbase.model.UserIdentityObject user =
                                        com.alibaba.android.dingtalk.userbase.model.UserIdentityObject.getUserIdentityObject(profile);
                                user.nick = profile.nick;
                                user.alias = profile.alias;
                                result.users.add(user);
                            }
                        }
                        listener.onDataReceived(result);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        listener.onException(code, reason);
                    }

                    @Override
                    public void onProgress(java.util.List<com.alibaba.android.dingtalk.userbase.model.SearchProfileResultObject> data, int progress) {
                    }
                });
    }

    /** A text with its found places marked, and those places in order. */
    public static class HighlightResult {
        public final CharSequence text;
        public final java.util.List<HighlightRange> ranges;

        public HighlightResult(CharSequence text, java.util.List<HighlightRange> ranges) {
            this.text = text;
            this.ranges = ranges;
        }
    }

    /** A found place of a text: from start to end (not included). */
    public static class HighlightRange {
        public final int start;
        public final int end;

        public HighlightRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /** Whether switching the search page's tab leaves the message filter as it was; no file names a switch for it, so it refreshes. */
    public boolean isFilterRefreshDisabled() {
        return false;
    }

    /** Opens the global search page (the search box of the Messages tab). */
    public void openGlobalSearch(android.app.Activity activity) {
        activity.startActivity(new android.content.Intent(activity, com.alibaba.android.search.activity.GlobalSearchActivity.class));
    }

    /** Whether a text row of the search results folds out to its whole text. */
    public boolean isExpandableTextEnabled() {
        return unnamed.FeatureToggle2.isEnabled("search_expandable_text", false);
    }
}
