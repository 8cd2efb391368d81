/*
 * Supplies one factory per plugin type. Each public static nested class implements PluginBuilder,
 * and its build() constructs a new instance of one concrete class and returns it as Object. The
 * builders have no fields and do nothing but call a no-argument constructor, so they share no
 * state here and can be called in any order, any number of times. PluginRegistry2 declares no
 * fields or methods of its own; it only groups the builders and implements GeneratedCode. A caller
 * of build() must cast the result to the type it expects, because only the builder's own body
 * names the concrete class.
 */
package unnamed;
import com.alibaba.alimei.cmail.impl.MailInterfaceImpl$$Impl;
import com.alibaba.android.ding.base.interfaces.DingInterface$$Impl;
import com.alibaba.android.ding.impl.DingInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.circle.impl.CircleInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.extension.service.DialogService$$Impl;
import com.alibaba.android.dingtalk.extension.service.ImageService$$Impl;
import com.alibaba.android.dingtalk.extension.service.LogService$$Impl;
import com.alibaba.android.dingtalk.openapi.user.service.OrgService$$Impl;
import com.alibaba.android.dingtalk.openapi.user.service.UserNavService$$Impl;
import com.alibaba.android.dingtalk.userbase.AccountInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.ContactInterface$$Impl;
import com.alibaba.android.dingtalk.userbase.NameInterface$$Impl;
import com.alibaba.android.rimet.exclusive.ExclusiveImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtConfigServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtImageServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtShareServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtThreadServiceImpl$$Impl;
import com.alibaba.android.rimet.impls.FeatureSwitchInterfaceImpl$$Impl;
import com.alibaba.android.rimet.realm.RealmImpl$$Impl;
import com.alibaba.android.teleplugin.home.video.AvScheduleFragment$$Impl;
import com.alibaba.android.teleplugin.home.video.ConfHomeFragment$$Impl;
import com.alibaba.android.user.impl.AccountInterfaceImpl$$Impl;
import com.alibaba.android.user.open.AccountServiceImpl$$Impl;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyGridListPlugin$$Impl;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyNameCardPlugin$$Impl;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.globaltag.GlobalTagImpl$$Impl;
import com.alibaba.dingtalk.globaltag.base.GlobalTagInterface$$Impl;
import com.alibaba.dingtalk.im.impl.IMServiceImpl$$Impl;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface$$Impl;

/**
 * The class is concrete and declares no methods, so GeneratedCode can have no abstract method left
 * for it to implement, or this would not compile. Its implicit constructor is public, but an
 * instance holds nothing: every builder is a static nested class and needs no enclosing
 * PluginRegistry2 object.
 */
public final class PluginRegistry2 implements GeneratedCode {
    /**
     * Being static and public, this builder can be created as new
     * PluginRegistry2.PluginBuilder01() from any package without an outer instance. Its implicit
     * no-argument constructor is public too, because the class is public. The same holds for every
     * builder below.
     */
    public static final class PluginBuilder01 implements PluginBuilder {

        @Override
        public final Object build() {
            // Plugin01 is used without an import, so it resolves to a class in package unnamed. A
            // new object is made on every call and none is cached, so two calls never hand back
            // the same instance.
            Plugin01 plugin = new Plugin01();
            // The widening to Object needs no runtime check and cannot fail. A wrong cast happens
            // later, at the caller, as a ClassCastException.
            return plugin;
        }
    }

    /**
     * Has the same shape as PluginBuilder01. Builders differ only in the class named in their new
     * expression, so a copied builder whose class is not changed would return the same type as its
     * source.
     */
    public static final class PluginBuilder02 implements PluginBuilder {

        @Override
        public final Object build() {
            // The local variable only names the concrete type. Returning the new expression
            // directly would behave identically.
            ContactMatchSlotPlugin plugin = new ContactMatchSlotPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder03 implements PluginBuilder {

        @Override
        public final Object build() {
            // A new expression either yields a fresh Plugin03 or throws, so build() never returns
            // null and a null check on its result can never fire.
            Plugin03 plugin = new Plugin03();
            return plugin;
        }
    }

    public static final class PluginBuilder04 implements PluginBuilder {

        @Override
        public final Object build() {
            // No Plugin04 exists until build() runs. Creating PluginBuilder04 does not construct
            // one, so any cost or side effect of that constructor happens on each build call, not
            // when the builder is made.
            Plugin04 plugin = new Plugin04();
            return plugin;
        }
    }

    public static final class PluginBuilder05 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin05 plugin = new Plugin05();
            return plugin;
        }
    }

