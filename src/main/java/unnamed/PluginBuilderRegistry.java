/*
 * Supplies one factory per plugin type. Every public static nested class implements PluginBuilder,
 * and its build() runs one no-argument constructor and returns the new object typed as Object. A
 * caller picks a builder class, creates it, calls build() whenever it needs an instance, and then
 * casts the result to the type it expects. The builders share no state with each other or with the
 * enclosing registry, and they need no particular call order. Targets fall into two groups:
 * classes imported from other packages whose names end in $$Impl, and unimported classes that Java
 * resolves in this package.
 */
package unnamed;

import com.alibaba.android.calendar.impl.CalendarInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.extension.service.NativeApiService$$Impl;
import com.alibaba.android.dingtalk.extension.service.ThreadService$$Impl;
import com.alibaba.android.dingtalk.openapi.config.ConfigService$$Impl;
import com.alibaba.android.dingtalk.openapi.user.service.AccountService$$Impl;
import com.alibaba.android.dingtalk.redpackets.RedPacketsInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.userbase.FeatureSwitchInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface$$Impl;
import com.alibaba.android.rimet.impls.WebViewInterfaceImpl$$Impl;
import com.alibaba.android.teleconf.impls.TelConfInterfaceImpl$$Impl;
import com.alibaba.android.teleconf.mozi.panel.control.LogCollectingPlugin$$Impl;
import com.alibaba.android.teleconf.mozi.v3.video.vbackground.TeleVBFragment$$Impl;
import com.alibaba.android.user.impl.NameInterfaceImpl$$Impl;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyBetaFeaturePlugin$$Impl;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyMomentPlugin$$Impl;
import com.alibaba.dingtalk.cmailbase.CCBaseInterface$$Impl;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface$$Impl;
import com.alibaba.dingtalk.cspace.favorite.impl.FavoriteInterfaceImpl$$Impl;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.feedback.FeedbackInterfaceImpl$$Impl;
import com.alibaba.dingtalk.flashminutes.FlashMinutesInterfaceImpl$$Impl;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface$$Impl;
import com.alibaba.dingtalk.oabase.OAInterface$$Impl;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface$$Impl;
import com.alibaba.dingtalk.share.ShareReverseInterfaceImpl$$Impl;
import com.alibaba.impl.WebViewFragmentContainerImpl$$Impl;
import com.alibaba.lightapp.runtime.LightAppRuntimeReverseInterfaceImpl$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.MeetingChatTitlePlugin$$Impl;
import java.util.HashMap;
import java.util.Map;

// Generated registry; each nested builder creates a new instance of one plugin.
public final class PluginBuilderRegistry implements GeneratedCode {
    /**
     * Holds PluginInfo values keyed by String and is created empty as an instance field, so every
     * PluginBuilderRegistry object gets its own map. The nested builders never touch it: they are
     * static, so they have no enclosing instance through which to reach it. As a HashMap it keeps
     * no ordering, returns null for absent keys, and accepts null keys and values, so a null from
     * get cannot by itself tell a missing key from a stored null.
     */
    private Map<String, PluginInfo> pluginInfoMap = new HashMap<>();

