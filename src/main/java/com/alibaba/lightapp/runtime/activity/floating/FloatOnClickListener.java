/*
 * Click callback stored on the floating layout by FloatMonkService.setOnClickListener.
 */
package com.alibaba.lightapp.runtime.activity.floating;

public interface FloatOnClickListener {

    void onClick();
}
