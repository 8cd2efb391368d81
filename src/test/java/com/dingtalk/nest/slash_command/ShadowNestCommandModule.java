package com.dingtalk.nest.slash_command;

import com.dingtalk.nest.server.CommandServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native slash command module (no native library runs here): the module it hands out is the in-process
 * command server's (stubs/.../nest/server/CommandServer). Named in robolectric.properties, so the program's start
 * and every test use it.
 */
@Implements(className = "com.dingtalk.nest.slash_command.NestCommandModule$CppProxy", isInAndroidSdk = false)
public class ShadowNestCommandModule {

    @Implementation
    public static NestCommandModule getInstance() {
        return CommandServer.get().module();
    }
}
