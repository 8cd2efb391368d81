package com.alibaba.wukong.sync;

/**
 * Receives updates of the minimum object create time of a unit.
 */
public interface MinCreateTimeProcess {

    /**
     * Gets the unit and that unit's newest minimum create time.
     */
    public void syncMinCreateTimeUpdate(String unit, long minCreateTime);

}
