/*
 * Routes a tap on a command row of the slash panel to the helper: plain and global commands are
 * checked and run, application entries are placed into the input.
 */
package com.dingtalk.slashcommand;

import android.view.View;

import com.dingtalk.nest.slash_command.NestCommandType;

import unnamed.CommandItem;

public final class CommandItemClickListener implements SlashCommandAdapter.ItemClickListener {
  final SlashCommandHelper helper;

  public CommandItemClickListener(SlashCommandHelper slashCommandHelper) {
    helper = slashCommandHelper;
  }
  
  @Override
  public void onItemClick(View itemView, SlashCommandAdapter.AdapterItem item) {
    // Only type 2 rows carry a CommandItem; title rows and type 3 or 4 rows are ignored.
    if (item.type == 2) {
      CommandItem commandItem = (CommandItem)item.value;
      NestCommandType nestCommandType = commandItem.commandInfo.model.getCommandType();
      if (nestCommandType == NestCommandType.COMMAND || nestCommandType == NestCommandType.GLOBAL) {
        // Passing the current matched path lets clickCommand prefix it when exactly one app is
        // matched; other command types fall through with no action.
        helper.clickCommand(commandItem.commandInfo, helper.mCurrentCommands, commandItem.eventType);
        return;
      } 
      if (nestCommandType == NestCommandType.APPLICATION)
        helper.selectAppCommand(commandItem.commandInfo.model, commandItem.eventType); 
    } 
  }
}
