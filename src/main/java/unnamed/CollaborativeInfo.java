/*
 * Carries one shared conference item: who shares it, its kind, its file, space and room
 * identifiers, its title and thumbnail, and the URL that opens it. setActionUrl is the only setter
 * that changes its input. It removes one fixed feature parameter and, for any non-empty type other
 * than "link", adds bizFrom=videoMeeting when the URL has no bizFrom yet. hasNonLinkType decides
 * that second step, so set type before setActionUrl.
 */
package unnamed;

import android.text.TextUtils;

public final class CollaborativeInfo {
    public long uid;
    public String type;
    public String fileId;
    public String title;
    public String thumbUrl;
    String authType;
    public String actionUrl;
    public String spaceId;
    String folderId;
    public String roomId;
    String extension;
    public String docExt;
    public int shareType = 0;


    public final String getTitle() {
        return title;
    }

    public final void setActionUrl(String actionUrl) {
        this.actionUrl = normalizeActionUrl(actionUrl);
    }

    private String normalizeActionUrl(String url) {
        if (TextUtils.isEmpty(url)) return url;
        String featureParam = "&dd_func_rt=true&dd_rt_type=1";
        StringBuilder sb = new StringBuilder(url);

        int pos = sb.indexOf(featureParam);
        // A match is removed only when it starts after index 0, so a URL that begins with the
        // parameter text keeps it.
        if (0 < pos) {
            sb.delete(pos, pos + featureParam.length());
        }

        pos = sb.indexOf("bizFrom");
        if (hasNonLinkType() && pos < 0) {
            DocSelectHelper.appendQueryParam(sb, "bizFrom", "videoMeeting");
        }
        return sb.toString();
    }

    public final boolean hasNonLinkType() {
        return !TextUtils.isEmpty(type) && !TextUtils.equals("link", type);
    }

    @Override
    public final String toString() {
        return "CollaborativeInfo{mUid=" + uid + ", mType='" + type + '\'' + ", mProductId='" + fileId + '\'' + ", mTitle='" + title + '\'' + ", mThumbUrl='" + thumbUrl + '\'' + ", mAuthType='" + authType + '\'' + ", mActionUrl='" + actionUrl + '\'' + ", mSpaceId='" + spaceId + '\'' + ", mFolderId='" + folderId + '\'' + ", mDocRoomId='" + roomId + '\'' + '}';
    }
}
