/*
 * Interface that reports two boolean conversation flags, stick and mute.
 */
package com.dingtalk.nest.slash_command;

public interface NestSlashConversationService {

    boolean getStick();

    boolean getMute();
}
