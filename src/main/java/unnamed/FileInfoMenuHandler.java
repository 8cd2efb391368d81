/*
 * Shows a file-information dialog for the selected entry (menu id 320) with its name, creator,
 * size, last-change time and folder. Each value is read from SpaceMenuParamModel or its
 * DentryModel and, when present, wrapped in a labelled string resource. The texts are then bound
 * to the dialog's views after the dialog is shown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.cspace.widget.SpaceInfoDialog;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("space_fileInfo_bottomMenu")
public class FileInfoMenuHandler extends SpaceMenuHandler {
    @Override
    public final void onMenuClick(Context context, SpaceMenuParamModel param, Object view) {
        if (!checkParam(context, param, false)) {
            return;
        }

        final SpaceInfoDialog dialog = new SpaceInfoDialog(context);
        DentryModel dentry = param.dentry;
        String fileName = dentry.getName();
        String dirName = param.dirName;
        // When dirName is empty it is left as given, so null or an empty string reaches bindText
        // unchanged; the same holds for creatorName below.
        if (!TextUtils.isEmpty(param.dirName)) {
            dirName = context.getString(R.string.cspace_prevew_file_dir, param.dirName);
        }
        String creatorName = param.creatorName;
        if (!TextUtils.isEmpty(param.creatorName)) {
            creatorName = context.getString(R.string.cspace_prevew_file_creator, param.creatorName);
        }
        String lastMotifyName = null;
        // The modified time wins when positive; otherwise the create time is used, and if both are
        // zero or negative no time text is built.
        if (dentry.getModifiedTime() > 0) {
            lastMotifyName = DateUtils2.formatDateTime(dentry.getModifiedTime());
        } else if (dentry.getCreateTime() > 0) {
            lastMotifyName = DateUtils2.formatDateTime(dentry.getCreateTime());
        }
        if (!TextUtils.isEmpty(lastMotifyName)) {
            lastMotifyName = context.getString(R.string.cspace_prevew_last_modifytime, lastMotifyName);
        } else {
            lastMotifyName = null;
        }

        String fileSize = null;
        // A size of zero or less leaves fileSize null, so no size text is produced.
        if (dentry.getSize() > 0) {
            fileSize = context.getString(R.string.cspace_preview_file_size, ActivityUtils2.formatFileSize(dentry.getSize()));
        }

        dialog.show();
        SpaceInfoDialog.bindText(dialog.nameView, fileName);
        SpaceInfoDialog.bindText(dialog.creatorView, creatorName);
        SpaceInfoDialog.bindText(dialog.sizeView, fileSize);
        SpaceInfoDialog.bindText(dialog.modifyTimeView, lastMotifyName);
        SpaceInfoDialog.bindText(dialog.dirView, dirName);
    }

    @Override
    public final boolean acceptsMenuId(int menuId) {
        return menuId == 320;
    }
}
