// Stand-in for the maker's media play center (com.taobao.dd.mediaplay, the native live player): the
// video kit's stand-in player, with the background colour its view shows before the first frame.
package com.taobao.dd.mediaplay;

import android.content.Context;

import com.taobao.dd.taobaoavsdk.widget.media.StandInVideoKit;

public class MediaPlayCenter extends StandInVideoKit {
    public MediaPlayCenter(Context context) {
        super(context);
    }

    public void setBackgroundColor(int color) {
        getView().setBackgroundColor(color);
    }

    private boolean hardwareAvc;

    /** Decodes in hardware where set. */
    public void setHardwareAvc(boolean hardwareAvc) {
        this.hardwareAvc = hardwareAvc;
    }
}
