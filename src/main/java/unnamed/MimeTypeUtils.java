package unnamed;

import android.webkit.MimeTypeMap;

/** Mime types of files by their names. */
public class MimeTypeUtils {

    /** The name's mime type; "*&#47;*" when its extension is unknown. */
    public static String getMimeType(String name) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileTypeUtils.getExtension(name));
        return type == null ? "*/*" : type;
    }

    public static boolean isImageFile(String name) {
        return getMimeType(name).startsWith("image/");
    }

    /** The photo browser's flag of a picture: 1 for an animated gif, 0 for any other. */
    public static int getPicFlag(String name, String mimeType) {
        String type = mimeType != null ? mimeType : getMimeType(name);
        return "image/gif".equals(type) ? 1 : 0;
    }
}
