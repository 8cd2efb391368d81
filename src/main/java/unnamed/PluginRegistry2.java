/*
 * Builds two lookup tables that a plug-in framework reads through GeneratedCode. The first maps
 * config ids to RawConfig entries; each entry names the plug-in for a slot and its attributes. The
 * second maps plug-in classes to the names they register under. The constructor fills both through
 * two static helpers, and the getters return those same map objects. Attributes point at other
 * entries by "$"-prefixed id strings, and some wrap a value in a ConditionalEntry whose
 * ConditionCode asks a ConditionFunctionCommander about the current chat or conference. Each
 * nested PluginBuilder creates one plug-in instance per build call.
 */
package unnamed;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.condition.ConditionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.alibaba.alimei.cmail.impl.MailInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.extension.service.ImageService$$Impl;
import com.alibaba.android.dingtalk.extension.service.DialogService$$Impl;
import com.alibaba.android.dingtalk.extension.service.LogService$$Impl;
import com.alibaba.android.dingtalk.extension.service.ToastService$$Impl;
import com.alibaba.android.dingtalk.doc.WEDocInterface$$Impl;
import com.alibaba.android.rimet.extension.api.NativeApiServiceImpl$$Impl;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;

/**
 * Holds no state beyond the two maps. The plug-in info map and the condition function lookup
 * return fixed results. The conditions in this registry's configs are anonymous ConditionCode
 * objects built in putConfigs, not functions looked up by name through execute.
 */
public final class PluginRegistry2 implements GeneratedCode {
    /**
     * Keyed by Class identity, so a second put for the same class replaces the earlier name.
     * putClassNames fills it once and getClassInfoMap hands it out directly, so a change any
     * caller makes to the returned map is seen by every later caller of this instance.
     */
    private Map<Class<?>, String> classNameMap = new HashMap<>();
    /**
     * Keyed by config id, the same string passed as the first ConfigEntry argument each time. A
     * lookup by the text after a "$" lands on the entry stored under that id, so "$__uuid409"
     * finds the WatchSetting entry. putConfigs fills it once and getConfigData returns it as is.
     */
    private Map<String, RawConfig> configDataMap = new HashMap<>();

    /**
     * Field initializers run before this body, so both maps exist when the static helpers write
     * into them. Neither helper reads the other's map, so their order does not matter. A failure
     * in either one, such as a listed class whose annotation lookup returns null, aborts
     * construction.
     */
    public PluginRegistry2() {
        putConfigs(configDataMap);
        putClassNames(classNameMap);
    }

    @Override
    public Map<String, RawConfig> getConfigData() {
        // Returns the live field rather than a copy. Entries a caller puts or removes stay in this
        // registry for later callers, and the map is complete only once the constructor has
        // returned.
        return configDataMap;
    }

    @Override
    public Map<Class<?>, String> getClassInfoMap() {
        // Shares its map the same way getConfigData does: it returns the object putClassNames
        // filled. Its values use the same strings as the configs' plug-in names; for example,
        // CopyMenu maps to "im_chat_menu_copy", the name carried by the __uuid320 and __uuid326
        // entries.
        return classNameMap;
    }

    @Override
    public Map<String, PluginInfo> getPluginInfoMap() {
        // Builds a new empty HashMap on every call, so this registry supplies no PluginInfo
        // records and two calls never return the same object. Anything a caller adds to the result
        // is lost with it.
        return new HashMap<>();
    }

    @Override
    public boolean execute(String functionName, String[] arguments) throws ConditionFunctionNotFoundException {
        // Throws for every functionName and arguments, including null ones, since neither is read.
        // A caller asking this registry to run a named condition function always gets
        // ConditionFunctionNotFoundException. The conditions in the configs call execute on the
        // commander they are given and catch whatever it throws.
        throw new ConditionFunctionNotFoundException();
    }

    /**
     * The plug-ins in the build that the configs name, with the name each registers under.
     */
    private static void putClassNames(Map<Class<?>, String> classNames) {
        // Each class in this array is mapped to the value of the @RegisterPlugin annotation on the
        // class itself. If a class lacked that annotation, getAnnotation would return null and the
        // value() call would throw NullPointerException out of the constructor.
        for (Class<?> c : new Class<?>[]{HomeConfigTabApps.ImTabApp.class, HomeConfigTabApps.ContactTabApp.class,
                HomeConfigTabApps.MineTabApp.class, HomeConfigTabApps.EappTabApp.class, HomeWorkAppImpl.class,
                com.alibaba.android.rimet.moban.DebugConfigExtension.class, HomeTrackPlugin.class,
                HomeTelePlugin.class, HomeTbffmpegPlugin.class, HomeCalendarPlugin.class, HomeThemePlugin.class,
                HomeDefaultOpenAppIdProvider.class, HomeSplashPlugin.class, ConfCreateViewPlugin.class,
                HomeUpdatePlugin.class}) {
            // The name comes from the annotation at run time, not from a literal here. Changing
            // the name in a class's annotation therefore changes its key in this map without any
            // edit to this file; HomeWorkAppImpl, for instance, ends up under whatever its own
            // annotation states.
            classNames.put(c, c.getAnnotation(RegisterPlugin.class).value());
        }
        // The chat message menu's plug-ins, under the names their menus register (their Configured
        // forms take the config's sort).
        for (Class<?> c : new Class<?>[]{PrintMenuConfigured.class, SaveSpaceMenuConfigured.class,
                HotMsgMenuConfigured.class, MoreTopicEmotionMenuConfigured.class, OpenWuyingMenuConfigured.class,
                TransToDocMenuConfigured.class, OpenDocAfterTransMenuConfigured.class, OpenSpaceMenuConfigured.class,
                MenuAllSelectConfigured.class}) {
            // Reads the annotation of the direct superclass through getSuperclass, so each class
            // listed here is keyed under its parent's registered name. The immediate parent must
            // carry @RegisterPlugin; if it does not, getAnnotation returns null and this line
            // throws NullPointerException.
            classNames.put(c, c.getSuperclass().getAnnotation(RegisterPlugin.class).value());
        }
        // The picture viewer's menu plug-ins ("im_chat_photo_browser_high_frequency" and "_low_frequency"
        // list them), in their configured forms.
        for (Class<?> c : new Class<?>[]{ForwardMenuPluginWithConfig.class, ToContactMenuPluginWithConfig.class,
                ToMyselfMenuPluginWithConfig.class, NavigateMenuPluginWithConfig.class, EmailMenuPluginWithConfig.class,
                LikeMenuPluginWithConfig.class}) {
            // Uses the same superclass lookup as the loop above. The keys come from the
            // annotations on the six parent classes, not from the WithConfig classes, so renaming
            // a parent's registration moves its WithConfig class too.
            classNames.put(c, c.getSuperclass().getAnnotation(RegisterPlugin.class).value());
        }
        // The chat message menu's copy, forward and delete, under the names the menu list's config gives them.
        classNames.put(CopyMenu.class, "im_chat_menu_copy");
        // Fixed strings rather than annotation reads, so these keys stay as written whatever the
        // classes' annotations say. "im_chat_menu_forward" is also the plug-in name of the
        // __uuid329 entry in the unconditional message menu list __uuid95.
        classNames.put(ForwardMenu.class, "im_chat_menu_forward");
        // Two configs carry this name: __uuid321 in the burn-chat list __uuid94 and __uuid335 in
        // the default list __uuid95. Both entries therefore name the plug-in this line registers,
        // under separate config ids.
        classNames.put(DeleteMenu.class, "im_chat_menu_delete");
        // The chat message menu's note, under the name the menu list's config gives it.
        classNames.put(NoteMenu.class, "im_chat_menu_ding_note");
        // The chat's message menu list ("im_chat_menu_list"), whose "value" slot lists those plug-ins.
        classNames.put(EmptyChatMenuListPlugin.class, "im_chat_menu_list");
        // The session list's doc sticker header, in its Configured form (the config's sort).
        classNames.put(ConfigurableStickerHeaderPlugin.class, "chat_sessionDocSticker_header");
        // The efficient mode's close guide over the session list, in its Configured form.
        classNames.put(DisableEfficientGuideHeaderConfig.class, "chat_sessionDisableEfficientGuide_header");
        // The efficient mode's open guide over the session list, in its Configured form.
        classNames.put(EfficientGuideHeaderConfigured.class, "chat_sessionEfficientGuide_header");
        // The deployment expert's record header over the session list, in its Configured form.
        classNames.put(SessionRecordHeaderConfig.class, "chat_sessionDeploymentRecord_header");
        // The session list's other headers ("im_session_headers"), in their Configured forms.
        for (Class<?> c : new Class<?>[]{MailTopTipSlotPlugin.class, LowPowerGuideSlotPlugin.class, ContactMatchSlotPlugin.class,
                AutoLaunchGuideSlotPlugin.class, BackgroundAudioSlotPlugin.class, SessionDeviceStatusHeaderConfig.class,
                TrailTipHeaderConfigured.class, DingKitEntranceHeaderConfig.class, ExclusivePackageUpgradeHeaderConfigured.class}) {
            // Superclass lookup again. im_session_extension lists thirty-three header references,
            // __uuid35 through __uuid67. These nine classes take the header names their parents
            // declare, next to the four single headers put above by fixed strings.
            classNames.put(c, c.getSuperclass().getAnnotation(RegisterPlugin.class).value());
        }
        // The chat page's weak network tip ("chat_page_event"), in its Configured form.
        classNames.put(SendMsgWeakNetworkTipRawConfigPlugin.class, "im_chat_send_msg_weak_network_tip_plugin");
        // The chat page's tip of the peer's changed working status ("chat_page_event"), in its Configured form.
        classNames.put(WorkingStatusRawConfigPlugin.class, "im_chat_working_status_plugin");
        // The chat page's guide of voice-to-text by a voice message ("chat_page_event"), in its Configured form.
        classNames.put(VoiceTranslateGuideRawConfigPlugin.class, "im_chat_voice_translate_guide_plugin");
        // The modules' start lifecycles ("moban_lifecycle_service", whose "lifecycle" slot names the
        // exclusive lifecycle plug-in, in its Configured form).
        classNames.put(EmptyLifecycleContainer.class, "moban_lifecycle_service");
        // A fixed string equal to the plug-in name of __uuid486, the entry that
        // moban_lifecycle_service's "lifecycle" attribute points to. PluginBuilder82 below creates
        // instances of this same class.
        classNames.put(ConfiguredLifecycle.class, "exclusive_lifecycle_openPlugin");
        // The chat's add-app lists ("im_chat_input_app_model_container" picks one by the chat's kind)
        // and the add-app plug-ins their "value" lists name, in their Configured forms.
        for (Class<?> c : new Class<?>[]{DefaultChatAddAppListConfigured.class, EduChatAddAppListConfigured.class,
                ClassroomAddAppConfigured.class, HomeWorkAddAppConfigured.class, ClockInAddAppConfigured.class,
                NoticeAddAppConfigured.class, ClassBillAddAppConfigured.class, EduFormAddAppConfigured.class,
                SignInAddAppConfigured.class}) {
            // Superclass lookup. The two list classes and seven add-app classes here take their
            // parents' names. The add-app lists themselves are the entries __uuid77 to __uuid82,
            // each paired with a chat-kind condition in im_chat_input_app_model_container.
            classNames.put(c, c.getSuperclass().getAnnotation(RegisterPlugin.class).value());
        }
        // The session page's stick header, the ding-kit bar ("chat_sessionHome_page"'s "bottomStickHeader"), in its Configured form.
        classNames.put(DingKitStickHeaderConfig.class, "chat_sessionDingKitEntrance_stickHeader");
        // The ding-kit bar's entries ("im_session_homeEntrance"'s "top_entry_menus" names them).
        for (Class<?> c : new Class<?>[]{CalendarPlugin.class, DingPlugin.class, AttendancePlugin.class}) {
            // These three read the annotation on the class itself, unlike the superclass loops
            // around them. The bar's config im_session_homeEntrance lists five top entries, and
            // the plug-in name of each begins with im_session_dingKitBar_.
            classNames.put(c, c.getAnnotation(RegisterPlugin.class).value());
        }
        // The chat's floating button of class groups ("im_chat_config"'s "show_floating_button" names it).
        classNames.put(EduFloatingButtonPlugin.class, "im_chat_edu_floating_button");
        // The home's cooperate container tab, in its Configured form (its slots read from its config).
        classNames.put(CooperateContainerTabAppConfig.class, "home_cooperate_container_tabApp");
        // The meeting module's interface for the other modules ("and_tele_mozi_interface_proxy" hands on to it), in its Configured form.
        classNames.put(MoziConfRawHolder.class, "and_tele_mozi_impl");
        // The chat settings' rows ("im_conversationSetting_container"'s menu lists name them), in their Configured forms.
        for (Class<?> c : new Class<?>[]{GlobalShortCutMenuPluginWithConfig.class, EncryptMenuPluginWithConfig.class,
                UpgradeTeamMenuPluginWithConfig.class}) {
            // Superclass lookup for the settings rows. Those rows are named inside
            // menu_list_plugin entries such as __uuid120, whose value list starts with __uuid365
            // (encrypt), and __uuid122, whose single value is __uuid371 (globalShortCut).
            classNames.put(c, c.getSuperclass().getAnnotation(RegisterPlugin.class).value());
        }
        // The profile's dynamic card's rows, by their field types, in their Configured forms.
        for (Class<?> c : new Class<?>[]{DynamicCardRawPlugin.class, DynamicItemRawPlugin.class, DynamicEmailRawPlugin.class,
                DynamicHeaderRawPlugin.class, DynamicImagesRawPlugin.class, DynamicDividerRawPlugin.class}) {
            // Last superclass lookup. Each of the six row classes gets its parent's registered
            // name, so two classes with the same parent would carry the same value under different
            // class keys.
            classNames.put(c, c.getSuperclass().getAnnotation(RegisterPlugin.class).value());
        }
        // The phone conference's notification listener ("and_tele_notification_listener_proxy" hands on to it), in its Configured form.
        classNames.put(RawConfigPlugin.class, "and_tele_notification_plugin");
        // The native API service ("open_nativeApiService" names it), in its generated form that keeps its config.
        classNames.put(com.alibaba.android.rimet.extension.api.NativeApiServiceImpl$$Impl.class, "native_api_service_impl");
    }

