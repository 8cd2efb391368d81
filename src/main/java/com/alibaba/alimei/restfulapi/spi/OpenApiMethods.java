/*
 * Each instance names one server endpoint as a domain type plus two paths, one read when the
 * static ApiVersion is 1 and one read otherwise. The public static fields are shared instances
 * built at class load, and endpoints given a single path use it for both settings.
 * getDefaultMethodName and isShouldHandleSign read ApiVersion at call time, so changing it
 * switches every endpoint at once. Paths that hold %s placeholders are filled through
 * copyOnFormatMethod, which returns a new instance.
 */
package com.alibaba.alimei.restfulapi.spi;

import android.text.TextUtils;

/**
 * shouldHandleSign and domainType are public non-final fields and each constant is one shared
 * object, so a change made through one reference is seen by every user of that constant.
 */
public final class OpenApiMethods {

    //============= Sync Server Methods ==============

    public static OpenApiMethods METHOD_SYSTEM_APPVER = new OpenApiMethods(
            OpenApiDomainType.API, "/v3/system/appver", "/v1/system/appver");

    /**
     * The first path is returned for any ApiVersion other than 1 and the second when it is 1; with
     * ApiVersion 1, for example, getDefaultMethodName gives "/v1/folders/sync".
     */
    public static OpenApiMethods METHOD_SYNC_FOLDERS = new OpenApiMethods(
            OpenApiDomainType.API, "/v3/folders/sync", "/v1/folders/sync");

    public static OpenApiMethods METHOD_SYNC_ITEMS = new OpenApiMethods(
            OpenApiDomainType.API, "/v3/items/sync", "/v1/items/sync");

    public static OpenApiMethods METHOD_UPDATE_ITEMS = new OpenApiMethods(
            OpenApiDomainType.API, "/v3/items/update", "/v1/items/update");

    /**
     * The two paths need not share a numbering scheme: "/v3.1/items/sync" serves the default
     * setting and "/v2/items/sync" serves ApiVersion 1.
     */
    public static OpenApiMethods METHOD_SYNC_ITEMS_V2 = new OpenApiMethods(
            OpenApiDomainType.API, "/v3.1/items/sync", "/v2/items/sync");

    //重要联系人
    public static OpenApiMethods METHOD_SYNC_ITEMS_V2_FAV = new OpenApiMethods(
            OpenApiDomainType.FAVORITE, "/v2/items/sync");

    public static OpenApiMethods METHOD_UPDATE_ITEMS_V2 = new OpenApiMethods(
            OpenApiDomainType.API, "/v3.1/items/update", "/v2/items/update");

    //重要联系人
    public static OpenApiMethods METHOD_UPDATE_ITEMS_V2_FAV = new OpenApiMethods(
            OpenApiDomainType.FAVORITE, "/v2/items/update");

    /**
     * Single-path endpoints such as this one keep the same path whatever ApiVersion holds.
     */
    public static OpenApiMethods METHOD_ATTACHMENT = new OpenApiMethods(
            OpenApiDomainType.FILE, "/v1/attachment");

    public static OpenApiMethods METHOD_THUMBNAIL_SMALL = new OpenApiMethods(
            OpenApiDomainType.FILE, "/v1/thumbnail/small");

    public static OpenApiMethods METHOD_FETCH_EMAIL = new OpenApiMethods(
            OpenApiDomainType.API, "/v3/mail/detail", "/v1/mail/detail");

    public static OpenApiMethods METHOD_SENT_STATUS_DETAIL = new OpenApiMethods(
            OpenApiDomainType.API, "/v2/mail/sentstatusdetail");

    public static OpenApiMethods METHOD_MAILGROUP_MEMBERS = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/mailgroup/members");

    public static OpenApiMethods METHOD_SEARCH = new OpenApiMethods(
            OpenApiDomainType.API, "/v3/items/search", "/v1/items/search");

