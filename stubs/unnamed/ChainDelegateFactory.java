// Stand-in for the maker's privacy SDK's chained AOP delegate, which can't be had: it lets every
// hooked call through, as the SDK does with its lists off.
package unnamed;

import com.alibaba.wireless.security.aopsdk.AopBridgeDelegate;

public class ChainDelegateFactory {

    public static AopBridgeDelegate create() {
        return new AopBridgeDelegate();
    }
}