    public static final class PluginBuilder06 implements PluginBuilder {

        @Override
        public final Object build() {
            // The builder has no fields, so concurrent build() calls on one builder touch no
            // shared data in this file. Whatever the Plugin06 constructor does with shared state
            // is that class's concern.
            Plugin06 plugin = new Plugin06();
            return plugin;
        }
    }

    public static final class PluginBuilder07 implements PluginBuilder {

        @Override
        public final Object build() {
            // The builder has a public no-argument constructor and no required arguments, so
            // getDeclaredConstructor().newInstance() on its Class object can create it
            // reflectively.
            Plugin07 plugin = new Plugin07();
            return plugin;
        }
    }

    public static final class PluginBuilder08 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin08 plugin = new Plugin08();
            return plugin;
        }
    }

    public static final class PluginBuilder09 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin09 plugin = new Plugin09();
            return plugin;
        }
    }

    public static final class PluginBuilder10 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin10 plugin = new Plugin10();
            return plugin;
        }
    }

    public static final class CirclePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // CircleInterfaceImpl$$Impl is imported from another package, so both the class and
            // its no-argument constructor must be public for this expression to compile from
            // package unnamed.
            CircleInterfaceImpl$$Impl plugin = new CircleInterfaceImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder11 implements PluginBuilder {

        @Override
        public final Object build() {
            // The diamond shows Plugin11 is a generic class, while the local is declared with the
            // raw type. The value leaves as Object, so the inferred type arguments make no
            // difference to what the caller receives.
            Plugin11 plugin = new Plugin11<>();
            return plugin;
        }
    }

    /**
     * Constructs AccountInterfaceImpl$$Impl, not AccountInterface$$Impl, which
     * AccountInterfaceServicePluginBuilder builds. The two names differ by one word, so editing
     * the wrong builder changes which object its callers receive.
     */
    public static final class AccountInterfacePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            AccountInterfaceImpl$$Impl plugin = new AccountInterfaceImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder12 implements PluginBuilder {

        @Override
        public final Object build() {
            // One builder instance can be kept and called over and over; each call yields a
            // separate Plugin12, so state set on one result never appears in another.
            Plugin12 plugin = new Plugin12();
            return plugin;
        }
    }

    public static final class PluginBuilder13 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin13 plugin = new Plugin13();
            return plugin;
        }
    }

    public static final class PluginBuilder14 implements PluginBuilder {

        @Override
        public final Object build() {
            // RawConfigBasePlugin, RawConfigBackgroundTaskPlugin, RawConfigPlugin,
            // DingRawConfigPlugin and the other raw-config types here are separate classes, each
            // with its own builder. Nothing in this file shares a construction path between them.
            RawConfigBasePlugin plugin = new RawConfigBasePlugin();
            return plugin;
        }
    }

    public static final class DtShareServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // DtShareServiceImpl$$Impl comes from the same imported package as
            // DtImageServiceImpl$$Impl, DtConfigServiceImpl$$Impl and DtThreadServiceImpl$$Impl.
            // Each of the four has its own builder.
            DtShareServiceImpl$$Impl plugin = new DtShareServiceImpl$$Impl();
            return plugin;
        }
    }

    public static final class IMServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // An exception from the IMServiceImpl$$Impl constructor passes straight through
            // build(). Because build() declares no throws clause, only unchecked exceptions and
            // errors can escape; a constructor that declares a checked exception would not compile
            // here.
            IMServiceImpl$$Impl plugin = new IMServiceImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder15 implements PluginBuilder {

        @Override
        public final Object build() {
            // Nothing in this builder depends on any other builder having run first. The order in
            // which callers build SplashPluginWithConfig and the rest is up to them.
            SplashPluginWithConfig plugin = new SplashPluginWithConfig();
            return plugin;
        }
    }

    public static final class PluginBuilder16 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin16 plugin = new Plugin16();
            return plugin;
        }
    }

    public static final class PluginBuilder17 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin17 plugin = new Plugin17();
            return plugin;
        }
    }

    public static final class PluginBuilder18 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin18 plugin = new Plugin18();
            return plugin;
        }
    }

    public static final class PluginBuilder19 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin19 plugin = new Plugin19();
            return plugin;
        }
    }

    public static final class DingInterfacePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // DingInterfaceImpl$$Impl and DingInterface$$Impl are imported from different packages
            // and are built by different builders; this one returns the former, and
            // DingInterfaceServicePluginBuilder returns the latter.
            DingInterfaceImpl$$Impl plugin = new DingInterfaceImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder20 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin20 plugin = new Plugin20();
            return plugin;
        }
    }

    public static final class PluginBuilder21 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin21 plugin = new Plugin21();
            return plugin;
        }
    }

    public static final class PluginBuilder22 implements PluginBuilder {

        @Override
        public final Object build() {
            RawConfigBackgroundTaskPlugin plugin = new RawConfigBackgroundTaskPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder23 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin23 plugin = new Plugin23();
            return plugin;
        }
    }

    public static final class PluginBuilder24 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin24 plugin = new Plugin24();
            return plugin;
        }
    }

    public static final class PluginBuilder25 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin25 plugin = new Plugin25();
            return plugin;
        }
    }

    public static final class PluginBuilder26 implements PluginBuilder {

        @Override
        public final Object build() {
            // ExclusivePackageUpgradeHeaderConfigured needs no import, so it is in package
            // unnamed. Its constructor only has to be accessible within the package, unlike the
            // constructors of the imported classes, which must be public.
            ExclusivePackageUpgradeHeaderConfigured plugin = new ExclusivePackageUpgradeHeaderConfigured();
            return plugin;
        }
    }

    public static final class PluginBuilder27 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin27 plugin = new Plugin27();
            return plugin;
        }
    }

    public static final class PluginBuilder28 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin28 plugin = new Plugin28();
            return plugin;
        }
    }

    public static final class PluginBuilder29 implements PluginBuilder {

        @Override
        public final Object build() {
            EfficientGuideHeaderConfigured plugin = new EfficientGuideHeaderConfigured();
            return plugin;
        }
    }

    public static final class PluginBuilder30 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin30 plugin = new Plugin30();
            return plugin;
        }
    }

    public static final class PluginBuilder31 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin31 plugin = new Plugin31();
            return plugin;
        }
    }

    public static final class PluginBuilder32 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin32 plugin = new Plugin32();
            return plugin;
        }
    }

    public static final class AvScheduleFragmentPluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // AvScheduleFragment$$Impl and ConfHomeFragment$$Impl are imported from the same
            // package but have separate builders, so each build() yields only its own type.
            AvScheduleFragment$$Impl plugin = new AvScheduleFragment$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder33 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin33 plugin = new Plugin33();
            return plugin;
        }
    }

    public static final class PluginBuilder34 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin34 plugin = new Plugin34();
            return plugin;
        }
    }

    public static final class PluginBuilder35 implements PluginBuilder {

        @Override
        public final Object build() {
            // build() calls no setup method on the new EmptyChatMenuListPlugin. Any initialization
            // beyond the constructor is left to whoever receives the object.
            EmptyChatMenuListPlugin plugin = new EmptyChatMenuListPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder36 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin36 plugin = new Plugin36();
            return plugin;
        }
    }

    public static final class PluginBuilder37 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin37 plugin = new Plugin37();
            return plugin;
        }
    }

    public static final class PluginBuilder38 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin38 plugin = new Plugin38();
            return plugin;
        }
    }

    public static final class PluginBuilder39 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin39 plugin = new Plugin39();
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

    public static final class PluginBuilder41 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin41 plugin = new Plugin41();
            return plugin;
        }
    }

    public static final class PluginBuilder42 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin42 plugin = new Plugin42();
            return plugin;
        }
    }

    public static final class PluginBuilder43 implements PluginBuilder {

        @Override
        public final Object build() {
            FileTranslateMenuHandlerConfigured plugin = new FileTranslateMenuHandlerConfigured();
            return plugin;
        }
    }

    public static final class PluginBuilder44 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin44 plugin = new Plugin44();
            return plugin;
        }
    }

    public static final class MyGridListPluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // MyGridListPlugin$$Impl shares an imported package with MyNameCardPlugin$$Impl, which
            // MyNameCardPluginBuilder constructs further down.
            MyGridListPlugin$$Impl plugin = new MyGridListPlugin$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder45 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin45 plugin = new Plugin45();
            return plugin;
        }
    }

    public static final class PluginBuilder46 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin46 plugin = new Plugin46();
            return plugin;
        }
    }

    public static final class PluginBuilder47 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin47 plugin = new Plugin47();
            return plugin;
        }
    }

    public static final class PluginBuilder48 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin48 plugin = new Plugin48();
            return plugin;
        }
    }

    public static final class PluginBuilder49 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin49 plugin = new Plugin49();
            return plugin;
        }
    }

    public static final class PluginBuilder50 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin50 plugin = new Plugin50();
            // The local has static type Plugin50, but the caller sees only Object, so any
            // Plugin50-specific method needs a cast first.
            return plugin;
        }
    }

    public static final class PluginBuilder51 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin51 plugin = new Plugin51();
            return plugin;
        }
    }

    public static final class PluginBuilder52 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin52 plugin = new Plugin52();
            return plugin;
        }
    }

    public static final class PluginBuilder53 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin53 plugin = new Plugin53();
            return plugin;
        }
    }

    public static final class PluginBuilder54 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin54 plugin = new Plugin54();
            return plugin;
        }
    }

    public static final class PluginBuilder55 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin55 plugin = new Plugin55();
            return plugin;
        }
    }

    public static final class PluginBuilder56 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin56 plugin = new Plugin56();
            return plugin;
        }
    }

    public static final class PluginBuilder57 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin57 plugin = new Plugin57();
            return plugin;
        }
    }

    public static final class PluginBuilder58 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin58 plugin = new Plugin58();
            return plugin;
        }
    }

    public static final class PluginBuilder59 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin59 plugin = new Plugin59();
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

    public static final class DtImageServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // DtImageServiceImpl$$Impl and ImageService$$Impl are distinct imports from different
            // packages, with separate builders. Swapping them changes which type callers get back.
            DtImageServiceImpl$$Impl plugin = new DtImageServiceImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder61 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin61 plugin = new Plugin61();
            return plugin;
        }
    }

    public static final class WebViewInterfacePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // WebViewInterface$$Impl is the only class imported from its package, and this builder
            // is its only use in this file.
            WebViewInterface$$Impl plugin = new WebViewInterface$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder62 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin62 plugin = new Plugin62();
            return plugin;
        }
    }

    public static final class ExclusivePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // ExclusiveImpl$$Impl is the only class imported from its package, and this builder is
            // the only use of it here.
            ExclusiveImpl$$Impl plugin = new ExclusiveImpl$$Impl();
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

    public static final class PluginBuilder64 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin64 plugin = new Plugin64();
            return plugin;
        }
    }

    public static final class AccountInterfaceServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // Returns AccountInterface$$Impl. It shares an imported package with
            // NameInterface$$Impl and ContactInterface$$Impl, and it is a different class from the
            // AccountInterfaceImpl$$Impl returned by AccountInterfacePluginBuilder.
            AccountInterface$$Impl plugin = new AccountInterface$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder65 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin65 plugin = new Plugin65();
            return plugin;
        }
    }

    public static final class NameInterfacePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // NameInterface$$Impl is constructed with no arguments here, so whatever it needs
            // beyond its constructor must come from the caller afterwards.
            NameInterface$$Impl plugin = new NameInterface$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder66 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin66 plugin = new Plugin66();
            return plugin;
        }
    }

    public static final class PluginBuilder67 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin67 plugin = new Plugin67();
            return plugin;
        }
    }

    public static final class PluginBuilder68 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin68 plugin = new Plugin68();
            return plugin;
        }
    }

    public static final class PluginBuilder69 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin69 plugin = new Plugin69();
            return plugin;
        }
    }

    public static final class ConfHomeFragmentPluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // Yields a fresh ConfHomeFragment$$Impl per call; it is the partner import of the
            // AvScheduleFragment$$Impl built by AvScheduleFragmentPluginBuilder.
            ConfHomeFragment$$Impl plugin = new ConfHomeFragment$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder70 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin70 plugin = new Plugin70();
            return plugin;
        }
    }

    public static final class PluginBuilder71 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin71 plugin = new Plugin71();
            return plugin;
        }
    }

    public static final class PluginBuilder72 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin72 plugin = new Plugin72();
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

    public static final class PluginBuilder74 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin74 plugin = new Plugin74();
            return plugin;
        }
    }

    public static final class PluginBuilder75 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin75 plugin = new Plugin75();
            return plugin;
        }
    }

    public static final class ContactInterfacePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // ContactInterface$$Impl is the third type taken from the same imported package as
            // AccountInterface$$Impl and NameInterface$$Impl, and each of them has its own
            // builder.
            ContactInterface$$Impl plugin = new ContactInterface$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder76 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin76 plugin = new Plugin76();
            return plugin;
        }
    }

    public static final class PluginBuilder77 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin77 plugin = new Plugin77();
            return plugin;
        }
    }

    public static final class PluginBuilder78 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin78 plugin = new Plugin78();
            return plugin;
        }
    }

    public static final class OrgServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // OrgService$$Impl and UserNavService$$Impl come from one imported package and are
            // built independently; building one never builds the other.
            OrgService$$Impl plugin = new OrgService$$Impl();
            return plugin;
        }
    }

    public static final class FeatureSwitchInterfacePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // FeatureSwitchInterfaceImpl$$Impl is built new on every call, so any values it holds
            // are not carried over between build() results by this builder.
            FeatureSwitchInterfaceImpl$$Impl plugin = new FeatureSwitchInterfaceImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder79 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin79 plugin = new Plugin79();
            return plugin;
        }
    }

    public static final class MailInterfacePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // MailInterfaceImpl$$Impl is imported from its own package; as with every imported
            // class here, it needs a public no-argument constructor.
            MailInterfaceImpl$$Impl plugin = new MailInterfaceImpl$$Impl();
            return plugin;
        }
    }

    public static final class UserNavServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            UserNavService$$Impl plugin = new UserNavService$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder80 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin80 plugin = new Plugin80();
            return plugin;
        }
    }

    public static final class PluginBuilder81 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin81 plugin = new Plugin81();
            return plugin;
        }
    }

    public static final class PluginBuilder82 implements PluginBuilder {

        @Override
        public final Object build() {
            // ConfiguredLifecycle is resolved in package unnamed like the other unimported names;
            // renaming or moving it out of the package breaks this builder at compile time.
            ConfiguredLifecycle plugin = new ConfiguredLifecycle();
            return plugin;
        }
    }

    public static final class PluginBuilder83 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin83 plugin = new Plugin83();
            return plugin;
        }
    }

    public static final class GlobalTagInterfacePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // GlobalTagInterface$$Impl and GlobalTagImpl$$Impl are imported from different
            // packages; this builder returns the former, and GlobalTagImplPluginBuilder returns
            // the latter.
            GlobalTagInterface$$Impl plugin = new GlobalTagInterface$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder84 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin84 plugin = new Plugin84();
            return plugin;
        }
    }

    public static final class PluginBuilder85 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin85 plugin = new Plugin85();
            return plugin;
        }
    }

    public static final class PluginBuilder86 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin86 plugin = new Plugin86();
            return plugin;
        }
    }

    public static final class PluginBuilder87 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin87 plugin = new Plugin87();
            return plugin;
        }
    }

    public static final class PluginBuilder88 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin88 plugin = new Plugin88();
            return plugin;
        }
    }

    public static final class PluginBuilder89 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin89 plugin = new Plugin89();
            return plugin;
        }
    }

    public static final class PluginBuilder90 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin90 plugin = new Plugin90();
            return plugin;
        }
    }

    public static final class PluginBuilder91 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin91 plugin = new Plugin91();
            return plugin;
        }
    }

    public static final class ImageServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // ImageService$$Impl shares an imported package with DialogService$$Impl and
            // LogService$$Impl. All three are built by separate builders with the same body shape.
            ImageService$$Impl plugin = new ImageService$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder92 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin92 plugin = new Plugin92();
            return plugin;
        }
    }

    public static final class PluginBuilder93 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin93 plugin = new Plugin93();
            return plugin;
        }
    }

    public static final class PluginBuilder94 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin94 plugin = new Plugin94();
            return plugin;
        }
    }

    public static final class DtConfigServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // DtConfigServiceImpl$$Impl is built without arguments, so any configuration it relies
            // on is not supplied by this builder.
            DtConfigServiceImpl$$Impl plugin = new DtConfigServiceImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder95 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin95 plugin = new Plugin95();
            return plugin;
        }
    }

    public static final class PluginBuilder96 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin96 plugin = new Plugin96();
            return plugin;
        }
    }

    public static final class DialogServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // Returns a new DialogService$$Impl per call; callers that need one shared instance
            // must keep the first result themselves, since the builder holds no reference to it.
            DialogService$$Impl plugin = new DialogService$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder97 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin97 plugin = new Plugin97();
            return plugin;
        }
    }

    public static final class PluginBuilder98 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin98 plugin = new Plugin98();
            return plugin;
        }
    }

    /**
     * The declaration order of nested classes has no effect in Java, so PluginBuilder100 appearing
     * before PluginBuilder99 changes nothing, and nothing in this file depends on position.
     */
    public static final class PluginBuilder100 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin100 plugin = new Plugin100();
            return plugin;
        }
    }

    public static final class PluginBuilder99 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin99 plugin = new Plugin99();
            return plugin;
        }
    }

    public static final class PluginBuilder1012 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin1012 plugin = new Plugin1012();
            return plugin;
        }
    }

    public static final class PluginBuilder1022 implements PluginBuilder {

        @Override
        public final Object build() {
            // DingRawConfigPlugin is a different class from DingInterfaceImpl$$Impl and
            // DingInterface$$Impl and is resolved in package unnamed rather than imported.
            DingRawConfigPlugin plugin = new DingRawConfigPlugin();
            return plugin;
        }
    }

    public static final class DingInterfaceServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // Constructs DingInterface$$Impl; see DingInterfacePluginBuilder for the similarly
            // named class from another package.
            DingInterface$$Impl plugin = new DingInterface$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder103 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin103 plugin = new Plugin103();
            return plugin;
        }
    }

    public static final class PluginBuilder1042 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin1042 plugin = new Plugin1042();
            return plugin;
        }
    }

    public static final class PluginBuilder1052 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin1052 plugin = new Plugin1052();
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
            // LogService$$Impl is built on demand; creating or holding this builder allocates no
            // LogService$$Impl until build() is called.
            LogService$$Impl plugin = new LogService$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder107 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin107 plugin = new Plugin107();
            return plugin;
        }
    }

    public static final class PluginBuilder1082 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin1082 plugin = new Plugin1082();
            return plugin;
        }
    }

    public static final class PluginBuilder109 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin109 plugin = new Plugin109();
            return plugin;
        }
    }

    public static final class PluginBuilder1102 implements PluginBuilder {

        @Override
        public final Object build() {
            // AttendanceRawConfigPlugin is one of the raw-config classes built here; its builder
            // is independent of the others, so no build order is needed.
            AttendanceRawConfigPlugin plugin = new AttendanceRawConfigPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder1112 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin1112 plugin = new Plugin1112();
            return plugin;
        }
    }

    public static final class PluginBuilder112 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin112 plugin = new Plugin112();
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
            // RawConfigPlugin is distinct from RawConfigBasePlugin and
            // RawConfigBackgroundTaskPlugin; changing this builder affects only callers that use
            // PluginBuilder114.
            RawConfigPlugin plugin = new RawConfigPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder115 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin115 plugin = new Plugin115();
            return plugin;
        }
    }

    public static final class PluginBuilder116 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin116 plugin = new Plugin116();
            return plugin;
        }
    }

    public static final class GlobalTagImplPluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // Returns GlobalTagImpl$$Impl, not the GlobalTagInterface$$Impl built by
            // GlobalTagInterfacePluginBuilder.
            GlobalTagImpl$$Impl plugin = new GlobalTagImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder1172 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin1172 plugin = new Plugin1172();
            return plugin;
        }
    }

    public static final class PluginBuilder118 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin118 plugin = new Plugin118();
            return plugin;
        }
    }

    public static final class PluginBuilder1192 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin1192 plugin = new Plugin1192();
            return plugin;
        }
    }

    public static final class PluginBuilder1202 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin1202 plugin = new Plugin1202();
            return plugin;
        }
    }

    public static final class PluginBuilder121 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin121 plugin = new Plugin121();
            return plugin;
        }
    }

    public static final class PluginBuilder122 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin122 plugin = new Plugin122();
            return plugin;
        }
    }

    public static final class PluginBuilder123 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin123 plugin = new Plugin123();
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
            // CloseSlotRawConfigPlugin and the CloseCameraSwitchRawConfigPlugin below have
            // separate builders, so each build() produces just one of the two types.
            CloseSlotRawConfigPlugin plugin = new CloseSlotRawConfigPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder1262 implements PluginBuilder {

        @Override
        public final Object build() {
            // Like the other builders, this one creates a new object on each call and keeps no
            // reference to it afterwards.
            CloseCameraSwitchRawConfigPlugin plugin = new CloseCameraSwitchRawConfigPlugin();
            return plugin;
        }
    }

    public static final class PluginBuilder127 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin127 plugin = new Plugin127();
            return plugin;
        }
    }

    public static final class PluginBuilder1282 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin1282 plugin = new Plugin1282();
            return plugin;
        }
    }

    public static final class DtThreadServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // DtThreadServiceImpl$$Impl is the last of the four classes imported from its package;
            // this builder creates one per call and retains none.
            DtThreadServiceImpl$$Impl plugin = new DtThreadServiceImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder129 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin129 plugin = new Plugin129();
            return plugin;
        }
    }

    public static final class PluginBuilder130 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin130 plugin = new Plugin130();
            return plugin;
        }
    }

    public static final class PluginBuilder131 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin131 plugin = new Plugin131();
            return plugin;
        }
    }

    public static final class PluginBuilder132 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin132 plugin = new Plugin132();
            return plugin;
        }
    }

    public static final class PluginBuilder1332 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin1332 plugin = new Plugin1332();
            return plugin;
        }
    }

    public static final class MyNameCardPluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // MyNameCardPlugin$$Impl shares an imported package with MyGridListPlugin$$Impl but
            // has its own builder, so the two are never built together here.
            MyNameCardPlugin$$Impl plugin = new MyNameCardPlugin$$Impl();
            return plugin;
        }
    }

    public static final class RealmPluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // RealmImpl$$Impl is the only class imported from its package, and this builder is its
            // only use here.
            RealmImpl$$Impl plugin = new RealmImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder134 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin134 plugin = new Plugin134();
            return plugin;
        }
    }

    public static final class AccountServicePluginBuilder implements PluginBuilder {

        @Override
        public final Object build() {
            // AccountServiceImpl$$Impl comes from a different package than
            // AccountInterfaceImpl$$Impl and AccountInterface$$Impl; the three account-related
            // classes each have their own builder.
            AccountServiceImpl$$Impl plugin = new AccountServiceImpl$$Impl();
            return plugin;
        }
    }

    public static final class PluginBuilder1352 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin1352 plugin = new Plugin1352();
            return plugin;
        }
    }

    public static final class PluginBuilder136 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin136 plugin = new Plugin136();
            return plugin;
        }
    }

    public static final class PluginBuilder137 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin137 plugin = new Plugin137();
            return plugin;
        }
    }

    public static final class PluginBuilder138 implements PluginBuilder {

        @Override
        public final Object build() {
            Plugin138 plugin = new Plugin138();
            return plugin;
        }
    }

    public static final class PluginBuilder1392 implements PluginBuilder {

        @Override
        public final Object build() {
            // The last builder follows the same rule as the rest: a new Plugin1392 per call, never
            // null, returned as Object for the caller to cast.
            Plugin1392 plugin = new Plugin1392();
            return plugin;
        }
    }

}
