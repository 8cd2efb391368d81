/*
 * Lists movement directions plus None; None counts as neither horizontal nor vertical.
 */
package com.alibaba.android.calendarui.widget.weekview

enum class Direction {
    None, Left, Right, UP, DOWN;

    val isHorizontal: Boolean
        get() = this == Left || this == Right

    val isVertical: Boolean
        get() = this == UP || this == DOWN
}
