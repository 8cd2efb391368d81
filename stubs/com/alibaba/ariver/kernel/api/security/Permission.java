// Stands in for the mini-app engine's (ariver) permission a bridge extension's actions need.
package com.alibaba.ariver.kernel.api.security;

public interface Permission {
    String authority();
}
