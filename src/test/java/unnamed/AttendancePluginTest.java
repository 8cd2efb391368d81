package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.smartwork.PunchEventChangeListener;
import com.alibaba.android.dingtalk.smartwork.SmartWorkInterface;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigAction;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.gaea.config.GaeaServiceInterface;
import com.alibaba.doraemon.Doraemon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class AttendancePluginTest {
    /** The smart work module (not in the sources): running, with the punch events it is given. */
    static final class RunningSmartWork extends SmartWorkInterface {
        final List<PunchEventChangeListener> listeners = new ArrayList<>();
        int popups;

        @Override
        public boolean isRunning() {
            return true;
        }

        @Override
        public void addEventChangeListener(PunchEventChangeListener listener) {
            listeners.add(listener);
        }

        @Override
        public Set<PunchEvent> mergePunchEvents(Map<Integer, Set<PunchEvent>> events, Map<String, SceneObject> scenes) {
            Set<PunchEvent> merged = new HashSet<>();
            if (events != null) {
                for (Set<PunchEvent> set : events.values()) {
                    merged.addAll(set);
                }
            }
            return merged;
        }

        @Override
        public void showPunchPopup(Set<PunchEvent> events, Map<String, SceneObject> scenes, Activity activity, View anchor) {
            popups++;
        }
    }

    /** The config service, answering the switches the test sets. */
    static final class Switches extends GaeaServiceInterface {
        final Map<String, Boolean> values = new HashMap<>();

        @Override
        public boolean getBoolean(String module, String key, boolean defaultValue) {
            Boolean value = values.get(module + "/" + key);
            return value == null ? defaultValue : value;
        }
    }

    /** The home entrance config: its top menus name the attendance entrance. */
    static final class EntranceConfig implements RawConfig {
        public String getString(String key, ConditionFunctionCommander c) { return null; }
        public Boolean getBoolean(String key, ConditionFunctionCommander c) { return null; }
        public Integer getInt(String key, ConditionFunctionCommander c) { return null; }
        public Long getLong(String key, ConditionFunctionCommander c) { return null; }
        public Double getDouble(String key, ConditionFunctionCommander c) { return null; }
        public List<String> getStringArray(String key, ConditionFunctionCommander c) {
            return "top_entry_menus".equals(key) ? Collections.singletonList(AttendanceRawConfigPlugin.class.getName()) : null;
        }
        public List<Boolean> getBooleanArray(String key, ConditionFunctionCommander c) { return null; }
        public List<Integer> getIntArray(String key, ConditionFunctionCommander c) { return null; }
        public List<Long> getLongArray(String key, ConditionFunctionCommander c) { return null; }
        public List<Double> getDoubleArray(String key, ConditionFunctionCommander c) { return null; }
        public String getId() { return "im_session_homeEntrance"; }
        public String getClassName() { return HomeEntranceBar.class.getName(); }
        public ConfigAction getAction() { return null; }
        public ConfigAction getKeyAction(String key) { return null; }
        public boolean hasKey(String key) { return "top_entry_menus".equals(key); }
    }

    private RunningSmartWork smartWork;
    private Activity activity;
    private HomeEntranceBar bar;
    private boolean initedHere;
    /** The program's config service, which the switches here stand in for until the test ends. */
    private GaeaServiceInterface programSwitches;

    @Before
    public void setUp() {
        if (Doraemon.getContext() == null) {
            Doraemon.init(RuntimeEnvironment.getApplication(), Doraemon.MODE_DEBUG);
            initedHere = true;
        }
        smartWork = new RunningSmartWork();
        ServiceLocator.getInstance().register(SmartWorkInterface.class, smartWork);
        Switches switches = new Switches();
        switches.values.put("swork/home_entrance_support_red_dot", true);
        // The guide that offers docs in the entrance's place is on.
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "home_attendance_switch2doc_guide_android", "true");
        programSwitches = ServiceLocator.getInstance().getService(GaeaServiceInterface.class);
        ServiceLocator.getInstance().register(GaeaServiceInterface.class, switches);
        // The home entrance config names the attendance entrance in its top menus.
        final RawConfig entranceConfig = new EntranceConfig();
        GeneratedCode code = (GeneratedCode) Proxy.newProxyInstance(GeneratedCode.class.getClassLoader(), new Class[]{GeneratedCode.class},
                (proxy, method, args) -> "getConfigData".equals(method.getName())
                        ? Collections.singletonMap("im_session_homeEntrance", entranceConfig) : null);
        ConfigManager6.init(Collections.singletonList(code), null);

        activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // As the session list's stick header builds its bar.
        bar = new HomeEntranceBar(activity, parent);
        parent.addView(bar.rootView);
    }

    @After
    public void tearDown() {
        for (Object entry : bar.entries) {
            ((AttendancePlugin) entry).destroy();
        }
        ServiceLocator.getInstance().register(SmartWorkInterface.class, new SmartWorkInterface());
        ServiceLocator.getInstance().register(GaeaServiceInterface.class, programSwitches);
        PreferenceUtils.putBoolean("pref_attendance_home_entrance_dot_guide", false);
        PreferenceUtils.putBoolean("pref_key_switch_to_doc_guide", false);
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "home_attendance_switch2doc_guide_android", "false");
        if (initedHere) {
            Doraemon.init(null, Doraemon.MODE_RELEASE);
        }
    }

    private AttendancePlugin plugin() {
        return (AttendancePlugin) bar.entries.get(0);
    }

    private void punchEvents() {
        Map<Integer, Set<PunchEvent>> events = new HashMap<>();
        events.put(1, Collections.singleton(new PunchEvent()));
        for (PunchEventChangeListener listener : smartWork.listeners) {
            listener.onTotalChange(events);
        }
        ShadowLooper.idleMainLooper();
    }

    private View itemView() {
        return ((LinearLayout) bar.rootView.findViewById(AppResources5.IdRes.tab_container)).getChildAt(0);
    }

    @Test
    public void clickingTheEntranceClearsItsRedDot() {
        punchEvents();
        View item = itemView();
        assertEquals(View.VISIBLE, item.getVisibility());
        TextView dot = item.findViewById(AppResources5.IdRes.item_red_dot);
        assertEquals(1, plugin().getEntranceItem().badge);
        assertEquals(View.VISIBLE, dot.getVisibility());

        item.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, smartWork.popups);
        // RedDotReceiver took the clear broadcast.
        assertEquals(0, plugin().getEntranceItem().badge);
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(PreferenceUtils.getBoolean("pref_attendance_home_entrance_dot_guide", false));
    }

    @Test
    public void withoutPunchEventsTheEntranceStaysHidden() {
        assertFalse(plugin().isVisible());
        assertEquals(View.GONE, itemView().getVisibility());
    }

    @Test
    public void theDocGuideWaitsForTheMiniAppGuide() throws Exception {
        punchEvents();
        AttendancePlugin plugin = plugin();
        // The plug-in registered its MiniAppGuideReceiver as the bar made it.
        java.lang.reflect.Field receiver = AttendancePlugin.class.getDeclaredField("miniAppGuideReceiver");
        receiver.setAccessible(true);
        assertEquals(MiniAppGuideReceiver.class, receiver.get(plugin).getClass());
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        broadcasts.sendBroadcast(new Intent("action_mini_app_guide").putExtra("intent_key_mini_app_guide", true));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // While the home mini app guide shows, the doc guide waits.
        assertTrue(plugin.miniAppGuiding);
        assertNull(plugin.guideView);

        broadcasts.sendBroadcast(new Intent("action_mini_app_guide").putExtra("intent_key_mini_app_guide", false));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(plugin.miniAppGuiding);
        // Its end schedules the doc guide, shown once.
        assertNotNull(plugin.guideView);
        assertTrue(PreferenceUtils.getBoolean("pref_key_switch_to_doc_guide", false));
    }
}
