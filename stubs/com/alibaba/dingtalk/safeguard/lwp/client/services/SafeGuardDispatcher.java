// Stand-in for the safeguard module's service on the long connection (its client is made by the
// service locator); the module's own calls are not here, so it declares none.
package com.alibaba.dingtalk.safeguard.lwp.client.services;

public interface SafeGuardDispatcher {
}
