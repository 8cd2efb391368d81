package com.alibaba.android.dingtalk.circle.profession;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import unnamed.R;

/**
 * Lets a person choose whether the home page shows his organisation and title; the choice goes
 * back to the home page as extra_profession_circle_is_show_profile.
 */
public class ProfessionCircleEditInfoActivity extends Activity {
    private CheckBox showProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProfile = new CheckBox(this);
        showProfile.setText(R.string.dt_circle_show_profile);
        showProfile.setChecked(true);
        setContentView(showProfile);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("extra_profession_circle_is_show_profile", showProfile.isChecked());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