    /**
     * Because it is static, this builder needs no PluginBuilderRegistry instance and keeps none
     * alive. Because it is final, it cannot be subclassed to change what it builds. It declares no
     * constructor, so it gets Java's implicit public no-argument one, and new
     * AcaciaPluginBuilder() works from any package.
     */
    public static final class AcaciaPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            // AcaciaPlugin has no import, so the compiler resolves it in package unnamed. Its
            // constructor therefore needs only package-level access, not public, for this call to
            // compile.
            return new AcaciaPlugin();
        }
    }

    /**
     * This builder has no fields, so one AspenPluginBuilder may be kept and reused for any number
     * of builds, and each call is independent of the ones before it.
     */
    public static final class AspenPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            // Each call allocates another AspenPlugin and nothing is cached. Two calls give two
            // distinct objects that are unequal by identity and share no instance state.
            return new AspenPlugin();
        }
    }

    public static final class OakPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            // If OakPlugin's constructor throws, the exception leaves build() unchanged because
            // nothing here catches it. The caller sees that failure, never a null, since new
            // cannot yield null.
            return new OakPlugin();
        }
    }

    public static final class OasisPluginBuilder implements PluginBuilder {
        /**
         * build() takes no arguments, so this builder cannot pass any context into the plugin.
         * Whatever OasisPlugin needs must come from its own constructor body or from calls made on
         * it after build() returns.
         */
        @Override
        public final Object build() {
            return new OasisPlugin();
        }
    }

    public static final class ObsidianPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new ObsidianPlugin();
        }
    }

    /**
     * The binary name of this type is unnamed.PluginBuilderRegistry$OcelotPluginBuilder. Any
     * string lookup through Class.forName must use the $ separator between outer and nested class,
     * not a dot.
     */
    public static final class OcelotPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new OcelotPlugin();
        }
    }

    /**
     * The target is imported from another package and its name ends in $$Impl. Because it lives
     * outside unnamed, its no-argument constructor must be public for this builder to compile.
     */
    public static final class LogCollectingPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            // The declared result is Object, so a caller that wants LogCollectingPlugin$$Impl's
            // own methods must cast. A wrong cast fails with ClassCastException at the caller, not
            // inside build().
            return new LogCollectingPlugin$$Impl();
        }
    }

    public static final class OlivePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new OlivePlugin();
        }
    }

    /**
     * The class is public and has an implicit public constructor, so other code can also create it
     * reflectively through getDeclaredConstructor().newInstance() without any special access.
     */
    public static final class WebViewInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            // The builder name leaves out the Impl part of its target's name. To see what it
            // creates, read this new expression rather than the builder's name.
            return new WebViewInterfaceImpl$$Impl();
        }
    }

    public static final class OnyxPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new OnyxPlugin();
        }
    }

    /**
     * ConfigServiceBuilder depends on ConfigService$$Impl through the import above. Renaming or
     * moving that class breaks compilation here until the import and this new expression are
     * updated together.
     */
    public static final class ConfigServiceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new ConfigService$$Impl();
        }
    }

    public static final class OpalPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new OpalPlugin();
        }
    }

    public static final class OrchidPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new OrchidPlugin();
        }
    }

    public static final class OspreyPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new OspreyPlugin();
        }
    }

    public static final class OtterPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new OtterPlugin();
        }
    }

    /**
     * Builders for same-package targets, such as AsterPlugin, compile against whatever class of
     * that name is in package unnamed. Moving the target to another package means adding an import
     * here.
     */
    public static final class AsterPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new AsterPlugin();
        }
    }

    public static final class PalmPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new PalmPlugin();
        }
    }

    /**
     * The builder holds no mutable state, so concurrent build() calls on one PantherPluginBuilder
     * share nothing inside the builder. Each call's PantherPlugin is its own object, and any
     * sharing would have to come from PantherPlugin itself.
     */
    public static final class PantherPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new PantherPlugin();
        }
    }

    public static final class PearlPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new PearlPlugin();
        }
    }

    public static final class PebblePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new PebblePlugin();
        }
    }

    public static final class PelicanPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new PelicanPlugin();
        }
    }

    public static final class PeonyPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new PeonyPlugin();
        }
    }

    public static final class PinePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new PinePlugin();
        }
    }

    /**
     * UserEngineInterfaceBuilder and AccountServiceBuilder build imported $$Impl classes from
     * different packages. Each builder stands alone, so building one never constructs the other.
     */
    public static final class UserEngineInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new UserEngineInterface$$Impl();
        }
    }

    public static final class AccountServiceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new AccountService$$Impl();
        }
    }

    public static final class PloverPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new PloverPlugin();
        }
    }

    public static final class PoplarPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new PoplarPlugin();
        }
    }

    public static final class PrairiePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new PrairiePlugin();
        }
    }

    /**
     * Nothing here requires AtlasPlugin to be of any particular type. build() promises only
     * Object, so the compiler accepts any class with a usable no-argument constructor.
     */
    public static final class AtlasPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new AtlasPlugin();
        }
    }

    public static final class QuailPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new QuailPlugin();
        }
    }

    public static final class QuartzPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new QuartzPlugin();
        }
    }

    /**
     * Interface builders such as this one are named after an interface but return an
     * implementation class. The object handed back is CalendarInterfaceImpl$$Impl, so casts on the
     * result should target that class or one of its supertypes.
     */
    public static final class CalendarInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CalendarInterfaceImpl$$Impl();
        }
    }

    public static final class QuincePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new QuincePlugin();
        }
    }

    public static final class RavenPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new RavenPlugin();
        }
    }

    public static final class RedwoodPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new RedwoodPlugin();
        }
    }

    public static final class ReefPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new ReefPlugin();
        }
    }

    public static final class RidgePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new RidgePlugin();
        }
    }

    public static final class RobinPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new RobinPlugin();
        }
    }

    public static final class RowanPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new RowanPlugin();
        }
    }

    public static final class RubyPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new RubyPlugin();
        }
    }

    public static final class AuroraPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            // This line compiles only while AuroraPlugin keeps an accessible no-argument
            // constructor. Adding required parameters to it means changing this new expression as
            // well.
            return new AuroraPlugin();
        }
    }

    public static final class SaffronPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new SaffronPlugin();
        }
    }

    public static final class SagePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new SagePlugin();
        }
    }

    public static final class SapphirePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new SapphirePlugin();
        }
    }

    public static final class SequoiaPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new SequoiaPlugin();
        }
    }

    public static final class SierraPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new SierraPlugin();
        }
    }

    public static final class SlatePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new SlatePlugin();
        }
    }

    /**
     * CCBaseInterfaceBuilder and MailInterfaceBuilder take their targets from imports that share a
     * package root. Each is built separately, so getting one never constructs the other.
     */
    public static final class CCBaseInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CCBaseInterface$$Impl();
        }
    }

    public static final class SparrowPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new SparrowPlugin();
        }
    }

    public static final class SprucePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new SprucePlugin();
        }
    }

    public static final class SummitPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new SummitPlugin();
        }
    }

    /**
     * Each call creates a fresh FeatureSwitchInterface$$Impl. A caller that expects one shared
     * object must keep the first result itself, because this builder will never return it again.
     */
    public static final class FeatureSwitchInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new FeatureSwitchInterface$$Impl();
        }
    }

    public static final class AzurePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new AzurePlugin();
        }
    }

    public static final class BadgerPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BadgerPlugin();
        }
    }

    public static final class BalsaPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BalsaPlugin();
        }
    }

    public static final class BambooPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BambooPlugin();
        }
    }

    public static final class BasaltPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BasaltPlugin();
        }
    }

    public static final class BeaconPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BeaconPlugin();
        }
    }

    /**
     * new needs a concrete class, so AlderPlugin must stay concrete and non-abstract for this
     * builder to compile. An interface or abstract target could not appear in this pattern.
     */
    public static final class AlderPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new AlderPlugin();
        }
    }

    public static final class BeechPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BeechPlugin();
        }
    }

    public static final class BerylPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BerylPlugin();
        }
    }

    public static final class BirchPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BirchPlugin();
        }
    }

    public static final class BisonPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BisonPlugin();
        }
    }

    public static final class BluebellPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BluebellPlugin();
        }
    }

    public static final class BoulderPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BoulderPlugin();
        }
    }

    public static final class BramblePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BramblePlugin();
        }
    }

    public static final class BreezePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BreezePlugin();
        }
    }

    public static final class BrookPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new BrookPlugin();
        }
    }

    public static final class CactusPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CactusPlugin();
        }
    }

    /**
     * Callers that hold only a PluginBuilder cannot see the concrete type of the result. They need
     * instanceof or a cast to OAInterface$$Impl or one of its supertypes before using it.
     */
    public static final class OAInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new OAInterface$$Impl();
        }
    }

    /**
     * The builder keeps no reference to the AlmondPlugin it returns. Once the caller drops that
     * object, the garbage collector may reclaim it.
     */
    public static final class AlmondPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new AlmondPlugin();
        }
    }

    public static final class CanyonPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CanyonPlugin();
        }
    }

    public static final class CardinalPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CardinalPlugin();
        }
    }

    public static final class CedarPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CedarPlugin();
        }
    }

    public static final class CobaltPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CobaltPlugin();
        }
    }

    /**
     * FavoriteInterfaceImpl$$Impl receives no arguments from this builder, so it starts with only
     * what its own constructor sets up.
     */
    public static final class FavoriteInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new FavoriteInterfaceImpl$$Impl();
        }
    }

    public static final class CometPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CometPlugin();
        }
    }

    public static final class CopperPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CopperPlugin();
        }
    }

    public static final class CoralPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CoralPlugin();
        }
    }

    /**
     * Do not confuse this builder with WebViewInterfaceBuilder, which creates
     * WebViewInterfaceImpl$$Impl. The two targets come from separate imports and are different
     * classes.
     */
    public static final class WebViewFragmentContainerBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new WebViewFragmentContainerImpl$$Impl();
        }
    }

    public static final class CougarPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CougarPlugin();
        }
    }

    public static final class CranePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CranePlugin();
        }
    }

    public static final class CrystalPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CrystalPlugin();
        }
    }

    /**
     * Callers can store this builder as a PluginBuilder and swap in any other builder without
     * changing the call site. Only the runtime class of the result changes.
     */
    public static final class AmberPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new AmberPlugin();
        }
    }

    public static final class CypressPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new CypressPlugin();
        }
    }

    public static final class DahliaPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new DahliaPlugin();
        }
    }

    public static final class DeltaPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new DeltaPlugin();
        }
    }

    public static final class DolphinPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new DolphinPlugin();
        }
    }

    public static final class DovePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new DovePlugin();
        }
    }

    public static final class DunePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new DunePlugin();
        }
    }

    /**
     * A new FlashMinutesInterfaceImpl$$Impl is constructed on every call. Any work in its
     * constructor therefore repeats on each build(), and callers that build often pay that cost
     * each time.
     */
    public static final class FlashMinutesInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new FlashMinutesInterfaceImpl$$Impl();
        }
    }

    public static final class EaglePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new EaglePlugin();
        }
    }

    public static final class ElmPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new ElmPlugin();
        }
    }

    public static final class EmberPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new EmberPlugin();
        }
    }

    public static final class EmeraldPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new EmeraldPlugin();
        }
    }

    /**
     * Renaming AnchorPlugin requires editing this new expression. The compiler does not tie the
     * builder's own name to its target, so an outdated builder name would still compile.
     */
    public static final class AnchorPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new AnchorPlugin();
        }
    }

    public static final class FalconPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new FalconPlugin();
        }
    }

    public static final class FernPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new FernPlugin();
        }
    }

    /**
     * NativeApiServiceBuilder and ThreadServiceBuilder take their targets from one imported
     * package. The builders themselves are unrelated and can be used in any order.
     */
    public static final class NativeApiServiceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new NativeApiService$$Impl();
        }
    }

    public static final class FjordPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new FjordPlugin();
        }
    }

    public static final class FlintPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new FlintPlugin();
        }
    }

    public static final class FoxPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new FoxPlugin();
        }
    }

    public static final class GarnetPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new GarnetPlugin();
        }
    }

    public static final class GazellePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new GazellePlugin();
        }
    }

    public static final class GeyserPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new GeyserPlugin();
        }
    }

    public static final class GlacierPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new GlacierPlugin();
        }
    }

    public static final class GranitePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new GranitePlugin();
        }
    }

    public static final class GrovePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new GrovePlugin();
        }
    }

    public static final class AnvilPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new AnvilPlugin();
        }
    }

    public static final class HarborPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new HarborPlugin();
        }
    }

    /**
     * Unlike the other builders, this one writes new with a diamond, so HawkPlugin is a generic
     * class whose type argument is left to inference.
     */
    public static final class HawkPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            // The compiler infers HawkPlugin's type argument from the Object return context.
            // Callers receive a plain Object and must cast to a raw or wildcard HawkPlugin type,
            // because the argument chosen here is not visible to them.
            return new HawkPlugin<>();
        }
    }

    public static final class HazelPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new HazelPlugin();
        }
    }

    /**
     * TelConfInterfaceBuilder, LogCollectingPluginBuilder and TeleVBFragmentBuilder import targets
     * from packages under one shared prefix. Each still builds its object alone, with no link
     * between them.
     */
    public static final class TelConfInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new TelConfInterfaceImpl$$Impl();
        }
    }

    public static final class HeronPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new HeronPlugin();
        }
    }

    public static final class FeedbackInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            // The first build() initializes FeedbackInterfaceImpl$$Impl if nothing has done so
            // already. If its static initializer throws, that call gets
            // ExceptionInInitializerError, and later calls get NoClassDefFoundError.
            return new FeedbackInterfaceImpl$$Impl();
        }
    }

    public static final class RedPacketsInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new RedPacketsInterfaceImpl$$Impl();
        }
    }

    public static final class HickoryPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new HickoryPlugin();
        }
    }

    public static final class HollyPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new HollyPlugin();
        }
    }

    public static final class HorizonPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new HorizonPlugin();
        }
    }

    public static final class IbisPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new IbisPlugin();
        }
    }

    public static final class IndigoPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new IndigoPlugin();
        }
    }

    public static final class IrisPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new IrisPlugin();
        }
    }

    /**
     * ApexPlugin's class is initialized by the first build() at the latest. Its static
     * initializers run then if nothing else has touched the class before.
     */
    public static final class ApexPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new ApexPlugin();
        }
    }

    public static final class IvoryPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new IvoryPlugin();
        }
    }

    public static final class IvyPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new IvyPlugin();
        }
    }

    public static final class JadePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new JadePlugin();
        }
    }

    public static final class JaguarPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new JaguarPlugin();
        }
    }

    /**
     * MeetingChatTitlePlugin$$Impl is imported from a package outside the shared prefix of most
     * other imports. The compile-time dependency still runs only through its import at the top.
     */
    public static final class MeetingChatTitlePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MeetingChatTitlePlugin$$Impl();
        }
    }

    public static final class JasperPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new JasperPlugin();
        }
    }

    public static final class JuniperPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new JuniperPlugin();
        }
    }

    public static final class KestrelPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new KestrelPlugin();
        }
    }

    public static final class LagoonPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new LagoonPlugin();
        }
    }

    /**
     * No registration happens in this builder, as in every builder here.
     * ShareReverseInterfaceBuilder is reachable only through code that names this class or looks
     * it up.
     */
    public static final class ShareReverseInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new ShareReverseInterfaceImpl$$Impl();
        }
    }

    public static final class ThreadServiceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new ThreadService$$Impl();
        }
    }

    public static final class LarchPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new LarchPlugin();
        }
    }

    public static final class LaurelPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new LaurelPlugin();
        }
    }

    public static final class ArborPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new ArborPlugin();
        }
    }

    public static final class LavaPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new LavaPlugin();
        }
    }

    public static final class LilacPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new LilacPlugin();
        }
    }

    /**
     * MyBetaFeaturePluginBuilder and MyMomentPluginBuilder import their targets from the same
     * package. Building one has no effect on the other, and each call yields a new object.
     */
    public static final class MyBetaFeaturePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MyBetaFeaturePlugin$$Impl();
        }
    }

    public static final class LindenPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new LindenPlugin();
        }
    }

    public static final class MailInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MailInterface$$Impl();
        }
    }

    public static final class LotusPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new LotusPlugin();
        }
    }

    public static final class MainModuleInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MainModuleInterface$$Impl();
        }
    }

    /**
     * This builds LightAppRuntimeReverseInterfaceImpl$$Impl, imported from a different package
     * than the target of LightAppRuntimeReverseInterfaceBuilder further down. The two names differ
     * only by Impl and each returns a distinct class, so pick carefully.
     */
    public static final class LightAppRuntimeReverseInterfaceImplBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new LightAppRuntimeReverseInterfaceImpl$$Impl();
        }
    }

    public static final class LynxPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new LynxPlugin();
        }
    }

    public static final class MagnoliaPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MagnoliaPlugin();
        }
    }

    public static final class TeleVBFragmentBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new TeleVBFragment$$Impl();
        }
    }

    public static final class MahoganyPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MahoganyPlugin();
        }
    }

    public static final class MaplePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MaplePlugin();
        }
    }

    public static final class MarblePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MarblePlugin();
        }
    }

    public static final class MarlinPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MarlinPlugin();
        }
    }

    public static final class ArrowPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new ArrowPlugin();
        }
    }

    public static final class MeadowPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MeadowPlugin();
        }
    }

    public static final class MesaPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MesaPlugin();
        }
    }

    public static final class MicaPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MicaPlugin();
        }
    }

    public static final class NameInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new NameInterfaceImpl$$Impl();
        }
    }

    public static final class MistralPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MistralPlugin();
        }
    }

    /**
     * This creates LightAppRuntimeReverseInterface$$Impl, imported from its own package. Builders
     * with nearly identical targets can coexist because nothing here checks for overlapping or
     * duplicate targets.
     */
    public static final class LightAppRuntimeReverseInterfaceBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            // A caller that casts this result to LightAppRuntimeReverseInterfaceImpl$$Impl will
            // get ClassCastException unless that class is a supertype of this one.
            return new LightAppRuntimeReverseInterface$$Impl();
        }
    }

    public static final class MonsoonPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MonsoonPlugin();
        }
    }

    public static final class MossPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MossPlugin();
        }
    }

    public static final class MyMomentPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MyMomentPlugin$$Impl();
        }
    }

    public static final class MyrtlePluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new MyrtlePlugin();
        }
    }

    public static final class NebulaPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new NebulaPlugin();
        }
    }

    public static final class NectarPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new NectarPlugin();
        }
    }

    /**
     * This is the last builder. The order of nested classes has no effect in Java, so a new
     * builder may go anywhere in the class body, following the same public static final shape with
     * a single new expression in build().
     */
    public static final class NimbusPluginBuilder implements PluginBuilder {
        @Override
        public final Object build() {
            return new NimbusPlugin();
        }
    }
}
