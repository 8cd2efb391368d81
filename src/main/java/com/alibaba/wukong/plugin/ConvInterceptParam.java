/*
 * Holds one serializable flag, shieldFrozenToast, which is set only through the nested Builder.
 * The builder's flag starts false, enableShieldFrozenToast turns it on, and build copies it into a
 * new instance on each call.
 */
package com.alibaba.wukong.plugin;

import java.io.Serializable;

public class ConvInterceptParam implements Serializable {
    private static final long serialVersionUID = 7561542190600316281L;
    private boolean shieldFrozenToast;

    public boolean isShieldFrozenToast() {
        return this.shieldFrozenToast;
    }

    public static final class Builder {
    	private boolean shieldFrozen;
        
        public final Builder enableShieldFrozenToast() {
        	this.shieldFrozen = true;
        	return this;
        }
        
        public final ConvInterceptParam build() {
        	ConvInterceptParam param = new ConvInterceptParam();
        	param.shieldFrozenToast = this.shieldFrozen;
        	return param;
        }

    }
}
