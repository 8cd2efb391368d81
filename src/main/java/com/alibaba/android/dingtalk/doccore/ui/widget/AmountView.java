/*
 * Stepper widget that shows an integer amount between plus and minus buttons, with an optional
 * unit label. A button click moves the amount by the step size, clamps it to the min or max, and
 * reports the new value to the listener. setAmount sets the value directly, without clamping or
 * notifying.
 */
package com.alibaba.android.dingtalk.doccore.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DocStringResources;

public class AmountView extends LinearLayout implements View.OnClickListener {
    private OnAmountChangeListener changeListener;
    /**
     * Defaults are a range of 9 to 32 and a step of 1. The amount starts at 0, below the minimum,
     * until setAmount is called.
     */
    private int maxValue = 32;
    private int minValue = 9;
    private int amount = 0;
    private int unit = 1;

    private View plusView;
    private View subView;
    private TextView unitView;
    private TextView valueView;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, DocStringResources.layout.doc_editor_amount_view_layout, this);
        plusView = findViewById(DocStringResources.id.amount_plus_tv);
        plusView.setOnClickListener(this);
        subView = findViewById(DocStringResources.id.amount_sub_tv);
        subView.setOnClickListener(this);
        unitView = (TextView) findViewById(DocStringResources.id.amount_unit_tv);
        valueView = (TextView) findViewById(DocStringResources.id.amount_value_tv);

        updateAmount(0, false);
    }

    public void setAmount(int amount) {
        updateAmount(amount, false);
    }

    /**
     * Only click-driven changes pass notify=true. The constructor and setAmount update the text
     * silently.
     */
    private void updateAmount(int newValue, boolean notify) {
        amount = newValue;
        valueView.setText(String.valueOf(amount));

        if (notify && null != changeListener) {
            changeListener.onAmountChanged(newValue);
        }
    }

    public float getAmount() {
        return amount;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setMaxValue(int max) {
        maxValue = max;
    }

    public void setMinValue(int min) {
        minValue = min;
    }

    /**
     * A null or empty symbol hides the unit label with GONE, so it takes no space.
     */
    public void setUnitSymbol(String unitSymbol) {
        if (TextUtils.isEmpty(unitSymbol)) {
            unitView.setVisibility(View.GONE);
            return;
        }
        unitView.setVisibility(View.VISIBLE);
        unitView.setText(unitSymbol);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        changeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (plusView != null) {
            plusView.setEnabled(enabled);
        }

        if (subView != null) {
            subView.setEnabled(enabled);
        }

        if (unitView != null) {
            unitView.setEnabled(enabled);
        }

        if (valueView != null) {
            valueView.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == plusView) {
            // Example: with max 32, step 4 and amount 30, the result is min(34, 32) = 32. At 32
            // this guard blocks further clicks, and no callback fires.
            if (amount < maxValue) {
                int newValue = Math.min(amount + unit, maxValue);
                updateAmount(newValue, true);
            }
        } else if (v == subView) {
            // Example: with min 9, step 4 and amount 11, the result is max(7, 9) = 9. From the
            // initial 0, minus does nothing because 0 is not above 9, while plus gives 1.
            if (amount > minValue) {
                int newValue = Math.max(amount - unit, minValue);
                updateAmount(newValue, true);
            }
        }
    }

    /**
     * Called only after a button click has changed the amount.
     */
    public interface OnAmountChangeListener {
        public void onAmountChanged(float newValue);
    }
}
