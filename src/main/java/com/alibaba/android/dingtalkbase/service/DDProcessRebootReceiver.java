/*
 * Kills the current process in response to two broadcast actions, depending on which process name
 * the receiver was built with. A PROCESS_REBOOT broadcast ends every process except one named
 * "reboot". A PROCESS_EXIT broadcast ends only the "tools" or main process, only while the app is
 * in the background, and only if the optional interceptor does not veto it. The nested default
 * interceptor vetoes the main process's exit unless the push process is alive, the long link is
 * idle and no audio artifact is playing or recording.
 */
package com.alibaba.android.dingtalkbase.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.AudioMagicianEx;
import com.alibaba.doraemon.utils.AppUtil;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.multiprocess.MultiLWP;

import unnamed.DDUtils;
import unnamed.StringUtils2;

/**
 * 退出进程接受者，用于接受进程退出消息
 */
public class DDProcessRebootReceiver extends BroadcastReceiver implements DDProcess {
    /**
     * Compared against "reboot", "tools" and "MAIN" to decide whether this process should die;
     * only "MAIN" is matched case-insensitively.
     */
    private String           processName;
    /**
     * May be null, in which case a PROCESS_EXIT in the background kills the process without asking
     * anyone.
     */
    private RebootInterceptor interceptor;

    public DDProcessRebootReceiver(String processName, RebootInterceptor interceptor) {
        this.processName = processName;
        this.interceptor = interceptor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            //重启，非reboot进程退出
            if ("com.alibaba.android.rimet.reboot.PROCESS_REBOOT".equals(action)) {
                // Only a process named exactly "reboot" survives this action; every other one
                // kills itself at once, and the interceptor is not consulted.
                if (!"reboot".equals(processName)) {
                    DDUtils.log(StringUtils2.concat("Process ", processName, " exit"));
                    Process.killProcess(Process.myPid());
                }
            } else if ("com.alibaba.android.rimet.reboot.PROCESS_EXIT".equals(action)) {//tools或主进程在后台时退出
                // Any other process name ignores PROCESS_EXIT, and so do "tools" and main while
                // the app is in the foreground.
                if (("tools".equals(processName) || "MAIN".equalsIgnoreCase(processName))
                        && AppUtil.isAppBackgroundCompat()) {
                    // A null interceptor counts as not intercepting; when interceptReboot returns
                    // true the process stays alive and only a log line is written.
                    if (interceptor == null || !interceptor.interceptReboot(processName)) {
                        DDUtils.log(StringUtils2.concat(processName, " is background and exit"));
                        Process.killProcess(Process.myPid());
                    } else {
                        DDUtils.log(StringUtils2.concat(processName, " reboot is intercepted"));
                    }
                }
            }
        }
    }

    /**
     * Default veto policy for the main process: interceptReboot returns true to keep the process
     * alive, false to let it exit.
     */
    static public class MainRebootDefaultInterrupter implements DDProcess.RebootInterceptor {
        private Context context;
        private boolean intercepted = false;

        public MainRebootDefaultInterrupter(Context context) {
            this.context = context;
        }

        @Override
        public boolean interceptReboot(String processName) {
            // Non-main process names are never intercepted.
            if ("MAIN".equalsIgnoreCase(processName)) {

                // 主进程空闲且没有音频播放或录音时才不拦截
                if ("com.alibaba.android.rimet".equals(context.getPackageName()) && MultiLWP.isPushProcessAlive(context)) {
                    if (LWP.isIdle()) {
                        // AUDIO is checked first and AUDIOEX only when the first reports nothing;
                        // a null artifact counts as silent.
                        boolean playing = false;
                        AudioMagician audioMagician = (AudioMagician) Doraemon.getArtifact("AUDIO");
                        if (audioMagician != null) {
                            if (audioMagician.isPlaying() || audioMagician.isRecording()) {
                                playing = true;
                            }
                        }

                        if (!playing) {
                            AudioMagicianEx audioMagicianEx = (AudioMagicianEx) Doraemon.getArtifact("AUDIOEX");
                            if (audioMagicianEx != null) {
                                if (audioMagicianEx.isPlaying() || audioMagicianEx.isRecording()) {
                                    playing = true;
                                }
                            }
                        }

                        // Only an idle link with no audio lets the exit proceed; for example, an
                        // idle link with a recording in progress sets playing and falls through to
                        // return true.
                        if (!playing) {
                            return false;
                        }
                    }
                }
                return true;
            } else {
                return false;
            }
        }

    }
}
