/*
 * Tracks a VIP user's background non-Wi-Fi traffic per calendar day and raises at most one health
 * warning per day once it reaches the configured threshold. checkWarn reloads the day, the running
 * total and the warned flag from HealthSharePref, and resets them when the date changes. It then
 * adds the new increment, saves it, and on the first crossing sends a warning with the trace text
 * that getTrafficTrace collects from midnight until now. init must run before checkWarn, because
 * every preference call uses the stored Context.
 */
package com.alibaba.doraemon.impl.health.Statistics.traffic;

import android.content.Context;

import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.impl.health.Statistics.SettingsProxy;
import com.alibaba.doraemon.impl.health.Statistics.VIPAlarmBase;
import com.alibaba.doraemon.impl.health.Statistics.WarnerContainer;
import com.alibaba.doraemon.impl.health.utils.HealthSharePref;
import com.alibaba.doraemon.impl.health.utils.TraceUtils;
import com.alibaba.doraemon.performance.CalendarProxy;
import com.alibaba.doraemon.utils.ByteArrayPool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrafficVIPAlarm implements VIPAlarmBase<StatsParser.TrafficIncInfo> {
    public static final int VIP_TYPE_TRAFFIC = 1;
    private float mBGTraffic;
    private boolean mBGWarned = false;
    Context mContext ;
    private SimpleDateFormat mFileNameSdf;
    private String mRecordDateStr;
    public TrafficVIPAlarm(){

    }
    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * State is read fresh on each check, so the daily total survives process restarts. The
     * formatter is also built here, so it is not ready until the first checkWarn.
     */
    private void initFromPref() {
        mFileNameSdf = new SimpleDateFormat("yyyy-MM-dd");
        mRecordDateStr = HealthSharePref.getTrafficDate(mContext);
        mBGTraffic = HealthSharePref.getBGTraffic(mContext);
        mBGWarned = HealthSharePref.getBGTrafficWarned(mContext);
    }
    @Override
    public void checkWarn(int type, StatsParser.TrafficIncInfo info) {
        if(!SettingsProxy.getInstance().isVipUser()){
            return;
        }
        initFromPref();

        // Dates are compared as yyyy-MM-dd strings, so any change in the day string clears the
        // stored record and restarts the count at zero.
        String curDateStr = mFileNameSdf.format(new Date());
        if (!curDateStr.equals(mRecordDateStr)) {
            // 清除之前的记录
            HealthSharePref.clearTrafficRecord(mContext);
            mBGTraffic = 0;
            mBGWarned = false;
            mRecordDateStr = curDateStr;
            HealthSharePref.putTrafficDate(mContext, mRecordDateStr);
        }


        // Only the background non-Wi-Fi increment counts. With a threshold of 1000, a total of 900
        // plus an increment of 200 gives 1100, which triggers the warning. Later increments that
        // day are still saved, but mBGWarned blocks repeats.
        mBGTraffic += info.mBgOtherInc;

        HealthSharePref.putBGTraffic(mContext, mBGTraffic);
        if (!mBGWarned
                && mBGTraffic >= SettingsProxy.getInstance()
                        .getBgTrafficThreshold()) {
            WarnerContainer.notifyHealthWarn(VIP_TYPE_TRAFFIC, mBGTraffic,
                    getTrafficTrace());
            mBGWarned = true;
            HealthSharePref.putBGTrafficWarned(mContext, true);
        }
    }

    /**
     * Writes the "traffic_sm" trace for midnight to now into a pooled stream, then decodes its
     * first logSize bytes with the default charset. An empty stream yields an empty string. The
     * finally block returns the scratch array and closes the stream and buffer on every path.
     */
    private String getTrafficTrace(){
        byte[] buf = null;
        PooledByteBufferOutputStream bbos = null;
        PooledByteBuffer bb = null;
        try {
            bbos = PoolFactory.getInstance().getPooledByteBufferFactory().newOutputStream();
            Date endTime = new Date();
            Calendar c = CalendarProxy.getCalendar();
            c.setTime(endTime);
            // The time of day is reset to midnight. At 14:25:10 the window starts
            // at 00:00:00 today and ends now.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            Date startTime = c.getTime();
            TraceUtils.fill2OutputStream(bbos, "traffic_sm", startTime, endTime);
            int logSize = bbos.size();
            if(logSize > 0){
                buf = ByteArrayPool.getBuf(logSize);
                bb = bbos.toByteBuffer();
                bb.read(0,buf,0,logSize);
                return new String(buf,0,logSize);
            }else{
                return "";
            }
        } finally {
            ByteArrayPool.returnBuf(buf);
            if(bbos != null){
                bbos.close();
            }
            if(bb != null){
                bb.close();
            }
        }
    }
}
