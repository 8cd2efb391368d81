/*
 * Supplies 171 static nested PluginBuilder classes, and each one's build() method calls a single
 * no-argument constructor and returns the new object typed as Object. Twenty-five builders
 * construct the imported $$Impl classes from other packages. The other 146 construct
 * RegisteredPluginNNN classes that resolve in this package, because nothing imports them. The
 * builders hold no fields and share no state, so no call order is required among them, and each
 * call yields a distinct instance. PluginRegistry2 itself declares no fields or methods beyond
 * these nested classes and the GeneratedCode interface it implements.
 */
package unnamed;
import com.alibaba.alimei.calendar.MailCalendarInterfaceImpl$$Impl;
import com.alibaba.android.dingtalk.doc.WEDocInterface$$Impl;
import com.alibaba.android.dingtalk.extension.service.ToastService$$Impl;
import com.alibaba.android.dingtalk.openapi.share.service.ShareService$$Impl;
import com.alibaba.android.dingtalk.openapi.web.service.WebService$$Impl;
import com.alibaba.android.dingtalk.search.base.SearchInterface$$Impl;
import com.alibaba.android.dingtalk.wallet.base.WalletInterface$$Impl;
import com.alibaba.android.dingtalkim.base.IMInterface$$Impl;
import com.alibaba.android.dingtalkim.impls.IMInterfaceImpl$$Impl;
import com.alibaba.android.oa.impl.OAInterfaceImpl$$Impl;
import com.alibaba.android.rimet.extension.api.NativeApiServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtLogServiceImpl$$Impl;
import com.alibaba.android.rimet.extension.service.DtToastServiceImpl$$Impl;
import com.alibaba.android.search.impls.SearchInterfaceImpl$$Impl;
import com.alibaba.android.teleconf.impls.TelConfProjectionImpl$$Impl;
import com.alibaba.android.user.open.OrgServiceImpl$$Impl;
import com.alibaba.android.user.open.UserNavServiceImpl$$Impl;
import com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my.MyWalletPlugin$$Impl;
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.EmptyDivider$$Impl;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface$$Impl;
import com.alibaba.dingtalk.cspace.impl.SpaceInterfaceImpl$$Impl;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.PluginBuilder;
import com.alibaba.dingtalk.im.openservice.service.IMService$$Impl;
import com.alibaba.dingtalk.runtimebase.doc.WebViewFragmentContainerInterface$$Impl;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface$$Impl;
import com.dingtalk.android.mobanplugin.conversion.title.ClientChatTitlePlugin$$Impl;

// Generated registry: each nested builder creates one plugin implementation on demand.
public final class PluginRegistry2 implements GeneratedCode {

