/*
 * Plain data holder grouping a type code, a business form, an extra block of url, text, title and
 * id, and an app model.
 */
package unnamed;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelAppModel;
import com.alibaba.android.dingtalkim.models.idl.BusinessForm;

public final class ChannelBundle {

    public int type;
    public BusinessForm form;
    public Extra extra;
    public ChannelAppModel app;

    public final class Extra {
        public String url;
        public String text;
        public String title;
        public Long id;
    }
}
