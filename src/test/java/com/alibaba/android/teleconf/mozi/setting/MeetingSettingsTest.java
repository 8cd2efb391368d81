package com.alibaba.android.teleconf.mozi.setting;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener;
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;
import com.alibaba.android.teleconf.mozi.setting.data.item.EnhanceNoiseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import unnamed.EnhanceNoiseSetting;
import unnamed.NoiseSettingsValue;
import unnamed.SettingManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class MeetingSettingsTest {

    private static IConfSession session() {
        return (IConfSession) Proxy.newProxyInstance(IConfSession.class.getClassLoader(),
                new Class<?>[]{IConfSession.class}, (proxy, method, args) ->
                        method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null);
    }

    @Test
    public void aVoiceEnhancementChoiceIsKeptAndToldAndReadByTheNextMeeting() {
        IConfSession meeting = session();
        assertNull(SettingManager.getSetting(null, TeleSettingKey.EnhanceNoiseMusicMode));
        EnhanceNoiseSetting setting = (EnhanceNoiseSetting) SettingManager.getSetting(meeting, TeleSettingKey.EnhanceNoiseMusicMode);
        assertSame(setting, SettingManager.getSetting(meeting, TeleSettingKey.EnhanceNoiseMusicMode));
        // Nothing chosen yet: music off, strong enhancement.
        NoiseSettingsValue value = setting.load(new NoiseSettingsValue());
        assertEquals(EnhanceNoiseType.STRONG, value.getNoiseType());
        assertFalse(value.getMusicEnabled());

        final Object[] told = new Object[2];
        setting.addSettingChangedListener(new OnSettingChangedListener() {
            @Override
            public void onSettingChanged(TeleSettingKey key, Object v) {
                told[0] = key;
                told[1] = v;
            }
        });
        value.setNoiseType(EnhanceNoiseType.WEAK);
        value.setMusicEnabled(true);
        setting.save(value);
        assertEquals(TeleSettingKey.EnhanceNoiseMusicMode, told[0]);
        assertSame(value, told[1]);

        NoiseSettingsValue next = ((EnhanceNoiseSetting) SettingManager.getSetting(session(), TeleSettingKey.EnhanceNoiseMusicMode))
                .load(new NoiseSettingsValue());
        assertEquals(EnhanceNoiseType.WEAK, next.getNoiseType());
        assertTrue(next.getMusicEnabled());
    }

    @Test
    public void notJoinedMembersShowWhileTheSwitchIsOff() {
        unnamed.NotJoinedMemberSetting setting = (unnamed.NotJoinedMemberSetting) SettingManager.getSetting(session(), TeleSettingKey.HideNotJoinedMember);
        setting.save(true);
        assertFalse(setting.load(false));
    }
}
