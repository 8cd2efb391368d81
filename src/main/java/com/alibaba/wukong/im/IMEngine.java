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
        SERVICES.put(MessageService.class, new MessageService());
        SERVICES.put(MessageBuilder.class, new com.alibaba.wukong.im.message.MessageBuilderImpl());
        SERVICES.put(com.alibaba.wukong.settings.CloudSettingService.class, new com.alibaba.wukong.settings.CloudSettingServiceImpl());
        SERVICES.put(ConversationSafeService.class, unnamed.ConversationSafeServiceImpl.getInstance());
        SERVICES.put(CategoryService.class, new com.alibaba.wukong.im.category.CategoryServiceImpl());
    }

    private static final java.util.List<DeviceStatusListener> DEVICE_STATUS_LISTENERS = new java.util.concurrent.CopyOnWriteArrayList<DeviceStatusListener>();
    private static volatile MessageHooker sMessageHooker;
    private static volatile com.alibaba.wukong.WukongFtsDBInterface sFtsDBInterface;

    private IMEngine() {
    }

    public static void setMessageHooker(MessageHooker hooker) {
        sMessageHooker = hooker;
    }

    /** The message after the program's message plug-ins and its hook, if one is set. */
    public static Message hook(Message message) {
        if (message != null) {
            for (unnamed.BaseMessagePlugin plugin : unnamed.ImPluginManager.getInstance().getPlugins(unnamed.BaseMessagePlugin.class)) {
                plugin.onPrepareMessage(message);
            }
            for (unnamed.BaseMessageHandlePlugin plugin : unnamed.ImPluginManager.getInstance().getPlugins(unnamed.BaseMessageHandlePlugin.class)) {
                plugin.handleMessage(message);
            }
        }
        MessageHooker hooker = sMessageHooker;
        return hooker == null || message == null ? message : hooker.doAfter(message);
    }

    public static void setFtsDBInterface(com.alibaba.wukong.WukongFtsDBInterface ftsDBInterface) {
        sFtsDBInterface = ftsDBInterface;
    }

    public static void registerListener(DeviceStatusListener listener) {
        if (listener != null) {
            DEVICE_STATUS_LISTENERS.add(listener);
        }
    }

    /** Tells the listeners that another device of the person came online or went off. */
    public static void onDeviceStatusChanged(int deviceType, boolean online) {
        for (DeviceStatusListener listener : DEVICE_STATUS_LISTENERS) {
            listener.onDeviceStatusChanged(deviceType, online);
        }
    }

    public static <T> T getIMService(Class<T> service) {
        return service.cast(SERVICES.get(service));
    }

    private static final SwitchProxy SWITCH_PROXY = new SwitchProxy();

    public static SwitchProxy getSwitchProxy() {
        return SWITCH_PROXY;
    }

    /** The program's IM switches, which the SDK asks through its switch proxy. */
    public static void setSwitchProvider(SwitchProvider provider) {
        SWITCH_PROXY.setProvider(provider);
    }
}
