package com.alibaba.dingtalk.cspacebase.space;

import android.app.Activity;

import unnamed.SaveFileParams;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the file space module: no doc tab, nothing saved.
 */
@RegisterPlugin("module_space")
public class SpaceInterface extends BaseConfig {

    public static SpaceInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(SpaceInterface.class);
    }

    public static SpaceInterface getInterfaceImpl() {
        return getInstance();
    }

    /** Deletes the space files kept on the device; the offline cache keeps none (`CSpaceOfflineDataStore`). */
    public void clearCache() {
    }

    public boolean isDocTabEnabled() {
        return false;
    }

    public void saveFile(Activity activity, SaveFileParams params) {
    }

    /** The icon of the file's type; 0 (none) here. */
    public int getFileIconRes(String name, String extension) {
        return 0;
    }

    /** Whether space previews files of the extension online; without space, none. */
    public boolean isPreviewSupported(String extension) {
        return false;
    }

    /** Previews a file of this phone in the page; without space, the callback hears it can't. */
    public void previewLocalFile(android.content.Context context, String mimeType, String path,
                                 com.alibaba.android.dingtalkbase.rpc.ApiEventListener<Void> callback) {
        callback.onException("unsupported", mimeType);
    }

    /** Hands the file of this phone to a program that opens its type. */
    public void openFile(Activity activity, String name, String path) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(android.net.Uri.fromFile(new java.io.File(path)), unnamed.MimeTypeUtils.getMimeType(name));
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            unnamed.ActivityUtils2.showToast(name);
        }
    }

    /** Saves the file at the url to the account's space; nothing saved without space. */
    public void saveToSpace(Activity activity, String account, android.os.Bundle extras, String url) {
    }

    /** Sends the file at the url to a contact through space; nothing sent without space. */
    public void sendToContact(Activity activity, String name, String url, android.os.Bundle extras) {
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void openAlbum(com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openAlbum: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openAlbum is not available");
    }

    public void openUploadList(android.app.Activity activity) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openUploadList: not wired to a screen of this program");
    }

    public void openFileByRequest(android.app.Activity activity, unnamed.SpaceOpenRequest arg1, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openFileByRequest: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openFileByRequest is not available");
    }

    public void openFileDetail(android.app.Activity activity, java.lang.String arg1, java.lang.String arg2, com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam arg3, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openFileDetail: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openFileDetail is not available");
    }

    public void openDentryDetail(android.app.Activity activity, android.os.Bundle bundle, com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam arg2, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openDentryDetail: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openDentryDetail is not available");
    }

    public void openShareLink(android.content.Context context, java.lang.String arg1, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openShareLink: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openShareLink is not available");
    }

    public void openPermissionSetting(android.app.Activity activity, java.lang.String arg1, java.lang.String arg2, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openPermissionSetting: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openPermissionSetting is not available");
    }

    public void createShare(android.app.Activity activity, java.lang.String arg1, java.lang.String arg2, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "createShare: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "createShare is not available");
    }

    public void sendDentry(android.app.Activity activity, java.lang.String arg1, java.lang.String arg2, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "sendDentry: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "sendDentry is not available");
    }

    public void openFileLog() {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openFileLog: not wired to a screen of this program");
    }

    public void openExternalLinks(android.app.Activity activity) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openExternalLinks: not wired to a screen of this program");
    }

    public void openSpaceHome(android.app.Activity activity, long arg1, java.lang.String arg2, android.os.Bundle bundle, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openSpaceHome: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openSpaceHome is not available");
    }

    public void openChatFiles(android.app.Activity activity, java.lang.String arg1, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openChatFiles: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openChatFiles is not available");
    }

    /** Shows a conversation's files: the chat files page of the conversation. */
    public void showConversationFiles(android.app.Activity activity, unnamed.ConversationFiles files) {
        openChatFiles(activity, files.conversation.conversationId(), null);
    }

    public void fetchDentryModel(String spaceId, String dentryId, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        if (listener != null) listener.onException("-1", "fetchDentryModel is not available");
    }

    public void queryDentryPermissions(String spaceId, String folderId, java.util.List<String> fileIds, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        if (listener != null) listener.onException("-1", "queryDentryPermissions is not available");
    }

    /** The media url of a dentry's picture, signed for the space and dentry it is in. */
    public String genSpaceAuthMediaUrl(String picUrl, String spaceId, String dentryId) {
        return android.net.Uri.parse(picUrl).buildUpon().appendQueryParameter("spaceId", spaceId).appendQueryParameter("dentryId", dentryId).build().toString();
    }

    public void openGroupSpaceSetting(android.app.Activity activity, java.lang.String arg1, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openGroupSpaceSetting: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openGroupSpaceSetting is not available");
    }

    /** The signed-in person likes the space's file (its dentry). */
    public void likeFile(String fileId, int likeType, String spaceId, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        likeDentry(fileId, spaceId, likeType, listener);
    }

    public void showLinkShare(android.content.Context context, com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "showLinkShare: not wired to a screen of this program");
    }

    public void openShareSpace(android.content.Context context, long arg1) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openShareSpace: not wired to a screen of this program");
    }

    /** The page of a printer's print tasks. */
    public String getPrintTaskListUrl(String sn, String serviceId) {
        return android.net.Uri.parse("https://space.app.example/print/task_list").buildUpon()
                .appendQueryParameter("sn", sn).appendQueryParameter("serviceId", serviceId).build().toString();
    }

    public void openEnterpriseSpace(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openEnterpriseSpace: not wired to a screen of this program");
    }

    public void openSpacePreview(android.app.Activity activity, com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo arg1, long arg2, long arg3, java.lang.String arg4, android.os.Bundle bundle) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openSpacePreview: not wired to a screen of this program");
    }

    /** The org a space belongs to; no space here belongs to one. */
    public long getOrgIdBySpaceId(String spaceId) {
        return 0L;
    }

    /** Folders go one by one; files are transferred together. */
    public boolean shouldSendSingly(com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo) {
        return "folder".equals(spaceDo.type);
    }

    public void sendSpace(com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo, com.alibaba.wukong.im.Conversation conversation) {
        new com.alibaba.android.dingtalkim.imtools.ChatMessageSender(conversation).send(spaceDo);
    }

    /**
     * Copies the files into the group's space (the space server's, made for the group the first time a
     * member asks), through the space RPC's transfer; each copy is handed to the listener as a space
     * file, or the listener hears why the server refused. The list is emptied.
     */
    public void transferSpaces(android.app.Activity activity, com.alibaba.wukong.im.Conversation conversation,
            java.util.List<com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo> spaces,
            com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam source, final com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        String spaceId = conversation == null ? null : com.alibaba.dingtalk.cspace.server.SpaceServer.get()
                .conversationSpace(com.alibaba.wukong.auth.AuthService.getInstance().getOpenId(), conversation.conversationId());
        java.util.List<com.alibaba.alimei.cspace.model.DentryModel> sources = new java.util.ArrayList<>();
        for (com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo : spaces) {
            sources.add(unnamed.DentryConverter.toDentryModel(spaceDo));
        }
        spaces.clear();
        new unnamed.SpaceRpc().transferDentry(spaceId, "0", 1, sources, new com.alibaba.android.dingtalkbase.rpc.ApiEventListener<Object>() {
            @Override
            public void onDataReceived(Object data) {
                if (data instanceof java.util.List) {
                    for (Object copy : (java.util.List<?>) data) {
                        listener.onDataReceived(unnamed.DentryConverter.convert((com.alibaba.alimei.cspace.model.DentryModel) copy));
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /** Downloads a space file as the overload below does; the listener gets its path, or the error. */
    public void downloadFile(com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo,
                             final com.alibaba.dingtalk.cspacebase.SpaceDownloadListener listener) {
        downloadFile(spaceDo, new com.alibaba.android.dingtalkbase.rpc.ApiEventListener<String>() {
            @Override
            public void onDataReceived(String path) {
                listener.onSuccess(path);
            }

            @Override
            public void onException(String code, String reason) {
                listener.onError(code, reason);
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        });
    }

    /**
     * Downloads the space file into the cache, from the contents the space server keeps; the listener
     * gets its path, or hears the server holds none.
     */
    public void downloadFile(com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo,
                             com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        byte[] data = spaceDo == null ? null : com.alibaba.dingtalk.cspace.server.SpaceServer.get().content(spaceDo.spaceId, spaceDo.fileId);
        if (data == null) {
            listener.onException("404", "file not found");
            return;
        }
        // a folder of the file's id, so that the file keeps its own name
        java.io.File dir = new java.io.File(unnamed.AppContextHolder3.getInstance().getContext().getCacheDir(),
                "space_download/" + spaceDo.fileId);
        java.io.File file = new java.io.File(dir, spaceDo.fileName);
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(data);
        } catch (java.io.IOException e) {
            listener.onException("-1", e.getMessage());
            return;
        }
        listener.onDataReceived(file.getAbsolutePath());
    }

    /**
     * Uploads the file of this phone into the space of the chat (target, whose id is targetId; the
     * space server's, made for the chat the first time a member asks); the listener gets it as a space
     * file, or hears why the server refused.
     */
    public void uploadToChatSpace(com.alibaba.wukong.im.Conversation target, String targetId, String path,
                                  com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        String spaceId = com.alibaba.dingtalk.cspace.server.SpaceServer.get()
                .conversationSpace(com.alibaba.wukong.auth.AuthService.getInstance().getOpenId(), targetId);
        if (spaceId == null) {
            listener.onException("403", "no space of the chat " + targetId);
            return;
        }
        java.io.File file = new java.io.File(path);
        byte[] data;
        try {
            data = java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            listener.onException("-1", "file not readable: " + path);
            return;
        }
        com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo = new com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo();
        spaceDo.spaceId = spaceId;
        spaceDo.fileId = com.alibaba.dingtalk.cspace.server.SpaceServer.get().upload(spaceId, file.getName(), data);
        spaceDo.fileName = file.getName();
        spaceDo.type = "file";
        spaceDo.fileSize = data.length;
        listener.onDataReceived(spaceDo);
    }

    /** The url space transfers a file from: the file's url with its name and the given parameters. */
    public String buildTransferUrl(String url, String fileName, String params) {
        return url + (url != null && url.contains("?") ? "&" : "?") + "name=" + android.net.Uri.encode(fileName)
                + (params == null ? "" : params);
    }

    /** Saves the file at the url to the person's space; nothing saved without space. */
    public void saveToPersonalSpace(android.content.Context context, long uid, android.os.Bundle extras, String url) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "saveToPersonalSpace: not wired to a screen of this program");
    }

    /** Saves the file at the url to the org's space, in target; nothing saved without space. */
    public void saveToOrgSpace(android.content.Context context, long orgId, android.os.Bundle extras, String url, int target) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "saveToOrgSpace: not wired to a screen of this program");
    }

    /** Where in an org's space a file goes when no folder is chosen: its root (0). */
    public int getDefaultTarget() {
        return 0;
    }

    /** The signed-in person likes the space's dentry, on the space's server. */
    public void likeDentry(String serverId, String spaceId, int bizType, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        com.alibaba.dingtalk.cspace.server.SpaceServer.get().like(spaceId, serverId, listener);
    }

    /** Opens the space file on the cloud desktop: there is none here, so the listener hears it can't. */
    public void openByWuying(android.content.Context context, unnamed.SpaceOpenRequest request, com.alibaba.android.dingtalkbase.rpc.ApiEventListener<Void> listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "openByWuying: no cloud desktop in this program");
        if (listener != null) listener.onException("-1", "openByWuying is not available");
    }

    /** Asks whether the person may read the doc: without space nothing is answered, and the listener hears it failed. */
    public void checkDocPermission(android.content.Context context, unnamed.OpenDocRequest request, com.alibaba.android.dingtalkbase.rpc.ApiEventListener<Object> listener) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "checkDocPermission: no doc service in this program");
        if (listener != null) listener.onException("-1", "checkDocPermission is not available");
    }

    /** Sends space files on to a chat the person picks: the page that picks it is in no file, so the request is logged. */
    public void forwardFiles(android.app.Activity activity, long orgId, java.util.ArrayList<com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo> files, android.os.Bundle extras) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "forwardFiles: not wired to a screen of this program, org=" + orgId + " files=" + (files == null ? 0 : files.size()));
    }

    /** The file a message carries (its name and its link in the space), or null where it carries none. */
    public unnamed.FileInfoDo getFileInfo(com.alibaba.wukong.im.Message message) {
        com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo space = unnamed.MessageUtils.getSpaceDo(message);
        if (space == null) {
            return null;
        }
        unnamed.FileInfoDo file = new unnamed.FileInfoDo();
        file.fileName = space.fileName;
        file.url = space.fileId;
        return file;
    }

    /** Stops the download of the space file; without space none runs, so the request is logged. */
    public void cancelDownload(com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo file) {
        unnamed.AppLogger.log("SpaceInterface", "SpaceInterface", "cancelDownload: no download of " + (file == null ? null : file.fileId));
    }
}