    public static OpenApiMethods METHOD_CONTACT_DETAIL = new OpenApiMethods(
            OpenApiDomainType.API, "/v3/contact/companycontact",
            "/v1/contact/companycontact");

    public static OpenApiMethods METHOD_VOIP_STATUS = new OpenApiMethods(
            OpenApiDomainType.API, "/v3/voip/targetstatus", "/v1/voip/targetstatus");

    public static OpenApiMethods METHOD_PHOTO_UPLOAD = new OpenApiMethods(
            OpenApiDomainType.FILE, "/v1/avatar");

    public static OpenApiMethods METHOD_PHOTO_DOWNLOAD_BY_MAIL = new OpenApiMethods(
            OpenApiDomainType.FILE, "/v1/avatar4other");

    /**
     * DENTRY endpoints carry no version prefix in their paths.
     */
    public static OpenApiMethods METHOD_DENTRY_ATTACHMENT_DOWNLOAD = new OpenApiMethods(
            OpenApiDomainType.DENTRY, "/attachment/mdown");

    public static OpenApiMethods METHOD_DENTRY_UPLOAD_ID = new OpenApiMethods(
            OpenApiDomainType.DENTRY, "/attachment/mcreatefile");

    public static OpenApiMethods METHOD_DENTRY_SYNC = new OpenApiMethods(
            OpenApiDomainType.DENTRY, "/dentry/sync");

    public static OpenApiMethods METHOD_DENTRY_UPDATE = new OpenApiMethods(
            OpenApiDomainType.DENTRY, "/dentry/update");

    public static OpenApiMethods METHOD_DENTRY_UPDATE_BOOLEAN = new OpenApiMethods(
            OpenApiDomainType.DENTRY, "/dentry/updateboolean");

    public static OpenApiMethods METHOD_DENTRY_TRANSFER = new OpenApiMethods(
            OpenApiDomainType.DENTRY, "/dentry/transfer");

    public static OpenApiMethods METHOD_SPACE_UPDATE_INFO = new OpenApiMethods(
            OpenApiDomainType.DENTRY, "/space/updateinfo");

    public static OpenApiMethods METHOD_DENTRY_ATTACHMENT_UPLOAD = new OpenApiMethods(
            OpenApiDomainType.DENTRY, "/attachment/mupload");

    public static OpenApiMethods METHOD_PREVIEW_GET_URL = new OpenApiMethods(
            OpenApiDomainType.PREVIEW, "/preview/auth");

    /**
     * Same path as METHOD_PREVIEW_GET_URL; only the domain type, SPACE_PREVIEW here, tells the two
     * apart.
     */
    public static OpenApiMethods METHOD_SPACE_PREVIEW_GET_URL = new OpenApiMethods(
            OpenApiDomainType.SPACE_PREVIEW, "/preview/auth");

    /**
     * resource检查当前用户在当前组织下是否有可操作权限
     */
    public static OpenApiMethods METHOD_FOLDER_CAN_MODIFY = new OpenApiMethods(
            OpenApiDomainType.API, "/v3/calendar/foldercanmodify", "/v1/calendar/foldercanmodify");


    public static OpenApiMethods METHOD_PREVIEW_SINGLE_IMAGE = new OpenApiMethods(
            OpenApiDomainType.PREVIEW, "/preview/img/single");

    public static OpenApiMethods METHOD_SPACE_PREVIEW_SINGLE_IMAGE = new OpenApiMethods(
            OpenApiDomainType.SPACE_PREVIEW, "/preview/img/single");

    //============== Auth Methods ===============
    public static OpenApiMethods METHOD_LOGIN = new OpenApiMethods(
            OpenApiDomainType.AUTH, "/v3/system/login", "/v1/system/login");

    /**
     * Both paths are identical, so this behaves like a single-path endpoint; it is the only entry
     * on the LOCATION domain.
     */
    public static OpenApiMethods METHOD_API_LOCATION = new OpenApiMethods(
            OpenApiDomainType.LOCATION, "/v1/system/apilocation", "/v1/system/apilocation");

