/*
 * A screen that hosts a single scanning fragment in a container layout, with a fixed title and
 * back and more buttons. It reads a card type from the intent. On first creation it adds a
 * RecognizeCardFragmentV2 that receives every intent extra. When recreated from saved state it
 * reuses the fragment the fragment manager restored, so no duplicate is added. Back closes the
 * screen, and more is forwarded to the fragment.
 */
package com.taobao.ma.ui.recognition;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.extras.EnumExtras;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.taobao.ma.ui.ScanBaseFragment;

import unnamed.R;

public class RecognizeCardActivity extends DingtalkBaseActivity implements View.OnClickListener {

    private EnumExtras.RecognizeCardType cardType;
    private ScanBaseFragment cardFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        TextView titleView = (TextView) findViewById(R.id.tv_scan_title);
        titleView.setText(R.string.dt_scan_type_title_name_card);

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_more).setOnClickListener(this);

        // check extras 是否初始化
        cardType = (EnumExtras.RecognizeCardType) getIntent().getSerializableExtra(EnumExtras.RecognizeCardType.class.getName());
        // finish only schedules closing; the rest of onCreate still runs, so the fragment is added
        // even without a card type.
        if (cardType == null) {
            finish();
        }

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the earlier fragment into
            // the container; looking it up avoids adding a second copy.
            cardFragment = (ScanBaseFragment) fm.findFragmentById(R.id.ll_fragment_container);
        }
        if (cardFragment == null) {
            cardFragment = new RecognizeCardFragmentV2();

            cardFragment.setArguments(getIntent().getExtras());

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.ll_fragment_container, cardFragment);
            // Allowing state loss keeps the commit from throwing if state was already saved.
            transaction.commitAllowingStateLoss();
        }
    }



    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.img_more) {
            // Relies on cardFragment having been set in onCreate, which every path through it
            // does.
            cardFragment.onMoreClick();
        }
    }
}
