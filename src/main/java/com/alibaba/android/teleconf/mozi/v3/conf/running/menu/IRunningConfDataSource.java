package com.alibaba.android.teleconf.mozi.v3.conf.running.menu;

/**
 * The running meeting as its menus see it.
 */
public interface IRunningConfDataSource {
}