    /**
     * Like every AUTH entry, isShouldHandleNewSign returns true here whatever ApiVersion holds.
     */
    public static OpenApiMethods METHOD_GET_TIMESTAMP = new OpenApiMethods(
            OpenApiDomainType.AUTH, "/v3/system/timeproofread");

    public static OpenApiMethods METHOD_REFRESH_TOKEN = new OpenApiMethods(
            OpenApiDomainType.AUTH, "/v3/system/refreshtoken", "/v1/system/refreshtoken");

    public static OpenApiMethods METHOD_IMAGECHECKCODE = new OpenApiMethods(
            OpenApiDomainType.AUTH, "/v3/edusystem/imagecheckcode", "/v1/edusystem/imagecheckcode");

    public static OpenApiMethods METHOD_WEBTOKEN = new OpenApiMethods(
            OpenApiDomainType.AUTH, "/v3/system/webtoken", "/v1/system/webtoken");

    public static OpenApiMethods METHOD_FEEDBACK = new OpenApiMethods(
            OpenApiDomainType.API, "/v3/system/feedback", "/v1/system/feedback");

    public static OpenApiMethods METHOD_DEPARTMENT = new OpenApiMethods(
            OpenApiDomainType.API, "/v3/department/children", "/v1/department/children");

    /**
     * Shared by all instances and 0 by default; only the value 1 changes behaviour, selecting v1
     * paths and turning signing off, while any other value selects v3 paths.
     */
    public static int ApiVersion;
    /**
     * Per-instance signing flag, true by default, which isShouldHandleSign consults only when
     * ApiVersion is not 1.
     */
    public boolean shouldHandleSign = true;
    public int domainType;

    /**
     * Path used unless ApiVersion is 1; copyOnFormatMethod formats it as well.
     */
    private String v3MethodName;
    /**
     * Path for ApiVersion 1, equal to the v3 path for single-path endpoints.
     */
    private String v1MethodName;

    public static OpenApiMethods METHOD_USER_PERSONALINFO = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/user/personalinfo", "/v1/user/personalinfo");
    public static OpenApiMethods METHOD_MIGRATE_GET_STATUS = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/mail/migrategetstatus");
    public static OpenApiMethods METHOD_MIGRATE_UPDATE_STATUS = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/mail/migrateupdatestatus");
    public static OpenApiMethods METHOD_MIGRATE_IMPORT_MAIL = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/mail/import");
    public static OpenApiMethods METHOD_MIGRATE_ADD_ACCOUNT = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/mail/addmigrateaccount");
    public static OpenApiMethods METHOD_ADD_FOLDER = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/folder/add");

    public static OpenApiMethods METHOD_TOKEN_READ = new OpenApiMethods(
            OpenApiDomainType.API, "v1/mail/batchsetreadremaining");

    public static OpenApiMethods METHOD_ADD_TAG = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/tag/add");

    public static OpenApiMethods METHOD_UPDATE_TAG = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/tag/update");

    public static OpenApiMethods METHOD_REMOVE_TAG = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/tag/remove");

    public static OpenApiMethods METHOD_REPORT_SPAM = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/mail/reportspam");
    public static OpenApiMethods METHOD_REPORT_SPAM_MAIL = new OpenApiMethods(
            OpenApiDomainType.API, "/v2/cj/MMS2/MailReport");

    public static OpenApiMethods METHOD_REPORT_FISHING_MAIL = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/mail/report");

    public  static OpenApiMethods METHOD_GET_FOLDERS_PUSH_SETTING = new OpenApiMethods(
        OpenApiDomainType.API, "v1/subscribe/list");

    public  static OpenApiMethods METHOD_SET_FOLDERS_PUSH_SETTING = new OpenApiMethods(
        OpenApiDomainType.API, "v1/subscribe/set");

