package unnamed;

/** The urls of people's avatars. */
public final class AvatarUtils {

    private AvatarUtils() {
    }

    /** The url an avatar's media id is served at. */
    public static String getAvatarUrl(String mediaId) {
        return MediaUtils.getMediaUrl(mediaId);
    }
}
