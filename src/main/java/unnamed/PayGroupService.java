package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The pay group calls of the server, answering their listeners.
 */
public class PayGroupService {

    public void sharePayGroupJoinLink(SharePayGroupJoinRequest request, ApiEventListener listener) {
        ServiceLocator3.get(PayGroupIService.class).sharePayGroupJoinLink(request, new ConvertingListener<Void, Object>(listener) {
            @Override
            public Object transform(Void data) {
                return null;
            }
        });
    }
}
