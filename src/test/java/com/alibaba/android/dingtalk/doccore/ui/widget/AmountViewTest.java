package com.alibaba.android.dingtalk.doccore.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's amount control (the font size): plus and minus step by the unit and stop at the
 * bounds; each step is told to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmountViewTest {

    @Test
    public void stepsByTheUnitWithinTheBounds() {
        AmountView view = new AmountView(RuntimeEnvironment.application, null);
        final List<Float> changes = new ArrayList<>();
        view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(float newValue) {
                changes.add(newValue);
            }
        });
        view.setMinValue(10);
        view.setMaxValue(14);
        view.setUnit(2);
        view.setAmount(12);

        view.findViewById(R.id.amount_plus_tv).performClick();
        view.findViewById(R.id.amount_plus_tv).performClick();
        assertEquals(14f, view.getAmount(), 0f);
        assertEquals("14", ((TextView) view.findViewById(R.id.amount_value_tv)).getText().toString());

        view.findViewById(R.id.amount_sub_tv).performClick();
        view.findViewById(R.id.amount_sub_tv).performClick();
        view.findViewById(R.id.amount_sub_tv).performClick();
        assertEquals(10f, view.getAmount(), 0f);
        assertEquals("[14.0, 12.0, 10.0]", changes.toString());
    }
}
