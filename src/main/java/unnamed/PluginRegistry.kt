package unnamed

/**
 * 负责注册所有IM插件
 */
object PluginRegistry {

    /**
     * 注册所有自定义插件
     */
    @JvmStatic
    fun registerPlugins() {
        // 注册消息内容处理插件
        ImPluginManager.getInstance().register(ContentModelPlugin::class.java)

        // 注册未读数拦截插件
        ImPluginManager.getInstance().register(UnreadCountInterceptPlugin::class.java)

        // 注册消息处理插件
        ImPluginManager.getInstance().register(MessageHandlerPlugin::class.java)

        // 注册相同内容标识插件
        ImPluginManager.getInstance().register(SameContentPlugin::class.java)

        // 注册本地扩展插件
        ImPluginManager.getInstance().register(LocalExtensionPlugin::class.java)

        // 注册会话冻结拦截插件
        ImPluginManager.getInstance().register(ConversationFreezeInterceptor::class.java)
    }

    /** The actions the mini-app web container's plug-ins registered (H5SimplePlugin.onPrepare). */
    private val actions = java.util.concurrent.CopyOnWriteArraySet<String>()

    /** A web container plug-in takes this action's events. */
    fun register(action: String) {
        actions.add(action)
    }
}
