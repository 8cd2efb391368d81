package com.alibaba.android.dingtalk.live.controller;

import java.io.Serializable;

/**
 * What the group picker does with the group chosen to start a live in (its "choose_people_from_contact_logic"
 * argument); the picker hands it on unchanged.
 */
public class LiveChoooseInjecter implements Serializable {
}
