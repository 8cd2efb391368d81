/*
 * Replaces the helper's input text and puts the cursor at its end, as a Runnable that can be
 * posted to a handler.
 */
package com.dingtalk.slashcommand;

public final class SetEditTextRunnable implements Runnable {
  final SlashCommandHelper helper;
  final String text;

  public SetEditTextRunnable(SlashCommandHelper slashCommandHelper, String s) {
    helper = slashCommandHelper;
    text = s;
  }

  @Override
  public void run() {
    helper.editText.setText(text);
    helper.editText.setSelection(helper.editText.getText().toString().length());
  }
}
