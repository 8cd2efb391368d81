package unnamed;

import com.alibaba.alimei.sdk.model.FolderModel;

/** Which folders of a mail account are shown, and how their mail lists are shown. */
public abstract class FolderFilter {

    /** SettingApi.SHOWN_TYPE_CONVERSATION (the default) or SHOWN_TYPE_LIST. */
    public volatile int shownType;

    public abstract boolean accept(FolderModel folderModel);
}