    public  static OpenApiMethods METHOD_GET_MAILINFO_BY_MAIL = new OpenApiMethods(
        OpenApiDomainType.API, "/v2/cj/UD/GetEAddrsInfoByEAddrs");
    public  static OpenApiMethods METHOD_REVOKE_MAIL = new OpenApiMethods(
        OpenApiDomainType.API,"/v1/mail/revoke-submit");
    public static OpenApiMethods METHOD_QUERY_REVOKE_STATUS = new OpenApiMethods(
        OpenApiDomainType.API,"/v1/mail/revoke-status");
    public static OpenApiMethods METHOD_QUERY_ALL_REVOKE_STATUS = new OpenApiMethods(
        OpenApiDomainType.API,"/v1/mail/revoke-status-all");


    public static OpenApiMethods METHOD_FOLDER_AND_TAG_CARE_ORDER = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/mbox/profile");
    public static OpenApiMethods METHOD_CALENDAR_PARSE_ICS = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/calendar/parseics"
    );

    public static OpenApiMethods METHOD_WATER_MARK = new OpenApiMethods(
            OpenApiDomainType.FILE, "/v1/watermark"
    );

    public static OpenApiMethods METHOD_APPROVE_MAIL = new OpenApiMethods(
            OpenApiDomainType.API, "/v2/cj/MMS2-approvemail/MSApproveMailDoAction"
    );

    public static OpenApiMethods METHOD_SMS_DYNAMIC_CODE = new OpenApiMethods(
            OpenApiDomainType.AUTH, "/v3/system/senddynamiccode", "/v1/system/senddynamiccode");

    public static OpenApiMethods METHOD_SPAN_RECALL = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/antispam/recall");

    public static OpenApiMethods METHOD_SET_AS_TODO= new OpenApiMethods(
            OpenApiDomainType.API, "/v1/dingtalk/todo");

    public static OpenApiMethods METHOD_OBTAIN_ATTACHMENT_TEMP_DOWNLOAD_URL = new OpenApiMethods(
            OpenApiDomainType.GATE_WAY, "/v1/internal/mail/getAttachementTemporaryDownloadUrl");

    public static OpenApiMethods METHOD_FEATURE_CONFIG = new OpenApiMethods(
            OpenApiDomainType.API, "/v1/config/feature");

    /**
     * getDefaultMethodName returns the %s unfilled unless the path is first formatted with
     * copyOnFormatMethod; formatting with "abc", for example, yields
     * "/v2/me/mail/abc/createReply".
     */
    public static OpenApiMethods METHOD_CREATE_REPLY = new OpenApiMethods(
            OpenApiDomainType.GATE_WAY, "/v2/me/mail/%s/createReply");

    public static OpenApiMethods METHOD_CREATE_REPLY_ALL = new OpenApiMethods(
            OpenApiDomainType.GATE_WAY, "/v2/me/mail/%s/createReplyAll");

    //============= All Methods ==============

    /**
     * 预创建文件上传接口路径
     */
    public static OpenApiMethods METHOD_OPENFILE_PRECREATE = new OpenApiMethods(
        OpenApiDomainType.FILE, "/v1/openfile/precreate");

    /**
     * 分块上传接口路径
     */
    public static OpenApiMethods METHOD_OPENFILE_UPLOAD_CHUNK = new OpenApiMethods(
        OpenApiDomainType.FILE, "/v1/openfile/uploadchunk");

    /**
     * 创建大附件接口路径
     */
    public static OpenApiMethods METHOD_OPENFILE_CREATE_FILE = new OpenApiMethods(
        OpenApiDomainType.API, "/v2/cj/MMS2/NetDiskCreateFile");

    /**
     * 大附件下载链接接口路径
     */
    public static OpenApiMethods METHOD_OPENFILE_GEN_BIG_ATTACHMENT = new OpenApiMethods(
        OpenApiDomainType.API, "/v2/cj/MMS2/NetDiskGenerateBigAttach");

    /**
     * 大附件下载接口路径
     */
    public static OpenApiMethods METHOD_OPENFILE_DOWNLOAD = new OpenApiMethods(
        OpenApiDomainType.FILE, "/v1/openfile/download");

    public static OpenApiMethods METHOD_CREATE_OSS_CREDENTIALS = new OpenApiMethods(
            OpenApiDomainType.GATE_WAY, "/v1/internal/netdisk/createOssUploadCredentials");

    public static OpenApiMethods METHOD_REFRESH_OSS_CREDENTIALS = new OpenApiMethods(
            OpenApiDomainType.GATE_WAY, "/v1/internal/netdisk/refreshOssUploadCredentials");

    /**
     * GATE_WAY entries, like all single-path ones, ignore ApiVersion for the path but still follow
     * it in isShouldHandleSign.
     */
    public static OpenApiMethods METHOD_CREATE_FILE_WITH_OSS = new OpenApiMethods(
            OpenApiDomainType.GATE_WAY, "/v1/internal/netdisk/createFileWithOss");

    //============= Inner Methods ==============

    public OpenApiMethods(int domainType, String name) {
        // Passes one name as both paths, so ApiVersion never changes the path of such an endpoint.
        this(domainType, name, name);
    }

    /**
     * Being private, it leaves only the single-path forms to code outside the class;
     * shouldHandleSign starts at its field default of true.
     */
    private OpenApiMethods(int domainType, String v3Name, String v1Name) {
        this.domainType = domainType;
        this.v3MethodName = v3Name;
        this.v1MethodName = v1Name;
    }

    /**
     * Same result as the public constructor; each call makes a new instance, so two calls with
     * equal arguments never return the same object.
     */
    public static final OpenApiMethods buildOpenApiMethods(int domainType, String methodName) {
        return new OpenApiMethods(domainType, methodName);
    }

    /**
     * Returns false whenever ApiVersion is 1, whatever shouldHandleSign holds; otherwise returns
     * that field.
     */
    public final boolean isShouldHandleSign() {
        if (ApiVersion == 1) {
            return false;
        }
        return shouldHandleSign;
    }

    /**
     * Depends only on domainType, not on ApiVersion or shouldHandleSign, so an AUTH endpoint
     * reports true even while isShouldHandleSign reports false.
     */
    public final boolean isShouldHandleNewSign() {
        return domainType == OpenApiDomainType.AUTH
                || domainType == OpenApiDomainType.WEBMAIL;
    }

    /**
     * Falls back to the v3 path when ApiVersion is 1 but the v1 path is null, which happens only
     * if a null name was passed to a constructor.
     */
    public final String getDefaultMethodName() {
        if (ApiVersion == 1 && v1MethodName != null) {
            return v1MethodName;
        }
        return v3MethodName;
    }

    public final int getDomainType() {
        return domainType;
    }

    /**
     * A null or empty argument list returns this same shared instance, not a copy.
     */
    public final OpenApiMethods copyOnFormatMethod(String... param) {
        if (param == null || param.length <= 0) {
            return this;
        }
        // The copy goes to String.format as the whole varargs array, so its elements fill the
        // specifiers in order; surplus arguments are ignored, while too few make String.format
        // throw MissingFormatArgumentException.
        String[] str = new String[param.length];
        System.arraycopy(param, 0, str, 0, param.length);
        String name = this.v1MethodName;
        // TextUtils.isEmpty is true for null and "", so such a path is carried over as it is
        // instead of being passed to String.format.
        if (!TextUtils.isEmpty(name)) {
            name = String.format(name, str);
        }
        String v3Name = this.v3MethodName;
        if (!TextUtils.isEmpty(v3Name)) {
            v3Name = String.format(v3Name, str);
        }
        // The copy keeps domainType but gets shouldHandleSign back at its default of true, so a
        // false set on the source is not carried over.
        return new OpenApiMethods(domainType, v3Name, name);
    }
}
