package com.alibaba.android.teleconf.mozi.activity;

public class TeleConfMultiClientCheckActivity {
}
