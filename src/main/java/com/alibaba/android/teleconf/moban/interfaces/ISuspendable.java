package com.alibaba.android.teleconf.moban.interfaces;

/**
 * A part of the meeting screen that stops its work while the screen is paused.
 */
public interface ISuspendable {
    void pause(IPauseContext pauseContext);

    void resume(IResumeContext resumeContext);
}
