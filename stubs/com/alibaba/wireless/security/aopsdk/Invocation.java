// Stand-in for the maker's security AOP SDK's record of one hooked call, which can't be had; no call
// is hooked here, so none is recorded.
package com.alibaba.wireless.security.aopsdk;

public class Invocation {
}
