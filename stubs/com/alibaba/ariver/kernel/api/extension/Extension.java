// Stands in for the mini-app engine's (ariver) extension: a piece the engine's manifest plugs in at its
// points, told when the engine makes it and when it lets it go.
package com.alibaba.ariver.kernel.api.extension;

public interface Extension {
    void onInitialized();

    void onFinalized();
}
