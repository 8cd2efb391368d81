package com.alibaba.android.dingtalk.circle.profession;

/** The circle's own home page; its feeds report under the circle's fixed page names. */
public class ProfessionCircleActivity extends BaseProfessionCircleActivity {
}
