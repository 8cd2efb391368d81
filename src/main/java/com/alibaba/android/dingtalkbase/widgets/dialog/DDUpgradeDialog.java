package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * A dialog of one or more pages, each a picture ("resource"), a "title" and a "content". The
 * positive button turns to the next page and, on the last page, calls its listener; the negative
 * button calls its listener on any page.
 */
public class DDUpgradeDialog extends Dialog {

    public String positiveText;
    public String negativeText;
    public View.OnClickListener positiveClickListener;
    public View.OnClickListener negativeClickListener;
    /** Told when the dialog is closed without a choice (back). */
    public View.OnClickListener closeListener;

    private final List<Bundle> pages = new ArrayList<Bundle>();
    private int page;

    public DDUpgradeDialog(Context context) {
        super(context);
    }

    public void setPages(List<Bundle> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        page = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dd_upgrade);
        Button negative = (Button) findViewById(R.id.btn_upgrade_negative);
        negative.setText(negativeText);
        negative.setVisibility(negativeText == null ? View.GONE : View.VISIBLE);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeClickListener != null) {
                    negativeClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.btn_upgrade_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page < pages.size() - 1) {
                    page++;
                    showPage();
                } else if (positiveClickListener != null) {
                    positiveClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (closeListener != null) {
                    closeListener.onClick(null);
                }
            }
        });
        showPage();
    }

    private void showPage() {
        if (page >= pages.size()) {
            return;
        }
        Bundle bundle = pages.get(page);
        ((ImageView) findViewById(R.id.iv_upgrade_picture)).setImageResource(bundle.getInt("resource"));
        ((TextView) findViewById(R.id.tv_upgrade_title)).setText(bundle.getString("title"));
        ((TextView) findViewById(R.id.tv_upgrade_content)).setText(bundle.getString("content"));
        ((Button) findViewById(R.id.btn_upgrade_positive)).setText(positiveText);
    }
}
