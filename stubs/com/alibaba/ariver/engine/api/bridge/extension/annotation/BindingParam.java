// Stands in for the mini-app engine's (ariver) mark of a bridge action's parameter that the engine fills
// from the page's call arguments by name.
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingParam {
    String value();
}
