/*
 * Maps a file extension to the drawable id of its icon through a static table that the class
 * initializer fills once. The lookup lower-cases the extension and falls back to the unknown-file
 * icon for empty input and for extensions not in the table. Keys carry no leading dot, so callers
 * must pass "pdf" and not ".pdf". Related formats share one icon, for example every listed image
 * type maps to the picture drawable.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Util for file icon's mapping.
 */
public final class FileIconMapper {
    /**
     * Filled only in the static block below and only read after that; lookups depend on every key
     * being lower case.
     */
    private static HashMap<String, Integer> extensionIcons = new HashMap<String, Integer>();
    /**
     * Fallback for null, empty or unlisted extensions; it is the same id that the "unknown" entry
     * stores.
     */
    private static final int unknownIcon = BaseResources.drawable.file_unkonwn;

    static {
        // Old and new Office extensions share one icon, so "xls" and "xlsx" both resolve to the
        // spreadsheet drawable.
        extensionIcons.put("xls", BaseResources.drawable.file_xls);
        extensionIcons.put("xlsx", BaseResources.drawable.file_xls);
        extensionIcons.put("doc", BaseResources.drawable.file_doc);
        extensionIcons.put("docx", BaseResources.drawable.file_doc);
        extensionIcons.put("ppt", BaseResources.drawable.file_ppt);
        extensionIcons.put("pptx", BaseResources.drawable.file_ppt);
        extensionIcons.put("pdf", BaseResources.drawable.file_pdf);
        extensionIcons.put("zip", BaseResources.drawable.file_zip);
        extensionIcons.put("rar", BaseResources.drawable.file_rar);
        extensionIcons.put("ai", BaseResources.drawable.file_ai);
        extensionIcons.put("psd", BaseResources.drawable.file_psd);
        //文本文档
        extensionIcons.put("txt", BaseResources.drawable.file_txt);
        //在线表格
        extensionIcons.put("axls", BaseResources.drawable.file_axls);
        //在线文档
        extensionIcons.put("adoc", BaseResources.drawable.file_adoc);
        //图片
        extensionIcons.put("png", BaseResources.drawable.file_pic);
        // Six image extensions share the single picture icon.
        extensionIcons.put("gif", BaseResources.drawable.file_pic);
        extensionIcons.put("webp", BaseResources.drawable.file_pic);
        extensionIcons.put("jpg", BaseResources.drawable.file_pic);
        extensionIcons.put("jpeg", BaseResources.drawable.file_pic);
        extensionIcons.put("bmp", BaseResources.drawable.file_pic);
        //视频
        extensionIcons.put("mp4", BaseResources.drawable.file_video);
        // Video formats, from mp4 to mpeg, all resolve to one video icon.
        extensionIcons.put("rm", BaseResources.drawable.file_video);
        extensionIcons.put("rmvb", BaseResources.drawable.file_video);
        extensionIcons.put("mkv", BaseResources.drawable.file_video);
        extensionIcons.put("avi", BaseResources.drawable.file_video);
        extensionIcons.put("mov", BaseResources.drawable.file_video);
        extensionIcons.put("mtv", BaseResources.drawable.file_video);
        extensionIcons.put("wmv", BaseResources.drawable.file_video);
        extensionIcons.put("3gp", BaseResources.drawable.file_video);
        extensionIcons.put("amv", BaseResources.drawable.file_video);
        extensionIcons.put("asf", BaseResources.drawable.file_video);
        extensionIcons.put("flv", BaseResources.drawable.file_video);
        extensionIcons.put("mpeg", BaseResources.drawable.file_video);
        //音频
        extensionIcons.put("mp3", BaseResources.drawable.file_audio);
        // Audio formats likewise share one audio icon.
        extensionIcons.put("ogg", BaseResources.drawable.file_audio);
        extensionIcons.put("wav", BaseResources.drawable.file_audio);
        extensionIcons.put("mdi", BaseResources.drawable.file_audio);
        extensionIcons.put("pcm", BaseResources.drawable.file_audio);
        extensionIcons.put("aac", BaseResources.drawable.file_audio);
        extensionIcons.put("flac", BaseResources.drawable.file_audio);
        extensionIcons.put("au", BaseResources.drawable.file_audio);
        extensionIcons.put("ape", BaseResources.drawable.file_audio);
        extensionIcons.put("tia", BaseResources.drawable.file_audio);
        extensionIcons.put("amr", BaseResources.drawable.file_audio);
        //sketch
        extensionIcons.put("sketch", BaseResources.drawable.file_sketch);
        //未知文件
        extensionIcons.put("unknown", BaseResources.drawable.file_unkonwn);

    }

    /**
     * Return the drawable resource id of the icon based on the fileExt(represents the file extension).
     * If not match any case, then return the unknown icon
     *
     * @param fileExt the extension of the file.
     * @return the drawable resource id of the icon.
     */
    public static int iconForExtension(String fileExt) {
        // Handles both null and "" before toLowerCase would be called on them.
        if (TextUtils.isEmpty(fileExt)) {
            return unknownIcon;
        }

        // Lower-casing makes the lookup case-insensitive: "PDF" and "Pdf" both become "pdf".
        String lowCase = fileExt.toLowerCase();
        Integer resId = extensionIcons.get(lowCase);
        // Any key absent from the table, for example "tar" or ".pdf", yields null here and gets
        // the unknown icon.
        if (resId == null) {
            resId = unknownIcon;
        }
        // Unboxing is safe at this point because resId has been given a non-null value on every
        // path.
        return resId;
    }
}
