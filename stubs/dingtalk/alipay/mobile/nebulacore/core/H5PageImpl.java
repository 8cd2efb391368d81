// Stands in for the mini-app web container's (nebula) own page class; no file makes one.
package dingtalk.alipay.mobile.nebulacore.core;

import dingtalk.alipay.mobile.h5container.api.H5Page;

public abstract class H5PageImpl implements H5Page {
}
