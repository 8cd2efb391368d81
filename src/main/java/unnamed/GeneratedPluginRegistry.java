/*
 * Supplies one small factory class for each plugin type it covers. Each factory implements
 * PluginBuilder, and its build() method constructs one new object of exactly one class and returns
 * it typed as Object. The outer GeneratedPluginRegistry implements GeneratedCode and owns a map
 * from String keys to RawConfig values, which starts empty for every registry instance. The
 * builders are static nested classes, so they hold no reference to a registry instance. They can
 * be created and called without one, in any order and any number of times. Nothing is cached:
 * every build() call runs a constructor, so every result is a distinct object.
 */
package unnamed;
import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface$$Impl;
import com.alibaba.alimei.CCBaseInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.alipay.inside.account.AlipayAccountImpl$$Impl;
import com.alibaba.android.dingtalk.alipayinterface.AlipayAccountInterface$$Impl;
import com.alibaba.android.dingtalk.circle.impl.LinkVersionInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.extension.service.PermissionService$$Impl;
import com.alibaba.android.dingtalk.live.LiveInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.openapi.user.service.RelationService$$Impl;
import com.alibaba.android.dingtalk.wallet.WalletInterfaceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtDialogServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtPermissionServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtWebServiceImpl$$Impl;
import com.alibaba.android.rimet.impls.MainModuleInterfaceImpl$$Impl;
import com.alibaba.android.rimet.impls.UserEngineInterfaceImpl$$Impl;
import com.alibaba.android.teleconf.impls.TelPhoneContactInterfaceImpl$$Impl;
import com.alibaba.android.teleplugin.danmaku.TeleDanmakuFragment$$Impl;
import com.alibaba.android.user.impl.ContactInterfaceImpl$$Impl;
import com.alibaba.android.user.open.RelationServiceImpl$$Impl;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.discovery.DiscoveryListPlugin$$Impl;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyListPlugin$$Impl;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MySettingPlugin$$Impl;
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.v2.EmptyDividerV2$$Impl;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.im.impl.IMServiceOpenWrapper$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.ChatTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.CooperativeChatTitlePlugin$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.EducationChatTitlePlugin$$Impl;
import java.util.HashMap;
import java.util.Map;

/**
 * The class is final, so the set of builders cannot be widened by subclassing. It is concrete and
 * declares no methods of its own, so GeneratedCode cannot require any abstract method that this
 * class would have to implement.
 */
public final class GeneratedPluginRegistry implements GeneratedCode {

    /**
     * The map is an instance field, so each registry gets its own empty HashMap and two registries
     * never share entries. Under HashMap rules a key compares by equals, and putting an existing
     * key replaces the earlier RawConfig. A null key or value is accepted. Concurrent writers need
     * outside synchronization, because HashMap does none.
     */
    private Map<String, RawConfig> configDataMap = new HashMap<>();



    /**
     * This builder sets the pattern every nested builder below repeats. Each is a public static
     * final class with the implicit public no-argument constructor. It is created as new
     * GeneratedPluginRegistry.PluginBuilder001() and has no fields. Concurrent build() calls on
     * one builder therefore share nothing held by the builder itself.
     */
    public static final class PluginBuilder001 implements PluginBuilder {

        /**
         * The declared return type is Object, so the caller must cast the result. A cast to a type
         * that Plugin001 does not extend or implement fails with ClassCastException in the caller,
         * not in this method. For example, two calls give objects a and b with a != b, because
         * each call runs new.
         */
        @Override
        public final Object build() {
            // The first new of Plugin001 triggers that class's static initialization under Java's
            // rules. A failure there surfaces from the first build() call as
            // ExceptionInInitializerError, and from later calls as NoClassDefFoundError.
            return new Plugin001();
        }
    }

    /**
     * The slot number lives only in the builder's name. The class it builds is named differently,
     * so finding which builder yields a given class means reading build(), not matching suffixes.
     */
    public static final class PluginBuilder002 implements PluginBuilder {

