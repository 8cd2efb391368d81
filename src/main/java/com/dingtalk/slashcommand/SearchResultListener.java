/*
 * Receives slash command search results and rebuilds the panel from them. A successful search
 * stores the app lists on the helper, flattens the sections into adapter items with buildItems,
 * and hands them to updateCommandList. An error, or a result arriving while showSearch is false,
 * clears everything through the same method. updateCommandList then recolours the matched command
 * names in the input, swaps the adapter items, and asks the helper to refresh the header and
 * resize the panel, in that order, because the height depends on whether updateHeader made the app
 * title visible.
 */
package com.dingtalk.slashcommand;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.EditText;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.slash_command.NestCommandModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.CommandInfo;
import unnamed.CommandItem;
import unnamed.DebugFlags;
import unnamed.ListUtils2;
import unnamed.R;
import unnamed.SectionTitle;

public final class SearchResultListener implements SearchCommandHelper.SearchCommandResult {
  final SlashCommandHelper helper;

  public SearchResultListener(SlashCommandHelper slashCommandHelper) {
    helper = slashCommandHelper;
  }

  @Override
  public void onSuccess(String s, ArrayList<String> arrayList, ArrayList<NestCommandModel> recommendList, ArrayList<CommandInfo> recomCommandInfo, ArrayList<NestCommandModel> appList, ArrayList<CommandInfo> appCommandInfo) {
    // Results are dropped while search display is off, leaving an empty list and no app lists.
    if (!helper.showSearch) {
      helper.mAppCommands = null;
      helper.mAppCommandInfos = null;
      updateCommandList(null,null);
    } else {
      helper.mAppCommands = appList;
      helper.mAppCommandInfos = appCommandInfo;
      // Arguments map to buildItems by position: recommendList is its arrayList, recomCommandInfo
      // its recomListCommands, appList its recomCommands and appCommandInfo its appCommands.
      List<SlashCommandAdapter.AdapterItem> list = buildItems(recommendList, recomCommandInfo, appList, appCommandInfo);
      updateCommandList(recommendList, list);
    }
  }

  @Override
  public void onError(String s, ArrayList<String> arrayList, NestError nesterror) {
    if (DebugFlags.isDebug()) {
      Log.e("SlashCommandHelper", (new StringBuilder("onError: searchText = ")).append(s).append(",param = ").append(arrayList).append(",nestError = ").append(nesterror).toString());
    }
    // Clearing the app lists here means a later APP_UNRUNABLE check cannot auto-select an app from
    // an earlier search.
    helper.mAppCommands = null;
    helper.mAppCommandInfos = null;
    updateCommandList(null, null);
  }

  private void updateCommandList(ArrayList<NestCommandModel> curCommands, List<SlashCommandAdapter.AdapterItem> adapterItems) {
    helper.mCurrentCommands = curCommands;
    // Old highlight spans are removed first so only the current match stays coloured.
    helper.removeEditTextCommandSpans();
    Editable editable = helper.editText.getText();
    String s = null;
    if (editable != null) {
      s = editable.toString();
    }
    if (DebugFlags.isDebug()) {
      Log.e("SlashCommandHelper", (new StringBuilder("updateEditTextCommandSpan: curPath = ")).append(curCommands).append(",editText = ").append(s).toString());
    }
    // 高亮输入框中已匹配的命令名
    if (s != null && s.startsWith("/") && !ListUtils2.isEmpty(curCommands)) {
      int commandColor = ContextCompat.getColor(helper.editText.getContext(), R.color.ui_common_blue1_color);
      // The leading slash is coloured as characters 0 to 1.
      helper.setEditTextCommandSpan(new ForegroundColorSpan(commandColor), 0, 1);
      // Text is lowercased to match the lowercased English names, while the Chinese name is
      // searched as given; locale only changes which name is tried first, both are coloured when
      // found, and only the first occurrence of each.
      s = s.toLowerCase();
      for (NestCommandModel nestCommandModel : curCommands) {
        String[] strings = new String[] { nestCommandModel.getCommandName().getEnUs().toLowerCase(), nestCommandModel.getCommandName().getZhCn() };
        if (ActivityUtils2.isChinese()) {
          strings = new String[] { nestCommandModel.getCommandName().getZhCn(), nestCommandModel.getCommandName().getEnUs().toLowerCase() };
        }
        for (int i = 0; i < strings.length; i++) {
          String str = strings[i];
          if (!TextUtils.isEmpty(str)) {
            int j = s.indexOf(str);
            if (j >= 0) {
              helper.setEditTextCommandSpan(new ForegroundColorSpan(commandColor), j, str.length() + j);
            }
          }
        }
      }
      EditText editText = helper.editText;
      // The cursor is put back at the end of the text.
      editText.setSelection(editText.getText().toString().length());
    }
    // Comparing counts before and after setItems scrolls to the top only when the list length
    // changed; e.g. 8 rows replaced by 5 jumps to row 0, while 8 replaced by 8 keeps the position.
    int i = helper.adapter.getItemCount();
    helper.adapter.setItems(adapterItems);
    if (i != helper.adapter.getItemCount()) {
      helper.commandList.scrollToPosition(0);
    }
    // updateHeader runs before the height update because getAppTitleTotalHeight reads the app
    // title visibility it sets; the resize animates only when there are items.
    helper.updateHeader(helper.adapter, curCommands, adapterItems);
    helper.mListTotalHeight = helper.adapter.getContentHeight();
    helper.updateSlashCommonContainerHeight(true ^ ListUtils2.isEmpty(adapterItems));
    helper.adapter.notifyDataSetChanged();
  }

