/*
 * Hosts a CustomDateTimePicker inside the scrolling tool panel and relays its events as property
 * changes. render pushes the descriptor's displayType and dateAndTime into the picker, and the
 * picker calls back here through IDateSelectEventListener when the user clears or confirms.
 */
package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IDateSelectEventListener;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.ToolPropertyScrollPanel;
import com.alibaba.android.dingtalk.doccore.ui.widget.CustomDateTimePicker;

import java.util.HashMap;

import unnamed.DocStringResources;
import unnamed.NumberUtils;

public class DateSelectPanel extends ToolPropertyScrollPanel implements IDateSelectEventListener {
    private CustomDateTimePicker dateTimePicker;

    public DateSelectPanel(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(DocStringResources.layout.doc_editor_date_picker_layout, this);
        // Stretches the scroll content to the viewport height so the picker fills the panel.
        setFillViewport(true);
        this.dateTimePicker = (CustomDateTimePicker) findViewById(DocStringResources.id.v_date_picker);
        this.dateTimePicker.setEventListener(this);
    }

    public void render(AbstractToolDescriptor abstractToolDescriptor) throws Resources.NotFoundException {
        HashMap<String, Object> f;
        if (abstractToolDescriptor != null && abstractToolDescriptor.getProperties() != null && (f = abstractToolDescriptor.getProperties()) != null) {
            // Values go through String.valueOf so a stored value of any type can be parsed, with 0
            // given to NumberUtils as the default. An absent key leaves that picker setting
            // untouched.
            if (f.containsKey("displayType")) {
                this.dateTimePicker.setSelectMode(NumberUtils.parseInt(String.valueOf(f.get("displayType")), 0));
            }
            if (f.containsKey("dateAndTime")) {
                this.dateTimePicker.setCurrentTime(NumberUtils.parseLong(String.valueOf(f.get("dateAndTime")), 0L));
            }
        }
    }

    public void onClearDateTime(boolean z) {
        // The Boolean from the picker is forwarded unchanged under its own key.
        notifyPropertyChanged("clearDateAndTime", Boolean.valueOf(z));
    }

    public void onConfirmDateTime(long j, int i) {
        // Both values travel in one map through notifyPropertiesChanged, so the chosen time and
        // display type arrive together rather than as two separate changes.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("confirmDateAndTime", Long.valueOf(j));
        hashMap.put("displayType", Integer.valueOf(i));
        notifyPropertiesChanged(hashMap);
    }
}
