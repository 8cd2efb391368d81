// Stand-in for the maker security guard SDK: one of its plug-in components.
package com.alibaba.wireless.security.open.middletier;

public interface IMiddleTierGenericComponent {
}
