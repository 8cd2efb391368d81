package com.alibaba.android.rimet.shortcut.plugin;

/**
 * One shortcut entry: id, label, icon resource, the URI opened on tap, and whether it is shown.
 */
public interface IDTShortcut {
    /**
     * @return 快捷目录的Id
     */
    String getShortcutId();

    /**
     * 快捷目录展示的文字
     * @return 文字
     */
    String getShortcutName();

    /**
     * 快捷目录的icon
     * @return icon res id
     */
    int getShortcutIcon();

    /**
     * 点击快捷目录时使用的协议
     * @return uri
     */
    String getUri();

    /**
     * 是否在快捷目录可见
     */
    boolean isVisible();
}
