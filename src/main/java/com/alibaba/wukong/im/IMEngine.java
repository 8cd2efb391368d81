package com.alibaba.wukong.im;

import com.alibaba.wukong.im.conversation.ConversationServiceImpl;
import com.alibaba.wukong.im.groupnick.GroupNickServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the messaging SDK: hands out its services by their interface.
 */
public final class IMEngine {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();

    static {
        SERVICES.put(ConversationService.class, new ConversationServiceImpl());
        SERVICES.put(GroupNickService.class, new GroupNickServiceImpl());
        SERVICES.put(MessageBuilder.class, new com.alibaba.wukong.im.message.MessageBuilderImpl());
        SERVICES.put(com.alibaba.wukong.settings.CloudSettingService.class, new com.alibaba.wukong.settings.CloudSettingServiceImpl());
    }

    private IMEngine() {
    }

    public static <T> T getIMService(Class<T> service) {
        return service.cast(SERVICES.get(service));
    }
}
