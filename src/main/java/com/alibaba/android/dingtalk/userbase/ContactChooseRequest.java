package com.alibaba.android.dingtalk.userbase;

import android.os.Bundle;

/**
 * A request to the contact picker: its options, handed to the picker page as extras.
 */
public class ContactChooseRequest {
    public Bundle extras = new Bundle();
}
