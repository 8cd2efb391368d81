package unnamed;

import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A calendar event's booking makes one conference, which the person's bookings list and its room code finds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MoziConfImplTest {

    private static <T> T await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 100 && box[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return (T) box[0];
    }

    private static <T> DDCallback<T> into(final Object[] box) {
        return new DDCallback<T>() {
            @Override
            public void onSuccess(T data) {
                box[0] = data;
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                box[0] = errorInfo;
            }
        };
    }

    @Test
    public void bookingMakesOneConferenceListedAndFoundByRoomCode() throws Exception {
        AuthService.getInstance().autoLogin(7101L);
        MoziConfImpl mozi = new MoziConfRawHolder();

        Object[] first = new Object[1];
        mozi.joinScheduledConf("booking-1", "42", MoziConfImplTest.<MoziConfInfoObject>into(first));
        MoziConfInfoObject booked = await(first);
        assertNotNull(booked.confId);
        Object[] again = new Object[1];
        mozi.joinScheduledConf("booking-1", "42", MoziConfImplTest.<MoziConfInfoObject>into(again));
        assertEquals(booked.confId, MoziConfImplTest.<MoziConfInfoObject>await(again).confId);

        Object[] reserved = new Object[1];
        mozi.getReservedConfCalendarModel(MoziConfImplTest.<List<ReservedConfCalendar>>into(reserved));
        List<ReservedConfCalendar> calendars = await(reserved);
        assertEquals(1, calendars.size());
        assertEquals(Long.valueOf(42L), calendars.get(0).calendarId);
        assertEquals(booked.confId, calendars.get(0).conferenceId);

        final Object[] found = new Object[1];
        RoomCodeQuery query = new RoomCodeQuery();
        query.roomCode = booked.roomCode;
        mozi.getConfInfoWithRoomCode(query, new Callback<MoziConfInfoObject>() {
            @Override
            public void onSuccess(MoziConfInfoObject result) {
                found[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
                found[0] = code;
            }

            @Override
            public void onProgress(MoziConfInfoObject data, int progress) {
            }
        });
        assertEquals(booked.confId, MoziConfImplTest.<MoziConfInfoObject>await(found).confId);
    }
}