   /**
    * Nested classes are static, so a caller can write new
    * PluginRegistry2.RegisteredPlugin001Builder() without any PluginRegistry2 instance. No field
    * remembers the result, so calling build() twice returns two different objects. Any caching or
    * singleton rule must live with the caller.
    */
   public static final class RegisteredPlugin001Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin001(); } }

   /**
    * The declared return type is Object, so a caller must cast to the type it expects. If the cast
    * is wrong, the ClassCastException is raised at the caller's cast, not inside build(). The
    * builder name and the built class share the stem MyWalletPlugin.
    */
   public static final class MyWalletPluginBuilder implements PluginBuilder { public final Object build() { return new MyWalletPlugin$$Impl(); } }

   /**
    * This builds the cmailbase.calendar MailCalendarInterface$$Impl.
    * MailCalendarInterfaceImplBuilder further down builds the separate alimei.calendar
    * MailCalendarInterfaceImpl$$Impl. The two share a stem, so check the import before wiring
    * either one.
    */
   public static final class MailCalendarInterfaceBuilder implements PluginBuilder { public final Object build() { return new MailCalendarInterface$$Impl(); } }

   /**
    * build() has no try/catch, so any exception thrown by the TelConfProjectionImpl$$Impl
    * constructor passes straight out to whoever called build(). Callers that must survive a failed
    * plugin have to catch it themselves.
    */
   public static final class TelConfProjectionImplBuilder implements PluginBuilder { public final Object build() { return new TelConfProjectionImpl$$Impl(); } }

   /**
    * SearchInterfaceImpl$$Impl here comes from android.search.impls. SearchInterfaceBuilder near
    * the end builds SearchInterface$$Impl from dingtalk.search.base, which is a different class.
    * Swapping the two builders changes which object a caller receives.
    */
   public static final class SearchInterfaceImplBuilder implements PluginBuilder { public final Object build() { return new SearchInterfaceImpl$$Impl(); } }

   /**
    * The numeric suffix of each RegisteredPluginNNN name equals the builder's position in this
    * list. For example, this is the 6th builder, since positions 2 through 5 hold MyWallet,
    * MailCalendarInterface, TelConfProjectionImpl and SearchInterfaceImpl. That is why no
    * RegisteredPlugin002 through RegisteredPlugin005 appear.
    */
   public static final class RegisteredPlugin006Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin006(); } }

   public static final class RegisteredPlugin007Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin007(); } }

   public static final class RegisteredPlugin008Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin008(); } }

   /**
    * Every constructor call here has an empty argument list. Each target class therefore needs an
    * accessible no-argument constructor, and giving one a required parameter stops its builder
    * from compiling.
    */
   public static final class RegisteredPlugin009Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin009(); } }

   /**
    * This builds IMInterfaceImpl$$Impl from dingtalkim.impls. IMInterfaceBuilder builds the
    * distinct IMInterface$$Impl from dingtalkim.base. Both are listed so either type can be
    * constructed on its own.
    */
   public static final class IMInterfaceImplBuilder implements PluginBuilder { public final Object build() { return new IMInterfaceImpl$$Impl(); } }

   public static final class RegisteredPlugin011Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin011(); } }

   public static final class RegisteredPlugin012Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin012(); } }

   public static final class RegisteredPlugin013Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin013(); } }

   /**
    * RegisteredPlugin011 through RegisteredPlugin033 form an unbroken run. Positions 11 to 33
    * contain no imported class, so their suffixes rise by one per builder with no gaps.
    */
   public static final class RegisteredPlugin014Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin014(); } }

   public static final class RegisteredPlugin015Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin015(); } }

   public static final class RegisteredPlugin016Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin016(); } }

   public static final class RegisteredPlugin017Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin017(); } }

   public static final class RegisteredPlugin018Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin018(); } }

   public static final class RegisteredPlugin019Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin019(); } }

   public static final class RegisteredPlugin020Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin020(); } }

   public static final class RegisteredPlugin021Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin021(); } }

   /**
    * Builders keep no fields, so one builder object can be kept and reused for every build() call.
    * Whether the objects it produces can be shared is decided by their own classes, not by
    * anything here.
    */
   public static final class RegisteredPlugin022Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin022(); } }

   public static final class RegisteredPlugin023Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin023(); } }

   public static final class RegisteredPlugin024Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin024(); } }

   public static final class RegisteredPlugin025Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin025(); } }

   public static final class RegisteredPlugin026Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin026(); } }

   public static final class RegisteredPlugin027Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin027(); } }

   public static final class RegisteredPlugin028Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin028(); } }

   public static final class RegisteredPlugin029Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin029(); } }

   public static final class RegisteredPlugin030Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin030(); } }

   public static final class RegisteredPlugin031Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin031(); } }

   public static final class RegisteredPlugin032Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin032(); } }

   public static final class RegisteredPlugin033Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin033(); } }

   /**
    * OAInterfaceImpl$$Impl occupies position 34, which is why the numbering jumps from
    * RegisteredPlugin033 to RegisteredPlugin035. An inserted or removed entry would shift
    * positions but not existing suffixes, because each suffix is a literal class name.
    */
   public static final class OAInterfaceImplBuilder implements PluginBuilder { public final Object build() { return new OAInterfaceImpl$$Impl(); } }

   public static final class RegisteredPlugin035Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin035(); } }

   public static final class RegisteredPlugin036Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin036(); } }

   public static final class RegisteredPlugin037Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin037(); } }

   public static final class RegisteredPlugin038Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin038(); } }

   public static final class RegisteredPlugin039Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin039(); } }

   public static final class RegisteredPlugin040Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin040(); } }

   public static final class RegisteredPlugin041Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin041(); } }

   public static final class RegisteredPlugin042Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin042(); } }

   /**
    * ToastService$$Impl from dingtalk.extension.service is built here. DtToastServiceImplBuilder
    * builds DtToastServiceImpl$$Impl from rimet.extension.service, a separate class, so the two
    * builders are not interchangeable.
    */
   public static final class ToastServiceBuilder implements PluginBuilder { public final Object build() { return new ToastService$$Impl(); } }

   public static final class RegisteredPlugin044Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin044(); } }

   public static final class RegisteredPlugin045Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin045(); } }

   public static final class RegisteredPlugin046Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin046(); } }

   public static final class RegisteredPlugin047Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin047(); } }

   public static final class RegisteredPlugin048Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin048(); } }

   public static final class RegisteredPlugin049Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin049(); } }

   /**
    * Both the builder classes and their build() methods are final. A subclass cannot change what a
    * builder returns, so changing what a slot builds means editing the constructor call on that
    * line.
    */
   public static final class RegisteredPlugin050Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin050(); } }

   public static final class RegisteredPlugin051Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin051(); } }

   public static final class RegisteredPlugin052Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin052(); } }

   public static final class RegisteredPlugin053Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin053(); } }

   /**
    * WEDocInterface$$Impl sits at position 54, which splits RegisteredPlugin053 from
    * RegisteredPlugin055. It is the only builder taken from the dingtalk.doc package.
    */
   public static final class WEDocInterfaceBuilder implements PluginBuilder { public final Object build() { return new WEDocInterface$$Impl(); } }

   public static final class RegisteredPlugin055Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin055(); } }

   public static final class RegisteredPlugin056Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin056(); } }

   /**
    * DtLogServiceImpl$$Impl, DtToastServiceImpl$$Impl and NativeApiServiceImpl$$Impl all come from
    * rimet.extension packages. Each still gets its own builder, and calling one builder never
    * constructs the others.
    */
   public static final class DtLogServiceImplBuilder implements PluginBuilder { public final Object build() { return new DtLogServiceImpl$$Impl(); } }

   public static final class RegisteredPlugin058Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin058(); } }

   public static final class RegisteredPlugin059Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin059(); } }

   public static final class RegisteredPlugin060Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin060(); } }

   public static final class RegisteredPlugin061Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin061(); } }

   public static final class RegisteredPlugin062Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin062(); } }

   public static final class RegisteredPlugin063Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin063(); } }

   public static final class RegisteredPlugin064Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin064(); } }

   /**
    * Position 65 is DtToastServiceImpl, which sits between RegisteredPlugin064 and
    * RegisteredPlugin066. It is separate from ToastServiceBuilder at position 43.
    */
   public static final class DtToastServiceImplBuilder implements PluginBuilder { public final Object build() { return new DtToastServiceImpl$$Impl(); } }

   public static final class RegisteredPlugin066Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin066(); } }

   /**
    * Position 67 is IMInterface$$Impl from dingtalkim.base. It is one of three IM-named targets,
    * alongside IMInterfaceImpl at position 10 and IMService at position 88, and each has its own
    * package.
    */
   public static final class IMInterfaceBuilder implements PluginBuilder { public final Object build() { return new IMInterface$$Impl(); } }

   public static final class RegisteredPlugin068Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin068(); } }

   public static final class RegisteredPlugin069Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin069(); } }

   public static final class RegisteredPlugin070Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin070(); } }

   public static final class RegisteredPlugin071Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin071(); } }

   /**
    * OrgServiceImpl$$Impl and UserNavServiceImpl$$Impl both come from user.open but are built by
    * separate builders at positions 72 and 158. A change to one constructor affects only its own
    * builder.
    */
   public static final class OrgServiceImplBuilder implements PluginBuilder { public final Object build() { return new OrgServiceImpl$$Impl(); } }

   public static final class RegisteredPlugin073Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin073(); } }

   public static final class RegisteredPlugin074Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin074(); } }

   public static final class RegisteredPlugin075Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin075(); } }

   public static final class RegisteredPlugin076Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin076(); } }

   public static final class RegisteredPlugin077Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin077(); } }

   public static final class RegisteredPlugin078Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin078(); } }

   /**
    * The run RegisteredPlugin073 through RegisteredPlugin085 has no gaps, and each suffix still
    * matches its position. For example, this 79th builder constructs RegisteredPlugin079.
    */
   public static final class RegisteredPlugin079Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin079(); } }

   public static final class RegisteredPlugin080Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin080(); } }

   public static final class RegisteredPlugin081Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin081(); } }

   public static final class RegisteredPlugin082Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin082(); } }

   public static final class RegisteredPlugin083Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin083(); } }

   public static final class RegisteredPlugin084Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin084(); } }

   public static final class RegisteredPlugin085Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin085(); } }

   /**
    * NativeApiServiceImpl$$Impl at position 86 and IMService$$Impl at position 88 are separated by
    * only RegisteredPlugin087. That one builder is the single numbered entry between them.
    */
   public static final class NativeApiServiceImplBuilder implements PluginBuilder { public final Object build() { return new NativeApiServiceImpl$$Impl(); } }

   public static final class RegisteredPlugin087Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin087(); } }

   /**
    * IMService$$Impl comes from im.openservice.service. Despite the similar stem it is a different
    * class from IMInterface$$Impl, so a caller casting to one cannot receive the other from this
    * builder.
    */
   public static final class IMServiceBuilder implements PluginBuilder { public final Object build() { return new IMService$$Impl(); } }

   public static final class RegisteredPlugin089Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin089(); } }

   public static final class RegisteredPlugin090Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin090(); } }

   public static final class RegisteredPlugin091Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin091(); } }

   /**
    * WebService$$Impl and ShareService$$Impl both come from openapi subpackages but sit at
    * positions 92 and 111. SpaceInterfaceImpl$$Impl at position 93 directly follows this builder.
    */
   public static final class WebServiceBuilder implements PluginBuilder { public final Object build() { return new WebService$$Impl(); } }

   public static final class SpaceInterfaceImplBuilder implements PluginBuilder { public final Object build() { return new SpaceInterfaceImpl$$Impl(); } }

   public static final class RegisteredPlugin094Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin094(); } }

   public static final class RegisteredPlugin095Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin095(); } }

   public static final class RegisteredPlugin096Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin096(); } }

   /**
    * ShareReverseInterface$$Impl from sharebase is distinct from ShareService$$Impl at position
    * 111. Casting this builder's result to the ShareService type would fail at the caller.
    */
   public static final class ShareReverseInterfaceBuilder implements PluginBuilder { public final Object build() { return new ShareReverseInterface$$Impl(); } }

   public static final class RegisteredPlugin098Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin098(); } }

   public static final class RegisteredPlugin099Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin099(); } }

   public static final class RegisteredPlugin100Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin100(); } }

   public static final class RegisteredPlugin101Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin101(); } }

   public static final class RegisteredPlugin102Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin102(); } }

   public static final class RegisteredPlugin103Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin103(); } }

   public static final class RegisteredPlugin104Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin104(); } }

   public static final class RegisteredPlugin105Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin105(); } }

   public static final class RegisteredPlugin106Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin106(); } }

   /**
    * The Object return type means the compiler never checks what a caller does with the result. A
    * misuse of any RegisteredPluginNNN object only appears at run time, at the cast site.
    */
   public static final class RegisteredPlugin107Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin107(); } }

   public static final class RegisteredPlugin108Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin108(); } }

   public static final class RegisteredPlugin109Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin109(); } }

   public static final class RegisteredPlugin110Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin110(); } }

   public static final class ShareServiceBuilder implements PluginBuilder { public final Object build() { return new ShareService$$Impl(); } }

   public static final class RegisteredPlugin112Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin112(); } }

   public static final class RegisteredPlugin113Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin113(); } }

   public static final class RegisteredPlugin114Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin114(); } }

   /**
    * WalletInterface$$Impl from wallet.base differs from MyWalletPlugin$$Impl at position 2, which
    * comes from a settings plugin package. Each is constructed only by its own builder.
    */
   public static final class WalletInterfaceBuilder implements PluginBuilder { public final Object build() { return new WalletInterface$$Impl(); } }

   public static final class RegisteredPlugin116Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin116(); } }

   public static final class RegisteredPlugin117Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin117(); } }

   public static final class RegisteredPlugin118Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin118(); } }

   public static final class RegisteredPlugin119Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin119(); } }

   public static final class RegisteredPlugin120Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin120(); } }

   public static final class RegisteredPlugin121Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin121(); } }

   public static final class RegisteredPlugin122Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin122(); } }

   /**
    * This is position 123 and builds the alimei.calendar class. The same-stemmed
    * MailCalendarInterface$$Impl at position 3 comes from cmailbase.calendar, so the pair is easy
    * to confuse when editing.
    */
   public static final class MailCalendarInterfaceImplBuilder implements PluginBuilder { public final Object build() { return new MailCalendarInterfaceImpl$$Impl(); } }

   public static final class RegisteredPlugin124Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin124(); } }

   public static final class RegisteredPlugin125Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin125(); } }

   public static final class RegisteredPlugin126Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin126(); } }

   public static final class RegisteredPlugin127Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin127(); } }

   /**
    * WebViewFragmentContainerInterface$$Impl from runtimebase.doc takes position 128. It is
    * distinct from WEDocInterface$$Impl at position 54 even though both package paths end in doc.
    */
   public static final class WebViewFragmentContainerInterfaceBuilder implements PluginBuilder { public final Object build() { return new WebViewFragmentContainerInterface$$Impl(); } }

   public static final class RegisteredPlugin129Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin129(); } }

   public static final class RegisteredPlugin130Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin130(); } }

   public static final class RegisteredPlugin131Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin131(); } }

   public static final class RegisteredPlugin132Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin132(); } }

   public static final class RegisteredPlugin133Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin133(); } }

   /**
    * ClientChatTitlePlugin$$Impl is the only target imported from com.dingtalk rather than
    * com.alibaba. It sits at position 134, between RegisteredPlugin133 and RegisteredPlugin135.
    */
   public static final class ClientChatTitlePluginBuilder implements PluginBuilder { public final Object build() { return new ClientChatTitlePlugin$$Impl(); } }

   public static final class RegisteredPlugin135Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin135(); } }

   public static final class RegisteredPlugin136Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin136(); } }

   public static final class RegisteredPlugin137Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin137(); } }

   public static final class RegisteredPlugin138Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin138(); } }

   public static final class RegisteredPlugin139Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin139(); } }

   public static final class RegisteredPlugin140Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin140(); } }

   public static final class RegisteredPlugin141Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin141(); } }

   public static final class RegisteredPlugin142Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin142(); } }

   public static final class RegisteredPlugin143Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin143(); } }

   public static final class RegisteredPlugin144Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin144(); } }

   public static final class RegisteredPlugin145Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin145(); } }

   public static final class RegisteredPlugin146Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin146(); } }

   public static final class RegisteredPlugin147Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin147(); } }

   public static final class RegisteredPlugin148Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin148(); } }

   /**
    * Construction happens only when build() is called, not when the builder class loads. Loading
    * PluginRegistry2 or a builder therefore never runs a plugin constructor by itself.
    */
   public static final class RegisteredPlugin149Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin149(); } }

   public static final class RegisteredPlugin150Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin150(); } }

   public static final class RegisteredPlugin151Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin151(); } }

   public static final class RegisteredPlugin152Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin152(); } }

   public static final class RegisteredPlugin153Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin153(); } }

   public static final class RegisteredPlugin154Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin154(); } }

   public static final class RegisteredPlugin155Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin155(); } }

   public static final class RegisteredPlugin156Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin156(); } }

   /**
    * Positions 157, 158 and 159 are three consecutive imported classes: SearchInterface,
    * UserNavServiceImpl and EmptyDivider. That is why RegisteredPlugin156 is followed directly by
    * RegisteredPlugin160.
    */
   public static final class SearchInterfaceBuilder implements PluginBuilder { public final Object build() { return new SearchInterface$$Impl(); } }

   public static final class UserNavServiceImplBuilder implements PluginBuilder { public final Object build() { return new UserNavServiceImpl$$Impl(); } }

   /**
    * EmptyDivider$$Impl comes from a framework.plugin package, while MyWalletPlugin$$Impl comes
    * from a biz.plugin package. Although both sit under user.settings, each is built only by its
    * own builder.
    */
   public static final class EmptyDividerBuilder implements PluginBuilder { public final Object build() { return new EmptyDivider$$Impl(); } }

   public static final class RegisteredPlugin160Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin160(); } }

   public static final class RegisteredPlugin161Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin161(); } }

   public static final class RegisteredPlugin162Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin162(); } }

   public static final class RegisteredPlugin163Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin163(); } }

   public static final class RegisteredPlugin164Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin164(); } }

   public static final class RegisteredPlugin165Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin165(); } }

   public static final class RegisteredPlugin166Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin166(); } }

   public static final class RegisteredPlugin167Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin167(); } }

   public static final class RegisteredPlugin168Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin168(); } }

   public static final class RegisteredPlugin169Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin169(); } }

   public static final class RegisteredPlugin170Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin170(); } }

   /**
    * This is the 171st and last builder, and its suffix matches that count. A new entry added
    * after it would take position 172.
    */
   public static final class RegisteredPlugin171Builder implements PluginBuilder { public final Object build() { return new RegisteredPlugin171(); } }
}