        @Override
        public final Object build() {
            return new ClaritySwitchRawConfigPlugin();
        }
    }

    /**
     * The class this builder constructs comes from an import, not from this package. That class
     * and its no-argument constructor must be accessible from package unnamed. If the constructor
     * gains parameters or loses its visibility, this line stops compiling.
     */
    public static final class ContactInterfaceBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // build() declares no checked exceptions, so this constructor cannot declare any
            // either. Only unchecked exceptions and errors from it reach the caller of build(),
            // and they pass through unchanged.
            return new ContactInterfaceImpl$$Impl();
        }
    }

    /**
     * Here the numeric suffix of the builder matches that of the built class. Builder 002 and
     * builder 079 show that the file does not keep this rule everywhere.
     */
    public static final class PluginBuilder004 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin004();
        }
    }

    public static final class PluginBuilder005 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin005();
        }
    }

    /**
     * Builders with descriptive names and numbered builders implement the same PluginBuilder
     * interface. A caller holding a PluginBuilder sees no difference between them beyond the
     * runtime class of the returned object.
     */
    public static final class EmptyDividerV2Builder implements PluginBuilder {

        @Override
        public final Object build() {
            return new EmptyDividerV2$$Impl();
        }
    }

    public static final class PluginBuilder007 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin007();
        }
    }

    /**
     * This builder builds an imported class. If that class moves to another package, the import
     * and this constructor call must change together.
     */
    public static final class AlipayAccountBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new AlipayAccountImpl$$Impl();
        }
    }

    public static final class PluginBuilder009 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin009();
        }
    }

    public static final class MainModuleInterfaceBuilder2 implements PluginBuilder {

        @Override
        public final Object build() {
            return new MainModuleInterfaceImpl$$Impl();
        }
    }

    /**
     * This builder is bound to ChatTitlePlugin$$Impl only. The two other chat-title builders
     * further down construct different imported classes, so a caller gets exactly the class of the
     * builder it picked.
     */
    public static final class ChatTitleBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new ChatTitlePlugin$$Impl();
        }
    }

    public static final class PluginBuilder012 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin012();
        }
    }

    public static final class PluginBuilder013 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin013();
        }
    }

    public static final class PluginBuilder014 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin014();
        }
    }

    public static final class PluginBuilder015 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin015();
        }
    }

    /**
     * A new instance is returned on every call. A caller that needs one shared
     * CCBaseInterfaceImpl$$Impl must keep the first result itself, because this builder will not
     * hand back the same object twice.
     */
    public static final class CCBaseInterfaceBuilder2 implements PluginBuilder {

        @Override
        public final Object build() {
            return new CCBaseInterfaceImpl$$Impl();
        }
    }

    public static final class PluginBuilder017 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin017();
        }
    }

    public static final class PluginBuilder018 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin018();
        }
    }

    /**
     * This is another builder whose product does not carry its slot number. Calling it yields a
     * SignInAddAppConfigured, not a numbered PluginNNN object.
     */
    public static final class PluginBuilder019 implements PluginBuilder {

        @Override
        public final Object build() {
            return new SignInAddAppConfigured();
        }
    }

    public static final class PluginBuilder020 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin020();
        }
    }

    public static final class PluginBuilder021 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin021();
        }
    }

    /**
     * The object is created only when build() runs, not when the registry or this builder is
     * created. Any work in the constructor of ForwardMenuPluginWithConfig is deferred until a
     * caller asks for the object.
     */
    public static final class PluginBuilder022 implements PluginBuilder {

        @Override
        public final Object build() {
            return new ForwardMenuPluginWithConfig();
        }
    }

    public static final class PluginBuilder023 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin023();
        }
    }

    /**
     * Like the other builders that name an imported class, this one depends on
     * UserEngineInterfaceImpl$$Impl keeping a public no-argument constructor that throws no
     * checked exception.
     */
    public static final class UserEngineInterfaceBuilder2 implements PluginBuilder {

        @Override
        public final Object build() {
            return new UserEngineInterfaceImpl$$Impl();
        }
    }

    public static final class PluginBuilder025 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin025();
        }
    }

    public static final class PluginBuilder026 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin026();
        }
    }

    public static final class PluginBuilder027 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin027();
        }
    }

    public static final class PluginBuilder028 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin028();
        }
    }

    public static final class PluginBuilder029 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin029();
        }
    }

    /**
     * Each call constructs a separate LiveInterfaceImpl$$Impl. Any state that constructor sets up
     * is duplicated per call, not shared between the returned objects.
     */
    public static final class LiveInterfaceBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new LiveInterfaceImpl$$Impl();
        }
    }

    public static final class PluginBuilder031 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin031();
        }
    }

    public static final class PluginBuilder032 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin032();
        }
    }

    public static final class PluginBuilder033 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin033();
        }
    }

    public static final class PluginBuilder034 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin034();
        }
    }

    public static final class PluginBuilder035 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin035();
        }
    }

    public static final class PluginBuilder036 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin036();
        }
    }

    /**
     * Numbered builders are interchangeable in form. Swapping which class a numbered builder
     * constructs means editing only its return line, since nothing else in the builder refers to
     * the product.
     */
    public static final class PluginBuilder037 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin037();
        }
    }

    public static final class PluginBuilder038 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin038();
        }
    }

    public static final class PluginBuilder039 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin039();
        }
    }

    public static final class PluginBuilder040 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin040();
        }
    }

    public static final class PluginBuilder041 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin041();
        }
    }

    public static final class PluginBuilder042 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin042();
        }
    }

    public static final class PluginBuilder043 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin043();
        }
    }

    public static final class PluginBuilder044 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin044();
        }
    }

    public static final class PluginBuilder045 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin045();
        }
    }

    /**
     * This builder returns a fresh MySettingPlugin$$Impl. A caller that compares results by
     * identity will find each call's object different from the last.
     */
    public static final class MySettingPluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new MySettingPlugin$$Impl();
        }
    }

    public static final class PluginBuilder047 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin047();
        }
    }

    public static final class PluginBuilder048 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin048();
        }
    }

    public static final class PluginBuilder049 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin049();
        }
    }

    /**
     * The class is built from the unqualified name GlobalShortCutMenuPluginWithConfig. It has no
     * import, so it must resolve without one from this compilation unit.
     */
    public static final class PluginBuilder050 implements PluginBuilder {

        @Override
        public final Object build() {
            return new GlobalShortCutMenuPluginWithConfig();
        }
    }

    /**
     * There is no argument, so the builder cannot pass configuration into DynamicDividerRawPlugin.
     * Anything that object needs must come from its own constructor or be supplied by the caller
     * after build() returns.
     */
    public static final class PluginBuilder051 implements PluginBuilder {

        @Override
        public final Object build() {
            return new DynamicDividerRawPlugin();
        }
    }

    public static final class PluginBuilder052 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin052();
        }
    }

    public static final class PluginBuilder053 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin053();
        }
    }

    /**
     * Calling build() repeatedly is allowed and has no effect on this builder. Each call simply
     * yields another SendMsgWeakNetworkTipRawConfigPlugin.
     */
    public static final class PluginBuilder054 implements PluginBuilder {

        @Override
        public final Object build() {
            return new SendMsgWeakNetworkTipRawConfigPlugin();
        }
    }

    /**
     * This builder constructs RelationServiceImpl$$Impl. The RelationServiceBuilder further down
     * constructs the separately imported RelationService$$Impl. The two builders are not
     * interchangeable, and a cast meant for one product will fail on the other unless their types
     * are related.
     */
    public static final class RelationServiceImplBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new RelationServiceImpl$$Impl();
        }
    }

    /**
     * Like every builder here, this one catches nothing. A constructor failure in
     * TbffmpegPluginWithConfig propagates straight out of build().
     */
    public static final class PluginBuilder056 implements PluginBuilder {

        @Override
        public final Object build() {
            return new TbffmpegPluginWithConfig();
        }
    }

    public static final class PluginBuilder057 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin057();
        }
    }

    public static final class PluginBuilder058 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin058();
        }
    }

    public static final class PluginBuilder059 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin059();
        }
    }

    public static final class PluginBuilder060 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin060();
        }
    }

    public static final class PluginBuilder061 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin061();
        }
    }

    public static final class PluginBuilder062 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin062();
        }
    }

    public static final class PluginBuilder063 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin063();
        }
    }

    /**
     * This builder returns MyListPlugin$$Impl, which is distinct from the class built by
     * MySettingPluginBuilder. The two belong to the same imported package but are constructed by
     * separate builders.
     */
    public static final class MyListPluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new MyListPlugin$$Impl();
        }
    }

    public static final class PluginBuilder065 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin065();
        }
    }

    public static final class PluginBuilder066 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin066();
        }
    }

    /**
     * IMServiceOpenWrapper$$Impl is constructed with no arguments. The builder passes it nothing
     * to wrap, so anything it needs must be obtained inside its own constructor.
     */
    public static final class IMServiceOpenWrapperBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new IMServiceOpenWrapper$$Impl();
        }
    }

    /**
     * This is one of two permission-related builders; PermissionServiceBuilder further down builds
     * a different imported class. Pick the builder by the exact class the caller will cast to.
     */
    public static final class DtPermissionServiceBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new DtPermissionServiceImpl$$Impl();
        }
    }

    /**
     * This builder has a descriptive name but builds a class from the unqualified name
     * NavigateMenuPluginWithConfig, with no import. Its result still comes back as Object.
     */
    public static final class NavigateMenuPluginWithConfigBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new NavigateMenuPluginWithConfig();
        }
    }

    public static final class PluginBuilder069 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin069();
        }
    }

    public static final class PluginBuilder070 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin070();
        }
    }

    public static final class PluginBuilder071 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin071();
        }
    }

    /**
     * Each call returns a new ToContactMenuPluginWithConfig. Builders hold no cache, so the
     * registry never de-duplicates these objects.
     */
    public static final class ToContactMenuPluginWithConfigBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new ToContactMenuPluginWithConfig();
        }
    }

    public static final class PluginBuilder073 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin073();
        }
    }

    public static final class PluginBuilder074 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin074();
        }
    }

    public static final class PluginBuilder075 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin075();
        }
    }

    /**
     * The product here is TeleDanmakuFragment$$Impl, constructed directly with new. The builder
     * does no lifecycle setup beyond that constructor call.
     */
    public static final class TeleDanmakuFragmentBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new TeleDanmakuFragment$$Impl();
        }
    }

    public static final class PluginBuilder077 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin077();
        }
    }

    /**
     * The suffix 079 does not match the class built, which is CalendarRawConfigPlugin. This is
     * another case where the slot number appears only in the builder's name.
     */
    public static final class PluginBuilder079 implements PluginBuilder {

        @Override
        public final Object build() {
            return new CalendarRawConfigPlugin();
        }
    }

    public static final class PluginBuilder080 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin080();
        }
    }

    public static final class PluginBuilder081 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin081();
        }
    }

    public static final class PluginBuilder082 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin082();
        }
    }

    public static final class PluginBuilder083 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin083();
        }
    }

    public static final class PluginBuilder084 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin084();
        }
    }

    public static final class PluginBuilder085 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin085();
        }
    }

    public static final class PluginBuilder086 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin086();
        }
    }

    public static final class PluginBuilder087 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin087();
        }
    }

    public static final class PluginBuilder088 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin088();
        }
    }

    public static final class PluginBuilder089 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin089();
        }
    }

    public static final class PluginBuilder090 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin090();
        }
    }

    /**
     * The imported RedPacketInterface$$Impl is constructed here with no arguments. If its
     * no-argument constructor is removed or made inaccessible, this builder stops compiling.
     */
    public static final class RedPacketInterfaceBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new RedPacketInterface$$Impl();
        }
    }

    public static final class PluginBuilder092 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin092();
        }
    }

    public static final class PluginBuilder093 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin093();
        }
    }

    public static final class PluginBuilder094 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin094();
        }
    }

    public static final class PluginBuilder095 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin095();
        }
    }

    public static final class PluginBuilder096 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin096();
        }
    }

    public static final class PluginBuilder097 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin097();
        }
    }

    public static final class PluginBuilder098 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin098();
        }
    }

    public static final class PluginBuilder099 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin099();
        }
    }

    /**
     * This builder follows the numbered pattern. For example, build() called three times yields
     * three distinct Plugin100 objects, each needing its own cast by the caller.
     */
    public static final class PluginBuilder100 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin100();
        }
    }

    public static final class PluginBuilder101 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin101();
        }
    }

    public static final class PluginBuilder102 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin102();
        }
    }

    public static final class PluginBuilder103 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin103();
        }
    }

    public static final class PluginBuilder104 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin104();
        }
    }

    public static final class PluginBuilder105 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin105();
        }
    }

    public static final class PluginBuilder106 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin106();
        }
    }

    public static final class PluginBuilder107 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin107();
        }
    }

    public static final class PluginBuilder108 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin108();
        }
    }

    public static final class PluginBuilder109 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin109();
        }
    }

    public static final class PluginBuilder110 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin110();
        }
    }

    public static final class PluginBuilder111 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin111();
        }
    }

    public static final class PluginBuilder112 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin112();
        }
    }

    /**
     * This builder constructs DiscoveryListPlugin$$Impl and returns it untyped. Its only contract
     * is the Object returned by PluginBuilder.build().
     */
    public static final class DiscoveryListPluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new DiscoveryListPlugin$$Impl();
        }
    }

    public static final class PluginBuilder114 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin114();
        }
    }

    /**
     * This is the counterpart of RelationServiceImplBuilder and constructs RelationService$$Impl.
     * The two builders differ only in which imported class they create.
     */
    public static final class RelationServiceBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new RelationService$$Impl();
        }
    }

    public static final class PluginBuilder116 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin116();
        }
    }

    public static final class PluginBuilder117 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin117();
        }
    }

    /**
     * The product name FileInfoMenuHandlerConfigured carries no slot number. It is reached through
     * PluginBuilder118.
     */
    public static final class PluginBuilder118 implements PluginBuilder {

        @Override
        public final Object build() {
            return new FileInfoMenuHandlerConfigured();
        }
    }

    public static final class PluginBuilder119 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin119();
        }
    }

    public static final class PluginBuilder120 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin120();
        }
    }

    /**
     * This builder constructs PermissionService$$Impl, which is a different class from the
     * DtPermissionServiceImpl$$Impl built by DtPermissionServiceBuilder.
     */
    public static final class PermissionServiceBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new PermissionService$$Impl();
        }
    }

    public static final class PluginBuilder122 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin122();
        }
    }

    public static final class PluginBuilder123 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin123();
        }
    }

    /**
     * This is the second of the three chat-title builders and constructs
     * EducationChatTitlePlugin$$Impl. Its result is independent of the objects produced by the
     * other two.
     */
    public static final class EducationChatTitleBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new EducationChatTitlePlugin$$Impl();
        }
    }

    public static final class PluginBuilder125 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin125();
        }
    }

    public static final class PluginBuilder126 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin126();
        }
    }

    public static final class PluginBuilder127 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin127();
        }
    }

    public static final class PluginBuilder128 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin128();
        }
    }

    /**
     * DtDialogServiceImpl$$Impl is created anew on every call. Callers that expect one service
     * object must keep the first result themselves.
     */
    public static final class DtDialogServiceBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new DtDialogServiceImpl$$Impl();
        }
    }

    public static final class PluginBuilder130 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin130();
        }
    }

    public static final class PluginBuilder131 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin131();
        }
    }

    /**
     * The product is an imported class with a name close to that of another builder's product. The
     * two builders construct different classes, so their results must not be cast to each other's
     * type unless those types are related.
     */
    public static final class AlipayAccountInterfaceBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new AlipayAccountInterface$$Impl();
        }
    }

    public static final class PluginBuilder133 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin133();
        }
    }

    public static final class PluginBuilder134 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin134();
        }
    }

    public static final class PluginBuilder135 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin135();
        }
    }

    /**
     * This builder constructs TelPhoneContactInterfaceImpl$$Impl. As with every builder here, the
     * class and its static state are initialized at the first build() call.
     */
    public static final class TelPhoneContactInterfaceBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new TelPhoneContactInterfaceImpl$$Impl();
        }
    }

    public static final class PluginBuilder137 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin137();
        }
    }

    /**
     * This is the third chat-title builder and constructs CooperativeChatTitlePlugin$$Impl. It
     * completes the set alongside ChatTitleBuilder and EducationChatTitleBuilder.
     */
    public static final class CooperativeChatTitleBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new CooperativeChatTitlePlugin$$Impl();
        }
    }

    public static final class PluginBuilder139 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin139();
        }
    }

    public static final class PluginBuilder140 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin140();
        }
    }

    public static final class PluginBuilder141 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin141();
        }
    }

    public static final class PluginBuilder142 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin142();
        }
    }

    /**
     * WalletInterfaceImpl$$Impl is constructed with no arguments, and the builder keeps no
     * reference to it after returning.
     */
    public static final class WalletInterfaceBuilder2 implements PluginBuilder {

        @Override
        public final Object build() {
            return new WalletInterfaceImpl$$Impl();
        }
    }

    /**
     * This builder constructs LinkVersionInterfaceImpl$$Impl. Any exception from its constructor
     * reaches the caller unwrapped.
     */
    public static final class LinkVersionInterfaceBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new LinkVersionInterfaceImpl$$Impl();
        }
    }

    public static final class PluginBuilder145 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin145();
        }
    }

    public static final class PluginBuilder146 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin146();
        }
    }

    public static final class PluginBuilder147 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin147();
        }
    }

    public static final class PluginBuilder148 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin148();
        }
    }

    public static final class PluginBuilder149 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin149();
        }
    }

    public static final class PluginBuilder150 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin150();
        }
    }

    public static final class PluginBuilder151 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin151();
        }
    }

    public static final class PluginBuilder152 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin152();
        }
    }

    public static final class PluginBuilder153 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin153();
        }
    }

    public static final class PluginBuilder154 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin154();
        }
    }

    public static final class PluginBuilder155 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin155();
        }
    }

    public static final class PluginBuilder156 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin156();
        }
    }

    /**
     * DtWebServiceImpl$$Impl is imported from the same package as the dialog and permission
     * service classes, but each has its own builder and own instances.
     */
    public static final class DtWebServiceBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            return new DtWebServiceImpl$$Impl();
        }
    }

    public static final class PluginBuilder158 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin158();
        }
    }

    public static final class PluginBuilder159 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin159();
        }
    }

    public static final class PluginBuilder160 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin160();
        }
    }

    public static final class PluginBuilder161 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin161();
        }
    }

    public static final class PluginBuilder162 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin162();
        }
    }

    public static final class PluginBuilder163 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin163();
        }
    }

    public static final class PluginBuilder164 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin164();
        }
    }

    /**
     * This is the last builder. Like the rest, it returns a fresh Plugin165 typed as Object and
     * keeps nothing between calls.
     */
    public static final class PluginBuilder165 implements PluginBuilder {

        @Override
        public final Object build() {
            return new Plugin165();
        }
    }
}