  /**
   * Builds up to three sections, separated by a type 4 then a type 3 null item, and ends any
   * non-empty list with a type 4 item. Example: empty arrayList, two recomListCommands, one
   * recomCommands and no appCommands give title, command, command, 4, 3, title, app, 4, eight
   * items in all.
   */
  private List<SlashCommandAdapter.AdapterItem> buildItems(ArrayList<NestCommandModel> arrayList, ArrayList<CommandInfo> recomListCommands, ArrayList<NestCommandModel> recomCommands, ArrayList<CommandInfo> appCommands) {
    ArrayList<SlashCommandAdapter.AdapterItem> items = new ArrayList<>();
    Resources resources = helper.rootLayout.getResources();
    // 推荐命令
    if (ListUtils2.isEmpty(arrayList) && !ListUtils2.isEmpty(recomListCommands)) {
      // Recommendations appear only when no command path is matched; their rows use event type 1.
      items.add(new SlashCommandAdapter.AdapterItem(1, new SectionTitle(resources.getString(R.string.dt_slash_section_recommend))));
      Iterator<CommandInfo> iterator = recomListCommands.iterator();
      while(iterator.hasNext()) {
        CommandInfo commandInfo = iterator.next();
        CommandItem commandItem = CommandItem.fromCommandInfo(false, commandInfo);
        commandItem.eventType = 1;
        items.add(new SlashCommandAdapter.AdapterItem(2, commandItem));
      }
    }
    // APP 命令
    if (!ListUtils2.isEmpty(recomCommands)) {
      if (items.size() > 0) {
        items.add(new SlashCommandAdapter.AdapterItem(4, null));
        items.add(new SlashCommandAdapter.AdapterItem(3, null));
      }
      items.add(new SlashCommandAdapter.AdapterItem(1, new SectionTitle(resources.getString(R.string.dt_slash_section_app))));
      final Iterator<NestCommandModel> recomIterator = recomCommands.iterator();
      while(recomIterator.hasNext()) {
        NestCommandModel nestCommandModel = recomIterator.next();
        CommandItem commandItem = CommandItem.fromModel(nestCommandModel);
        // App rows use event type 2 under a recommendation section and 4 otherwise.
        commandItem.eventType = ListUtils2.isEmpty(arrayList) && !ListUtils2.isEmpty(recomListCommands) ? 2 : 4;
        items.add(new SlashCommandAdapter.AdapterItem(2, commandItem));
      }
    }
    // 命令列表
    if (!ListUtils2.isEmpty(appCommands)) {
      if (items.size() > 0) {
        items.add(new SlashCommandAdapter.AdapterItem(4, null));
        items.add(new SlashCommandAdapter.AdapterItem(3, null));
      }
      // The command section gets a title only when no path is matched; with a path and no earlier
      // rows it opens with a type 4 item instead.
      if(ListUtils2.isEmpty(arrayList)) {
        items.add(new SlashCommandAdapter.AdapterItem(1, new SectionTitle(resources.getString(R.string.dt_slash_section_cmd))));
      } else {
        if(items.size() == 0) {
          items.add(new SlashCommandAdapter.AdapterItem(4, null));
        }
      }
      Iterator<CommandInfo> appIterator = appCommands.iterator();
      while(appIterator.hasNext()) {
        // The first argument and the event type (3 without a path, 5 with one) both follow whether
        // a path is matched.
        CommandItem commandItem = CommandItem.fromCommandInfo(ListUtils2.isEmpty(arrayList), (CommandInfo)appIterator.next());
        commandItem.eventType = !ListUtils2.isEmpty(arrayList) ? 5 : 3;
        items.add(new SlashCommandAdapter.AdapterItem(2, commandItem));
      }
    }
    if (items.size() > 0) {
      items.add(new SlashCommandAdapter.AdapterItem(4, null));
    }
    return items;
  }
}
