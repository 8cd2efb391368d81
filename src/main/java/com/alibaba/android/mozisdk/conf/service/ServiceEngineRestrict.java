package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.EngineType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The engines a session service works on; a session of another engine does not get it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceEngineRestrict {
    enum Scope {
        ALL, MCS;

        public boolean isMatch(EngineType engineType) {
            return this == ALL || engineType == EngineType.Mcs;
        }
    }

    Scope value();
}
