/*
 * Handles the verdict of a slash command check and turns it into one next step: running the
 * command, showing an error toast, asking the user to confirm, or filling the input with a single
 * matching app. All of it acts through the shared SlashCommandHelper, whose editText,
 * commandExecuted, confirmDialog, mAppCommands and mAppCommandInfos it reads or writes, and whose
 * report methods send analytics events. The RunCallback gets true when the outcome was handled
 * here, even after a failed run. It gets false for a null error, an unrecognised code or an app
 * that cannot be picked automatically. On the run and confirm paths the answer comes later, after
 * the command finishes or a dialog button is tapped.
 */
package com.dingtalk.slashcommand;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.slash_command.NestCheckCommandCallback;
import com.dingtalk.nest.slash_command.NestCheckError;
import com.dingtalk.nest.slash_command.NestCommandModel;
import com.dingtalk.nest.slash_command.NestCommandOption;
import com.dingtalk.nest.slash_command.NestRunCommandCallback;

import java.util.ArrayList;

import unnamed.AlertDialogBuilder;
import unnamed.CommandChecker;
import unnamed.CommandRunWrapper;
import unnamed.ListUtils2;
import unnamed.R;

public final class CheckCommandCallback implements NestCheckCommandCallback {
  final SlashCommandHelper helper;
  final SlashCommandHelper.RunCallback callback;
  /**
   * Command tokens passed to the check; the last element is reported as the command name, so the
   * run and confirm branches expect at least one token.
   */
  final ArrayList params;

  public CheckCommandCallback(SlashCommandHelper slashCommandHelper, SlashCommandHelper.RunCallback runCallback, ArrayList arrayList) {
    helper = slashCommandHelper;
    callback = runCallback;
    params = arrayList;
  }

  @Override
  public void onCheck(NestError nestError) {
    if (SlashCommandHelper.isDebug()) {
      Log.e("SlashCommandHelper", (new StringBuilder("onCheck: nestError = ")).append(nestError).toString());
    }
    // A null error is treated as not handled: nothing runs and the callback gets false.
    if (nestError == null) {
      callback.onResult(false);
    } else if (NestCheckError.CAN_RUN.getValue() == nestError.code) {
      // Event type 6 maps to the send-click event in getEventName, with the last token as the
      // name.
      helper.reportCommandClick(6, (String)params.get(params.size() - 1));
      // A fresh CommandChecker wraps the helper's service and main handler; its service runs the
      // same tokens with default options and no extra argument.
      CommandChecker commandchecker = new CommandChecker(helper.mCommandService, helper.mainHandler);
      commandchecker.service.runCommand(new NestCommandOption(), params, null, new CommandRunWrapper(commandchecker, new NestRunCommandCallback() {
        @Override
        public void onSucceed() {
          // Both outcomes mark the command as executed and empty the input; on this path the
          // callback fires before the text is cleared.
          callback.onResult(true);
          helper.commandExecuted = true;
          helper.editText.setText("");
        }

        @Override
        public void onFailure(NestError nesterror) {
          callback.onResult(true);
          helper.commandExecuted = true;
          helper.editText.setText("");
          DtToastTool.showNormal(helper.rootLayout.getResources().getString(R.string.dt_slash_run_cmd_failed), Toast.LENGTH_SHORT);
        }
      }));
    } else if (NestCheckError.PARAM_ERROR.getValue() == nestError.code) {
      // Parameter errors are reported as send-fail code "2" and still count as handled.
      helper.reportSendFail("2");
      DtToastTool.showNormal(helper.rootLayout.getResources().getString(R.string.dt_slash_check_cmd_param_error), Toast.LENGTH_SHORT);
      callback.onResult(true);
    } else if (NestCheckError.MORE_COMMANDS.getValue() == nestError.code) {
      // MORE_COMMANDS is reported as send-fail code "1" and also counts as handled.
      helper.reportSendFail("1");
      DtToastTool.showNormal(helper.rootLayout.getResources().getString(R.string.dt_slash_check_cmd_error_toast), Toast.LENGTH_SHORT);
      callback.onResult(true);
    } else if (NestCheckError.PARAM_UNNEEDS.getValue() == nestError.code) {
      // This code asks for confirmation before running: the check event is logged, then a
      // non-cancelable dialog is built on the activity's support fragment manager.
      DoraemonUT.ctrlClicked("Page_Shortcuts", "App_Command_Check", null);

      final DtAlertDialogFragment.Builder builder = new DtAlertDialogFragment.Builder(helper.activity, helper.activity.getSupportFragmentManager());
      ((AlertDialogBuilder) ((DtAlertDialogFragment.Builder) builder.setTitle(R.string.dt_slash_run_confirm_title)
          .setIconText(helper.activity.getString(R.string.icon_warning))
          .setMessage(R.string.dt_slash_run_confirm_content)
          .setPositiveButton(R.string.dt_slash_run_confirm_bt, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          helper.mainHandler.post(new Runnable() {
            @Override
            public void run() {
              // The positive button defers to the main handler, then logs event 7 and runs the
              // same tokens; unlike the direct path, the input is cleared before the callback
              // fires.
              helper.reportCommandClick(7, (String)params.get(params.size() - 1));
              CommandChecker commandchecker = new CommandChecker(helper.mCommandService, helper.mainHandler);
              commandchecker.service.runCommand(new NestCommandOption(), params, null, new CommandRunWrapper(commandchecker, new NestRunCommandCallback() {
                @Override
                public void onSucceed() {
                  helper.commandExecuted = true;
                  helper.editText.setText("");
                  callback.onResult(true);
                }

                @Override
                public void onFailure(NestError nesterror) {
                  helper.commandExecuted = true;
                  helper.editText.setText("");
                  DtToastTool.showNormal(helper.rootLayout.getResources().getString(R.string.dt_slash_run_cmd_failed), Toast.LENGTH_SHORT);
                  callback.onResult(true);
                }
              }));
            }
          });
        }
      }).setNegativeButton(R.string.dt_common_cancel, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          // Declining logs event 8 and still answers true, so a cancelled confirmation counts as
          // handled and nothing runs.
          helper.reportCommandClick(8, (String)params.get(params.size() - 1));
          callback.onResult(true);
        }
      })).setCancelable(false)).setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
        }
      }).setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
          // Cleared on every dismissal, whichever button closed the dialog, so the helper does not
          // keep a reference to a closed dialog.
          helper.confirmDialog = null;
          if (SlashCommandHelper.isDebug()) {
            Log.e("SlashCommandHelper", "onDismiss: ");
          }
        }
      });
      // If the builder reports it cannot show, no dialog appears and this check never calls
      // onResult.
      if (!builder.cannotShow()) {
        helper.confirmDialog = builder.show();
      }
    } else if (NestCheckError.APP_UNRUNABLE.getValue() == nestError.code) {
      // Auto-picks the app only when search produced exactly one app model and no app command
      // infos: one app and zero infos fills the input with "/name " and answers true; two apps, or
      // any infos, answer false.
      if (helper.mAppCommands != null && helper.mAppCommands.size() == 1 && ListUtils2.isEmpty(helper.mAppCommandInfos)) {
        helper.selectAppCommand((NestCommandModel)helper.mAppCommands.get(0), 6);
        callback.onResult(true);
      } else {
        callback.onResult(false);
      }
    } else {
      callback.onResult(false);
    }
  }
}