    /**
     * Fills the given map with the generated raw configs, keyed by config id.
     * Values starting with "$" refer to other config ids.
     */
    private static void putConfigs(Map<String, RawConfig> configs) {
        // Boxed once and reused as the value of every "visible", "editable" and "seatTypeFixed"
        // attribute below. All those entries hold one Boolean object, which autoboxing of true
        // makes Boolean.TRUE.
        Boolean trueFlag = true;
        // Each attribute map here is sized by the number of entries put into it: 1 here, 8 for
        // im_chat_config, 13 for home. The number is only HashMap's initial capacity hint, and
        // each map is passed to exactly one ConfigEntry.
        HashMap<String, Object> attrs1 = new HashMap<>(1);
        attrs1.put("app", "DingTalk");
        // The id and the second argument (the plug-in name) coincide here, as for most container
        // entries. Where they differ, as for home_more_scan with plug-in name home_more_qr, a
        // lookup by id and a lookup by plug-in name use different strings.
        configs.put("lightapp_systemInfo_container", new ConfigEntry("lightapp_systemInfo_container", "lightapp_systemInfo_container", attrs1));
        HashMap<String, Object> attrs2 = new HashMap<>(1);
        // A "$"-prefixed string points at another config id. __uuid409 is put much later in this
        // method; that works because the reference is stored as text and nothing in this method
        // resolves it.
        attrs2.put("notification_settings_items", "$__uuid409");
        // The id "setting" also serves as the plug-in name. Its one attribute is the reference
        // above, so the WatchSetting entry is reachable only through this attribute.
        configs.put("setting", new ConfigEntry("setting", "setting", attrs2));
        // An entry with null attributes only pairs an id with a plug-in name. The __uuid ids let
        // one plug-in name appear in several places: im_conversationSetting_miniApp_plugin is put
        // here as __uuid137 and again as __uuid143, each reached from a different slot list.
        configs.put("__uuid137", new ConfigEntry("__uuid137", "im_conversationSetting_miniApp_plugin", null));
        configs.put("__uuid379", new ConfigEntry("__uuid379", "im_conversationSetting_menu_app_plugin", null));
        configs.put("__uuid138", new ConfigEntry("__uuid138", "im_conversationSetting_message_top_plugin", null));
        configs.put("__uuid135", new ConfigEntry("__uuid135", "im_conversationSetting_sport_plugin", null));
        configs.put("__uuid377", new ConfigEntry("__uuid377", "im_conversationSetting_menu_announce_plugin", null));
        configs.put("__uuid136", new ConfigEntry("__uuid136", "im_conversationSetting_groupToDo_plugin", null));
        configs.put("__uuid378", new ConfigEntry("__uuid378", "im_conversationSetting_menu_busy_plugin", null));
        configs.put("__uuid139", new ConfigEntry("__uuid139", "im_conversationSetting_pic_plugin", null));
        configs.put("__uuid371", new ConfigEntry("__uuid371", "im_conversationSetting_menu_globalShortCut_plugin", null));
        configs.put("__uuid130", new ConfigEntry("__uuid130", "im_conversationSetting_file_plugin", null));
        configs.put("__uuid372", new ConfigEntry("__uuid372", "im_conversationSetting_menu_aiTranslator_plugin", null));
        configs.put("__uuid370", new ConfigEntry("__uuid370", "im_conversationSetting_menu_shortCut_plugin", null));
        configs.put("__uuid133", new ConfigEntry("__uuid133", "im_conversationSetting_search_plugin", null));
        configs.put("__uuid375", new ConfigEntry("__uuid375", "im_conversationSetting_menu_clear_plugin", null));
        configs.put("__uuid134", new ConfigEntry("__uuid134", "im_conversationSetting_busy_plugin", null));
        configs.put("__uuid376", new ConfigEntry("__uuid376", "im_conversationSetting_menu_burn_plugin", null));
        configs.put("__uuid131", new ConfigEntry("__uuid131", "im_conversationSetting_link_plugin", null));
        configs.put("__uuid373", new ConfigEntry("__uuid373", "im_conversationSetting_menu_bg_plugin", null));
        configs.put("__uuid132", new ConfigEntry("__uuid132", "im_conversationSetting_live_plugin", null));
        configs.put("__uuid374", new ConfigEntry("__uuid374", "im_conversationSetting_menu_complain_plugin", null));
        HashMap<String, Object> attrs3 = new HashMap<>(1);
        attrs3.put("value", "$__uuid379");
        // This menu_list_plugin's "value" is a single reference string, "$__uuid379". In __uuid149
        // just below, the same attribute holds a list of references, so the attribute takes both
        // shapes in this map.
        configs.put("__uuid148", new ConfigEntry("__uuid148", "im_conversationSetting_menu_list_plugin", attrs3));
        HashMap<String, Object> attrs4 = new HashMap<>(1);
        // A raw ArrayList of reference strings. Element order is kept, so __uuid380 to __uuid383
        // (myNick, sticky, mute, pin) stay in that sequence for whatever walks the list.
        ArrayList items1 = new ArrayList<>();
        items1.add("$__uuid380");
        items1.add("$__uuid381");
        items1.add("$__uuid382");
        items1.add("$__uuid383");
        attrs4.put("value", items1);
        // Four references in one list. Compare __uuid147, put a few lines on, whose list has two;
        // it is one of the two group-menu entries that im_conversationSetting_container guards
        // with isGroupSettingNew.
        configs.put("__uuid149", new ConfigEntry("__uuid149", "im_conversationSetting_menu_list_plugin", attrs4));
        configs.put("__uuid146", new ConfigEntry("__uuid146", "im_conversationSetting_sport_plugin_v2", null));
        configs.put("__uuid388", new ConfigEntry("__uuid388", "im_conversationSetting_menu_global_tag_plugin", null));
        // Module entries like this one pair an id module_X with the plug-in name module_X_impl.
        // Dependent entries elsewhere reach a module through "$module_X", as in "depend" or
        // "mainModuleInterface".
        configs.put("module_telephoneContact", new ConfigEntry("module_telephoneContact", "module_telephoneContact_impl", null));
        HashMap<String, Object> attrs5 = new HashMap<>(1);
        ArrayList items2 = new ArrayList<>();
        items2.add("$__uuid377");
        items2.add("$__uuid378");
        attrs5.put("value", items2);
        configs.put("__uuid147", new ConfigEntry("__uuid147", "im_conversationSetting_menu_list_plugin", attrs5));
        configs.put("__uuid389", new ConfigEntry("__uuid389", "im_conversationSetting_menu_qrCode_plugin", null));
        configs.put("__uuid140", new ConfigEntry("__uuid140", "im_conversationSetting_file_plugin", null));
        configs.put("__uuid382", new ConfigEntry("__uuid382", "im_conversationSetting_menu_mute_plugin", null));
        configs.put("__uuid141", new ConfigEntry("__uuid141", "im_conversationSetting_link_plugin", null));
        configs.put("__uuid383", new ConfigEntry("__uuid383", "im_conversationSetting_menu_pin_plugin", null));
        configs.put("__uuid380", new ConfigEntry("__uuid380", "im_conversationSetting_menu_myNick_plugin", null));
        configs.put("__uuid381", new ConfigEntry("__uuid381", "im_conversationSetting_menu_sticky_plugin", null));
        configs.put("__uuid144", new ConfigEntry("__uuid144", "im_conversationSetting_message_top_plugin", null));
        configs.put("__uuid386", new ConfigEntry("__uuid386", "im_conversationSetting_menu_noteName_plugin", null));
        HashMap<String, Object> attrs6 = new HashMap<>(1);
        ArrayList items3 = new ArrayList<>();
        items3.add("$__uuid568");
        items3.add("$__uuid569");
        attrs6.put("dataSources", items3);
        // Two data source references. Their targets, __uuid568 and __uuid569, are put later in
        // this method, where they get the conf and live schedule-list data source plug-in names.
        configs.put("tele_impl_av_schedule_list_data_source", new ConfigEntry("tele_impl_av_schedule_list_data_source", "tele_impl_av_schedule_list_data_source", attrs6));
        configs.put("__uuid145", new ConfigEntry("__uuid145", "im_conversationSetting_groupToDo_plugin_v2", null));
        configs.put("__uuid387", new ConfigEntry("__uuid387", "im_conversationSetting_menu_group_plugin", null));
        configs.put("__uuid142", new ConfigEntry("__uuid142", "im_conversationSetting_live_plugin", null));
        configs.put("__uuid384", new ConfigEntry("__uuid384", "im_conversationSetting_menu_ownerManage_plugin", null));
        configs.put("__uuid143", new ConfigEntry("__uuid143", "im_conversationSetting_miniApp_plugin", null));
        configs.put("__uuid385", new ConfigEntry("__uuid385", "im_conversationSetting_menu_name_plugin", null));
        HashMap<String, Object> attrs7 = new HashMap<>(1);
        ArrayList items4 = new ArrayList<>();
        // An anonymous ConditionCode built for this one entry. Each anonymous class expression in
        // this method is a distinct class, even where two of them test the same thing, as the many
        // matchChatType videoConf checks do.
        ConditionCode condition1 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                // The try wraps the whole call, so whatever the commander throws is turned into
                // false instead of reaching the code that evaluates the condition. That includes
                // an Error or the not-found exception for an unknown function name.
                try {
                    // Asks the commander to run the function registered as matchChatType with the
                    // single argument "education". The boolean it returns is passed through
                    // unchanged.
                    return commander.execute("matchChatType", new String[]{"education"});
                } catch (Throwable e) {
                    // Fails closed: a thrown error makes this condition false, the same answer as
                    // for a chat of another type.
                    return false;
                }
            }
        };
        // Pairs the reference to __uuid75 (edu_chat_msg_unread_plugin) with the education test.
        // This element comes first in the list, ahead of the videoConf one.
        items4.add(new ConditionalEntry("$__uuid75", condition1));
        ConditionCode condition2 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // The second conditional element refers to __uuid76, whose plug-in name is
        // hidden_chat_msg_unread_plugin, and is tied to the videoConf chat type.
        items4.add(new ConditionalEntry("$__uuid76", condition2));
        // The list holds only conditional entries, so for a chat that matches neither education
        // nor videoConf, no element here has a true condition.
        attrs7.put("im_chat_msg_unread", items4);
        // The container's single attribute shares its key with the container's own name minus the
        // "_container" suffix. The same naming shows up in live_anchor_op_container and
        // live_anchor_op_slot.
        configs.put("im_chat_msg_unread_container", new ConfigEntry("im_chat_msg_unread_container", "im_chat_msg_unread_container", attrs7));
        HashMap<String, Object> attrs8 = new HashMap<>(1);
        attrs8.put("visible", trueFlag);
        // One of several entries that carry only visible=true. The addContact entry near the end
        // points at six of them; its "mobileFriend" attribute points at this id.
        configs.put("addContact_mobileFriend", new ConfigEntry("addContact_mobileFriend", "", attrs8));
        configs.put("__uuid115", new ConfigEntry("__uuid115", "video_preview_menu_save_space", null));
        configs.put("__uuid357", new ConfigEntry("__uuid357", "im_chat_menu_search", null));
        configs.put("__uuid116", new ConfigEntry("__uuid116", "tiny_video_preview_menu_save_phone", null));
        configs.put("__uuid358", new ConfigEntry("__uuid358", "im_chat_menu_more", null));
        configs.put("and_tele_share_item_sms", new ConfigEntry("and_tele_share_item_sms", "and_tele_share_item_sms", null));
        configs.put("__uuid113", new ConfigEntry("__uuid113", "video_preview_menu_to_my_self", null));
        configs.put("__uuid355", new ConfigEntry("__uuid355", "im_chat_menu_file_preview", null));
        configs.put("__uuid114", new ConfigEntry("__uuid114", "video_preview_menu_favorite", null));
        configs.put("__uuid356", new ConfigEntry("__uuid356", "im_chat_menu_all_select", null));
        HashMap<String, Object> attrs9 = new HashMap<>(1);
        attrs9.put("value", "$__uuid364");
        // A single-reference menu list in the single chat menu slot. It points at __uuid364, whose
        // plug-in name is the settings search menu plug-in.
        configs.put("__uuid119", new ConfigEntry("__uuid119", "im_conversationSetting_menu_list_plugin", attrs9));
        HashMap<String, Object> attrs10 = new HashMap<>(1);
        attrs10.put("value", "$__uuid362");
        configs.put("__uuid117", new ConfigEntry("__uuid117", "im_conversationSetting_menu_list_plugin", attrs10));
        configs.put("__uuid359", new ConfigEntry("__uuid359", "im_chat_menu_class_room", null));
        HashMap<String, Object> attrs11 = new HashMap<>(1);
        attrs11.put("value", "$__uuid363");
        configs.put("__uuid118", new ConfigEntry("__uuid118", "im_conversationSetting_menu_list_plugin", attrs11));
        configs.put("__uuid350", new ConfigEntry("__uuid350", "im_chat_menu_global_tag", null));
        configs.put("__uuid111", new ConfigEntry("__uuid111", "video_preview_menu_open_with_other_app", null));
        configs.put("__uuid353", new ConfigEntry("__uuid353", "im_chat_menu_print", null));
        configs.put("and_lite_tele_share_item_copy", new ConfigEntry("and_lite_tele_share_item_copy", "and_lite_tele_share_item_copy", null));
        configs.put("__uuid112", new ConfigEntry("__uuid112", "video_preview_menu_forward", null));
        configs.put("__uuid354", new ConfigEntry("__uuid354", "im_chat_menu_set_theme", null));
        configs.put("__uuid351", new ConfigEntry("__uuid351", "im_chat_menu_send_to_project_circle", null));
        configs.put("__uuid110", new ConfigEntry("__uuid110", "online_video_preview_menu_save_phone", null));
        configs.put("__uuid352", new ConfigEntry("__uuid352", "im_chat_menu_shield", null));
        HashMap<String, Object> attrs12 = new HashMap<>(1);
        attrs12.put("value", "$__uuid375");
        configs.put("__uuid126", new ConfigEntry("__uuid126", "im_conversationSetting_menu_list_plugin", attrs12));
        configs.put("__uuid368", new ConfigEntry("__uuid368", "im_conversationSetting_menu_mute_plugin", null));
        HashMap<String, Object> attrs13 = new HashMap<>(1);
        attrs13.put("value", "$__uuid376");
        configs.put("__uuid127", new ConfigEntry("__uuid127", "im_conversationSetting_menu_list_plugin", attrs13));
        configs.put("__uuid369", new ConfigEntry("__uuid369", "im_conversationSetting_menu_pin_plugin", null));
        HashMap<String, Object> attrs14 = new HashMap<>(2);
        attrs14.put("visible", trueFlag);
        attrs14.put("depend", "$module_webview");
        // A dependentView entry: visible=true plus a "depend" reference, here to module_webview,
        // whose own entry names the plug-in module_webview_impl. The same pair of keys recurs for
        // conf_home_codeConf (module_lightapp), conf_voipWaiting_remind (module_ding) and several
        // more.
        configs.put("teleConfRetry_retryTips", new ConfigEntry("teleConfRetry_retryTips", "dependentView", attrs14));
        HashMap<String, Object> attrs15 = new HashMap<>(1);
        attrs15.put("value", "$__uuid373");
        configs.put("__uuid124", new ConfigEntry("__uuid124", "im_conversationSetting_menu_list_plugin", attrs15));
        configs.put("__uuid366", new ConfigEntry("__uuid366", "im_conversationSetting_menu_sticky_plugin", null));
        HashMap<String, Object> attrs16 = new HashMap<>(1);
        attrs16.put("value", "$__uuid374");
        configs.put("__uuid125", new ConfigEntry("__uuid125", "im_conversationSetting_menu_list_plugin", attrs16));
        configs.put("__uuid367", new ConfigEntry("__uuid367", "im_conversationSetting_menu_group_plugin", null));
        // A module entry in the module_X / module_X_impl pattern. module_share is reached
        // elsewhere through the "depend" attributes of conf_video_shareCode and conf_video_addMem
        // and through get_shareReverseInterface_slot.
        configs.put("module_share", new ConfigEntry("module_share", "module_share_impl", null));
        configs.put("__uuid128", new ConfigEntry("__uuid128", "im_conversationSetting_announce_plugin", null));
        configs.put("__uuid129", new ConfigEntry("__uuid129", "im_conversationSetting_pic_plugin", null));
        configs.put("__uuid360", new ConfigEntry("__uuid360", "im_chat_menu_msg_to_hot", null));
        configs.put("__uuid361", new ConfigEntry("__uuid361", "im_chat_menu_ext_config", null));
        configs.put("and_tele_alert_statistic", new ConfigEntry("and_tele_alert_statistic", "and_tele_alert_statistic", null));
        HashMap<String, Object> attrs17 = new HashMap<>(1);
        attrs17.put("value", "$__uuid371");
        configs.put("__uuid122", new ConfigEntry("__uuid122", "im_conversationSetting_menu_list_plugin", attrs17));
        configs.put("__uuid364", new ConfigEntry("__uuid364", "im_conversationSetting_menu_search_plugin", null));
        HashMap<String, Object> attrs18 = new HashMap<>(1);
        attrs18.put("value", "$__uuid372");
        configs.put("__uuid123", new ConfigEntry("__uuid123", "im_conversationSetting_menu_list_plugin", attrs18));
        configs.put("__uuid365", new ConfigEntry("__uuid365", "im_conversationSetting_menu_encrypt_plugin", null));
        HashMap<String, Object> attrs19 = new HashMap<>(1);
        ArrayList items5 = new ArrayList<>();
        items5.add("$__uuid365");
        items5.add("$__uuid366");
        items5.add("$__uuid367");
        items5.add("$__uuid368");
        items5.add("$__uuid369");
        attrs19.put("value", items5);
        // Five references, __uuid365 to __uuid369 (encrypt, sticky, group, mute, pin). The single
        // chat menu slot holds this as its fourth list, __uuid120.
        configs.put("__uuid120", new ConfigEntry("__uuid120", "im_conversationSetting_menu_list_plugin", attrs19));
        configs.put("__uuid362", new ConfigEntry("__uuid362", "im_conversationSetting_menu_user_profile_plugin", null));
        configs.put("module_favorite", new ConfigEntry("module_favorite", "module_favorite_impl", null));
        HashMap<String, Object> attrs20 = new HashMap<>(1);
        attrs20.put("value", "$__uuid370");
        configs.put("__uuid121", new ConfigEntry("__uuid121", "im_conversationSetting_menu_list_plugin", attrs20));
        HashMap<String, Object> attrs21 = new HashMap<>(1);
        ArrayList items6 = new ArrayList<>();
        items6.add("$__uuid404");
        items6.add("$__uuid405");
        items6.add("$__uuid406");
        items6.add("$__uuid407");
        items6.add("$__uuid408");
        attrs21.put("value", items6);
        // Five references, __uuid404 to __uuid408, whose plug-in names are the search, pic, file,
        // link and message_top settings plug-ins. __uuid118 in the single chat menu slot points at
        // this entry.
        configs.put("__uuid363", new ConfigEntry("__uuid363", "im_single_conversationSetting_menu_func_plugin", attrs21));
        HashMap<String, Object> attrs22 = new HashMap<>(1);
        ArrayList items7 = new ArrayList<>();
        items7.add("$__uuid20");
        items7.add("$__uuid21");
        items7.add("$__uuid22");
        items7.add("$__uuid23");
        items7.add("$__uuid24");
        items7.add("$__uuid25");
        attrs22.put("live_anchor_op_slot", items7);
        // Six anchor operations kept in list order, __uuid20 to __uuid25, from switch_barrage to
        // more.
        configs.put("live_anchor_op_container", new ConfigEntry("live_anchor_op_container", "live_anchor_op_container", attrs22));
        HashMap<String, Object> attrs23 = new HashMap<>(2);
        attrs23.put("visible", trueFlag);
        attrs23.put("depend", "$module_lightapp");
        configs.put("conf_home_codeConf", new ConfigEntry("conf_home_codeConf", "dependentView", attrs23));
        configs.put("web_service", new ConfigEntry("web_service", "web_service_impl", null));
        configs.put("home_more_add_friend", new ConfigEntry("home_more_add_friend", "home_more_add_friend", null));
        configs.put("im_service", new ConfigEntry("im_service", "im_service_impl", null));
        configs.put("and_tele_share_item_qq", new ConfigEntry("and_tele_share_item_qq", "and_tele_share_item_qq", null));
        configs.put("__uuid335", new ConfigEntry("__uuid335", "im_chat_menu_delete", null));
        configs.put("__uuid336", new ConfigEntry("__uuid336", "im_chat_menu_resend", null));
        configs.put("__uuid333", new ConfigEntry("__uuid333", "im_chat_menu_copy_text", null));
        configs.put("__uuid575", new ConfigEntry("__uuid575", "tele_impl_av_schedule_list_viewholder_binder", null));
        configs.put("__uuid334", new ConfigEntry("__uuid334", "im_chat_menu_voice_translate", null));
        configs.put("__uuid576", new ConfigEntry("__uuid576", "tele_conf_choose_contact_dt_app", null));
        configs.put("__uuid339", new ConfigEntry("__uuid339", "im_chat_menu_ding_note", null));
        configs.put("__uuid337", new ConfigEntry("__uuid337", "im_chat_menu_ding_task", null));
        configs.put("__uuid338", new ConfigEntry("__uuid338", "im_chat_menu_ding_schedule", null));
        configs.put("__uuid570", new ConfigEntry("__uuid570", "tele_impl_av_schedule_list_viewholder_header", null));
        configs.put("__uuid331", new ConfigEntry("__uuid331", "im_chat_menu_do_later", null));
        configs.put("__uuid573", new ConfigEntry("__uuid573", "tele_impl_av_schedule_list_viewholder_empty", null));
        configs.put("__uuid332", new ConfigEntry("__uuid332", "im_chat_menu_recall", null));
        configs.put("__uuid574", new ConfigEntry("__uuid574", "tele_impl_av_schedule_list_viewholder_footer", null));
        configs.put("__uuid571", new ConfigEntry("__uuid571", "tele_impl_av_schedule_list_viewholder_conf", null));
        configs.put("__uuid330", new ConfigEntry("__uuid330", "im_chat_menu_reply", null));
        configs.put("__uuid572", new ConfigEntry("__uuid572", "tele_impl_av_schedule_list_viewholder_live", null));
        HashMap<String, Object> attrs24 = new HashMap<>(2);
        attrs24.put("visible", trueFlag);
        attrs24.put("depend", "$module_webview");
        configs.put("tekePstnConf_bigShow", new ConfigEntry("tekePstnConf_bigShow", "dependentView", attrs24));
        HashMap<String, Object> attrs25 = new HashMap<>(1);
        ConditionCode condition3 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("showTeleDanmaku", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        attrs25.put("danmakuFragment", new ConditionalEntry("$__uuid8", condition3));
        // The "danmakuFragment" attribute is one ConditionalEntry, not a list. It holds __uuid8
        // (dt_tele_conf_danmaku_panel), guarded by showTeleDanmaku, a function called with an
        // empty String array.
        configs.put("dt_mozi_video_conf_running_float_action_panel", new ConfigEntry("dt_mozi_video_conf_running_float_action_panel", "dt_mozi_video_conf_running_float_action_panel", attrs25));
        HashMap<String, Object> attrs26 = new HashMap<>(1);
        attrs26.put("visible", trueFlag);
        configs.put("discovery_realm", new ConfigEntry("discovery_realm", "", attrs26));
        configs.put("module_im", new ConfigEntry("module_im", "module_im_impl", null));
        HashMap<String, Object> attrs27 = new HashMap<>(4);
        attrs27.put("seatType", "more");
        attrs27.put("editable", trueFlag);
        attrs27.put("appId", "track_track");
        attrs27.put("order", 12);
        // A home tab app with seatType "more", editable, appId track_track and order 12. Along the
        // tabApps list in home_data, order values rise with position, from im_im at 1 to
        // h5_global_tag at 13.
        configs.put("home_tabApp_track_track", new ConfigEntry("home_tabApp_track_track", "home_track_tabApp", attrs27));
        configs.put("__uuid104", new ConfigEntry("__uuid104", "im_chat_bottom_menu_microApps", null));
        configs.put("__uuid346", new ConfigEntry("__uuid346", "im_chat_menu_favorite_emotion", null));
        configs.put("__uuid105", new ConfigEntry("__uuid105", "im_chat_bottom_menu_note", null));
        configs.put("__uuid347", new ConfigEntry("__uuid347", "im_chat_menu_view_emotion_store_page", null));
        configs.put("__uuid102", new ConfigEntry("__uuid102", "im_chat_bottom_menu_delete", null));
        configs.put("__uuid344", new ConfigEntry("__uuid344", "im_chat_menu_open_wuying", null));
        configs.put("__uuid103", new ConfigEntry("__uuid103", "im_chat_bottom_menu_report", null));
        configs.put("__uuid345", new ConfigEntry("__uuid345", "im_chat_menu_space_link_share", null));
        configs.put("__uuid108", new ConfigEntry("__uuid108", "video_preview_menu_save_phone", null));
        configs.put("__uuid109", new ConfigEntry("__uuid109", "video_preview_menu_open_with_other_app", null));
        configs.put("__uuid106", new ConfigEntry("__uuid106", "video_preview_menu_save_phone", null));
        configs.put("__uuid348", new ConfigEntry("__uuid348", "im_chat_menu_more_topic_emotion", null));
        configs.put("__uuid107", new ConfigEntry("__uuid107", "video_preview_menu_open_with_other_app", null));
        // Two config ids share the plug-in name im_chat_add_app_red_packet: this _group id and
        // im_chat_add_app_red_packet_single. The group add-app lists refer to this one and the
        // single-chat lists to the other.
        configs.put("im_chat_add_app_red_packet_group", new ConfigEntry("im_chat_add_app_red_packet_group", "im_chat_add_app_red_packet", null));
        configs.put("__uuid349", new ConfigEntry("__uuid349", "im_chat_menu_top", null));
        configs.put("__uuid100", new ConfigEntry("__uuid100", "im_chat_bottom_menu_quick_operate", null));
        configs.put("__uuid342", new ConfigEntry("__uuid342", "im_chat_menu_save_space", null));
        configs.put("__uuid101", new ConfigEntry("__uuid101", "im_chat_bottom_menu_favorite", null));
        configs.put("__uuid343", new ConfigEntry("__uuid343", "im_chat_menu_open_space", null));
        configs.put("__uuid340", new ConfigEntry("__uuid340", "im_chat_menu_tans_to_doc", null));
        configs.put("__uuid341", new ConfigEntry("__uuid341", "im_chat_menu_open_doc_after_trans", null));
        configs.put("module_teleConf", new ConfigEntry("module_teleConf", "module_teleConf_impl", null));
        configs.put("__uuid308", new ConfigEntry("__uuid308", "im_chat_add_app_favorite", null));
        configs.put("__uuid309", new ConfigEntry("__uuid309", "im_chat_add_app_voice_to_text", null));
        configs.put("__uuid313", new ConfigEntry("__uuid313", "im_chat_add_app_festival_red_packet", null));
        configs.put("__uuid555", new ConfigEntry("__uuid555", "tele_conf_classroom_mode_view", null));
        configs.put("__uuid314", new ConfigEntry("__uuid314", "im_chat_add_app_micro_app", null));
        configs.put("__uuid556", new ConfigEntry("__uuid556", "tele_conf_room_info_view", null));
        configs.put("__uuid311", new ConfigEntry("__uuid311", "im_chat_add_app_ding_task", null));
        configs.put("__uuid553", new ConfigEntry("__uuid553", "tele_conf_theme_input_view", null));
        configs.put("__uuid312", new ConfigEntry("__uuid312", "im_chat_add_app_group_vote", null));
        configs.put("__uuid554", new ConfigEntry("__uuid554", "tele_conf_common_mode_view", null));
        configs.put("__uuid317", new ConfigEntry("__uuid317", "im_chat_add_app_action_activities", null));
        configs.put("__uuid559", new ConfigEntry("__uuid559", "tele_conf_camera_toggle_icon_view_dt_app", null));
        configs.put("__uuid318", new ConfigEntry("__uuid318", "im_chat_add_app_custom", null));
        configs.put("__uuid315", new ConfigEntry("__uuid315", "im_chat_add_app_video", null));
        configs.put("__uuid557", new ConfigEntry("__uuid557", "tele_conf_mic_icon_toggle_view_dt_app", null));
        configs.put("__uuid316", new ConfigEntry("__uuid316", "im_chat_add_app_enterprise_home", null));
        configs.put("__uuid558", new ConfigEntry("__uuid558", "tele_conf_speaker_toggle_view_dt_app", null));
        // The id and the plug-in name differ here. home_more_extensions' more_menus refers to
        // "$home_more_scan", and the entry behind it names home_more_qr.
        configs.put("home_more_scan", new ConfigEntry("home_more_scan", "home_more_qr", null));
        configs.put("__uuid551", new ConfigEntry("__uuid551", "tele_conf_switch_camera_toggle_view_dt_app", null));
        configs.put("__uuid310", new ConfigEntry("__uuid310", "im_chat_add_app_shenpi", null));
        configs.put("__uuid552", new ConfigEntry("__uuid552", "tele_conf_virtual_background_toggle_view_dt_app", null));
        HashMap<String, Object> attrs28 = new HashMap<>(2);
        attrs28.put("slot_tele_pstn_conf_purchase", "$tekePstnConf_purchase");
        attrs28.put("slot_tele_pstn_conf_big_show", "$tekePstnConf_bigShow");
        // Two named slots point at two dependentView entries, tekePstnConf_purchase and
        // tekePstnConf_bigShow, and both of those depend on module_webview.
        configs.put("container_tele_pstn_conf", new ConfigEntry("container_tele_pstn_conf", "container_tele_pstn_conf", attrs28));
        configs.put("__uuid550", new ConfigEntry("__uuid550", "tele_conf_top_right_more_view_dt_app", null));
        configs.put("__uuid319", new ConfigEntry("__uuid319", "im_chat_menu_debug", null));
        HashMap<String, Object> attrs29 = new HashMap<>(1);
        attrs29.put("lifecycle", "$__uuid486");
        // The single lifecycle reference, __uuid486, carries the plug-in name
        // exclusive_lifecycle_openPlugin, the fixed string putClassNames gives
        // ConfiguredLifecycle.
        configs.put("moban_lifecycle_service", new ConfigEntry("moban_lifecycle_service", "moban_lifecycle_service", attrs29));
        HashMap<String, Object> attrs30 = new HashMap<>(2);
        attrs30.put("visible", trueFlag);
        attrs30.put("depend", "$module_lightapp");
        configs.put("conf_home_bookconf", new ConfigEntry("conf_home_bookconf", "dependentView", attrs30));
        configs.put("__uuid324", new ConfigEntry("__uuid324", "im_chat_menu_debug", null));
        configs.put("__uuid566", new ConfigEntry("__uuid566", "tele_conf_face_beauty_toggle_view_dt_app", null));
        configs.put("__uuid325", new ConfigEntry("__uuid325", "im_chat_menu_ding", null));
        configs.put("__uuid567", new ConfigEntry("__uuid567", "tele_conf_home_fragment", null));
        configs.put("__uuid322", new ConfigEntry("__uuid322", "im_chat_menu_recall", null));
        configs.put("__uuid564", new ConfigEntry("__uuid564", "tele_conf_top_right_more_view_dt_app", null));
        configs.put("__uuid323", new ConfigEntry("__uuid323", "im_chat_menu_voice_translate", null));
        configs.put("__uuid565", new ConfigEntry("__uuid565", "tele_conf_virtual_background_toggle_view_dt_app", null));
        HashMap<String, Object> attrs31 = new HashMap<>(8);
        // A boxed false shared by the im_chat_config entries below. Those entries pair this value,
        // not a "$" reference, with a condition.
        Boolean falseFlag = false;
        ConditionCode condition4 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // A ConditionalEntry whose value is the Boolean false, tied to the videoConf chat type.
        // Six of im_chat_config's eight attributes have this shape; the other two are a list of
        // such entries and a conditional reference.
        attrs31.put("enable_title_click", new ConditionalEntry(falseFlag, condition4));
        ConditionCode condition5 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        attrs31.put("show_quick_view", new ConditionalEntry(falseFlag, condition5));
        ConditionCode condition6 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        attrs31.put("show_face_entry", new ConditionalEntry(falseFlag, condition6));
        ArrayList items8 = new ArrayList<>();
        ConditionCode condition7 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // Part of show_add_app_tips, a list of two false-valued entries: this one for videoConf,
        // then the next for education.
        items8.add(new ConditionalEntry(falseFlag, condition7));
        ConditionCode condition8 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"education"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // The education test here is one of only two in im_chat_config; the other guards
        // show_floating_button.
        items8.add(new ConditionalEntry(falseFlag, condition8));
        attrs31.put("show_add_app_tips", items8);
        ConditionCode condition9 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        attrs31.put("show_title_unread_count", new ConditionalEntry(falseFlag, condition9));
        ConditionCode condition10 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"education"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // The only reference-valued attribute of im_chat_config. It holds __uuid68, whose plug-in
        // name im_chat_edu_floating_button is the name EduFloatingButtonPlugin is put under, tied
        // to the education chat type.
        attrs31.put("show_floating_button", new ConditionalEntry("$__uuid68", condition10));
        ConditionCode condition11 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        attrs31.put("show_voice_record", new ConditionalEntry(falseFlag, condition11));
        ConditionCode condition12 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        attrs31.put("show_full_screen_edit", new ConditionalEntry(falseFlag, condition12));
        // For a videoConf chat, the conditions of the six single false-valued entries and of the
        // first show_add_app_tips element are true. For an education chat, only the second tips
        // element and show_floating_button's condition are true.
        configs.put("im_chat_config", new ConfigEntry("im_chat_config", "im_chat_config", attrs31));
        configs.put("__uuid328", new ConfigEntry("__uuid328", "im_chat_menu_copy_link", null));
        HashMap<String, Object> attrs32 = new HashMap<>(1);
        ArrayList items9 = new ArrayList<>();
        items9.add("$__uuid110");
        items9.add("$__uuid111");
        attrs32.put("onlineVideoPreview", items9);
        // Two preview actions in order, __uuid110 (online save to phone) and __uuid111 (open with
        // other app). The local and normal containers have the same shape with their own ids.
        configs.put("online_video_preview_container", new ConfigEntry("online_video_preview_container", "online_video_preview_container", attrs32));
        configs.put("__uuid329", new ConfigEntry("__uuid329", "im_chat_menu_forward", null));
        configs.put("__uuid326", new ConfigEntry("__uuid326", "im_chat_menu_copy", null));
        configs.put("__uuid568", new ConfigEntry("__uuid568", "tele_impl_conf_schedule_list_data_source", null));
        configs.put("__uuid327", new ConfigEntry("__uuid327", "im_chat_menu_translate", null));
        configs.put("__uuid569", new ConfigEntry("__uuid569", "tele_impl_live_schedule_list_data_source", null));
        configs.put("home_top_entry_todo", new ConfigEntry("home_top_entry_todo", "im_session_dingKitBar_todo", null));
        configs.put("__uuid320", new ConfigEntry("__uuid320", "im_chat_menu_copy", null));
        configs.put("__uuid562", new ConfigEntry("__uuid562", "tele_conf_collaborative_view", null));
        configs.put("__uuid321", new ConfigEntry("__uuid321", "im_chat_menu_delete", null));
        configs.put("home_more_paycode", new ConfigEntry("home_more_paycode", "home_more_payment", null));
        configs.put("__uuid563", new ConfigEntry("__uuid563", "tele_conf_face_beauty_toggle_view_dt_app", null));
        configs.put("__uuid560", new ConfigEntry("__uuid560", "tele_conf_create_long_view", null));
        configs.put("__uuid561", new ConfigEntry("__uuid561", "tele_conf_room_info_config_view", null));
        configs.put("tele_conf_hangup_control_tab", new ConfigEntry("tele_conf_hangup_control_tab", "tele_conf_hangup_control_tab", null));
        configs.put("home_top_entry_calendar", new ConfigEntry("home_top_entry_calendar", "im_session_dingKitBar_calendar", null));
        HashMap<String, Object> attrs33 = new HashMap<>(1);
        ArrayList items10 = new ArrayList<>();
        ConditionCode condition13 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        items10.add(new ConditionalEntry("$__uuid93", condition13));
        ConditionCode condition14 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isBurnChat", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        items10.add(new ConditionalEntry("$__uuid94", condition14));
        // Unlike the two elements before it, this reference has no condition, so __uuid95 and its
        // thirty-eight menu items are in the list for every chat.
        items10.add("$__uuid95");
        // Order of the list: the videoConf list __uuid93 (debug, copy), then the burn-chat list
        // __uuid94 (delete, recall, voice_translate), then the unconditional __uuid95.
        attrs33.put("im_chat_menu_slot_list", items10);
        // The container's only attribute is this mixed list. Readers of im_chat_menu_slot_list
        // meet both ConditionalEntry objects and plain strings in one list.
        configs.put("im_chat_menu_container", new ConfigEntry("im_chat_menu_container", "im_chat_menu_container", attrs33));
        configs.put("module_mailCalendar", new ConfigEntry("module_mailCalendar", "module_mailCalendar_impl", null));
        HashMap<String, Object> attrs34 = new HashMap<>(1);
        attrs34.put("visible", trueFlag);
        configs.put("chat_redPacket", new ConfigEntry("chat_redPacket", "", attrs34));
        HashMap<String, Object> attrs35 = new HashMap<>(3);
        ArrayList items11 = new ArrayList<>();
        items11.add("$__uuid413");
        items11.add("$__uuid414");
        items11.add("$__uuid415");
        items11.add("$__uuid416");
        items11.add("$__uuid417");
        items11.add("$__uuid418");
        items11.add("$__uuid419");
        items11.add("$__uuid420");
        items11.add("$__uuid421");
        items11.add("$__uuid422");
        items11.add("$__uuid423");
        items11.add("$__uuid424");
        items11.add("$__uuid425");
        items11.add("$__uuid426");
        items11.add("$__uuid427");
        items11.add("$__uuid428");
        items11.add("$__uuid429");
        items11.add("$__uuid430");
        items11.add("$__uuid431");
        items11.add("$__uuid432");
        items11.add("$__uuid433");
        items11.add("$__uuid434");
        items11.add("$__uuid435");
        items11.add("$__uuid436");
        items11.add("$__uuid437");
        items11.add("$__uuid438");
        items11.add("$__uuid439");
        items11.add("$__uuid440");
        items11.add("$__uuid441");
        items11.add("$__uuid442");
        items11.add("$__uuid443");
        items11.add("$__uuid444");
        items11.add("$__uuid445");
        items11.add("$__uuid446");
        items11.add("$__uuid447");
        items11.add("$__uuid448");
        // Thirty-six lifecycle references, __uuid413 to __uuid448 in rising order. Each names one
        // home_*_lifecycle plug-in, from home_backgroundTask_lifecycle first to
        // home_splash_lifecycle last.
        attrs35.put("lifecycle", items11);
        // A plain app id, not a "$" reference. It equals the appId attribute of home_tabApp_im_im,
        // which is also the first entry of tabApps.
        attrs35.put("defaultOpenAppId", "im_im");
        ArrayList items12 = new ArrayList<>();
        items12.add("$home_tabApp_im_im");
        items12.add("$home_tabApp_eapp_doc");
        items12.add("$home_tabApp_work_work");
        items12.add("$home_tabApp_contact_contact");
        items12.add("$home_tabApp_mine_mine");
        items12.add("$home_tabApp_calendar_calendar");
        items12.add("$home_tabApp_todo_todo");
        items12.add("$home_tabApp_mail_mail");
        items12.add("$home_tabApp_project_project");
        items12.add("$home_tabApp_circle_circle");
        items12.add("$home_tabApp_track_track");
        items12.add("$home_tabApp_h5_global_tag");
        // Twelve tab app references whose order attributes run 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12,
        // 13 by list position. The first five carry seatType "tab" and the rest "more".
        attrs35.put("tabApps", items12);
        // Three attributes, as sized: lifecycle, defaultOpenAppId and tabApps.
        configs.put("home_data", new ConfigEntry("home_data", "home_data", attrs35));
        configs.put("module_flashMinutes", new ConfigEntry("module_flashMinutes", "module_flashMinutes_impl", null));
        configs.put("__uuid191", new ConfigEntry("__uuid191", "im_session_menu_global_tag", null));
        configs.put("__uuid192", new ConfigEntry("__uuid192", "im_session_menu_nav_conversation_settings", null));
        configs.put("__uuid190", new ConfigEntry("__uuid190", "im_session_menu_pin", null));
        HashMap<String, Object> attrs36 = new HashMap<>(3);
        ArrayList items13 = new ArrayList<>();
        items13.add("$__uuid467");
        items13.add("$__uuid468");
        attrs36.put("nameCardBottomMenuList", items13);
        ArrayList items14 = new ArrayList<>();
        items14.add("$__uuid469");
        items14.add("$__uuid470");
        items14.add("$__uuid471");
        attrs36.put("headerMenuList", items14);
        ArrayList items15 = new ArrayList<>();
        items15.add("$__uuid472");
        items15.add("$__uuid473");
        items15.add("$__uuid474");
        items15.add("$__uuid475");
        items15.add("$__uuid476");
        attrs36.put("bottomFunctionEntryList", items15);
        // Three menu lists for the profile: two name-card bottom entries, three header entries and
        // five bottom function entries, __uuid467 to __uuid476 in sequence.
        configs.put("user_profile", new ConfigEntry("user_profile", "user_profile", attrs36));
        configs.put("module_space", new ConfigEntry("module_space", "module_space_impl", null));
        HashMap<String, Object> attrs37 = new HashMap<>(5);
        attrs37.put("seatType", "tab");
        attrs37.put("editable", trueFlag);
        attrs37.put("seatTypeFixed", trueFlag);
        attrs37.put("appId", "work_work");
        attrs37.put("order", 3);
        // seatTypeFixed appears only on the im_im, work_work and mine_mine tab apps, each also
        // marked editable. Order 3 puts work third in home_data's tabApps.
        configs.put("home_tabApp_work_work", new ConfigEntry("home_tabApp_work_work", "home_work_tabApp", attrs37));
        configs.put("__uuid195", new ConfigEntry("__uuid195", "im_chat_add_app_album", null));
        configs.put("__uuid196", new ConfigEntry("__uuid196", "im_chat_add_app_camera", null));
        configs.put("__uuid193", new ConfigEntry("__uuid193", "im_session_menu_move", null));
        configs.put("__uuid194", new ConfigEntry("__uuid194", "im_chat_add_app_album", null));
        configs.put("__uuid199", new ConfigEntry("__uuid199", "im_chat_add_app_live", null));
        configs.put("__uuid197", new ConfigEntry("__uuid197", "im_chat_add_app_video", null));
        configs.put("__uuid198", new ConfigEntry("__uuid198", "im_chat_add_app_edu_classroom", null));
        HashMap<String, Object> attrs38 = new HashMap<>(2);
        ArrayList items16 = new ArrayList<>();
        items16.add("$home_more_scan");
        items16.add("$home_more_create_conversation");
        items16.add("$home_more_add_friend");
        items16.add("$home_more_create_org");
        items16.add("$home_more_create_conference");
        items16.add("$home_more_projection");
        items16.add("$home_more_classroom");
        items16.add("$home_more_efficient");
        items16.add("$home_more_paycode");
        items16.add("$home_more_plus_panel");
        attrs38.put("more_menus", items16);
        ArrayList items17 = new ArrayList<>();
        items17.add("$home_bar_burnChat");
        items17.add("$home_bar_tele");
        items17.add("$home_bar_contact");
        attrs38.put("toolbar_msg_menus", items17);
        // Two lists of config ids, not plug-in names. For example, $home_more_create_org resolves
        // to the entry whose plug-in name is home_more_createOrg.
        configs.put("dingtalk_home_extensions", new ConfigEntry("dingtalk_home_extensions", "dingtalk_home_extensions", attrs38));
        configs.put("relation_service", new ConfigEntry("relation_service", "relation_service_impl", null));
        // Here the plug-in name is the id with "Impl" appended instead of "_impl", so the module_X
        // pattern does not hold for this entry.
        configs.put("DingKitBarManager", new ConfigEntry("DingKitBarManager", "DingKitBarManagerImpl", null));
        HashMap<String, Object> attrs39 = new HashMap<>(1);
        ArrayList items18 = new ArrayList<>();
        items18.add("$__uuid411");
        items18.add("$debugConfigExtension");
        items18.add("$__uuid484");
        items18.add("$__uuid485");
        attrs39.put("value", items18);
        // Four extensions in order: __uuid411 (dynamic_extensionpoint_config),
        // debugConfigExtension, __uuid484 (home_tabApp_config) and __uuid485
        // (mobanConfigExtension). debugConfigExtension serves as both id and plug-in name.
        configs.put("configExtension", new ConfigEntry("configExtension", "configExtension", attrs39));
        configs.put("__uuid170", new ConfigEntry("__uuid170", "im_session_menu_move", null));
        configs.put("and_tele_running_menu_helper_impl", new ConfigEntry("and_tele_running_menu_helper_impl", "and_tele_running_menu_helper_impl", null));
        HashMap<String, Object> attrs40 = new HashMap<>(1);
        ArrayList items19 = new ArrayList<>();
        items19.add("$__uuid154");
        items19.add("$__uuid155");
        attrs40.put("im_chat_msg_content_text_style_slot", items19);
        // Two text style references, __uuid154 (intent recognition) and __uuid155 (wiki words), in
        // that order.
        configs.put("im_chat_msg_content_container", new ConfigEntry("im_chat_msg_content_container", "im_chat_msg_content_container", attrs40));
        configs.put("__uuid179", new ConfigEntry("__uuid179", "im_session_menu_move", null));
        configs.put("__uuid173", new ConfigEntry("__uuid173", "im_session_menu_fold_func_account", null));
        configs.put("__uuid174", new ConfigEntry("__uuid174", "im_session_menu_clean_burn_chat_history", null));
        configs.put("__uuid171", new ConfigEntry("__uuid171", "im_session_menu_stick_on_top", null));
        HashMap<String, Object> attrs41 = new HashMap<>(1);
        attrs41.put("getProxy", "$and_tele_main_interface_impl");
        // A proxy entry: its "getProxy" attribute names the implementation entry
        // and_tele_main_interface_impl, which is put further down with null attributes. The
        // navigation, mozi, notification and other proxies below follow the same one-attribute
        // pattern.
        configs.put("and_tele_main_interface_proxy", new ConfigEntry("and_tele_main_interface_proxy", "and_tele_main_interface_proxy", attrs41));
        configs.put("__uuid172", new ConfigEntry("__uuid172", "im_session_menu_remove", null));
        configs.put("__uuid177", new ConfigEntry("__uuid177", "im_session_menu_stick_on_top", null));
        configs.put("__uuid178", new ConfigEntry("__uuid178", "im_session_menu_pin", null));
        configs.put("__uuid175", new ConfigEntry("__uuid175", "im_session_menu_remove", null));
        HashMap<String, Object> attrs42 = new HashMap<>(1);
        ArrayList items20 = new ArrayList<>();
        items20.add("$__uuid35");
        items20.add("$__uuid36");
        items20.add("$__uuid37");
        items20.add("$__uuid38");
        items20.add("$__uuid39");
        items20.add("$__uuid40");
        items20.add("$__uuid41");
        items20.add("$__uuid42");
        items20.add("$__uuid43");
        items20.add("$__uuid44");
        items20.add("$__uuid45");
        items20.add("$__uuid46");
        items20.add("$__uuid47");
        items20.add("$__uuid48");
        items20.add("$__uuid49");
        items20.add("$__uuid50");
        items20.add("$__uuid51");
        items20.add("$__uuid52");
        items20.add("$__uuid53");
        items20.add("$__uuid54");
        items20.add("$__uuid55");
        items20.add("$__uuid56");
        items20.add("$__uuid57");
        items20.add("$__uuid58");
        items20.add("$__uuid59");
        items20.add("$__uuid60");
        items20.add("$__uuid61");
        items20.add("$__uuid62");
        items20.add("$__uuid63");
        items20.add("$__uuid64");
        items20.add("$__uuid65");
        items20.add("$__uuid66");
        items20.add("$__uuid67");
        // Thirty-three header references, __uuid35 to __uuid67, kept in order. Only the last,
        // __uuid67 (shortcut entry list), has an attribute of its own.
        attrs42.put("im_session_headers", items20);
        configs.put("im_session_extension", new ConfigEntry("im_session_extension", "im_session_extension", attrs42));
        configs.put("__uuid176", new ConfigEntry("__uuid176", "im_session_menu_move", null));
        configs.put("__uuid180", new ConfigEntry("__uuid180", "im_session_menu_remove", null));
        configs.put("__uuid181", new ConfigEntry("__uuid181", "im_session_menu_stick_on_top", null));
        HashMap<String, Object> attrs43 = new HashMap<>(1);
        attrs43.put("getProxy", "$and_tele_common_navigation");
        configs.put("and_tele_common_navigation_proxy", new ConfigEntry("and_tele_common_navigation_proxy", "and_tele_common_navigation_proxy", attrs43));
        configs.put("__uuid184", new ConfigEntry("__uuid184", "im_session_menu_stick_on_top", null));
        configs.put("__uuid185", new ConfigEntry("__uuid185", "im_session_menu_pin", null));
        configs.put("__uuid182", new ConfigEntry("__uuid182", "im_session_menu_remove", null));
        HashMap<String, Object> attrs44 = new HashMap<>(1);
        attrs44.put("overrideUrlHandler", "$__uuid548");
        // One handler reference, __uuid548, whose plug-in name is authLogin_overriderUrl_handler.
        configs.put("lightApp_overrideUrlHandler_service", new ConfigEntry("lightApp_overrideUrlHandler_service", "lightApp_overrideUrlHandler_service", attrs44));
        configs.put("__uuid183", new ConfigEntry("__uuid183", "im_session_menu_remove", null));
        configs.put("__uuid188", new ConfigEntry("__uuid188", "im_session_menu_remove", null));
        configs.put("__uuid189", new ConfigEntry("__uuid189", "im_session_menu_stick_on_top", null));
        configs.put("__uuid186", new ConfigEntry("__uuid186", "im_session_menu_global_tag", null));
        configs.put("__uuid187", new ConfigEntry("__uuid187", "im_session_menu_move", null));
        configs.put("__uuid2", new ConfigEntry("__uuid2", "bundle_monitor_impl", null));
        configs.put("__uuid1", new ConfigEntry("__uuid1", "exclusive_nativeApi_register", null));
        configs.put("__uuid390", new ConfigEntry("__uuid390", "im_conversationSetting_menu_convType_plugin", null));
        // __uuid0 to __uuid2 are reached through single attributes of three manager entries:
        // getServiceFactory of exclusive_nativeService_manager, apiRegister of
        // exclusive_openApi_factory and monitor of monitor_manager.
        configs.put("__uuid0", new ConfigEntry("__uuid0", "exclusive_realmService_factory", null));
        configs.put("__uuid6", new ConfigEntry("__uuid6", "dt_tele_conf_common_status_mic", null));
        configs.put("__uuid5", new ConfigEntry("__uuid5", "dt_tele_conf_common_status_share", null));
        configs.put("__uuid4", new ConfigEntry("__uuid4", "dt_tele_conf_common_status_signal", null));
        configs.put("__uuid3", new ConfigEntry("__uuid3", "dt_tele_conf_common_status_host", null));
        configs.put("__uuid9", new ConfigEntry("__uuid9", "dt_tele_plugin_behavior_contributor", null));
        configs.put("__uuid8", new ConfigEntry("__uuid8", "dt_tele_conf_danmaku_panel", null));
        configs.put("__uuid7", new ConfigEntry("__uuid7", "dt_tele_conf_common_status_name", null));
        configs.put("__uuid159", new ConfigEntry("__uuid159", "im_forward_page_header_contact_plugin", null));
        configs.put("tele_conf_camera_control_tab", new ConfigEntry("tele_conf_camera_control_tab", "tele_conf_camera_control_tab", null));
        configs.put("__uuid157", new ConfigEntry("__uuid157", "im_msg_intent_recognition_pre_send_plugin", null));
        configs.put("__uuid399", new ConfigEntry("__uuid399", "im_conversationSetting_menu_complain_plugin", null));
        configs.put("__uuid158", new ConfigEntry("__uuid158", "im_forward_page_header_new_chat_plugin", null));
        configs.put("im_chat_add_app_alipay_transfer_single", new ConfigEntry("im_chat_add_app_alipay_transfer_single", "im_chat_add_app_alipay_transfer", null));
        configs.put("module_teleConfProjection", new ConfigEntry("module_teleConfProjection", "module_teleConfProjection_impl", null));
        HashMap<String, Object> attrs45 = new HashMap<>(1);
        ArrayList items21 = new ArrayList<>();
        items21.add("$__uuid397");
        items21.add("$__uuid398");
        items21.add("$__uuid399");
        attrs45.put("value", items21);
        // A menu list of three: bg, aiTranslator and complain, ids __uuid397 to __uuid399. These
        // settings plug-in names also appear under other ids, such as __uuid373, __uuid372 and
        // __uuid374 in the single chat slot.
        configs.put("__uuid151", new ConfigEntry("__uuid151", "im_conversationSetting_menu_list_plugin", attrs45));
        configs.put("__uuid393", new ConfigEntry("__uuid393", "im_conversationSetting_menu_industry_plugin", null));
        HashMap<String, Object> attrs46 = new HashMap<>(1);
        attrs46.put("value", "$__uuid400");
        configs.put("__uuid152", new ConfigEntry("__uuid152", "im_conversationSetting_menu_list_plugin", attrs46));
        configs.put("__uuid394", new ConfigEntry("__uuid394", "im_conversationSetting_menu_encrypt_plugin", null));
        configs.put("and_lite_tele_share_item_line", new ConfigEntry("and_lite_tele_share_item_line", "and_lite_tele_share_item_line", null));
        configs.put("__uuid391", new ConfigEntry("__uuid391", "im_conversationSetting_menu_assistant_plugin", null));
        configs.put("debugConfigExtension", new ConfigEntry("debugConfigExtension", "debugConfigExtension", null));
        HashMap<String, Object> attrs47 = new HashMap<>(1);
        ArrayList items22 = new ArrayList<>();
        items22.add("$__uuid384");
        items22.add("$__uuid385");
        items22.add("$__uuid386");
        items22.add("$__uuid387");
        items22.add("$__uuid388");
        items22.add("$__uuid389");
        items22.add("$__uuid390");
        items22.add("$__uuid391");
        items22.add("$__uuid392");
        items22.add("$__uuid393");
        items22.add("$__uuid394");
        items22.add("$__uuid395");
        items22.add("$__uuid396");
        attrs47.put("value", items22);
        // Thirteen references, __uuid384 to __uuid396, the longest settings menu list. The group
        // chat menu slot lists it right after __uuid149.
        configs.put("__uuid150", new ConfigEntry("__uuid150", "im_conversationSetting_menu_list_plugin", attrs47));
        configs.put("__uuid392", new ConfigEntry("__uuid392", "im_conversationSetting_menu_groupId_plugin", null));
        configs.put("__uuid155", new ConfigEntry("__uuid155", "im_message_wiki_words_text_style", null));
        configs.put("__uuid397", new ConfigEntry("__uuid397", "im_conversationSetting_menu_bg_plugin", null));
        configs.put("__uuid156", new ConfigEntry("__uuid156", "im_msg_kankan_pre_send_plugin", null));
        configs.put("__uuid398", new ConfigEntry("__uuid398", "im_conversationSetting_menu_aiTranslator_plugin", null));
        HashMap<String, Object> attrs48 = new HashMap<>(1);
        ArrayList items23 = new ArrayList<>();
        items23.add("$__uuid401");
        items23.add("$__uuid402");
        items23.add("$__uuid403");
        attrs48.put("value", items23);
        configs.put("__uuid153", new ConfigEntry("__uuid153", "im_conversationSetting_menu_list_plugin", attrs48));
        configs.put("__uuid395", new ConfigEntry("__uuid395", "im_conversationSetting_menu_mail_plugin", null));
        configs.put("__uuid154", new ConfigEntry("__uuid154", "im_message_intent_recognition_text_style", null));
        configs.put("__uuid396", new ConfigEntry("__uuid396", "im_conversationSetting_menu_ring_plugin", null));
        HashMap<String, Object> attrs49 = new HashMap<>(1);
        attrs49.put("getProxy", "$and_tele_mozi_common_impl");
        // Another getProxy entry, pointing at and_tele_mozi_common_impl, which is put later with
        // null attributes.
        configs.put("and_tele_mozi_common_proxy", new ConfigEntry("and_tele_mozi_common_proxy", "and_tele_mozi_common_proxy", attrs49));
        configs.put("__uuid168", new ConfigEntry("__uuid168", "im_session_menu_remove", null));
        configs.put("__uuid169", new ConfigEntry("__uuid169", "im_session_menu_fold_func_account", null));
        configs.put("__uuid162", new ConfigEntry("__uuid162", "im_forward_page_header_mail_participant_plugin", null));
        configs.put("__uuid163", new ConfigEntry("__uuid163", "im_forward_page_header_profession_circle_plugin", null));
        configs.put("__uuid160", new ConfigEntry("__uuid160", "im_forward_page_header_group_plugin", null));
        configs.put("__uuid161", new ConfigEntry("__uuid161", "im_forward_page_header_mail_plugin", null));
        configs.put("__uuid166", new ConfigEntry("__uuid166", "im_session_menu_stick_on_top", null));
        configs.put("__uuid167", new ConfigEntry("__uuid167", "im_session_menu_pin", null));
        configs.put("__uuid164", new ConfigEntry("__uuid164", "im_forward_page_header_circle_plugin", null));
        configs.put("__uuid165", new ConfigEntry("__uuid165", "realm_chatmenu_action_interceptor", null));
        HashMap<String, Object> attrs50 = new HashMap<>(1);
        ArrayList items24 = new ArrayList<>();
        items24.add("$__uuid156");
        items24.add("$__uuid157");
        attrs50.put("im_message_life_cycle_event_slot", items24);
        // Two pre-send hooks kept in order: the kankan plug-in first, then intent recognition.
        configs.put("im_message_life_cycle_event_container", new ConfigEntry("im_message_life_cycle_event_container", "im_message_life_cycle_event_container", attrs50));
        HashMap<String, Object> attrs51 = new HashMap<>(2);
        ArrayList items25 = new ArrayList<>();
        items25.add("$and_lite_tele_share_item_dingding_card");
        items25.add("$and_lite_tele_share_item_weixin");
        items25.add("$and_lite_tele_share_item_whatsapp");
        items25.add("$and_lite_tele_share_item_messenger");
        items25.add("$and_lite_tele_share_item_line");
        attrs51.put("appShareItems", items25);
        ArrayList items26 = new ArrayList<>();
        items26.add("$and_lite_tele_share_item_copy");
        items26.add("$and_lite_tele_share_item_sms");
        attrs51.put("systemShareItems", items26);
        // Two lists: five app share items and two system share items. Each points at an entry
        // whose id equals its plug-in name.
        configs.put("and_lite_tele_share_panel", new ConfigEntry("and_lite_tele_share_panel", "and_lite_tele_share_panel", attrs51));
        configs.put("and_tele_notification_plugin", new ConfigEntry("and_tele_notification_plugin", "and_tele_notification_plugin", null));
        configs.put("module_ding", new ConfigEntry("module_ding", "module_ding_impl", null));
        HashMap<String, Object> attrs52 = new HashMap<>(3);
        attrs52.put("topRightIcon", "$__uuid564");
        attrs52.put("virtualBackgroundIcon", "$__uuid565");
        attrs52.put("faceBeautyIcon", "$__uuid566");
        // Three icon slots for the pre-join page, referring to __uuid564 to __uuid566. The create
        // page below uses the same three plug-in names through other ids (__uuid550, __uuid552,
        // __uuid563).
        configs.put("tele_conf_video_pre_join_page", new ConfigEntry("tele_conf_video_pre_join_page", "tele_conf_video_pre_join_page", attrs52));
        // One of the open_ service entries whose plug-in names start with dt and end with
        // ServiceImpl. The image, toast, log, permission and thread services follow the same
        // pattern.
        configs.put("open_dialogService", new ConfigEntry("open_dialogService", "dtDialogServiceImpl", null));
        configs.put("and_tele_share_item_weixin", new ConfigEntry("and_tele_share_item_weixin", "and_tele_share_item_weixin", null));
        HashMap<String, Object> attrs53 = new HashMap<>(1);
        attrs53.put("visible", trueFlag);
        configs.put("im_chat_photo_like", new ConfigEntry("im_chat_photo_like", "", attrs53));
        configs.put("open_imageService", new ConfigEntry("open_imageService", "dtImageServiceImpl", null));
        configs.put("user_nav_service", new ConfigEntry("user_nav_service", "user_nav_service_impl", null));
        HashMap<String, Object> attrs54 = new HashMap<>(2);
        attrs54.put("visible", trueFlag);
        attrs54.put("depend", "$module_ding");
        configs.put("conf_voipWaiting_remind", new ConfigEntry("conf_voipWaiting_remind", "dependentView", attrs54));
        configs.put("home_bar_burnChat", new ConfigEntry("home_bar_burnChat", "home_bar_burnChat", null));
        configs.put("org_service", new ConfigEntry("org_service", "org_service_impl", null));
        HashMap<String, Object> attrs55 = new HashMap<>(2);
        attrs55.put("visible", trueFlag);
        attrs55.put("depend", "$module_webview");
        configs.put("teleConfHome_confHomeSetting", new ConfigEntry("teleConfHome_confHomeSetting", "dependentView", attrs55));
        HashMap<String, Object> attrs56 = new HashMap<>(4);
        attrs56.put("seatType", "more");
        attrs56.put("appId", "calendar_calendar");
        attrs56.put("order", 6);
        attrs56.put("openType", "outer");
        configs.put("home_tabApp_calendar_calendar", new ConfigEntry("home_tabApp_calendar_calendar", "home_calendar_tabApp", attrs56));
        configs.put("home_more_create_conversation", new ConfigEntry("home_more_create_conversation", "home_more_create_conv", null));
        HashMap<String, Object> attrs57 = new HashMap<>(1);
        ArrayList items27 = new ArrayList<>();
        items27.add("$__uuid106");
        items27.add("$__uuid107");
        attrs57.put("localVideoPreview", items27);
        // Two local preview actions, __uuid106 and __uuid107, whose plug-in names are the same
        // save-to-phone and open-with-other-app names the normal preview uses through __uuid108
        // and __uuid109.
        configs.put("local_video_preview_container", new ConfigEntry("local_video_preview_container", "local_video_preview_container", attrs57));
        configs.put("im_chat_add_app_red_packet_single", new ConfigEntry("im_chat_add_app_red_packet_single", "im_chat_add_app_red_packet", null));
        configs.put("module_webview", new ConfigEntry("module_webview", "module_webview_impl", null));
        HashMap<String, Object> attrs58 = new HashMap<>(4);
        attrs58.put("seatType", "tab");
        attrs58.put("editable", trueFlag);
        attrs58.put("appId", "contact_contact");
        attrs58.put("order", 4);
        configs.put("home_tabApp_contact_contact", new ConfigEntry("home_tabApp_contact_contact", "home_contact_tabApp", attrs58));
        HashMap<String, Object> attrs59 = new HashMap<>(1);
        ArrayList items28 = new ArrayList<>();
        items28.add("$__uuid490");
        items28.add("$__uuid491");
        items28.add("$__uuid492");
        items28.add("$__uuid493");
        items28.add("$__uuid494");
        items28.add("$__uuid495");
        items28.add("$__uuid496");
        items28.add("$__uuid497");
        items28.add("$__uuid498");
        items28.add("$__uuid499");
        items28.add("$__uuid500");
        items28.add("$__uuid501");
        attrs59.put("types", items28);
        // Twelve favorite types, __uuid490 to __uuid501 in rising order. Only __uuid492 (file) and
        // __uuid495 (mail) carry attributes.
        configs.put("space_favoriteTypes_service", new ConfigEntry("space_favoriteTypes_service", "space_favoriteTypes_service", attrs59));
        HashMap<String, Object> attrs60 = new HashMap<>(1);
        ArrayList items29 = new ArrayList<>();
        items29.add("$__uuid96");
        items29.add("$__uuid97");
        items29.add("$__uuid98");
        items29.add("$__uuid99");
        items29.add("$__uuid100");
        items29.add("$__uuid101");
        items29.add("$__uuid102");
        items29.add("$__uuid103");
        items29.add("$__uuid104");
        items29.add("$__uuid105");
        attrs60.put("bottomMenu", items29);
        // Ten bottom menu references, __uuid96 to __uuid105, in rising order, from forward to
        // note.
        configs.put("im_chat_bottom_menu_container", new ConfigEntry("im_chat_bottom_menu_container", "im_chat_bottom_menu_container", attrs60));
        HashMap<String, Object> attrs61 = new HashMap<>(1);
        attrs61.put("visible", trueFlag);
        configs.put("addContact_searchFriend", new ConfigEntry("addContact_searchFriend", "", attrs61));
        HashMap<String, Object> attrs62 = new HashMap<>(1);
        ArrayList items30 = new ArrayList<>();
        items30.add("$home_top_entry_calendar");
        items30.add("$home_top_entry_todo");
        items30.add("$home_top_entry_ding");
        items30.add("$home_top_entry_doc");
        items30.add("$home_top_entry_attendence");
        attrs62.put("top_entry_menus", items30);
        configs.put("im_session_homeEntrance", new ConfigEntry("im_session_homeEntrance", "im_session_homeEntrance", attrs62));
        configs.put("and_tele_conf_incoming_notifier_impl", new ConfigEntry("and_tele_conf_incoming_notifier_impl", "and_tele_conf_incoming_notifier_impl", null));
        HashMap<String, Object> attrs63 = new HashMap<>(1);
        attrs63.put("visible", trueFlag);
        configs.put("addContact_externalContactsTag", new ConfigEntry("addContact_externalContactsTag", "", attrs63));
        HashMap<String, Object> attrs64 = new HashMap<>(8);
        attrs64.put("openUrl", "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=YOUR_DOC_MINI_APP_ID&ddMode=push&mainTask=true&page=pages%2findex%2findex");
        attrs64.put("seatType", "tab");
        attrs64.put("iconText", "$dt_home_tab_doc");
        attrs64.put("iconFont", "icon_XDS_Documents");
        attrs64.put("appId", "eapp_doc");
        attrs64.put("activeIconFont", "icon_XDS_Documents");
        attrs64.put("order", 2);
        attrs64.put("openType", "inner");
        // Carries display attributes (iconText as a "$" string, iconFont, activeIconFont) and an
        // openUrl besides the seat data. openType is "inner", order is 2, and there is no editable
        // flag.
        configs.put("home_tabApp_eapp_doc", new ConfigEntry("home_tabApp_eapp_doc", "home_eapp_tabApp", attrs64));
        HashMap<String, Object> attrs65 = new HashMap<>(9);
        attrs65.put("openUrl", "https://h5.dingtalk.com/im/tags.html?dd_nav_translucent=true&dd_full_screen=true");
        attrs65.put("seatType", "more");
        attrs65.put("iconText", "$dt_home_app_tag");
        attrs65.put("iconFont", "icon_im_tag_line");
        attrs65.put("editable", trueFlag);
        attrs65.put("appId", "h5_global_tag");
        attrs65.put("activeIconFont", "icon_im_tag_line");
        attrs65.put("order", 13);
        attrs65.put("openType", "outer");
        // The last tabApp in home_data, order 13, with openType "outer", editable=true and the
        // same display keys as eapp_doc. The project tab app reuses the home_eapp_tabApp plug-in
        // name with order 10.
        configs.put("home_tabApp_h5_global_tag", new ConfigEntry("home_tabApp_h5_global_tag", "home_h5_tabApp", attrs65));
        HashMap<String, Object> attrs66 = new HashMap<>(1);
        attrs66.put("getProxy", "$and_tele_switch_config_injector_impl");
        configs.put("and_tele_switch_config_injector_proxy", new ConfigEntry("and_tele_switch_config_injector_proxy", "and_tele_switch_config_injector_proxy", attrs66));
        // Target of the "notification_settings_items" reference that the "setting" entry stored
        // near the top of this method.
        configs.put("__uuid409", new ConfigEntry("__uuid409", "WatchSetting", null));
        configs.put("module_ccbase", new ConfigEntry("module_ccbase", "module_ccbase_impl", null));
        configs.put("__uuid407", new ConfigEntry("__uuid407", "im_conversationSetting_link_plugin", null));
        configs.put("__uuid408", new ConfigEntry("__uuid408", "im_conversationSetting_message_top_plugin", null));
        HashMap<String, Object> attrs67 = new HashMap<>(1);
        attrs67.put("visible", trueFlag);
        configs.put("addContact_externalContacts", new ConfigEntry("addContact_externalContacts", "", attrs67));
        HashMap<String, Object> attrs68 = new HashMap<>(8);
        attrs68.put("slot_tele_home_join_conf_entry", "$conf_home_codeConf");
        attrs68.put("slot_tele_home_live_entry", "$conf_home_createConf");
        attrs68.put("slot_tele_home_book_conf_entry", "$conf_home_bookconf");
        attrs68.put("slot_tele_home_record_call_setting_layout", "$teleConfHome_callSetting");
        attrs68.put("slot_tele_home_record_detail", "$tele_conf_record_detail_plugin");
        attrs68.put("slot_tele_home_online_class_entry", "$conf_home_classroom");
        attrs68.put("slot_tele_home_record_header", "$tele_conf_room_manager_entry_plugin");
        attrs68.put("slot_tele_home_flash_minutes_entry", "$conf_home_flashminutes");
        // Eight named slots, each a single reference. All eight targets are entries put in this
        // method, such as conf_home_codeConf and tele_conf_record_detail_plugin.
        configs.put("container_tele_home_record", new ConfigEntry("container_tele_home_record", "container_tele_home_record", attrs68));
        // Target of the home entry's defaultOpenAppIdProvider attribute. home_data also carries
        // defaultOpenAppId "im_im" as a literal.
        configs.put("__uuid412", new ConfigEntry("__uuid412", "home_default_defaultOpenAppIdProvider", null));
        configs.put("__uuid413", new ConfigEntry("__uuid413", "home_backgroundTask_lifecycle", null));
        HashMap<String, Object> attrs69 = new HashMap<>(1);
        attrs69.put("get_red_packet_interface_slot", "$module_redpackets");
        // A live player plug-in whose slot attribute references module_redpackets. It is the
        // seventh and last element of live_player_more_container's list.
        configs.put("__uuid410", new ConfigEntry("__uuid410", "live_player_plugin_red_packet", attrs69));
        configs.put("__uuid411", new ConfigEntry("__uuid411", "dynamic_extensionpoint_config", null));
        HashMap<String, Object> attrs70 = new HashMap<>(2);
        attrs70.put("visible", trueFlag);
        attrs70.put("depend", "$module_live");
        configs.put("conf_home_createConf", new ConfigEntry("conf_home_createConf", "dependentView", attrs70));
        configs.put("__uuid416", new ConfigEntry("__uuid416", "home_contact_lifecycle", null));
        configs.put("__uuid417", new ConfigEntry("__uuid417", "home_darkMode_lifecycle", null));
        configs.put("__uuid414", new ConfigEntry("__uuid414", "home_calendar_lifecycle", null));
        configs.put("__uuid415", new ConfigEntry("__uuid415", "home_common_lifecycle", null));
        configs.put("and_tele_switch_config_injector_impl", new ConfigEntry("and_tele_switch_config_injector_impl", "and_tele_switch_config_injector_impl", null));
        configs.put("module_userEngine", new ConfigEntry("module_userEngine", "module_userEngine_impl", null));
        configs.put("__uuid418", new ConfigEntry("__uuid418", "home_ding_lifecycle", null));
        configs.put("__uuid419", new ConfigEntry("__uuid419", "home_doc_lifecycle", null));
        configs.put("home_top_entry_doc", new ConfigEntry("home_top_entry_doc", "im_session_dingKitBar_doc", null));
        configs.put("__uuid423", new ConfigEntry("__uuid423", "home_mail_lifecycle", null));
        configs.put("__uuid424", new ConfigEntry("__uuid424", "home_networkStatus_lifecycle", null));
        configs.put("__uuid421", new ConfigEntry("__uuid421", "home_im_lifecycle", null));
        configs.put("__uuid422", new ConfigEntry("__uuid422", "home_live_lifecycle", null));
        configs.put("__uuid427", new ConfigEntry("__uuid427", "home_projection_lifecycle", null));
        configs.put("__uuid428", new ConfigEntry("__uuid428", "home_pwdCheck_lifecycle", null));
        configs.put("__uuid425", new ConfigEntry("__uuid425", "home_oa_lifecycle", null));
        configs.put("__uuid426", new ConfigEntry("__uuid426", "home_privilege_lifecycle", null));
        configs.put("__uuid420", new ConfigEntry("__uuid420", "home_emotion_lifecycle", null));
        HashMap<String, Object> attrs71 = new HashMap<>(1);
        attrs71.put("visible", trueFlag);
        configs.put("conf_home_classroom", new ConfigEntry("conf_home_classroom", "", attrs71));
        configs.put("and_tele_log_collecting", new ConfigEntry("and_tele_log_collecting", "and_tele_log_collecting", null));
        HashMap<String, Object> attrs72 = new HashMap<>(1);
        ArrayList items31 = new ArrayList<>();
        ConditionCode condition15 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"client"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // First of four conditional subtitles: client chats pair with __uuid83
        // (im_chat_subtitle_client).
        items31.add(new ConditionalEntry("$__uuid83", condition15));
        ConditionCode condition16 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"cooperative"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        items31.add(new ConditionalEntry("$__uuid84", condition16));
        ConditionCode condition17 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"education"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        items31.add(new ConditionalEntry("$__uuid85", condition17));
        ConditionCode condition18 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"meeting"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        items31.add(new ConditionalEntry("$__uuid86", condition18));
        items31.add("$__uuid87");
        // Four conditional subtitles listed by chat type (client, cooperative, education,
        // meeting), then the plain default __uuid87 (im_chat_subtitle_def) with no condition.
        attrs72.put("subTitleSlot", items31);
        configs.put("im_chat_subtitle_container", new ConfigEntry("im_chat_subtitle_container", "im_chat_subtitle_container", attrs72));
        configs.put("module_lightapp", new ConfigEntry("module_lightapp", "module_lightapp_impl", null));
        HashMap<String, Object> attrs73 = new HashMap<>(12);
        attrs73.put("discoveryWelfareSociety", "$discovery_welfareSociety");
        attrs73.put("work_square", "$work_square");
        attrs73.put("discoveryWorkCircle", "$discovery_workCircle");
        attrs73.put("me_alipay", "$me_alipay");
        attrs73.put("discoveryRealm", "$discovery_realm");
        attrs73.put("discoverySquare", "$discovery_square");
        attrs73.put("discoverySmartDevice", "$discovery_smartDevice");
        attrs73.put("discoveryStudyCenter", "$discovery_studyCenter");
        attrs73.put("discoveryCircle", "$discovery_circle");
        attrs73.put("homePlus_exchangeCard", "$homePlus_exchangeCard");
        attrs73.put("homePlus_addContacts", "$homePlus_addContacts");
        attrs73.put("discoveryScan", "$discovery_scan");
        // Twelve single references. The home entry below holds the same twelve keys plus
        // defaultOpenAppIdProvider, and both point each key at the same ids, such as
        // discoveryRealm at discovery_realm.
        configs.put("home_oldHome_page", new ConfigEntry("home_oldHome_page", "home_oldHome_page", attrs73));
        configs.put("module_main", new ConfigEntry("module_main", "module_main_impl", null));
        configs.put("module_mail", new ConfigEntry("module_mail", "module_mail_impl", null));
        HashMap<String, Object> attrs74 = new HashMap<>(1);
        ArrayList items32 = new ArrayList<>();
        items32.add("$__uuid449");
        items32.add("$__uuid450");
        items32.add("$__uuid451");
        items32.add("$__uuid452");
        attrs74.put("menus", items32);
        // Four frequent photo browser menus in order: __uuid449 to __uuid452 (forward, toContact,
        // toMyself, favorite).
        configs.put("im_chat_photo_browser_high_frequency", new ConfigEntry("im_chat_photo_browser_high_frequency", "im_chat_photo_browser_high_frequency", attrs74));
        configs.put("__uuid401", new ConfigEntry("__uuid401", "im_conversationSetting_menu_clear_plugin_v2", null));
        configs.put("__uuid402", new ConfigEntry("__uuid402", "im_conversationSetting_menu_quit_plugin", null));
        configs.put("__uuid400", new ConfigEntry("__uuid400", "im_conversationSetting_menu_create_org_plugin", null));
        configs.put("__uuid405", new ConfigEntry("__uuid405", "im_conversationSetting_pic_plugin", null));
        configs.put("__uuid406", new ConfigEntry("__uuid406", "im_conversationSetting_file_plugin", null));
        configs.put("__uuid403", new ConfigEntry("__uuid403", "im_conversationSetting_menu_disband_plugin", null));
        configs.put("__uuid404", new ConfigEntry("__uuid404", "im_conversationSetting_search_plugin", null));
        configs.put("home_more_plus_panel", new ConfigEntry("home_more_plus_panel", "home_more_plus_panel", null));
        HashMap<String, Object> attrs75 = new HashMap<>(1);
        attrs75.put("get_mainModuleInterface_slot", "$module_main");
        // Its slot attribute references module_main. tele_conf_room_remind_plugin,
        // tele_conf_create_online_service_plugin and tele_conf_record_detail_plugin use the same
        // key and target.
        configs.put("tele_conf_room_manager_entry_plugin", new ConfigEntry("tele_conf_room_manager_entry_plugin", "tele_conf_room_manager_entry_plugin", attrs75));
        HashMap<String, Object> attrs76 = new HashMap<>(1);
        ArrayList items33 = new ArrayList<>();
        items33.add("$__uuid88");
        items33.add("$__uuid89");
        items33.add("$__uuid90");
        attrs76.put("im_chat_title_menu_slot", items33);
        configs.put("im_chat_title_menu_container", new ConfigEntry("im_chat_title_menu_container", "im_chat_title_menu_container", attrs76));
        HashMap<String, Object> attrs77 = new HashMap<>(1);
        // Given a map with no attributes, so this entry carries an empty map where the plain
        // entries around it pass null.
        configs.put("tele_conf_settings_fragment", new ConfigEntry("tele_conf_settings_fragment", "tele_conf_settings_fragment", attrs77));
        configs.put("module_feedback", new ConfigEntry("module_feedback", "module_feedback_impl", null));
        HashMap<String, Object> attrs78 = new HashMap<>(2);
        attrs78.put("visible", trueFlag);
        attrs78.put("depend", "$module_ding");
        configs.put("conf_voipWaiting_leave_msg", new ConfigEntry("conf_voipWaiting_leave_msg", "dependentView", attrs78));
        configs.put("and_lite_tele_share_item_dingding_card", new ConfigEntry("and_lite_tele_share_item_dingding_card", "and_lite_tele_share_item_dingding_card", null));
        HashMap<String, Object> attrs79 = new HashMap<>(1);
        ArrayList items34 = new ArrayList<>();
        items34.add("$__uuid108");
        items34.add("$__uuid109");
        attrs79.put("normalVideoPreview", items34);
        // Two normal preview actions, __uuid108 and __uuid109, kept in that order.
        configs.put("normal_video_preview_container", new ConfigEntry("normal_video_preview_container", "normal_video_preview_container", attrs79));
        HashMap<String, Object> attrs80 = new HashMap<>(1);
        attrs80.put("getServiceFactory", "$__uuid0");
        // The manager's getServiceFactory attribute points at __uuid0, whose plug-in name is
        // exclusive_realmService_factory.
        configs.put("exclusive_nativeService_manager", new ConfigEntry("exclusive_nativeService_manager", "exclusive_nativeServiceMgr_impl", attrs80));
        HashMap<String, Object> attrs81 = new HashMap<>(1);
        ArrayList items35 = new ArrayList<>();
        items35.add("$__uuid502");
        items35.add("$__uuid503");
        items35.add("$__uuid504");
        items35.add("$__uuid505");
        items35.add("$__uuid506");
        items35.add("$__uuid507");
        items35.add("$__uuid508");
        items35.add("$__uuid509");
        items35.add("$__uuid510");
        items35.add("$__uuid511");
        items35.add("$__uuid512");
        items35.add("$__uuid513");
        items35.add("$__uuid514");
        items35.add("$__uuid515");
        items35.add("$__uuid516");
        items35.add("$__uuid517");
        items35.add("$__uuid518");
        items35.add("$__uuid519");
        items35.add("$__uuid520");
        items35.add("$__uuid521");
        items35.add("$__uuid522");
        items35.add("$__uuid523");
        items35.add("$__uuid524");
        items35.add("$__uuid525");
        items35.add("$__uuid526");
        items35.add("$__uuid527");
        items35.add("$__uuid528");
        items35.add("$__uuid529");
        items35.add("$__uuid530");
        items35.add("$__uuid531");
        items35.add("$__uuid532");
        items35.add("$__uuid533");
        items35.add("$__uuid534");
        items35.add("$__uuid535");
        items35.add("$__uuid536");
        items35.add("$__uuid537");
        items35.add("$__uuid538");
        items35.add("$__uuid539");
        items35.add("$__uuid540");
        items35.add("$__uuid541");
        items35.add("$__uuid542");
        items35.add("$__uuid543");
        attrs81.put("menus", items35);
        // Forty-two bottom menu references, __uuid502 to __uuid543, in rising order. Of their
        // targets, __uuid528 carries a mailInterface reference to module_mail and the rest pass
        // null.
        configs.put("space_bottomMenus_slot", new ConfigEntry("space_bottomMenus_slot", "space_bottomMenus_slot", attrs81));
        HashMap<String, Object> attrs82 = new HashMap<>(1);
        attrs82.put("visible", trueFlag);
        configs.put("homePlus_addContacts", new ConfigEntry("homePlus_addContacts", "", attrs82));
        HashMap<String, Object> attrs83 = new HashMap<>(1);
        attrs83.put("visible", trueFlag);
        configs.put("discovery_welfareSociety", new ConfigEntry("discovery_welfareSociety", "", attrs83));
        HashMap<String, Object> attrs84 = new HashMap<>(1);
        attrs84.put("customNameCard", "$__uuid482");
        // A single reference to __uuid482, profile_biz_name_card_kankan_follow, under the key
        // customNameCard.
        configs.put("profile_biz_name_card", new ConfigEntry("profile_biz_name_card", "profile_biz_name_card", attrs84));
        configs.put("and_tele_mozi_common_impl", new ConfigEntry("and_tele_mozi_common_impl", "and_tele_mozi_common_impl", null));
        HashMap<String, Object> attrs85 = new HashMap<>(2);
        attrs85.put("visible", trueFlag);
        attrs85.put("depend", "$module_share");
        configs.put("conf_video_shareCode", new ConfigEntry("conf_video_shareCode", "dependentView", attrs85));
        configs.put("and_tele_share_item_dingding_card", new ConfigEntry("and_tele_share_item_dingding_card", "and_tele_share_item_dingding_card", null));
        configs.put("and_tele_share_item_copy", new ConfigEntry("and_tele_share_item_copy", "and_tele_share_item_copy", null));
        configs.put("and_lite_tele_share_item_messenger", new ConfigEntry("and_lite_tele_share_item_messenger", "and_lite_tele_share_item_messenger", null));
        HashMap<String, Object> attrs86 = new HashMap<>(5);
        attrs86.put("seatType", "tab");
        attrs86.put("editable", trueFlag);
        attrs86.put("seatTypeFixed", trueFlag);
        attrs86.put("appId", "mine_mine");
        attrs86.put("order", 5);
        configs.put("home_tabApp_mine_mine", new ConfigEntry("home_tabApp_mine_mine", "home_mine_tabApp", attrs86));
        HashMap<String, Object> attrs87 = new HashMap<>(1);
        ArrayList items36 = new ArrayList<>();
        items36.add("$__uuid11");
        items36.add("$__uuid12");
        items36.add("$__uuid13");
        items36.add("$__uuid14");
        items36.add("$__uuid15");
        items36.add("$__uuid16");
        // Seven player options in order: __uuid11 to __uuid16, then __uuid410, the red packet
        // plug-in.
        items36.add("$__uuid410");
        attrs87.put("live_player_more_slot", items36);
        // The player's "more" container. Its anchor counterpart, live_anchor_more_container, is
        // put later with three entries, __uuid17 to __uuid19.
        configs.put("live_player_more_container", new ConfigEntry("live_player_more_container", "live_player_more_container", attrs87));
        configs.put("and_tele_mozi_impl", new ConfigEntry("and_tele_mozi_impl", "and_tele_mozi_impl", null));
        configs.put("home_bar_contact", new ConfigEntry("home_bar_contact", "home_bar_contact", null));
        HashMap<String, Object> attrs88 = new HashMap<>(5);
        attrs88.put("seatType", "more");
        attrs88.put("editable", trueFlag);
        attrs88.put("appId", "circle_circle");
        attrs88.put("order", 11);
        attrs88.put("openType", "outer");
        configs.put("home_tabApp_circle_circle", new ConfigEntry("home_tabApp_circle_circle", "home_circle_tabApp", attrs88));
        configs.put("module_search", new ConfigEntry("module_search", "module_search_impl", null));
        configs.put("__uuid258", new ConfigEntry("__uuid258", "im_chat_add_app_file", null));
        configs.put("__uuid259", new ConfigEntry("__uuid259", "im_chat_add_app_video", null));
        configs.put("__uuid256", new ConfigEntry("__uuid256", "im_chat_add_app_group_bill", null));
        configs.put("__uuid498", new ConfigEntry("__uuid498", "space_picture_favoriteType", null));
        configs.put("__uuid257", new ConfigEntry("__uuid257", "im_chat_add_app_voice_to_text", null));
        configs.put("__uuid499", new ConfigEntry("__uuid499", "space_space_favoriteType", null));
        configs.put("__uuid250", new ConfigEntry("__uuid250", "im_chat_add_app_ding_task", null));
        HashMap<String, Object> attrs89 = new HashMap<>(1);
        attrs89.put("mainModuleInterface", "$module_main");
        // Some favorite types carry module references: this file type points at module_main, and
        // __uuid495 (mail type) points at module_mail. The other ten types in
        // space_favoriteTypes_service pass null.
        configs.put("__uuid492", new ConfigEntry("__uuid492", "space_file_favoriteType", attrs89));
        configs.put("__uuid251", new ConfigEntry("__uuid251", "im_chat_add_app_calendar", null));
        configs.put("__uuid493", new ConfigEntry("__uuid493", "space_gis_favoriteType", null));
        configs.put("__uuid490", new ConfigEntry("__uuid490", "space_audio_favoriteType", null));
        configs.put("__uuid491", new ConfigEntry("__uuid491", "space_commonVideo_favoriteType", null));
        configs.put("__uuid254", new ConfigEntry("__uuid254", "im_chat_add_app_name_card", null));
        configs.put("__uuid496", new ConfigEntry("__uuid496", "space_nameCard_favoriteType", null));
        configs.put("__uuid255", new ConfigEntry("__uuid255", "im_chat_add_app_favorite", null));
        configs.put("__uuid497", new ConfigEntry("__uuid497", "space_oa_favoriteType", null));
        configs.put("__uuid252", new ConfigEntry("__uuid252", "im_chat_add_app_journal", null));
        configs.put("__uuid494", new ConfigEntry("__uuid494", "space_link_favoriteType", null));
        configs.put("__uuid253", new ConfigEntry("__uuid253", "im_chat_add_app_email", null));
        HashMap<String, Object> attrs90 = new HashMap<>(1);
        attrs90.put("mailInterface", "$module_mail");
        configs.put("__uuid495", new ConfigEntry("__uuid495", "space_mail_favoriteType", attrs90));
        HashMap<String, Object> attrs91 = new HashMap<>(6);
        attrs91.put("functionListView", "$teleConfHome_functionListView");
        attrs91.put("confRecordItemFunction", "$teleConfHome_confRecordItemFunction");
        attrs91.put("searchView", "$conf_home_search");
        attrs91.put("writeVisitRecordLayout", "$conf_home_visitRecord");
        attrs91.put("confHomeTopQuestion", "$teleConfHome_confHomeTopQuestion");
        attrs91.put("confHomeSetting", "$teleConfHome_confHomeSetting");
        // Six named layouts. Four point at dependentView entries that depend on module_webview;
        // searchView depends on module_search and writeVisitRecordLayout on module_oa.
        configs.put("tele_confHome_page", new ConfigEntry("tele_confHome_page", "tele_confHome_page", attrs91));
        configs.put("__uuid269", new ConfigEntry("__uuid269", "im_chat_add_app_video_conf", null));
        configs.put("__uuid267", new ConfigEntry("__uuid267", "im_chat_add_app_album", null));
        configs.put("__uuid268", new ConfigEntry("__uuid268", "im_chat_add_app_camera", null));
        configs.put("__uuid261", new ConfigEntry("__uuid261", "im_chat_add_app_shenpi", null));
        configs.put("__uuid262", new ConfigEntry("__uuid262", "im_chat_add_app_micro_app", null));
        configs.put("__uuid260", new ConfigEntry("__uuid260", "im_chat_add_app_enterprise_home", null));
        configs.put("__uuid265", new ConfigEntry("__uuid265", "im_chat_add_app_group_vote", null));
        configs.put("__uuid266", new ConfigEntry("__uuid266", "im_chat_add_app_group_note", null));
        configs.put("__uuid263", new ConfigEntry("__uuid263", "im_chat_add_app_action_activities", null));
        HashMap<String, Object> attrs92 = new HashMap<>(1);
        attrs92.put("visible", trueFlag);
        configs.put("discovery_studyCenter", new ConfigEntry("discovery_studyCenter", "", attrs92));
        configs.put("__uuid264", new ConfigEntry("__uuid264", "im_chat_add_app_custom", null));
        configs.put("__uuid236", new ConfigEntry("__uuid236", "im_chat_add_app_shenpi", null));
        configs.put("__uuid478", new ConfigEntry("__uuid478", "mini_profile_entry_pad_status", null));
        configs.put("__uuid237", new ConfigEntry("__uuid237", "im_chat_add_app_micro_app", null));
        configs.put("__uuid479", new ConfigEntry("__uuid479", "mini_profile_entry_health_code", null));
        configs.put("__uuid234", new ConfigEntry("__uuid234", "im_chat_add_app_check_in", null));
        configs.put("__uuid476", new ConfigEntry("__uuid476", "user_profile_entry_burn_chat", null));
        configs.put("__uuid235", new ConfigEntry("__uuid235", "im_chat_add_app_enterprise_home", null));
        configs.put("__uuid477", new ConfigEntry("__uuid477", "mini_profile_entry_pc_status", null));
        configs.put("__uuid238", new ConfigEntry("__uuid238", "im_chat_add_app_action_activities", null));
        configs.put("__uuid239", new ConfigEntry("__uuid239", "im_chat_add_app_custom", null));
        configs.put("__uuid470", new ConfigEntry("__uuid470", "user_profile_entry_calendar", null));
        configs.put("__uuid471", new ConfigEntry("__uuid471", "user_profile_entry_invite_active", null));
        configs.put("module_wallet", new ConfigEntry("module_wallet", "module_wallet_impl", null));
        HashMap<String, Object> attrs93 = new HashMap<>(1);
        ArrayList items37 = new ArrayList<>();
        items37.add("$__uuid544");
        items37.add("$__uuid545");
        items37.add("$__uuid546");
        items37.add("$__uuid547");
        attrs93.put("shortcuts", items37);
        // Four shortcut references in order: __uuid544 (scan), __uuid545 (payCode), __uuid546
        // (calendar) and __uuid547 (mail).
        configs.put("dt_shortcut_container", new ConfigEntry("dt_shortcut_container", "dt_shortcut_container", attrs93));
        configs.put("__uuid232", new ConfigEntry("__uuid232", "im_chat_add_app_file", null));
        configs.put("__uuid474", new ConfigEntry("__uuid474", "user_profile_entry_ding", null));
        configs.put("__uuid233", new ConfigEntry("__uuid233", "im_chat_add_app_video", null));
        configs.put("__uuid475", new ConfigEntry("__uuid475", "user_profile_entry_add_friend", null));
        configs.put("__uuid230", new ConfigEntry("__uuid230", "im_chat_add_app_favorite", null));
        configs.put("__uuid472", new ConfigEntry("__uuid472", "user_profile_entry_send_msg", null));
        configs.put("__uuid231", new ConfigEntry("__uuid231", "im_chat_add_app_voice_to_text", null));
        configs.put("__uuid473", new ConfigEntry("__uuid473", "user_profile_entry_ding_phone", null));
        configs.put("share_service", new ConfigEntry("share_service", "share_service_impl", null));
        HashMap<String, Object> attrs94 = new HashMap<>(1);
        attrs94.put("visible", trueFlag);
        configs.put("im_chat_photo_save", new ConfigEntry("im_chat_photo_save", "", attrs94));
        configs.put("__uuid247", new ConfigEntry("__uuid247", "im_chat_add_app_live", null));
        HashMap<String, Object> attrs95 = new HashMap<>(1);
        attrs95.put("dingInterface", "$module_ding");
        // An action view with a dingInterface reference. space_onlineEditStatistic_page's
        // optionMenus attribute points at this id.
        configs.put("__uuid489", new ConfigEntry("__uuid489", "space_onlineEditStatisticSendDing_actionView", attrs95));
        configs.put("__uuid248", new ConfigEntry("__uuid248", "im_chat_add_app_check_in", null));
        configs.put("__uuid245", new ConfigEntry("__uuid245", "im_chat_add_app_ding_doc", null));
        HashMap<String, Object> attrs96 = new HashMap<>(1);
        attrs96.put("mainModule", "$module_main");
        configs.put("__uuid487", new ConfigEntry("__uuid487", "space_spaceBaseFileUpload_menu", attrs96));
        HashMap<String, Object> attrs97 = new HashMap<>(1);
        attrs97.put("tele_search_fragment_slot", "$tele_search_fragment_plugin");
        configs.put("tele_search_fragment_container", new ConfigEntry("tele_search_fragment_container", "tele_search_fragment_container", attrs97));
        configs.put("__uuid246", new ConfigEntry("__uuid246", "im_chat_add_app_space", null));
        HashMap<String, Object> attrs98 = new HashMap<>(1);
        attrs98.put("mainModule", "$module_main");
        configs.put("__uuid488", new ConfigEntry("__uuid488", "space_spaceBaseImageUpload_menu", attrs98));
        configs.put("__uuid249", new ConfigEntry("__uuid249", "im_chat_add_app_ding", null));
        configs.put("__uuid481", new ConfigEntry("__uuid481", "mini_profile_entry_setting", null));
        configs.put("__uuid240", new ConfigEntry("__uuid240", "im_chat_add_app_album", null));
        configs.put("__uuid482", new ConfigEntry("__uuid482", "profile_biz_name_card_kankan_follow", null));
        configs.put("__uuid480", new ConfigEntry("__uuid480", "mini_profile_entry_service_help", null));
        configs.put("__uuid243", new ConfigEntry("__uuid243", "im_chat_add_app_gis", null));
        configs.put("__uuid485", new ConfigEntry("__uuid485", "mobanConfigExtension", null));
        configs.put("__uuid244", new ConfigEntry("__uuid244", "im_chat_add_app_festival_red_packet", null));
        // Target of moban_lifecycle_service's lifecycle attribute, put here long after that
        // reference was stored.
        configs.put("__uuid486", new ConfigEntry("__uuid486", "exclusive_lifecycle_openPlugin", null));
        configs.put("__uuid241", new ConfigEntry("__uuid241", "im_chat_add_app_camera", null));
        configs.put("__uuid483", new ConfigEntry("__uuid483", "about_entry_customProtocol", null));
        configs.put("__uuid242", new ConfigEntry("__uuid242", "im_chat_add_app_video_conf", null));
        configs.put("__uuid484", new ConfigEntry("__uuid484", "home_tabApp_config", null));
        configs.put("home_more_create_org", new ConfigEntry("home_more_create_org", "home_more_createOrg", null));
        configs.put("__uuid209", new ConfigEntry("__uuid209", "im_chat_add_app_edu_form", null));
        configs.put("__uuid214", new ConfigEntry("__uuid214", "im_chat_add_app_edu_sign_in", null));
        configs.put("__uuid456", new ConfigEntry("__uuid456", "im_chat_photo_browser_navigate", null));
        configs.put("__uuid215", new ConfigEntry("__uuid215", "im_chat_add_app_album", null));
        configs.put("__uuid457", new ConfigEntry("__uuid457", "im_chat_photo_browser_saveToDingDrive", null));
        HashMap<String, Object> attrs99 = new HashMap<>(2);
        attrs99.put("feedback", "$teleConfSetting_feedback");
        attrs99.put("callingCardSetting", "$teleConfSetting_callingCardSetting");
        // Two named slots that both point at dependentView entries depending on module_webview:
        // feedback and callingCardSetting.
        configs.put("tele_conf_setting_page", new ConfigEntry("tele_conf_setting_page", "tele_conf_setting_page", attrs99));
        configs.put("__uuid212", new ConfigEntry("__uuid212", "im_chat_add_app_favorite", null));
        configs.put("__uuid454", new ConfigEntry("__uuid454", "im_chat_photo_browser_classroom", null));
        configs.put("__uuid213", new ConfigEntry("__uuid213", "im_chat_add_app_gis", null));
        configs.put("__uuid455", new ConfigEntry("__uuid455", "im_chat_photo_browser_edit", null));
        configs.put("__uuid218", new ConfigEntry("__uuid218", "im_chat_add_app_gis", null));
        configs.put("__uuid219", new ConfigEntry("__uuid219", "im_chat_add_app_festival_red_packet", null));
        configs.put("__uuid216", new ConfigEntry("__uuid216", "im_chat_add_app_camera", null));
        configs.put("__uuid458", new ConfigEntry("__uuid458", "im_chat_photo_browser_extract_img_text", null));
        configs.put("__uuid217", new ConfigEntry("__uuid217", "im_chat_add_app_video_conf", null));
        configs.put("__uuid459", new ConfigEntry("__uuid459", "im_chat_photo_browser_tangle", null));
        HashMap<String, Object> attrs100 = new HashMap<>(1);
        attrs100.put("get_mainModuleInterface_slot", "$module_main");
        configs.put("tele_conf_room_remind_plugin", new ConfigEntry("tele_conf_room_remind_plugin", "tele_conf_room_remind_plugin", attrs100));
        configs.put("__uuid210", new ConfigEntry("__uuid210", "im_chat_add_app_ding_doc", null));
        configs.put("__uuid452", new ConfigEntry("__uuid452", "im_chat_photo_browser_favorite", null));
        configs.put("__uuid211", new ConfigEntry("__uuid211", "im_chat_add_app_space", null));
        configs.put("__uuid453", new ConfigEntry("__uuid453", "im_chat_photo_browser_save", null));
        configs.put("__uuid450", new ConfigEntry("__uuid450", "im_chat_photo_browser_toContact", null));
        configs.put("__uuid451", new ConfigEntry("__uuid451", "im_chat_photo_browser_toMyself", null));
        HashMap<String, Object> attrs101 = new HashMap<>(1);
        attrs101.put("getProxy", "$and_tele_mozi_impl");
        // A getProxy entry for and_tele_mozi_impl, the plug-in name MoziConfRawHolder is put under
        // in putClassNames.
        configs.put("and_tele_mozi_interface_proxy", new ConfigEntry("and_tele_mozi_interface_proxy", "and_tele_mozi_interface_proxy", attrs101));
        configs.put("__uuid225", new ConfigEntry("__uuid225", "im_chat_add_app_ding", null));
        configs.put("__uuid467", new ConfigEntry("__uuid467", "user_profile_entry_me_and_ta", null));
        configs.put("__uuid226", new ConfigEntry("__uuid226", "im_chat_add_app_ding_task", null));
        configs.put("__uuid468", new ConfigEntry("__uuid468", "user_profile_entry_calendar_v2", null));
        configs.put("__uuid223", new ConfigEntry("__uuid223", "im_chat_add_app_calendar", null));
        configs.put("__uuid465", new ConfigEntry("__uuid465", "im_chat_photo_browser_like", null));
        configs.put("__uuid224", new ConfigEntry("__uuid224", "im_chat_add_app_journal", null));
        configs.put("__uuid466", new ConfigEntry("__uuid466", "im_chat_photo_browser_qrScan", null));
        configs.put("__uuid229", new ConfigEntry("__uuid229", "im_chat_add_app_name_card", null));
        configs.put("__uuid227", new ConfigEntry("__uuid227", "im_chat_add_app_burn_chat", null));
        configs.put("__uuid469", new ConfigEntry("__uuid469", "user_profile_entry_moment", null));
        configs.put("__uuid228", new ConfigEntry("__uuid228", "im_chat_add_app_email", null));
        configs.put("__uuid460", new ConfigEntry("__uuid460", "im_chat_photo_browser_cloudPrint", null));
        HashMap<String, Object> attrs102 = new HashMap<>(2);
        attrs102.put("visible", trueFlag);
        attrs102.put("depend", "$module_webview");
        configs.put("teleConfHome_functionListView", new ConfigEntry("teleConfHome_functionListView", "dependentView", attrs102));
        configs.put("tele_conf_mic_control_tab", new ConfigEntry("tele_conf_mic_control_tab", "tele_conf_mic_control_tab", null));
        configs.put("__uuid221", new ConfigEntry("__uuid221", "im_chat_add_app_space", null));
        configs.put("__uuid463", new ConfigEntry("__uuid463", "im_chat_photo_browser_delete", null));
        configs.put("__uuid222", new ConfigEntry("__uuid222", "im_chat_add_app_live", null));
        configs.put("__uuid464", new ConfigEntry("__uuid464", "im_chat_photo_browser_comments", null));
        configs.put("__uuid461", new ConfigEntry("__uuid461", "im_chat_photo_browser_email", null));
        configs.put("__uuid220", new ConfigEntry("__uuid220", "im_chat_add_app_ding_doc", null));
        configs.put("__uuid462", new ConfigEntry("__uuid462", "im_chat_photo_browser_spaceFileOperation", null));
        HashMap<String, Object> attrs103 = new HashMap<>(1);
        attrs103.put("visible", trueFlag);
        configs.put("me_alipay", new ConfigEntry("me_alipay", "", attrs103));
        HashMap<String, Object> attrs104 = new HashMap<>(2);
        attrs104.put("visible", trueFlag);
        attrs104.put("depend", "$module_webview");
        configs.put("teleConfHome_confRecordItemFunction", new ConfigEntry("teleConfHome_confRecordItemFunction", "dependentView", attrs104));
        configs.put("home_more_efficient", new ConfigEntry("home_more_efficient", "home_more_efficient", null));
        configs.put("tele_conf_speaker_control_tab", new ConfigEntry("tele_conf_speaker_control_tab", "tele_conf_speaker_control_tab", null));
        configs.put("__uuid429", new ConfigEntry("__uuid429", "home_redPacket_lifecycle", null));
        configs.put("__uuid434", new ConfigEntry("__uuid434", "home_simulator_lifecycle", null));
        configs.put("__uuid435", new ConfigEntry("__uuid435", "home_tbffmpeg_lifecycle", null));
        configs.put("__uuid432", new ConfigEntry("__uuid432", "home_screenLock_lifecycle", null));
        configs.put("__uuid433", new ConfigEntry("__uuid433", "home_search_lifecycle", null));
        configs.put("__uuid438", new ConfigEntry("__uuid438", "home_vCard_lifecycle", null));
        configs.put("__uuid439", new ConfigEntry("__uuid439", "home_xpn_lifecycle", null));
        configs.put("__uuid436", new ConfigEntry("__uuid436", "home_tele_lifecycle", null));
        configs.put("open_toastService", new ConfigEntry("open_toastService", "dtToastServiceImpl", null));
        configs.put("__uuid437", new ConfigEntry("__uuid437", "home_update_lifecycle", null));
        configs.put("__uuid430", new ConfigEntry("__uuid430", "home_wallet_lifecycle", null));
        HashMap<String, Object> attrs105 = new HashMap<>(2);
        attrs105.put("getLgCollectingFragment", "$and_tele_log_collecting");
        attrs105.put("getLogCollectEntrance", "$and_tele_log_collect_entrance");
        // Two attributes, each naming an entry put in this method: the log collecting fragment and
        // the log collect entrance, both with null attributes of their own.
        configs.put("and_tele_log_collect_helper", new ConfigEntry("and_tele_log_collect_helper", "and_tele_log_collect_helper", attrs105));
        configs.put("__uuid431", new ConfigEntry("__uuid431", "home_remoteAppStatus_lifecycle", null));
        HashMap<String, Object> attrs106 = new HashMap<>(13);
        attrs106.put("discoveryWelfareSociety", "$discovery_welfareSociety");
        attrs106.put("discoveryWorkCircle", "$discovery_workCircle");
        attrs106.put("me_alipay", "$me_alipay");
        attrs106.put("discoverySquare", "$discovery_square");
        attrs106.put("discoverySmartDevice", "$discovery_smartDevice");
        attrs106.put("discoveryCircle", "$discovery_circle");
        attrs106.put("homePlus_addContacts", "$homePlus_addContacts");
        attrs106.put("defaultOpenAppIdProvider", "$__uuid412");
        attrs106.put("work_square", "$work_square");
        attrs106.put("discoveryRealm", "$discovery_realm");
        attrs106.put("discoveryStudyCenter", "$discovery_studyCenter");
        attrs106.put("homePlus_exchangeCard", "$homePlus_exchangeCard");
        attrs106.put("discoveryScan", "$discovery_scan");
        // The same discovery and home-plus keys as home_oldHome_page plus one more,
        // defaultOpenAppIdProvider, which points at __uuid412
        // (home_default_defaultOpenAppIdProvider). Thirteen entries, matching the capacity hint.
        configs.put("home", new ConfigEntry("home", "home", attrs106));
        HashMap<String, Object> attrs107 = new HashMap<>(1);
        attrs107.put("optionMenus", "$__uuid489");
        configs.put("space_onlineEditStatistic_page", new ConfigEntry("space_onlineEditStatistic_page", "space_onlineEditStatistic_page", attrs107));
        configs.put("__uuid203", new ConfigEntry("__uuid203", "im_chat_add_app_edu_achievement", null));
        configs.put("__uuid445", new ConfigEntry("__uuid445", "home_realm_lifecycle", null));
        configs.put("__uuid204", new ConfigEntry("__uuid204", "im_chat_add_app_edu_calendar", null));
        configs.put("__uuid446", new ConfigEntry("__uuid446", "home_launchIcon_lifecycle", null));
        configs.put("__uuid201", new ConfigEntry("__uuid201", "im_chat_add_app_edu_clock_in", null));
        configs.put("__uuid443", new ConfigEntry("__uuid443", "home_encrypt_alg_lifecycle", null));
        configs.put("__uuid202", new ConfigEntry("__uuid202", "im_chat_add_app_edu_notice", null));
        configs.put("__uuid444", new ConfigEntry("__uuid444", "home_theme_lifecycle", null));
        configs.put("__uuid207", new ConfigEntry("__uuid207", "im_chat_add_app_edu_class_bill", null));
        configs.put("__uuid449", new ConfigEntry("__uuid449", "im_chat_photo_browser_forward", null));
        HashMap<String, Object> attrs108 = new HashMap<>(1);
        attrs108.put("chooseContactPlugin", "$__uuid576");
        // One reference, __uuid576, whose plug-in name is tele_conf_choose_contact_dt_app.
        configs.put("tele_conf_user_selector", new ConfigEntry("tele_conf_user_selector", "tele_conf_user_selector", attrs108));
        configs.put("__uuid208", new ConfigEntry("__uuid208", "im_chat_add_app_group_note", null));
        configs.put("__uuid205", new ConfigEntry("__uuid205", "im_chat_add_app_edu_awards", null));
        configs.put("__uuid447", new ConfigEntry("__uuid447", "home_rtlocate_lifecycle", null));
        configs.put("__uuid206", new ConfigEntry("__uuid206", "im_chat_add_app_edu_circle", null));
        configs.put("__uuid448", new ConfigEntry("__uuid448", "home_splash_lifecycle", null));
        configs.put("__uuid441", new ConfigEntry("__uuid441", "home_circle_lifecycle", null));
        configs.put("__uuid200", new ConfigEntry("__uuid200", "im_chat_add_app_edu_home_work", null));
        configs.put("__uuid442", new ConfigEntry("__uuid442", "home_track_lifecycle", null));
        configs.put("__uuid440", new ConfigEntry("__uuid440", "home_ads_lifecycle", null));
        HashMap<String, Object> attrs109 = new HashMap<>(2);
        attrs109.put("visible", trueFlag);
        attrs109.put("depend", "$module_webview");
        configs.put("teleConfSetting_callingCardSetting", new ConfigEntry("teleConfSetting_callingCardSetting", "dependentView", attrs109));
        HashMap<String, Object> attrs110 = new HashMap<>(1);
        attrs110.put("get_shareReverseInterface_slot", "$module_share");
        // A slot referencing module_share. tele_fragment_shareDialog later points its own slot at
        // this entry.
        configs.put("tele_shareDialog_plugin", new ConfigEntry("tele_shareDialog_plugin", "tele_shareDialog_plugin", attrs110));
        HashMap<String, Object> attrs111 = new HashMap<>(6);
        attrs111.put("seatType", "tab");
        attrs111.put("editable", trueFlag);
        attrs111.put("seatTypeFixed", trueFlag);
        attrs111.put("appId", "im_im");
        attrs111.put("homePlus_addContacts", "$homePlus_addContacts");
        attrs111.put("order", 1);
        // The first tab app in home_data (order 1). Besides seat data it has a
        // homePlus_addContacts reference to the same visible-only entry that home and
        // home_oldHome_page use.
        configs.put("home_tabApp_im_im", new ConfigEntry("home_tabApp_im_im", "home_im_tabApp", attrs111));
        configs.put("and_tele_log_collect_entrance", new ConfigEntry("and_tele_log_collect_entrance", "and_tele_log_collect_entrance", null));
        HashMap<String, Object> attrs112 = new HashMap<>(1);
        attrs112.put("visible", trueFlag);
        configs.put("discovery_workCircle", new ConfigEntry("discovery_workCircle", "", attrs112));
        HashMap<String, Object> attrs113 = new HashMap<>(1);
        attrs113.put("visible", trueFlag);
        configs.put("discovery_square", new ConfigEntry("discovery_square", "", attrs113));
        HashMap<String, Object> attrs114 = new HashMap<>(1);
        attrs114.put("getProxy", "$and_tele_conf_incoming_notifier_impl");
        // A getProxy entry whose target, and_tele_conf_incoming_notifier_impl, was put earlier
        // with null attributes.
        configs.put("and_tele_incoming_notifier_proxy", new ConfigEntry("and_tele_incoming_notifier_proxy", "and_tele_incoming_notifier_proxy", attrs114));
        configs.put("home_top_entry_ding", new ConfigEntry("home_top_entry_ding", "im_session_dingKitBar_ding", null));
        HashMap<String, Object> attrs115 = new HashMap<>(1);
        attrs115.put("visible", trueFlag);
        configs.put("conf_video_classroom", new ConfigEntry("conf_video_classroom", "", attrs115));
        configs.put("module_alipayAccount", new ConfigEntry("module_alipayAccount", "module_alipayAccount_impl", null));
        HashMap<String, Object> attrs116 = new HashMap<>(2);
        ArrayList items38 = new ArrayList<>();
        items38.add("$__uuid570");
        items38.add("$__uuid571");
        items38.add("$__uuid572");
        items38.add("$__uuid573");
        items38.add("$__uuid574");
        attrs116.put("viewHolderCreatorList", items38);
        attrs116.put("viewHolderBinder", "$__uuid575");
        // A list of five view holder creators (__uuid570 to __uuid574: header, conf, live, empty,
        // footer) and one binder, __uuid575, kept as a single reference.
        configs.put("tele_impl_av_schedule_list_viewholder_manager", new ConfigEntry("tele_impl_av_schedule_list_viewholder_manager", "tele_impl_av_schedule_list_viewholder_manager", attrs116));
        configs.put("open_permissionService", new ConfigEntry("open_permissionService", "dtPermissionServiceImpl", null));
        configs.put("home_more_classroom", new ConfigEntry("home_more_classroom", "home_more_classRoom", null));
        configs.put("and_tele_main_interface_impl", new ConfigEntry("and_tele_main_interface_impl", "and_tele_main_interface_impl", null));
        HashMap<String, Object> attrs117 = new HashMap<>(3);
        attrs117.put("topStickHeader", "$__uuid26");
        ArrayList items39 = new ArrayList<>();
        ConditionCode condition19 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountConv", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // First of seven long-press menu choices for a session. Each pairs one of the lists
        // __uuid28 to __uuid34 with a check that takes no arguments; here isFuncAccountConv picks
        // __uuid28, which holds stick_on_top, pin, remove, fold_func_account and move.
        items39.add(new ConditionalEntry("$__uuid28", condition19));
        ConditionCode condition20 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isFuncAccountSubConv", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // isFuncAccountSubConv pairs with __uuid29, a three-item list: stick_on_top, remove and
        // fold_func_account.
        items39.add(new ConditionalEntry("$__uuid29", condition20));
        ConditionCode condition21 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isBurnChat", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // Burn chats pair with __uuid30: clean_burn_chat_history, remove and move.
        items39.add(new ConditionalEntry("$__uuid30", condition21));
        ConditionCode condition22 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isAggregationChat", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // isAggregationChat pairs with __uuid31: stick_on_top, pin, move and remove.
        items39.add(new ConditionalEntry("$__uuid31", condition22));
        ConditionCode condition23 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSubConversation", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // Sub conversations pair with __uuid32, which holds just stick_on_top and remove.
        items39.add(new ConditionalEntry("$__uuid32", condition23));
        ConditionCode condition24 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSingleChat", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // isSingleChat pairs with __uuid33, a five-item list: remove, stick_on_top, pin,
        // global_tag and move.
        items39.add(new ConditionalEntry("$__uuid33", condition24));
        ConditionCode condition25 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupChat", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // isGroupChat pairs with __uuid34, whose six items end with nav_conversation_settings and
        // move.
        items39.add(new ConditionalEntry("$__uuid34", condition25));
        // Every element of this list is conditional, so a session matching none of the seven
        // checks meets no element whose condition holds.
        attrs117.put("session_item_long_click_menus", items39);
        attrs117.put("bottomStickHeader", "$__uuid27");
        // Three attributes: the two stick headers as single references (__uuid26 search, __uuid27
        // ding-kit entrance) and the conditional long-press list.
        configs.put("chat_sessionHome_page", new ConfigEntry("chat_sessionHome_page", "chat_sessionHome_page", attrs117));
        configs.put("tele_search_fragment_plugin", new ConfigEntry("tele_search_fragment_plugin", "tele_search_fragment_plugin", null));
        configs.put("and_tele_common_navigation", new ConfigEntry("and_tele_common_navigation", "and_tele_common_navigation", null));
        configs.put("module_redpackets", new ConfigEntry("module_redpackets", "module_redpackets_impl", null));
        configs.put("__uuid290", new ConfigEntry("__uuid290", "im_chat_add_app_action_activities", null));
        configs.put("__uuid291", new ConfigEntry("__uuid291", "im_chat_add_app_custom", null));
        HashMap<String, Object> attrs118 = new HashMap<>(1);
        ArrayList items40 = new ArrayList<>();
        // A plain reference that always stays in the status list: __uuid3, the host item.
        items40.add("$__uuid3");
        ConditionCode condition26 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("enableVideoConfSignalLevel", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // Plain and conditional elements mixed in one list: the signal item __uuid4 is offered
        // only when enableVideoConfSignalLevel holds, and share, mic and name follow
        // unconditionally.
        items40.add(new ConditionalEntry("$__uuid4", condition26));
        items40.add("$__uuid5");
        items40.add("$__uuid6");
        items40.add("$__uuid7");
        attrs118.put("statusItemList", items40);
        // Five status items in all, in the order host, signal, share, mic, name.
        configs.put("dt_tele_conf_common_status_bar", new ConfigEntry("dt_tele_conf_common_status_bar", "dt_tele_conf_common_status_bar", attrs118));
        HashMap<String, Object> attrs119 = new HashMap<>(1);
        attrs119.put("get_mainModuleInterface_slot", "$module_main");
        configs.put("tele_conf_create_online_service_plugin", new ConfigEntry("tele_conf_create_online_service_plugin", "tele_conf_create_online_service_plugin", attrs119));
        configs.put("__uuid294", new ConfigEntry("__uuid294", "im_chat_add_app_video_conf", null));
        configs.put("__uuid295", new ConfigEntry("__uuid295", "im_chat_add_app_gis", null));
        configs.put("__uuid292", new ConfigEntry("__uuid292", "im_chat_add_app_album", null));
        configs.put("__uuid293", new ConfigEntry("__uuid293", "im_chat_add_app_camera", null));
        configs.put("__uuid298", new ConfigEntry("__uuid298", "im_chat_add_app_ding_doc", null));
        configs.put("__uuid299", new ConfigEntry("__uuid299", "im_chat_add_app_check_in", null));
        configs.put("__uuid296", new ConfigEntry("__uuid296", "im_chat_add_app_ding", null));
        configs.put("__uuid297", new ConfigEntry("__uuid297", "im_chat_add_app_live", null));
        HashMap<String, Object> attrs120 = new HashMap<>(1);
        attrs120.put("getProxy", "$and_tele_running_menu_helper_impl");
        configs.put("and_tele_running_menu_helper_proxy", new ConfigEntry("and_tele_running_menu_helper_proxy", "and_tele_running_menu_helper_proxy", attrs120));
        configs.put("home_top_entry_attendence", new ConfigEntry("home_top_entry_attendence", "im_session_dingKitBar_attendance", null));
        HashMap<String, Object> attrs121 = new HashMap<>(1);
        attrs121.put("visible", trueFlag);
        configs.put("discovery_circle", new ConfigEntry("discovery_circle", "", attrs121));
        HashMap<String, Object> attrs122 = new HashMap<>(1);
        attrs122.put("tele_liveEntrace_action_slot", "$tele_liveEntrance_plugin");
        configs.put("tele_liveEntrace_action_container", new ConfigEntry("tele_liveEntrace_action_container", "tele_liveEntrace_action_container", attrs122));
        HashMap<String, Object> attrs123 = new HashMap<>(1);
        ArrayList items41 = new ArrayList<>();
        items41.add("$__uuid112");
        items41.add("$__uuid113");
        items41.add("$__uuid114");
        items41.add("$__uuid115");
        items41.add("$__uuid116");
        attrs123.put("tinyVideoPreview", items41);
        // Five tiny preview actions, __uuid112 to __uuid116: forward, to myself, favorite, save to
        // space and save to phone.
        configs.put("tiny_video_preview_container", new ConfigEntry("tiny_video_preview_container", "tiny_video_preview_container", attrs123));
        HashMap<String, Object> attrs124 = new HashMap<>(1);
        ConditionCode condition27 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"education"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // A single conditional reference, not a list: the education user tag __uuid74
        // (edu_msg_user_tag_plugin).
        attrs124.put("im_chat_msg_user_tag", new ConditionalEntry("$__uuid74", condition27));
        configs.put("im_chat_user_msg_container", new ConfigEntry("im_chat_user_msg_container", "im_chat_user_msg_container", attrs124));
        configs.put("and_lite_tele_share_item_sms", new ConfigEntry("and_lite_tele_share_item_sms", "and_lite_tele_share_item_sms", null));
        HashMap<String, Object> attrs125 = new HashMap<>(1);
        attrs125.put("visible", trueFlag);
        configs.put("work_square", new ConfigEntry("work_square", "", attrs125));
        configs.put("__uuid278", new ConfigEntry("__uuid278", "im_chat_add_app_journal", null));
        configs.put("__uuid279", new ConfigEntry("__uuid279", "im_chat_add_app_email", null));
        configs.put("__uuid272", new ConfigEntry("__uuid272", "im_chat_add_app_ding_doc", null));
        configs.put("__uuid273", new ConfigEntry("__uuid273", "im_chat_add_app_check_in", null));
        configs.put("__uuid270", new ConfigEntry("__uuid270", "im_chat_add_app_gis", null));
        configs.put("__uuid271", new ConfigEntry("__uuid271", "im_chat_add_app_ding", null));
        configs.put("__uuid276", new ConfigEntry("__uuid276", "im_chat_add_app_calendar", null));
        configs.put("__uuid277", new ConfigEntry("__uuid277", "im_chat_add_app_burn_chat", null));
        configs.put("__uuid274", new ConfigEntry("__uuid274", "im_chat_add_app_file", null));
        configs.put("__uuid275", new ConfigEntry("__uuid275", "im_chat_add_app_space", null));
        configs.put("home_bar_tele", new ConfigEntry("home_bar_tele", "home_bar_tele", null));
        HashMap<String, Object> attrs126 = new HashMap<>(2);
        attrs126.put("visible", trueFlag);
        attrs126.put("depend", "$module_webview");
        configs.put("teleConfHome_confHomeTopQuestion", new ConfigEntry("teleConfHome_confHomeTopQuestion", "dependentView", attrs126));
        configs.put("__uuid280", new ConfigEntry("__uuid280", "im_chat_add_app_name_card", null));
        configs.put("and_lite_tele_share_item_weixin", new ConfigEntry("and_lite_tele_share_item_weixin", "and_lite_tele_share_item_weixin", null));
        configs.put("__uuid289", new ConfigEntry("__uuid289", "im_chat_add_app_video", null));
        HashMap<String, Object> attrs127 = new HashMap<>(1);
        ArrayList items42 = new ArrayList<>();
        ConditionCode condition28 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"parent"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        items42.add(new ConditionalEntry("$__uuid91", condition28));
        ConditionCode condition29 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"safe_group"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        items42.add(new ConditionalEntry("$__uuid92", condition29));
        // Two watermarks, one for chat type parent (__uuid91) and one for safe_group (__uuid92).
        // Neither list element is unconditional.
        attrs127.put("chat_watermark_slot", items42);
        configs.put("chat_watermark_container", new ConfigEntry("chat_watermark_container", "chat_watermark_container", attrs127));
        configs.put("__uuid283", new ConfigEntry("__uuid283", "im_chat_add_app_shenpi", null));
        configs.put("__uuid284", new ConfigEntry("__uuid284", "im_chat_add_app_ding_task", null));
        HashMap<String, Object> attrs128 = new HashMap<>(1);
        attrs128.put("visible", trueFlag);
        configs.put("homePlus_exchangeCard", new ConfigEntry("homePlus_exchangeCard", "", attrs128));
        configs.put("__uuid281", new ConfigEntry("__uuid281", "im_chat_add_app_voice_to_text", null));
        configs.put("__uuid282", new ConfigEntry("__uuid282", "im_chat_add_app_favorite", null));
        configs.put("__uuid287", new ConfigEntry("__uuid287", "im_chat_add_app_micro_app", null));
        HashMap<String, Object> attrs129 = new HashMap<>(1);
        ArrayList items43 = new ArrayList<>();
        ConditionCode condition30 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"videoConf"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // videoConf chats pair with __uuid77, an im_chat_add_app_list whose value is the single
        // reference __uuid194 (album).
        items43.add(new ConditionalEntry("$__uuid77", condition30));
        ConditionCode condition31 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("matchChatType", new String[]{"education"});
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // education pairs with __uuid78, the education list of twenty-one entries: __uuid195 to
        // __uuid213, the group red packet entry, then __uuid214.
        items43.add(new ConditionalEntry("$__uuid78", condition31));
        ConditionCode condition32 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSingleChat", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // isSingleChat pairs with __uuid79: twenty-seven entries, with the single-chat red packet
        // and transfer entries at positions six and seven.
        items43.add(new ConditionalEntry("$__uuid79", condition32));
        ConditionCode condition33 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupChat", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // isGroupChat pairs with __uuid80: twenty-eight entries, with the group red packet entry
        // at position six.
        items43.add(new ConditionalEntry("$__uuid80", condition33));
        ConditionCode condition34 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isSingleChatNew", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // isSingleChatNew pairs with __uuid81, whose list has the same shape as __uuid79 but uses
        // its own ids, __uuid267 to __uuid291.
        items43.add(new ConditionalEntry("$__uuid81", condition34));
        ConditionCode condition35 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupChatNew", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // isGroupChatNew pairs with __uuid82, the group shape again, with ids __uuid292 to
        // __uuid318.
        items43.add(new ConditionalEntry("$__uuid82", condition35));
        attrs129.put("im_chat_input_app_model_slot", items43);
        // Six alternatives keyed by chat checks, in the order videoConf, education, single, group,
        // single new, group new. The target lists repeat plug-in names such as
        // im_chat_add_app_album under fresh ids: 194, 195, 215, 240, 267 and 292.
        configs.put("im_chat_input_app_model_container", new ConfigEntry("im_chat_input_app_model_container", "im_chat_input_app_model_container", attrs129));
        configs.put("__uuid288", new ConfigEntry("__uuid288", "im_chat_add_app_live", null));
        configs.put("__uuid285", new ConfigEntry("__uuid285", "im_chat_add_app_enterprise_home", null));
        configs.put("__uuid286", new ConfigEntry("__uuid286", "im_chat_add_app_festival_red_packet", null));
        HashMap<String, Object> attrs130 = new HashMap<>(1);
        attrs130.put("aboutEntryList", "$__uuid483");
        configs.put("about", new ConfigEntry("about", "about", attrs130));
        configs.put("and_lite_tele_share_item_whatsapp", new ConfigEntry("and_lite_tele_share_item_whatsapp", "and_lite_tele_share_item_whatsapp", null));
        HashMap<String, Object> attrs131 = new HashMap<>(6);
        attrs131.put("confInviteLayout", "$conf_video_addMem");
        attrs131.put("confInviteLayoutV3", "$conf_video_addMem");
        attrs131.put("vbFragment", "$__uuid10");
        attrs131.put("confShareLayoutV3", "$conf_video_shareCode");
        attrs131.put("flTokenJoin", "$conf_video_shareCode");
        attrs131.put("confShareLayout", "$conf_video_shareCode");
        // Two keys share conf_video_addMem and three share conf_video_shareCode, so five of the
        // six attributes point at two dependentView entries. vbFragment points at __uuid10, the
        // virtual background fragment.
        configs.put("tele_videoConf_page", new ConfigEntry("tele_videoConf_page", "tele_videoConf_page", attrs131));
        HashMap<String, Object> attrs132 = new HashMap<>(4);
        attrs132.put("seatType", "more");
        attrs132.put("appId", "mail_mail");
        attrs132.put("order", 8);
        attrs132.put("openType", "outer");
        configs.put("home_tabApp_mail_mail", new ConfigEntry("home_tabApp_mail_mail", "home_mail_tabApp", attrs132));
        HashMap<String, Object> attrs133 = new HashMap<>(2);
        attrs133.put("visible", trueFlag);
        attrs133.put("depend", "$module_oa");
        configs.put("conf_home_visitRecord", new ConfigEntry("conf_home_visitRecord", "dependentView", attrs133));
        configs.put("module_live", new ConfigEntry("module_live", "module_live_impl", null));
        HashMap<String, Object> attrs134 = new HashMap<>(3);
        attrs134.put("voipOperationDingLayout", "$conf_voipWaiting_leave_msg");
        attrs134.put("showDingDetail", "$conf_voipWaiting_showDingDetail");
        attrs134.put("voipRemindLater", "$conf_voipWaiting_remind");
        configs.put("tele_confWaiting_page", new ConfigEntry("tele_confWaiting_page", "tele_confWaiting_page", attrs134));
        configs.put("open_logService", new ConfigEntry("open_logService", "dtLogServiceImpl", null));
        HashMap<String, Object> attrs135 = new HashMap<>(1);
        attrs135.put("visible", trueFlag);
        configs.put("addContact_addTitle", new ConfigEntry("addContact_addTitle", "", attrs135));
        HashMap<String, Object> attrs136 = new HashMap<>(6);
        attrs136.put("addTitle", "$addContact_addTitle");
        attrs136.put("scanAdd", "$addContact_scanAdd");
        attrs136.put("searchFriend", "$addContact_searchFriend");
        attrs136.put("mobileFriend", "$addContact_mobileFriend");
        attrs136.put("externalContactsTag", "$addContact_externalContactsTag");
        attrs136.put("externalContacts", "$addContact_externalContacts");
        // Six attributes, each pointing at one of the visible-only addContact_ entries put across
        // this method.
        configs.put("addContact", new ConfigEntry("addContact", "addContact", attrs136));
        HashMap<String, Object> attrs137 = new HashMap<>(2);
        attrs137.put("visible", trueFlag);
        attrs137.put("depend", "$module_main");
        configs.put("teleConfHome_callSetting", new ConfigEntry("teleConfHome_callSetting", "dependentView", attrs137));
        configs.put("module_globaltag", new ConfigEntry("module_globaltag", "module_globaltag_impl", null));
        configs.put("home_more_create_conference", new ConfigEntry("home_more_create_conference", "home_more_createConf", null));
        HashMap<String, Object> attrs138 = new HashMap<>(1);
        attrs138.put("getTeleAlertStatistic", "$and_tele_alert_statistic");
        // A provider whose getTeleAlertStatistic attribute names and_tele_alert_statistic, put
        // earlier with null attributes.
        configs.put("and_tele_alert_statistic_provider", new ConfigEntry("and_tele_alert_statistic_provider", "and_tele_alert_statistic_provider", attrs138));
        configs.put("module_userContact", new ConfigEntry("module_userContact", "module_userContact_impl", null));
        HashMap<String, Object> attrs139 = new HashMap<>(1);
        ArrayList items44 = new ArrayList<>();
        items44.add("$tele_conf_mic_control_tab");
        items44.add("$tele_conf_speaker_control_tab");
        items44.add("$tele_conf_hangup_control_tab");
        items44.add("$tele_conf_camera_control_tab");
        items44.add("$tele_conf_member_control_tab");
        attrs139.put("controlTabs", items44);
        // Five control tabs in order: mic, speaker, hangup, camera, member. Each id equals its
        // plug-in name.
        configs.put("tele_conf_video_conf_bottom_control_bar", new ConfigEntry("tele_conf_video_conf_bottom_control_bar", "tele_conf_video_conf_bottom_control_bar", attrs139));
        HashMap<String, Object> attrs140 = new HashMap<>(1);
        ArrayList items45 = new ArrayList<>();
        items45.add("$and_tele_share_item_dingding_card");
        items45.add("$and_tele_share_item_weixin");
        items45.add("$and_tele_share_item_qq");
        items45.add("$and_tele_share_item_copy");
        items45.add("$and_tele_share_item_sms");
        attrs140.put("shareItems", items45);
        // Five share items for the conference share panel. All ids equal their plug-in names, and
        // copy and sms are among them.
        configs.put("and_tele_share_panel", new ConfigEntry("and_tele_share_panel", "and_tele_share_panel", attrs140));
        configs.put("module_userName", new ConfigEntry("module_userName", "module_userName_impl", null));
        HashMap<String, Object> attrs141 = new HashMap<>(1);
        ArrayList items46 = new ArrayList<>();
        items46.add("$__uuid158");
        items46.add("$__uuid159");
        items46.add("$__uuid160");
        items46.add("$__uuid161");
        items46.add("$__uuid162");
        items46.add("$__uuid163");
        items46.add("$__uuid164");
        attrs141.put("im_forward_page_header_slot", items46);
        // Seven header references, __uuid158 to __uuid164, in rising order, from new chat to
        // circle.
        configs.put("im_forward_page_header_container", new ConfigEntry("im_forward_page_header_container", "im_forward_page_header_container", attrs141));
        configs.put("module_userAccount", new ConfigEntry("module_userAccount", "module_userAccount_impl", null));
        HashMap<String, Object> attrs142 = new HashMap<>(1);
        attrs142.put("functionListView", "$teleConfHome_functionListView");
        configs.put("tele_confHomeFragment_page", new ConfigEntry("tele_confHomeFragment_page", "tele_confHomeFragment_page", attrs142));
        HashMap<String, Object> attrs143 = new HashMap<>(1);
        attrs143.put("chat_menu_action_interceptor", "$__uuid165");
        // One interceptor reference, __uuid165, whose plug-in name is
        // realm_chatmenu_action_interceptor.
        configs.put("chat_menu_extensions", new ConfigEntry("chat_menu_extensions", "chat_menu_extensions", attrs143));
        configs.put("tele_conf_member_control_tab", new ConfigEntry("tele_conf_member_control_tab", "tele_conf_member_control_tab", null));
        HashMap<String, Object> attrs144 = new HashMap<>(2);
        attrs144.put("slot_tele_conf_create_online_class_entry", "$conf_video_classroom");
        attrs144.put("slot_tele_conf_create_guide", "$tele_conf_create_online_service_plugin");
        // Two slots: the online class entry points at a visible-only entry, and the create guide
        // points at tele_conf_create_online_service_plugin.
        configs.put("container_conf_create", new ConfigEntry("container_conf_create", "container_conf_create", attrs144));
        HashMap<String, Object> attrs145 = new HashMap<>(1);
        attrs145.put("visible", trueFlag);
        configs.put("chat_collectPayment", new ConfigEntry("chat_collectPayment", "", attrs145));
        HashMap<String, Object> attrs146 = new HashMap<>(4);
        attrs146.put("seatType", "more");
        attrs146.put("appId", "todo_todo");
        attrs146.put("order", 7);
        attrs146.put("openType", "outer");
        configs.put("home_tabApp_todo_todo", new ConfigEntry("home_tabApp_todo_todo", "home_todo_tabApp", attrs146));
        configs.put("__uuid10", new ConfigEntry("__uuid10", "dt_tele_virtual_background_fragment", null));
        configs.put("__uuid11", new ConfigEntry("__uuid11", "live_player_plugin_projection", null));
        configs.put("__uuid12", new ConfigEntry("__uuid12", "live_player_plugin_switch_barrage", null));
        configs.put("__uuid13", new ConfigEntry("__uuid13", "live_player_plugin_switch_beauty", null));
        configs.put("__uuid14", new ConfigEntry("__uuid14", "live_player_plugin_clarity", null));
        configs.put("__uuid15", new ConfigEntry("__uuid15", "live_player_plugin_close", null));
        HashMap<String, Object> attrs147 = new HashMap<>(1);
        attrs147.put("tele_fragment_shareDialog_slot", "$tele_shareDialog_plugin");
        configs.put("tele_fragment_shareDialog", new ConfigEntry("tele_fragment_shareDialog", "tele_fragment_shareDialog", attrs147));
        HashMap<String, Object> attrs148 = new HashMap<>(2);
        attrs148.put("visible", trueFlag);
        attrs148.put("depend", "$module_flashMinutes");
        configs.put("conf_home_flashminutes", new ConfigEntry("conf_home_flashminutes", "dependentView", attrs148));
        HashMap<String, Object> attrs149 = new HashMap<>(1);
        attrs149.put("visible", trueFlag);
        configs.put("discovery_scan", new ConfigEntry("discovery_scan", "", attrs149));
        HashMap<String, Object> attrs150 = new HashMap<>(1);
        attrs150.put("contributors", "$__uuid9");
        // The contributors attribute is one reference string, not a list, pointing at __uuid9
        // (dt_tele_plugin_behavior_contributor).
        configs.put("dt_mcs_behavior_manager", new ConfigEntry("dt_mcs_behavior_manager", "dt_mcs_behavior_manager", attrs150));
        HashMap<String, Object> attrs151 = new HashMap<>(4);
        ArrayList items47 = new ArrayList<>();
        items47.add("$__uuid139");
        items47.add("$__uuid140");
        items47.add("$__uuid141");
        items47.add("$__uuid142");
        items47.add("$__uuid143");
        items47.add("$__uuid144");
        items47.add("$__uuid145");
        items47.add("$__uuid146");
        // Eight function entries, __uuid139 to __uuid146, for the newer settings layout. The older
        // slot below uses __uuid128 to __uuid138, partly with the same plug-in names.
        attrs151.put("im_conversationSettingFunc_slot_new", items47);
        ArrayList items48 = new ArrayList<>();
        ConditionCode condition36 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupSettingNew", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // Both conditional elements test isGroupSettingNew, so they hold or fail together:
        // __uuid147 (announce, busy) and __uuid148 (menu_app).
        items48.add(new ConditionalEntry("$__uuid147", condition36));
        ConditionCode condition37 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("isGroupSettingNew", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        items48.add(new ConditionalEntry("$__uuid148", condition37));
        // The five plain lists __uuid149 to __uuid153 follow without conditions, so they are
        // present on every group settings page.
        items48.add("$__uuid149");
        items48.add("$__uuid150");
        items48.add("$__uuid151");
        items48.add("$__uuid152");
        items48.add("$__uuid153");
        attrs151.put("im_conversationSettingGroupChatMenu_slot", items48);
        ArrayList items49 = new ArrayList<>();
        items49.add("$__uuid117");
        items49.add("$__uuid118");
        items49.add("$__uuid119");
        items49.add("$__uuid120");
        items49.add("$__uuid121");
        items49.add("$__uuid122");
        items49.add("$__uuid123");
        items49.add("$__uuid124");
        items49.add("$__uuid125");
        items49.add("$__uuid126");
        items49.add("$__uuid127");
        attrs151.put("im_conversationSettingSingleChatMenu_slot", items49);
        ArrayList items50 = new ArrayList<>();
        items50.add("$__uuid128");
        items50.add("$__uuid129");
        items50.add("$__uuid130");
        items50.add("$__uuid131");
        items50.add("$__uuid132");
        items50.add("$__uuid133");
        items50.add("$__uuid134");
        items50.add("$__uuid135");
        items50.add("$__uuid136");
        items50.add("$__uuid137");
        items50.add("$__uuid138");
        attrs151.put("im_conversationSettingFunc_slot", items50);
        // Four slots: the new function entries, the group menu lists, the single chat menu lists
        // (eleven, __uuid117 to __uuid127) and the old function entries (eleven, __uuid128 to
        // __uuid138).
        configs.put("im_conversationSetting_container", new ConfigEntry("im_conversationSetting_container", "im_conversationSetting_container", attrs151));
        HashMap<String, Object> attrs152 = new HashMap<>(1);
        attrs152.put("recordFragment", "$__uuid567");
        // A single reference to __uuid567, whose plug-in name is tele_conf_home_fragment.
        configs.put("tele_impl_av_home_fragment", new ConfigEntry("tele_impl_av_home_fragment", "tele_impl_av_home_fragment", attrs152));
        HashMap<String, Object> attrs153 = new HashMap<>(1);
        attrs153.put("visible", trueFlag);
        configs.put("discovery_smartDevice", new ConfigEntry("discovery_smartDevice", "", attrs153));
        configs.put("module_featureSwitch", new ConfigEntry("module_featureSwitch", "module_featureSwitch_impl", null));
        configs.put("__uuid38", new ConfigEntry("__uuid38", "chat_sessionRetry_header", null));
        configs.put("__uuid39", new ConfigEntry("__uuid39", "chat_sessionPushTaskList_header", null));
        HashMap<String, Object> attrs154 = new HashMap<>(1);
        attrs154.put("mailInterface", "$module_mail");
        // The only bottom menu in space_bottomMenus_slot that carries an attribute: a
        // mailInterface reference to module_mail.
        configs.put("__uuid528", new ConfigEntry("__uuid528", "space_openWithThird_bottomMenu", attrs154));
        configs.put("__uuid529", new ConfigEntry("__uuid529", "space_pictureSaveToPhone_bottomMenu", null));
        configs.put("__uuid41", new ConfigEntry("__uuid41", "chat_sessionImBanner_header", null));
        configs.put("__uuid533", new ConfigEntry("__uuid533", "space_rename_bottomMenu", null));
        configs.put("__uuid42", new ConfigEntry("__uuid42", "chat_sessionDeviceStatus_header", null));
        configs.put("__uuid534", new ConfigEntry("__uuid534", "space_repath_bottomMenu", null));
        configs.put("__uuid43", new ConfigEntry("__uuid43", "chat_sessionIPadStatus_header", null));
        configs.put("__uuid531", new ConfigEntry("__uuid531", "space_publicAreaAcl_bottomMenu", null));
        configs.put("__uuid44", new ConfigEntry("__uuid44", "chat_sessionCmail_header", null));
        configs.put("__uuid532", new ConfigEntry("__uuid532", "space_releaseEditLock_bottomMenu", null));
        configs.put("__uuid45", new ConfigEntry("__uuid45", "chat_sessionMicroApp_header", null));
        configs.put("__uuid537", new ConfigEntry("__uuid537", "space_sendFileLink_bottomMenu", null));
        configs.put("__uuid46", new ConfigEntry("__uuid46", "chat_sessionGuide_header", null));
        configs.put("__uuid538", new ConfigEntry("__uuid538", "space_send_bottomMenu", null));
        configs.put("__uuid47", new ConfigEntry("__uuid47", "chat_sessionDocSticker_header", null));
        configs.put("__uuid535", new ConfigEntry("__uuid535", "space_saveSpace_bottomMenu", null));
        configs.put("__uuid48", new ConfigEntry("__uuid48", "chat_sessionTeleConf_header", null));
        configs.put("__uuid536", new ConfigEntry("__uuid536", "space_saveToPhone_bottomMenu", null));
        configs.put("__uuid530", new ConfigEntry("__uuid530", "space_print_bottomMenu", null));
        configs.put("__uuid40", new ConfigEntry("__uuid40", "chat_sessionPushTaskHeader_header", null));
        configs.put("account_service", new ConfigEntry("account_service", "account_service_impl", null));
        configs.put("__uuid49", new ConfigEntry("__uuid49", "chat_sessionEfficientGuide_header", null));
        configs.put("__uuid539", new ConfigEntry("__uuid539", "space_upload_bottomMenu", null));
        HashMap<String, Object> attrs155 = new HashMap<>(2);
        attrs155.put("visible", trueFlag);
        attrs155.put("depend", "$module_share");
        configs.put("conf_video_addMem", new ConfigEntry("conf_video_addMem", "dependentView", attrs155));
        configs.put("__uuid52", new ConfigEntry("__uuid52", "chat_sessionLive_header", null));
        configs.put("__uuid302", new ConfigEntry("__uuid302", "im_chat_add_app_calendar", null));
        configs.put("__uuid544", new ConfigEntry("__uuid544", "dt_shortcut_scan", null));
        configs.put("__uuid53", new ConfigEntry("__uuid53", "chat_sessionLiveNew_header", null));
        configs.put("__uuid303", new ConfigEntry("__uuid303", "im_chat_add_app_group_note", null));
        HashMap<String, Object> attrs156 = new HashMap<>(1);
        ArrayList items51 = new ArrayList<>();
        items51.add("$__uuid453");
        items51.add("$__uuid454");
        items51.add("$__uuid455");
        items51.add("$__uuid456");
        items51.add("$__uuid457");
        items51.add("$__uuid458");
        items51.add("$__uuid459");
        items51.add("$__uuid460");
        items51.add("$__uuid461");
        items51.add("$__uuid462");
        items51.add("$__uuid463");
        items51.add("$__uuid464");
        items51.add("$__uuid465");
        items51.add("$__uuid466");
        attrs156.put("menus", items51);
        // Fourteen less frequent photo browser menus, __uuid453 to __uuid466, from save to qrScan.
        configs.put("im_chat_photo_browser_low_frequency", new ConfigEntry("im_chat_photo_browser_low_frequency", "im_chat_photo_browser_low_frequency", attrs156));
        configs.put("__uuid545", new ConfigEntry("__uuid545", "dt_shortcut_payCode", null));
        configs.put("__uuid54", new ConfigEntry("__uuid54", "chat_sessionTeleControl_header", null));
        configs.put("__uuid300", new ConfigEntry("__uuid300", "im_chat_add_app_file", null));
        configs.put("__uuid542", new ConfigEntry("__uuid542", "space_onlineEdit_bottomMenu", null));
        HashMap<String, Object> attrs157 = new HashMap<>(3);
        ArrayList items52 = new ArrayList<>();
        items52.add("$__uuid69");
        items52.add("$__uuid70");
        items52.add("$__uuid71");
        items52.add("$__uuid72");
        items52.add("$__uuid73");
        attrs157.put("chat_page_event", items52);
        attrs157.put("chat_collectPayment", "$chat_collectPayment");
        attrs157.put("chat_redPacket", "$chat_redPacket");
        // chat_page_event lists five hooks, __uuid69 to __uuid73. Three of their plug-in names,
        // working status, voice translate guide and weak network tip, are fixed strings in
        // putClassNames.
        configs.put("im_chat_container", new ConfigEntry("im_chat_container", "im_chat_container", attrs157));
        configs.put("__uuid55", new ConfigEntry("__uuid55", "chat_sessionBackgroundAudio_header", null));
        configs.put("__uuid301", new ConfigEntry("__uuid301", "im_chat_add_app_space", null));
        configs.put("__uuid543", new ConfigEntry("__uuid543", "space_fileCreateWuYing_bottomMenu", null));
        configs.put("__uuid56", new ConfigEntry("__uuid56", "chat_sessionExclusiveTrail_header", null));
        configs.put("__uuid306", new ConfigEntry("__uuid306", "im_chat_add_app_name_card", null));
        configs.put("__uuid548", new ConfigEntry("__uuid548", "authLogin_overriderUrl_handler", null));
        configs.put("__uuid57", new ConfigEntry("__uuid57", "chat_sessionDeploymentRecord_header", null));
        configs.put("__uuid307", new ConfigEntry("__uuid307", "im_chat_add_app_group_bill", null));
        configs.put("__uuid549", new ConfigEntry("__uuid549", "tele_conf_speaker_small_toggle_view_dt_app", null));
        configs.put("__uuid58", new ConfigEntry("__uuid58", "chat_sessionNotificationSetting_header", null));
        configs.put("__uuid304", new ConfigEntry("__uuid304", "im_chat_add_app_journal", null));
        configs.put("__uuid546", new ConfigEntry("__uuid546", "dt_shortcut_calendar", null));
        configs.put("__uuid59", new ConfigEntry("__uuid59", "chat_sessionContactMatchGuide_header", null));
        configs.put("__uuid305", new ConfigEntry("__uuid305", "im_chat_add_app_email", null));
        configs.put("__uuid547", new ConfigEntry("__uuid547", "dt_shortcut_mail", null));
        configs.put("__uuid540", new ConfigEntry("__uuid540", "space_webSave_bottomMenu", null));
        configs.put("__uuid541", new ConfigEntry("__uuid541", "space_webSend_bottomMenu", null));
        configs.put("__uuid50", new ConfigEntry("__uuid50", "chat_sessionDisableEfficientGuide_header", null));
        configs.put("__uuid51", new ConfigEntry("__uuid51", "chat_sessionTopClear_header", null));
        HashMap<String, Object> attrs158 = new HashMap<>(1);
        ArrayList items53 = new ArrayList<>();
        items53.add("$__uuid487");
        items53.add("$__uuid488");
        attrs158.put("uploadMenus", items53);
        // Two upload menus, __uuid487 and __uuid488, whose "mainModule" attributes both reference
        // module_main.
        configs.put("space_linkShareList_page", new ConfigEntry("space_linkShareList_page", "space_linkShareList_page", attrs158));
        configs.put("home_more_projection", new ConfigEntry("home_more_projection", "home_more_focus", null));
        HashMap<String, Object> attrs159 = new HashMap<>(1);
        attrs159.put("get_mainModuleInterface_slot", "$module_main");
        configs.put("tele_conf_record_detail_plugin", new ConfigEntry("tele_conf_record_detail_plugin", "tele_conf_record_detail_plugin", attrs159));
        configs.put("__uuid16", new ConfigEntry("__uuid16", "live_player_plugin_close_camera", null));
        HashMap<String, Object> attrs160 = new HashMap<>(1);
        attrs160.put("getTeleConfMoziHelper", "$dt_tele_conf_mozi_helper");
        // The getTeleConfMoziHelper attribute names dt_tele_conf_mozi_helper, an entry put later
        // whose id equals its plug-in name.
        configs.put("and_tele_mozi_helper_proxy", new ConfigEntry("and_tele_mozi_helper_proxy", "and_tele_mozi_helper_proxy", attrs160));
        configs.put("__uuid508", new ConfigEntry("__uuid508", "space_delete_bottomMenu", null));
        configs.put("__uuid17", new ConfigEntry("__uuid17", "live_anchor_plugin_clarity", null));
        configs.put("__uuid509", new ConfigEntry("__uuid509", "space_deleteToRecycle_bottomMenu", null));
        configs.put("__uuid18", new ConfigEntry("__uuid18", "live_anchor_plugin_setting", null));
        configs.put("__uuid506", new ConfigEntry("__uuid506", "space_coFolderRename_bottomMenu", null));
        configs.put("__uuid19", new ConfigEntry("__uuid19", "live_anchor_plugin_question", null));
        configs.put("__uuid507", new ConfigEntry("__uuid507", "space_comment_bottomMenu", null));
        HashMap<String, Object> attrs161 = new HashMap<>(1);
        attrs161.put("retryTips", "$teleConfRetry_retryTips");
        // One reference, retryTips, to a dependentView entry that depends on module_webview.
        configs.put("tele_conf_retry_page", new ConfigEntry("tele_conf_retry_page", "tele_conf_retry_page", attrs161));
        configs.put("__uuid511", new ConfigEntry("__uuid511", "space_downloadPause_bottomMenu", null));
        configs.put("__uuid20", new ConfigEntry("__uuid20", "live_anchor_plugin_switch_barrage", null));
        configs.put("__uuid512", new ConfigEntry("__uuid512", "space_mail_bottomMenu", null));
        configs.put("__uuid21", new ConfigEntry("__uuid21", "live_anchor_plugin_switch_camera", null));
        configs.put("__uuid22", new ConfigEntry("__uuid22", "live_anchor_plugin_switch_beauty", null));
        configs.put("__uuid510", new ConfigEntry("__uuid510", "space_download_bottomMenu", null));
        configs.put("__uuid23", new ConfigEntry("__uuid23", "live_anchor_plugin_link", null));
        configs.put("__uuid515", new ConfigEntry("__uuid515", "space_fileHistory_bottomMenu", null));
        configs.put("__uuid24", new ConfigEntry("__uuid24", "live_player_plugin_share", null));
        configs.put("__uuid516", new ConfigEntry("__uuid516", "space_fileInfo_bottomMenu", null));
        configs.put("__uuid25", new ConfigEntry("__uuid25", "live_anchor_plugin_more", null));
        HashMap<String, Object> attrs162 = new HashMap<>(2);
        attrs162.put("emotionLike", "$im_chat_photo_like");
        attrs162.put("pictureSave", "$im_chat_photo_save");
        // Two references to visible-only entries: im_chat_photo_like and im_chat_photo_save.
        configs.put("im_chat_photo_page", new ConfigEntry("im_chat_photo_page", "im_chat_photo_page", attrs162));
        configs.put("__uuid513", new ConfigEntry("__uuid513", "space_favorite_bottomMenu", null));
        configs.put("__uuid26", new ConfigEntry("__uuid26", "chat_sessionSearch_stickHeader", null));
        configs.put("__uuid514", new ConfigEntry("__uuid514", "space_fileHelp_bottomMenu", null));
        HashMap<String, Object> attrs163 = new HashMap<>(2);
        attrs163.put("visible", trueFlag);
        attrs163.put("depend", "$module_ding");
        configs.put("conf_voipWaiting_showDingDetail", new ConfigEntry("conf_voipWaiting_showDingDetail", "dependentView", attrs163));
        HashMap<String, Object> attrs164 = new HashMap<>(1);
        attrs164.put("visible", trueFlag);
        configs.put("addContact_scanAdd", new ConfigEntry("addContact_scanAdd", "", attrs164));
        configs.put("__uuid27", new ConfigEntry("__uuid27", "chat_sessionDingKitEntrance_stickHeader", null));
        configs.put("__uuid519", new ConfigEntry("__uuid519", "space_fileCreateYiDa_bottomMenu", null));
        HashMap<String, Object> attrs165 = new HashMap<>(1);
        ArrayList items54 = new ArrayList<>();
        items54.add("$__uuid166");
        items54.add("$__uuid167");
        items54.add("$__uuid168");
        items54.add("$__uuid169");
        items54.add("$__uuid170");
        attrs165.put("value", items54);
        // Five long-press items for function account conversations. chat_sessionHome_page picks
        // this list through its isFuncAccountConv condition.
        configs.put("__uuid28", new ConfigEntry("__uuid28", "im_session_long_click_menu_list", attrs165));
        HashMap<String, Object> attrs166 = new HashMap<>(1);
        ArrayList items55 = new ArrayList<>();
        items55.add("$__uuid171");
        items55.add("$__uuid172");
        items55.add("$__uuid173");
        attrs166.put("value", items55);
        configs.put("__uuid29", new ConfigEntry("__uuid29", "im_session_long_click_menu_list", attrs166));
        configs.put("__uuid517", new ConfigEntry("__uuid517", "space_FileShare_bottomMenu", null));
        configs.put("__uuid518", new ConfigEntry("__uuid518", "space_fileTranslate_bottomMenu", null));
        configs.put("dt_tele_conf_mozi_helper", new ConfigEntry("dt_tele_conf_mozi_helper", "dt_tele_conf_mozi_helper", null));
        HashMap<String, Object> attrs167 = new HashMap<>(1);
        ArrayList items56 = new ArrayList<>();
        items56.add("$__uuid174");
        items56.add("$__uuid175");
        items56.add("$__uuid176");
        attrs167.put("value", items56);
        configs.put("__uuid30", new ConfigEntry("__uuid30", "im_session_long_click_menu_list", attrs167));
        configs.put("__uuid522", new ConfigEntry("__uuid522", "space_linkShareCopy_bottomMenu", null));
        HashMap<String, Object> attrs168 = new HashMap<>(1);
        ArrayList items57 = new ArrayList<>();
        items57.add("$__uuid177");
        items57.add("$__uuid178");
        items57.add("$__uuid179");
        items57.add("$__uuid180");
        attrs168.put("value", items57);
        configs.put("__uuid31", new ConfigEntry("__uuid31", "im_session_long_click_menu_list", attrs168));
        configs.put("__uuid523", new ConfigEntry("__uuid523", "space_linkShareDelete_bottomMenu", null));
        HashMap<String, Object> attrs169 = new HashMap<>(1);
        ArrayList items58 = new ArrayList<>();
        items58.add("$__uuid181");
        items58.add("$__uuid182");
        attrs169.put("value", items58);
        configs.put("__uuid32", new ConfigEntry("__uuid32", "im_session_long_click_menu_list", attrs169));
        configs.put("__uuid520", new ConfigEntry("__uuid520", "space_groupPermissionModify_bottomMenu", null));
        HashMap<String, Object> attrs170 = new HashMap<>(1);
        ArrayList items59 = new ArrayList<>();
        items59.add("$__uuid183");
        items59.add("$__uuid184");
        items59.add("$__uuid185");
        items59.add("$__uuid186");
        items59.add("$__uuid187");
        attrs170.put("value", items59);
        configs.put("__uuid33", new ConfigEntry("__uuid33", "im_session_long_click_menu_list", attrs170));
        configs.put("__uuid521", new ConfigEntry("__uuid521", "space_like_bottomMenu", null));
        HashMap<String, Object> attrs171 = new HashMap<>(2);
        attrs171.put("visible", trueFlag);
        attrs171.put("depend", "$module_search");
        configs.put("conf_home_search", new ConfigEntry("conf_home_search", "dependentView", attrs171));
        HashMap<String, Object> attrs172 = new HashMap<>(1);
        ArrayList items60 = new ArrayList<>();
        items60.add("$__uuid188");
        items60.add("$__uuid189");
        items60.add("$__uuid190");
        items60.add("$__uuid191");
        items60.add("$__uuid192");
        items60.add("$__uuid193");
        attrs172.put("value", items60);
        configs.put("__uuid34", new ConfigEntry("__uuid34", "im_session_long_click_menu_list", attrs172));
        configs.put("__uuid526", new ConfigEntry("__uuid526", "space_onlineEditInvite_bottomMenu", null));
        configs.put("__uuid35", new ConfigEntry("__uuid35", "chat_sessionSearch_header", null));
        configs.put("__uuid527", new ConfigEntry("__uuid527", "space_onlineEditStatistic_bottomMenu", null));
        configs.put("__uuid36", new ConfigEntry("__uuid36", "chat_sessionDingKitEntrance_header", null));
        configs.put("__uuid524", new ConfigEntry("__uuid524", "space_linkShare_bottomMenu", null));
        configs.put("__uuid37", new ConfigEntry("__uuid37", "chat_sessionNetworkError_header", null));
        configs.put("__uuid525", new ConfigEntry("__uuid525", "space_linkShareToApp_bottomMenu", null));
        configs.put("open_threadService", new ConfigEntry("open_threadService", "dtThreadServiceImpl", null));
        HashMap<String, Object> attrs173 = new HashMap<>(1);
        attrs173.put("slot_tele_conf_room_remind", "$tele_conf_room_remind_plugin");
        // One slot reference to tele_conf_room_remind_plugin, whose own attribute references
        // module_main.
        configs.put("container_conf_room", new ConfigEntry("container_conf_room", "container_conf_room", attrs173));
        configs.put("__uuid85", new ConfigEntry("__uuid85", "im_chat_subtitle_edu", null));
        configs.put("__uuid86", new ConfigEntry("__uuid86", "im_chat_subtitle_meeting", null));
        configs.put("__uuid87", new ConfigEntry("__uuid87", "im_chat_subtitle_def", null));
        configs.put("__uuid88", new ConfigEntry("__uuid88", "im_chat_title_menu_url", null));
        configs.put("__uuid89", new ConfigEntry("__uuid89", "im_chat_title_menu_tele", null));
        HashMap<String, Object> attrs174 = new HashMap<>(1);
        ArrayList items61 = new ArrayList<>();
        items61.add("$__uuid240");
        items61.add("$__uuid241");
        items61.add("$__uuid242");
        items61.add("$__uuid243");
        items61.add("$__uuid244");
        items61.add("$im_chat_add_app_red_packet_group");
        items61.add("$__uuid245");
        items61.add("$__uuid246");
        items61.add("$__uuid247");
        items61.add("$__uuid248");
        items61.add("$__uuid249");
        items61.add("$__uuid250");
        items61.add("$__uuid251");
        items61.add("$__uuid252");
        items61.add("$__uuid253");
        items61.add("$__uuid254");
        items61.add("$__uuid255");
        items61.add("$__uuid256");
        items61.add("$__uuid257");
        items61.add("$__uuid258");
        items61.add("$__uuid259");
        items61.add("$__uuid260");
        items61.add("$__uuid261");
        items61.add("$__uuid262");
        items61.add("$__uuid263");
        items61.add("$__uuid264");
        items61.add("$__uuid265");
        items61.add("$__uuid266");
        attrs174.put("value", items61);
        // Twenty-eight add-app entries for group chats. The group red packet id sits sixth, after
        // __uuid240 to __uuid244.
        configs.put("__uuid80", new ConfigEntry("__uuid80", "im_chat_default_chat_add_app_list", attrs174));
        HashMap<String, Object> attrs175 = new HashMap<>(1);
        ArrayList items62 = new ArrayList<>();
        items62.add("$__uuid267");
        items62.add("$__uuid268");
        items62.add("$__uuid269");
        items62.add("$__uuid270");
        items62.add("$im_chat_add_app_red_packet_single");
        items62.add("$im_chat_add_app_alipay_transfer_single");
        items62.add("$__uuid271");
        items62.add("$__uuid272");
        items62.add("$__uuid273");
        items62.add("$__uuid274");
        items62.add("$__uuid275");
        items62.add("$__uuid276");
        items62.add("$__uuid277");
        items62.add("$__uuid278");
        items62.add("$__uuid279");
        items62.add("$__uuid280");
        items62.add("$__uuid281");
        items62.add("$__uuid282");
        items62.add("$__uuid283");
        items62.add("$__uuid284");
        items62.add("$__uuid285");
        items62.add("$__uuid286");
        items62.add("$__uuid287");
        items62.add("$__uuid288");
        items62.add("$__uuid289");
        items62.add("$__uuid290");
        items62.add("$__uuid291");
        attrs175.put("value", items62);
        // Shares the plug-in name im_chat_default_chat_add_app_list with __uuid79, __uuid80 and
        // __uuid82. These lists are told apart only by their config ids.
        configs.put("__uuid81", new ConfigEntry("__uuid81", "im_chat_default_chat_add_app_list", attrs175));
        HashMap<String, Object> attrs176 = new HashMap<>(1);
        ArrayList items63 = new ArrayList<>();
        items63.add("$__uuid292");
        items63.add("$__uuid293");
        items63.add("$__uuid294");
        items63.add("$__uuid295");
        items63.add("$im_chat_add_app_red_packet_group");
        items63.add("$__uuid296");
        items63.add("$__uuid297");
        items63.add("$__uuid298");
        items63.add("$__uuid299");
        items63.add("$__uuid300");
        items63.add("$__uuid301");
        items63.add("$__uuid302");
        items63.add("$__uuid303");
        items63.add("$__uuid304");
        items63.add("$__uuid305");
        items63.add("$__uuid306");
        items63.add("$__uuid307");
        items63.add("$__uuid308");
        items63.add("$__uuid309");
        items63.add("$__uuid310");
        items63.add("$__uuid311");
        items63.add("$__uuid312");
        items63.add("$__uuid313");
        items63.add("$__uuid314");
        items63.add("$__uuid315");
        items63.add("$__uuid316");
        items63.add("$__uuid317");
        items63.add("$__uuid318");
        attrs176.put("value", items63);
        configs.put("__uuid82", new ConfigEntry("__uuid82", "im_chat_default_chat_add_app_list", attrs176));
        configs.put("__uuid83", new ConfigEntry("__uuid83", "im_chat_subtitle_client", null));
        configs.put("__uuid84", new ConfigEntry("__uuid84", "im_chat_subtitle_cooperative", null));
        HashMap<String, Object> attrs177 = new HashMap<>(1);
        ArrayList items64 = new ArrayList<>();
        items64.add("$__uuid17");
        items64.add("$__uuid18");
        items64.add("$__uuid19");
        attrs177.put("live_anchor_more_slot", items64);
        // Three anchor options, __uuid17 to __uuid19: clarity, setting and question.
        configs.put("live_anchor_more_container", new ConfigEntry("live_anchor_more_container", "live_anchor_more_container", attrs177));
        HashMap<String, Object> attrs178 = new HashMap<>(2);
        attrs178.put("visible", trueFlag);
        attrs178.put("depend", "$module_webview");
        configs.put("teleConfSetting_feedback", new ConfigEntry("teleConfSetting_feedback", "dependentView", attrs178));
        HashMap<String, Object> attrs179 = new HashMap<>(12);
        attrs179.put("topRightIcon", "$__uuid550");
        attrs179.put("confEdit", "$__uuid553");
        attrs179.put("switchCameraIcon", "$__uuid551");
        ArrayList items65 = new ArrayList<>();
        items65.add("$__uuid554");
        items65.add("$__uuid555");
        attrs179.put("confMode", items65);
        attrs179.put("roomInfoConfig", "$__uuid561");
        attrs179.put("confCollaborative", "$__uuid562");
        attrs179.put("virtualBackgroundIcon", "$__uuid552");
        ArrayList items66 = new ArrayList<>();
        items66.add("$__uuid557");
        ConditionCode condition38 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("useSpeakerLargeControl", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        items66.add(new ConditionalEntry("$__uuid558", condition38));
        items66.add("$__uuid559");
        // Three preset controls: mic, then the large speaker toggle only when
        // useSpeakerLargeControl holds, then camera.
        attrs179.put("confPreset", items66);
        attrs179.put("confCreate", "$__uuid560");
        attrs179.put("faceBeautyIcon", "$__uuid563");
        ConditionCode condition39 = new ConditionCode() {
            @Override
            public final boolean execute(ConditionFunctionCommander commander) {
                try {
                    return commander.execute("useSpeakerSmallControl", new String[0]);
                } catch (Throwable e) {
                    return false;
                }
            }
        };
        // topLeftIcon is one conditional reference to the small speaker toggle __uuid549, tied to
        // useSpeakerSmallControl, the counterpart of the large-control check in confPreset.
        attrs179.put("topLeftIcon", new ConditionalEntry("$__uuid549", condition39));
        attrs179.put("roomInfo", "$__uuid556");
        // Twelve attributes, as sized. confMode and confPreset are lists, topLeftIcon is
        // conditional, and the other nine are single references to ids between __uuid550 and
        // __uuid563.
        configs.put("tele_conf_video_conf_create_page", new ConfigEntry("tele_conf_video_conf_create_page", "tele_conf_video_conf_create_page", attrs179));
        // The plug-in name native_api_service_impl is the fixed string putClassNames uses for
        // NativeApiServiceImpl$$Impl, and NativeApiServiceImplBuilder creates that class.
        configs.put("open_nativeApiService", new ConfigEntry("open_nativeApiService", "native_api_service_impl", null));
        HashMap<String, Object> attrs180 = new HashMap<>(1);
        attrs180.put("apiRegister", "$__uuid1");
        // apiRegister points at __uuid1, whose plug-in name is exclusive_nativeApi_register.
        configs.put("exclusive_openApi_factory", new ConfigEntry("exclusive_openApi_factory", "exclusive_openApi_factory", attrs180));
        configs.put("__uuid96", new ConfigEntry("__uuid96", "im_chat_botom_menu_forward", null));
        configs.put("__uuid500", new ConfigEntry("__uuid500", "space_text_favoriteType", null));
        configs.put("__uuid97", new ConfigEntry("__uuid97", "im_chat_botom_menu_save", null));
        configs.put("__uuid501", new ConfigEntry("__uuid501", "space_video_favoriteType", null));
        configs.put("__uuid98", new ConfigEntry("__uuid98", "im_chat_botom_menu_send_mail", null));
        configs.put("__uuid99", new ConfigEntry("__uuid99", "im_chat_botom_menu_ding_drive", null));
        configs.put("__uuid504", new ConfigEntry("__uuid504", "space_coFolderPermissionModify_bottomMenu", null));
        configs.put("__uuid505", new ConfigEntry("__uuid505", "space_coFolderQuit_bottomMenu", null));
        configs.put("__uuid502", new ConfigEntry("__uuid502", "space_acl_bottomMenu", null));
        configs.put("__uuid503", new ConfigEntry("__uuid503", "space_coFolderDelete_bottomMenu", null));
        configs.put("__uuid90", new ConfigEntry("__uuid90", "im_chat_title_menu_setting", null));
        configs.put("__uuid91", new ConfigEntry("__uuid91", "im_chat_water_mark_parent_group", null));
        configs.put("__uuid92", new ConfigEntry("__uuid92", "im_chat_water_mark_safe_group", null));
        configs.put("exclusiveSdk_openJsService", new ConfigEntry("exclusiveSdk_openJsService", "exclusive_jsBridgeService_impl", null));
        HashMap<String, Object> attrs181 = new HashMap<>(1);
        ArrayList items67 = new ArrayList<>();
        items67.add("$__uuid319");
        items67.add("$__uuid320");
        attrs181.put("value", items67);
        // Two items for video conference chats: __uuid319 (debug) and __uuid320 (copy).
        configs.put("__uuid93", new ConfigEntry("__uuid93", "im_chat_menu_list", attrs181));
        HashMap<String, Object> attrs182 = new HashMap<>(1);
        ArrayList items68 = new ArrayList<>();
        items68.add("$__uuid321");
        items68.add("$__uuid322");
        items68.add("$__uuid323");
        attrs182.put("value", items68);
        configs.put("__uuid94", new ConfigEntry("__uuid94", "im_chat_menu_list", attrs182));
        HashMap<String, Object> attrs183 = new HashMap<>(1);
        ArrayList items69 = new ArrayList<>();
        items69.add("$__uuid324");
        items69.add("$__uuid325");
        items69.add("$__uuid326");
        items69.add("$__uuid327");
        items69.add("$__uuid328");
        items69.add("$__uuid329");
        items69.add("$__uuid330");
        items69.add("$__uuid331");
        items69.add("$__uuid332");
        items69.add("$__uuid333");
        items69.add("$__uuid334");
        items69.add("$__uuid335");
        items69.add("$__uuid336");
        items69.add("$__uuid337");
        items69.add("$__uuid338");
        items69.add("$__uuid339");
        items69.add("$__uuid340");
        items69.add("$__uuid341");
        items69.add("$__uuid342");
        items69.add("$__uuid343");
        items69.add("$__uuid344");
        items69.add("$__uuid345");
        items69.add("$__uuid346");
        items69.add("$__uuid347");
        items69.add("$__uuid348");
        items69.add("$__uuid349");
        items69.add("$__uuid350");
        items69.add("$__uuid351");
        items69.add("$__uuid352");
        items69.add("$__uuid353");
        items69.add("$__uuid354");
        items69.add("$__uuid355");
        items69.add("$__uuid356");
        items69.add("$__uuid357");
        items69.add("$__uuid358");
        items69.add("$__uuid359");
        items69.add("$__uuid360");
        items69.add("$__uuid361");
        attrs183.put("value", items69);
        // The unconditional default menu list: thirty-eight items, from __uuid324 (debug) to
        // __uuid361 (ext_config).
        configs.put("__uuid95", new ConfigEntry("__uuid95", "im_chat_menu_list", attrs183));
        HashMap<String, Object> attrs184 = new HashMap<>(1);
        attrs184.put("monitor", "$__uuid2");
        // One monitor reference, __uuid2, whose plug-in name is bundle_monitor_impl.
        configs.put("monitor_manager", new ConfigEntry("monitor_manager", "monitor_manager", attrs184));
        HashMap<String, Object> attrs185 = new HashMap<>(9);
        attrs185.put("openUrl", "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=YOUR_PROJECT_MINI_APP_ID&ddMode=push&page=pages%2Fproject-application-home%2Fproject-application-home");
        attrs185.put("seatType", "more");
        attrs185.put("iconText", "$dt_home_app_project");
        attrs185.put("iconFont", "icon_XDS_NewProject");
        attrs185.put("editable", trueFlag);
        attrs185.put("appId", "project_project");
        attrs185.put("activeIconFont", "icon_XDS_NewProject");
        attrs185.put("order", 10);
        attrs185.put("openType", "outer");
        // Shares the eapp_doc tab app's plug-in name but has seatType "more", editable=true,
        // openType "outer" and order 10.
        configs.put("home_tabApp_project_project", new ConfigEntry("home_tabApp_project_project", "home_eapp_tabApp", attrs185));
        configs.put("__uuid63", new ConfigEntry("__uuid63", "chat_sessionAutoLaunchGuide_header", null));
        configs.put("__uuid64", new ConfigEntry("__uuid64", "chat_sessionImageBanner_header", null));
        configs.put("__uuid65", new ConfigEntry("__uuid65", "chat_sessionExclusivePackageUpgrade_header", null));
        configs.put("__uuid66", new ConfigEntry("__uuid66", "chat_sessionLowPowerModeGuide_header", null));
        HashMap<String, Object> attrs186 = new HashMap<>(1);
        attrs186.put("sort", 999);
        // 999 is autoboxed to an Integer, as the order values of the tab apps are.
        configs.put("__uuid67", new ConfigEntry("__uuid67", "chat_sessionShortcutEntryList_header", attrs186));
        configs.put("__uuid68", new ConfigEntry("__uuid68", "im_chat_edu_floating_button", null));
        configs.put("__uuid69", new ConfigEntry("__uuid69", "im_chat_concern_guider_plugin", null));
        configs.put("__uuid60", new ConfigEntry("__uuid60", "chat_sessionRecruitmentHr_header", null));
        configs.put("__uuid61", new ConfigEntry("__uuid61", "chat_sessionRecruitmentStudent_header", null));
        HashMap<String, Object> attrs187 = new HashMap<>(2);
        attrs187.put("visible", trueFlag);
        attrs187.put("depend", "$module_webview");
        configs.put("tekePstnConf_purchase", new ConfigEntry("tekePstnConf_purchase", "dependentView", attrs187));
        configs.put("__uuid62", new ConfigEntry("__uuid62", "chat_sessionSyncDriveGuide_header", null));
        HashMap<String, Object> attrs188 = new HashMap<>(1);
        attrs188.put("getProxy", "$and_tele_notification_plugin");
        // getProxy points at and_tele_notification_plugin, the name RawConfigPlugin is put under
        // in putClassNames.
        configs.put("and_tele_notification_listener_proxy", new ConfigEntry("and_tele_notification_listener_proxy", "and_tele_notification_listener_proxy", attrs188));
        HashMap<String, Object> attrs189 = new HashMap<>(1);
        ArrayList items70 = new ArrayList<>();
        items70.add("$__uuid477");
        items70.add("$__uuid478");
        items70.add("$__uuid479");
        items70.add("$__uuid480");
        items70.add("$__uuid481");
        attrs189.put("customMiniProfileEntryList", items70);
        // Five mini profile entries, __uuid477 to __uuid481: pc status, pad status, health code,
        // service help and setting.
        configs.put("mini_profile", new ConfigEntry("mini_profile", "mini_profile", attrs189));
        configs.put("__uuid74", new ConfigEntry("__uuid74", "edu_msg_user_tag_plugin", null));
        configs.put("__uuid75", new ConfigEntry("__uuid75", "edu_chat_msg_unread_plugin", null));
        configs.put("__uuid76", new ConfigEntry("__uuid76", "hidden_chat_msg_unread_plugin", null));
        HashMap<String, Object> attrs190 = new HashMap<>(1);
        attrs190.put("value", "$__uuid194");
        // Its value is a single reference, unlike the other five add-app lists: the video
        // conference list holds only __uuid194, album.
        configs.put("__uuid77", new ConfigEntry("__uuid77", "im_chat_add_app_list", attrs190));
        HashMap<String, Object> attrs191 = new HashMap<>(1);
        ArrayList items71 = new ArrayList<>();
        items71.add("$__uuid195");
        items71.add("$__uuid196");
        items71.add("$__uuid197");
        items71.add("$__uuid198");
        items71.add("$__uuid199");
        items71.add("$__uuid200");
        items71.add("$__uuid201");
        items71.add("$__uuid202");
        items71.add("$__uuid203");
        items71.add("$__uuid204");
        items71.add("$__uuid205");
        items71.add("$__uuid206");
        items71.add("$__uuid207");
        items71.add("$__uuid208");
        items71.add("$__uuid209");
        items71.add("$__uuid210");
        items71.add("$__uuid211");
        items71.add("$__uuid212");
        items71.add("$__uuid213");
        items71.add("$im_chat_add_app_red_packet_group");
        items71.add("$__uuid214");
        attrs191.put("value", items71);
        // Uses the plug-in name im_chat_edu_chat_add_app_list, distinct from the default list name
        // that the other four lists, __uuid79 to __uuid82, share.
        configs.put("__uuid78", new ConfigEntry("__uuid78", "im_chat_edu_chat_add_app_list", attrs191));
        HashMap<String, Object> attrs192 = new HashMap<>(1);
        ArrayList items72 = new ArrayList<>();
        items72.add("$__uuid215");
        items72.add("$__uuid216");
        items72.add("$__uuid217");
        items72.add("$__uuid218");
        items72.add("$__uuid219");
        items72.add("$im_chat_add_app_red_packet_single");
        items72.add("$im_chat_add_app_alipay_transfer_single");
        items72.add("$__uuid220");
        items72.add("$__uuid221");
        items72.add("$__uuid222");
        items72.add("$__uuid223");
        items72.add("$__uuid224");
        items72.add("$__uuid225");
        items72.add("$__uuid226");
        items72.add("$__uuid227");
        items72.add("$__uuid228");
        items72.add("$__uuid229");
        items72.add("$__uuid230");
        items72.add("$__uuid231");
        items72.add("$__uuid232");
        items72.add("$__uuid233");
        items72.add("$__uuid234");
        items72.add("$__uuid235");
        items72.add("$__uuid236");
        items72.add("$__uuid237");
        items72.add("$__uuid238");
        items72.add("$__uuid239");
        attrs192.put("value", items72);
        configs.put("__uuid79", new ConfigEntry("__uuid79", "im_chat_default_chat_add_app_list", attrs192));
        HashMap<String, Object> attrs193 = new HashMap<>(1);
        attrs193.put("get_liveInterface_slot", "$module_live");
        // A slot referencing module_live. tele_liveEntrace_action_container points its slot at
        // this entry.
        configs.put("tele_liveEntrance_plugin", new ConfigEntry("tele_liveEntrance_plugin", "tele_liveEntrance_plugin", attrs193));
        configs.put("module_oa", new ConfigEntry("module_oa", "module_oa_impl", null));
        configs.put("__uuid70", new ConfigEntry("__uuid70", "im_chat_working_status_plugin", null));
        configs.put("__uuid71", new ConfigEntry("__uuid71", "im_chat_kankan_plugin", null));
        configs.put("__uuid72", new ConfigEntry("__uuid72", "im_chat_voice_translate_guide_plugin", null));
        // The last entry put. Like __uuid70 and __uuid72, its plug-in name matches a fixed string
        // in putClassNames' chat page section.
        configs.put("__uuid73", new ConfigEntry("__uuid73", "im_chat_send_msg_weak_network_tip_plugin", null));
    }

    // The builders of the pieces of this registry (PluginRegistry2.2, .3) whose plug-ins are in the build.

    public static final class PluginBuilder02 implements PluginBuilder {

        /**
         * Returns a new ContactMatchSlotPlugin on each call. The builder holds no fields, so
         * successive calls share nothing.
         */
        @Override
        public final Object build() {
            ContactMatchSlotPlugin plugin = new ContactMatchSlotPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder14 implements PluginBuilder {

        @Override
        public final Object build() {
            // Builds RawConfigBasePlugin, a class putClassNames does not list, so this class has
            // no key in classNameMap.
            RawConfigBasePlugin plugin = new RawConfigBasePlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder26 implements PluginBuilder {

        @Override
        public final Object build() {
            // ExclusivePackageUpgradeHeaderConfigured is also a key of classNameMap, under the
            // superclass name read in the session header loop.
            ExclusivePackageUpgradeHeaderConfigured plugin = new ExclusivePackageUpgradeHeaderConfigured();
            return plugin;
        }
    }

    public static final class PluginBuilder29 implements PluginBuilder {

        @Override
        public final Object build() {
            // EfficientGuideHeaderConfigured is put by fixed string under
            // chat_sessionEfficientGuide_header, the plug-in name of __uuid49.
            EfficientGuideHeaderConfigured plugin = new EfficientGuideHeaderConfigured();
            return plugin;
        }
    }

    public static final class PluginBuilder35 implements PluginBuilder {

        @Override
        public final Object build() {
            // EmptyChatMenuListPlugin is keyed under im_chat_menu_list, the plug-in name of
            // __uuid93, __uuid94 and __uuid95.
            EmptyChatMenuListPlugin plugin = new EmptyChatMenuListPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder40 implements PluginBuilder {

        @Override
        public final Object build() {
            OpenSpaceMenuConfigured plugin = new OpenSpaceMenuConfigured();
            return plugin;
        }
    }

    public static final class PluginBuilder43 implements PluginBuilder {

        @Override
        public final Object build() {
            // FileTranslateMenuHandlerConfigured is not among the classes putClassNames lists.
            FileTranslateMenuHandlerConfigured plugin = new FileTranslateMenuHandlerConfigured();
            return plugin;
        }
    }

    public static final class PluginBuilder60 implements PluginBuilder {

        @Override
        public final Object build() {
            LowPowerGuideSlotPlugin plugin = new LowPowerGuideSlotPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder63 implements PluginBuilder {

        @Override
        public final Object build() {
            ToMyselfMenuPluginWithConfig plugin = new ToMyselfMenuPluginWithConfig();
            return plugin;
        }
    }

    public static final class PluginBuilder73 implements PluginBuilder {

        @Override
        public final Object build() {
            LinkShareToAppMenuHandlerConfigured plugin = new LinkShareToAppMenuHandlerConfigured();
            return plugin;
        }
    }

    public static final class MailInterfacePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // Uses an imported $$Impl class, as the service builders below do. Of these $$Impl
            // classes, only the native API service also appears in putClassNames.
            MailInterfaceImpl$$Impl plugin = new MailInterfaceImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder82 implements PluginBuilder {

        @Override
        public final Object build() {
            ConfiguredLifecycle plugin = new ConfiguredLifecycle();
            // ConfiguredLifecycle is the class keyed under exclusive_lifecycle_openPlugin, the
            // plug-in name __uuid486 gives.
            return plugin;
        }
    }

    public static final class ImageServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            ImageService$$Impl plugin = new ImageService$$Impl();
            return plugin;
        }
    }

    public static final class DialogServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            DialogService$$Impl plugin = new DialogService$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder1022 implements PluginBuilder {

        @Override
        public final Object build() {
            DingRawConfigPlugin plugin = new DingRawConfigPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder106 implements PluginBuilder {

        @Override
        public final Object build() {
            MenuAllSelectConfigured plugin = new MenuAllSelectConfigured();
            return plugin;
        }
    }

    public static final class LogServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            LogService$$Impl plugin = new LogService$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder1102 implements PluginBuilder {

        @Override
        public final Object build() {
            AttendanceRawConfigPlugin plugin = new AttendanceRawConfigPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder113 implements PluginBuilder {

        @Override
        public final Object build() {
            SessionRecordHeaderConfig plugin = new SessionRecordHeaderConfig();
            return plugin;
        }
    }

    public static final class PluginBuilder114 implements PluginBuilder {

        @Override
        public final Object build() {
            RawConfigPlugin plugin = new RawConfigPlugin();
            // RawConfigPlugin is keyed under and_tele_notification_plugin, the entry that
            // and_tele_notification_listener_proxy's getProxy attribute points at.
            return plugin;
        }
    }

    public static final class PluginBuilder124 implements PluginBuilder {

        @Override
        public final Object build() {
            LikeMenuHandlerConfigured plugin = new LikeMenuHandlerConfigured();
            return plugin;
        }
    }

    public static final class PluginBuilder1252 implements PluginBuilder {

        @Override
        public final Object build() {
            CloseSlotRawConfigPlugin plugin = new CloseSlotRawConfigPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder1262 implements PluginBuilder {

        @Override
        public final Object build() {
            CloseCameraSwitchRawConfigPlugin plugin = new CloseCameraSwitchRawConfigPlugin();
            return plugin;
        }
    }

    public static final class ToastServiceBuilder implements PluginBuilder { public final Object build() { return new ToastService$$Impl(); } }

    /**
     * Each call returns a new WEDocInterface$$Impl. The class has no key in classNameMap.
     */
    public static final class WEDocInterfaceBuilder implements PluginBuilder { public final Object build() { return new WEDocInterface$$Impl(); } }

    /**
     * Creates the class that classNameMap keys under native_api_service_impl, the plug-in name of
     * open_nativeApiService.
     */
    public static final class NativeApiServiceImplBuilder implements PluginBuilder { public final Object build() { return new NativeApiServiceImpl$$Impl(); } }
}
