package unnamed;

import android.text.TextUtils;

/**
 * The icon of a space file or folder as a url another program can load: the resource of the
 * file type's icon (FileIconMapper) in this program, a folder's own icon.
 */
public final class FileIconUtils {

    public static final String TYPE_FOLDER = "folder";

    private FileIconUtils() {
    }

    /**
     * The icon url of the item: a folder's (type "folder"), else the one of the extension given, or
     * of the name's extension where none is given.
     */
    public static String getIconUrl(String name, String extension, String type) {
        int resId;
        if (TYPE_FOLDER.equals(type)) {
            resId = R.drawable.file_folder;
        } else {
            String ext = extension;
            if (TextUtils.isEmpty(ext) && name != null && name.lastIndexOf('.') >= 0) {
                ext = name.substring(name.lastIndexOf('.') + 1);
            }
            resId = FileIconMapper.iconForExtension(ext);
        }
        return "android.resource://" + AppContextHolder3.getInstance().getContext().getPackageName() + "/" + resId;
    }
}
