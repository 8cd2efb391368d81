package com.alibaba.android.teleconf.mozi.v3.conf.running.preview.menu

/** One entry of the menu that a focused member's tile offers. */
interface IFocusMenu
