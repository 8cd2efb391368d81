/*
 * Declares the callback-based mail operations for an account: sync and paging, per-message state
 * changes, move and delete, search and detail lookup, sending and drafts, attachment download and
 * meeting replies. No method returns a value. Each result or failure comes back through the
 * callback type given for that call; for example, EasRpcSyncMailCallback serves sync, load more
 * and search. The nested CppProxy is the concrete form: it holds a nonzero native handle and turns
 * every method into a native call that takes the handle first and the other arguments in the same
 * order.
 */
package com.alibaba.alimei.eas.jni;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * EasRpcMailService
 */public abstract class EasRpcMailService {

    /** Create service instance */
    public EasRpcMailService() {}

    /**
     * 同步文件夹
     *
     * @param accountName 邮箱地址
     * @param folderId 文件夹id
     * @param isBackgroundSync 是否是后台同步
     * @param syncKey 同步key
     * @param visibleEmailIds 需要更新的邮件id列表
     * @param callback callback
     */
    public abstract void syncMails(String accountName,
                                   String folderId,
                                   boolean isBackgroundSync,
                                   String syncKey,
                                   String visibleEmailIds,
                                   EasRpcSyncMailCallback callback);

    /**
     * load more
     *
     * @param accountName 邮箱地址
     * @param folderId 文件夹id
     * @param syncKey 同步key
     * @param isFullBody 是否下载全文 true ： 全文，false ：摘要
     * @param startKey 开始时间
     * @param endKey 结束时间
     * @param callback callback
     */
    public abstract void loadMore(String accountName,
                                  String folderId,
                                  String syncKey,
                                  boolean isFullBody,
                                  String startKey,
                                  String endKey,
                                  EasRpcSyncMailCallback callback);

    /**
     * 更改邮件读取状态
     *
     * @param accountName 邮箱地址
     * @param folderId 文件id
     * @param mailId 邮件id
     * @param isRead true is read
     * @param callback callback
     */
    public abstract void changeMailReadStatus(String accountName,
                                              String folderId,
                                              String mailId,
                                              boolean isRead,
                                              EasRpcMailReadStatusCallback callback);

    /**
     * change mail flag
     *
     * @param accountName 邮箱地址
     * @param folderId 文件夹id
     * @param mailId 邮件id
     * @param flagStatus 是否标记
     * @param callback callback
     */
    public abstract void changeMailFlag(String accountName,
                                        String folderId,
                                        String mailId,
                                        boolean flagStatus,
                                        EasRpcMailFlagCallback callback);

    /**
     * 移动邮件
     *
     * @param accountName 邮箱地址
     * @param mailId 邮件id
     * @param targetFolderId 目标文件夹id
     * @param callback callback
     */
    public abstract void moveMail(String accountName,
                                  String mailId,
                                  String targetFolderId,
                                  EasRpcMoveMailCallback callback);

    /**
     * 删除邮件
     * @param accountName 邮箱地址
     * @param folderId 文件夹id
     * @param mailId 邮件id
     * @param complete false ：移动到已删除，true ：彻底删除
     * @param callback callback
     */
    public abstract void deleteMail(String accountName,
                                    String folderId,
                                    String mailId,
                                    boolean complete,
                                    EasRpcDeleteMailCallback callback);

    /**
     * 邮件查找
     *
     * @param keyword 关键词
     * @param page 页码(从0开始)
     * @param pageSize 每页条数大小
     * @param callback callback
     */
    public abstract void searchMail(String keyword,
                                    int page,
                                    int pageSize,
                                    EasRpcSyncMailCallback callback);

    /**
     * Query mail detail
     * @param accountName 邮箱地址
     * @param folderId 邮件夹id
     * @param mailId 邮件id
     * @param callback callback
     */
    public abstract void queryMailDetail(String accountName,
                                         String folderId,
                                         String mailId,
                                         EasRpcMailDetailCallback callback);

    /**
     * 发送邮件
     *
     * @param mail 邮件
     * @param accountName 发件地址
     * @param callback callback
     */
    public abstract void sendMail(EasMail mail,
                                  String accountName,
                                  EasRpcSyncStringCallback callback);

    /**
     * 保存草稿
     *
     * @param mail 草稿
     * @param callback callback
     */
    public abstract void saveDraft(EasMail mail,
                                   EasRpcSyncBoolCallback callback);

    /**
     * 下载附件
     *
     * @param accountName 邮箱地址
     * @param attachmentId 附件Id
     * @param fileSize 附件大小
     * @param callback callback
     */
    public abstract void downloadAttachment(String accountName,
                                            String attachmentId,
                                            long fileSize,
                                            EasRpcSyncBoolProgressCallback callback);

    /**
     * 发送会议回复
     *
     * @param accountName 邮箱地址
     * @param folderId 文件夹id
     * @param mailId 邮件id
     * @param calendar 会议信息
     * @param response 回复
     * @param callback callback
     */
    public abstract void sendMeetingResponse(String accountName,
                                             String folderId,
                                             String mailId,
                                             EasMailCalendar calendar,
                                             EasMeetingResponse response,
                                             EasRpcSyncStringCallback callback);

    /**
     * Wraps one native mail service object. Every override is a thin forwarder that makes no
     * argument checks of its own, so any validation or decision about when callbacks fire lies
     * outside this class.
     */
    static final class CppProxy extends EasRpcMailService
    {
        /**
         * Opaque handle to the native object. It cannot be 0 once the constructor returns, and it
         * is the first argument of every native call.
         */
        private final long nativeRef;
        /**
         * Starts false and is switched to true only once, on the first destroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting 0 here is what lets the forwarders below pass the handle without checking
            // it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Frees the native object behind the given handle. It must run at most once per handle,
         * which the destroyed flag enforces.
         */
        private native void nativeDestroy(long nativeRef);
        public final void djinniPrivateDestroy()
        {
            // Only the caller that flips the flag from false to true frees the object; a second
            // call, whether explicit or from finalize, does nothing.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Fallback release for a proxy that is dropped without an explicit destroy; the shared
         * flag stops it from freeing the object twice.
         */
        protected final void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            // Object.finalize runs last, after the native side has been released.
            super.finalize();
        }

        /**
         * Forwards all six arguments by position, so the boolean in third place reaches the native
         * call unchanged, whatever it is named here.
         */
        @Override
        public final void syncMails(String accountName, String folderId, boolean isFullBody, String syncKey, String visibleEmailIds, EasRpcSyncMailCallback callback)
        {
            syncMailsNative(this.nativeRef, accountName, folderId, isFullBody, syncKey, visibleEmailIds, callback);
        }
        /**
         * Like every native method in this class, it takes the handle first and then the
         * override's parameters in the same order; changing either order would misroute arguments.
         */
        private native void syncMailsNative(long _nativeRef, String accountName, String folderId, boolean isFullBody, String syncKey, String visibleEmailIds, EasRpcSyncMailCallback callback);

        /**
         * Forwards the startKey to endKey window and the full-body choice untouched; no range
         * check is made on the Java side.
         */
        @Override
        public final void loadMore(String accountName, String folderId, String syncKey, boolean isFullBody, String startKey, String endKey, EasRpcSyncMailCallback callback)
        {
            loadMoreNative(this.nativeRef, accountName, folderId, syncKey, isFullBody, startKey, endKey, callback);
        }
        private native void loadMoreNative(long _nativeRef, String accountName, String folderId, String syncKey, boolean isFullBody, String startKey, String endKey, EasRpcSyncMailCallback callback);

        /**
         * Passes the requested read state through unchanged. On success, a new id string comes
         * back through EasRpcMailReadStatusCallback.
         */
        @Override
        public final void changeMailReadStatus(String accountName, String folderId, String mailId, boolean flagStatus, EasRpcMailReadStatusCallback callback)
        {
            changeMailReadStatusNative(this.nativeRef, accountName, folderId, mailId, flagStatus, callback);
        }
        private native void changeMailReadStatusNative(long _nativeRef, String accountName, String folderId, String mailId, boolean flagStatus, EasRpcMailReadStatusCallback callback);

        /**
         * Passes the flag state through unchanged. On success, a new id string comes back through
         * EasRpcMailFlagCallback.
         */
        @Override
        public final void changeMailFlag(String accountName, String folderId, String mailId, boolean flagStatus, EasRpcMailFlagCallback callback)
        {
            changeMailFlagNative(this.nativeRef, accountName, folderId, mailId, flagStatus, callback);
        }
        private native void changeMailFlagNative(long _nativeRef, String accountName, String folderId, String mailId, boolean flagStatus, EasRpcMailFlagCallback callback);

        /**
         * Unlike the read, flag and delete calls, this one takes no source folder; only the mail
         * id and the target folder id reach native code.
         */
        @Override
        public final void moveMail(String accountName, String mailId, String toFolderId, EasRpcMoveMailCallback callback)
        {
            moveMailNative(this.nativeRef, accountName, mailId, toFolderId, callback);
        }
        private native void moveMailNative(long _nativeRef, String accountName, String mailId, String toFolderId, EasRpcMoveMailCallback callback);

        /**
         * The delete-mode boolean reaches native code unchanged, and the outcome is a new id
         * string or an exception through EasRpcDeleteMailCallback.
         */
        @Override
        public final void deleteMail(String accountName, String folderId, String mailId, boolean completeDelete, EasRpcDeleteMailCallback callback)
        {
            deleteMailNative(this.nativeRef, accountName, folderId, mailId, completeDelete, callback);
        }
        private native void deleteMailNative(long _nativeRef, String accountName, String folderId, String mailId, boolean completeDelete, EasRpcDeleteMailCallback callback);

        /**
         * Pages count from 0, so pageIndex 2 with pageSize 20 addresses results 40 to 59. Neither
         * value is bounds-checked here.
         */
        @Override
        public final void searchMail(String keyword, int pageIndex, int pageSize, EasRpcSyncMailCallback callback)
        {
            searchMailNative(this.nativeRef, keyword, pageIndex, pageSize, callback);
        }
        private native void searchMailNative(long _nativeRef, String keyword, int pageIndex, int pageSize, EasRpcSyncMailCallback callback);

        /**
         * The answer arrives as an EasQueryMailDetailResult that holds a sync key and the mail.
         */
        @Override
        public final void queryMailDetail(String accountName, String folderId, String mailId, EasRpcMailDetailCallback callback)
        {
            queryMailDetailNative(this.nativeRef, accountName, folderId, mailId, callback);
        }
        private native void queryMailDetailNative(long _nativeRef, String accountName, String folderId, String mailId, EasRpcMailDetailCallback callback);

        /**
         * The argument order is the mail, then the account name, matching the native signature.
         */
        @Override
        public final void sendMail(EasMail mail, String accountName, EasRpcSyncStringCallback callback)
        {
            sendMailNative(this.nativeRef, mail, accountName, callback);
        }
        private native void sendMailNative(long _nativeRef, EasMail mail, String accountName, EasRpcSyncStringCallback callback);

        /**
         * Takes no account name: the draft mail object is forwarded alone, and the outcome comes
         * back through EasRpcSyncBoolCallback.
         */
        @Override
        public final void saveDraft(EasMail mail, EasRpcSyncBoolCallback callback)
        {
            saveDraftNative(this.nativeRef, mail, callback);
        }
        private native void saveDraftNative(long _nativeRef, EasMail mail, EasRpcSyncBoolCallback callback);

        /**
         * fileSize is a long, so sizes above the int limit of 2147483647 bytes can still be passed
         * through.
         */
        @Override
        public final void downloadAttachment(String accountName, String attachmentId, long fileSize, EasRpcSyncBoolProgressCallback callback)
        {
            downloadAttachmentNative(this.nativeRef, accountName, attachmentId, fileSize, callback);
        }
        private native void downloadAttachmentNative(long _nativeRef, String accountName, String attachmentId, long fileSize, EasRpcSyncBoolProgressCallback callback);

        /**
         * Sends the calendar object together with the chosen EasMeetingResponse. invitationId
         * fills the position of mailId in the declaration above.
         */
        @Override
        public final void sendMeetingResponse(String accountName, String folderId, String invitationId, EasMailCalendar invitation, EasMeetingResponse response, EasRpcSyncStringCallback callback)
        {
            sendMeetingResponseNative(this.nativeRef, accountName, folderId, invitationId, invitation, response, callback);
        }
        private native void sendMeetingResponseNative(long _nativeRef, String accountName, String folderId, String invitationId, EasMailCalendar invitation, EasMeetingResponse response, EasRpcSyncStringCallback callback);
    }
}
