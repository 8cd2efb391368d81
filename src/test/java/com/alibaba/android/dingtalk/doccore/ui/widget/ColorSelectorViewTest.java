package com.alibaba.android.dingtalk.doccore.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's colour picker: 32 preset swatches, eight a row; the one pressed is marked and told,
 * and "no colour" tells transparent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorSelectorViewTest {

    @Test
    public void pressedSwatchIsMarkedAndTold() {
        ColorSelectorView view = new ColorSelectorView(RuntimeEnvironment.application);
        final List<Integer> chosen = new ArrayList<>();
        view.setOnColorSelectListener(new ColorSelectorView.OnColorSelectListener() {
            @Override
            public void onColorSelected(int newColor) {
                chosen.add(newColor);
            }
        });
        assertEquals(4, view.getChildCount());
        ViewGroup secondRow = (ViewGroup) view.getChildAt(1);
        TextView swatch = (TextView) secondRow.getChildAt(0);
        swatch.performClick();
        assertEquals(Integer.valueOf(-23907), chosen.get(0));
        assertTrue(swatch.isSelected());
        assertFalse(((ViewGroup) view.getChildAt(0)).getChildAt(0).isSelected());

        view.setDeselectionVisible(true);
        view.getChildAt(0).performClick();
        assertEquals(Integer.valueOf(Color.TRANSPARENT), chosen.get(1));
        assertFalse(swatch.isSelected());
    }
}
