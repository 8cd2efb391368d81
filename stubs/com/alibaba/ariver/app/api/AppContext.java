// Stands in for the mini-app engine's (ariver) context an app runs in (its screen or embedding).
package com.alibaba.ariver.app.api;

public interface AppContext {
}
