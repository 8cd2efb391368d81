/*
 * Kinds of acting node; each constant carries a nameString equal to its own name.
 */
package com.alibaba.android.teleconf.mozi.fragment.speaker.vad.selector

enum class VadModeNodeType private constructor(val nameString: String) {
    Focus("Focus"),
    ActiveOneToOne("ActiveOneToOne"),
    VadStream("VadStream"),
    Speaking("Speaking"),
    Default("Default"),
    FailOver("FailOver");
}
