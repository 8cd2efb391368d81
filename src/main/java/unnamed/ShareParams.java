/*
 * A mutable set of share settings: text, title info, an optional bitmap, display and login flags,
 * and a string map of extras.
 */
package unnamed;

import android.graphics.Bitmap;

import com.alibaba.dingtalk.sharebase.model.ShareTitleInfoModel;

import java.util.Map;

public final class ShareParams {

    public String text;
    public ShareTitleInfoModel titleInfo;
    public Bitmap bitmap;
    public boolean showTitle;
    public boolean needLogin;
    public Map<String, String> extras;
    
    public boolean showLink;
    
    public boolean showWeb;
    

    public ShareParams() {
    }

}
