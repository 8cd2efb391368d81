/*
 * Adapts an RPC BooleanResponse into a BooleanResult for the wrapped ApiEventListener, returning
 * null when the response is null.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.announcement.idl.model.BooleanResponse;

public final class AnnouncementBooleanHolder$1 extends ApiEventCallback {
	public AnnouncementBooleanHolder$1(ApiEventListener listener)
	{
		super(listener);
	}

	@Override
	public final Object convert(Object object)
	{
		BooleanResponse response = (BooleanResponse) object;
		// A null response yields null rather than a BooleanResult, so whatever consumes convert's
		// result must handle null.
		if (response == null) {
			return null;
		}
		BooleanResult returnValue = new BooleanResult();
		returnValue.value = NumberUtils.toPrimitive(response.result, false);
		return returnValue;
	}
}
