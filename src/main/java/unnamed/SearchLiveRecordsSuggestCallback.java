/*
 * Passes a search suggestion reply on as SearchLiveRecordsSuggestRspModel by a plain cast; null
 * stays null, and other types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.SearchLiveRecordsSuggestRspModel;
import com.alibaba.wukong.Callback;

public final class SearchLiveRecordsSuggestCallback extends ConvertingCallback {
    public SearchLiveRecordsSuggestCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (SearchLiveRecordsSuggestRspModel) o;
    }
}
