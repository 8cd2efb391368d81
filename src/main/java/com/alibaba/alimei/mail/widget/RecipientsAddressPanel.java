package com.alibaba.alimei.mail.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.alimei.sdk.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;

/**
 * One recipients row of the mail editor (to, cc or bcc): the recipients as names, and an input
 * where an address is typed (done on the keyboard or a comma adds it). A tap selects a recipient,
 * a second tap on it opens it; a long press starts moving it to another row.
 */
public class RecipientsAddressPanel extends LinearLayout {

    public interface OnSelectItemListener {
        void onSelectItem(int index);

        void onSecondSelectItem(int index, AddressModel contact);
    }

    public interface OnReciepientAddListener {
        void OnReciepientAdd(AddressModel recipient);
    }

    private final List<AddressModel> addresses = new ArrayList<>();
    private final LinearLayout chips;
    private final EditText input;
    private int selectedIndex = -1;
    private boolean active;
    private OnSelectItemListener onSelectItemListener;
    private OnReciepientAddListener onReciepientAddListener;
    private DragControl dragControl;

    public RecipientsAddressPanel(Context context) {
        this(context, null);
    }

    public RecipientsAddressPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        chips = new LinearLayout(context);
        chips.setOrientation(VERTICAL);
        addView(chips);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                commitInput();
                return true;
            }
        });
        input.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (s.length() > 0 && (s.charAt(s.length() - 1) == ',' || s.charAt(s.length() - 1) == ';')) {
                    commitInput();
                }
            }
        });
        addView(input);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dragControl != null && dragControl.isDragging()) {
                    dragControl.dropOn(RecipientsAddressPanel.this);
                } else {
                    input.requestFocus();
                }
            }
        });
    }

    public void setOnSelectItemListener(OnSelectItemListener listener) {
        this.onSelectItemListener = listener;
    }

    /** Who takes the addresses typed here; without one they are added to this row. */
    public void setOnReciepientAddListener(OnReciepientAddListener listener) {
        this.onReciepientAddListener = listener;
    }

    public void setDragControl(DragControl dragControl) {
        this.dragControl = dragControl;
    }

    /** The input where addresses are typed. */
    public EditText getInput() {
        return input;
    }

    /** Turns what was typed into a recipient. */
    public void commitInput() {
        String text = input.getText().toString().replace(",", "").replace(";", "").trim();
        input.setText("");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AddressModel recipient = new AddressModel(text);
        if (onReciepientAddListener != null) {
            onReciepientAddListener.OnReciepientAdd(recipient);
        } else {
            addAddress(recipient, false);
        }
    }

    /** Adds the recipient once (an address already here is not added again); select shows it selected. */
    public void addAddress(AddressModel address, boolean select) {
        if (address == null || TextUtils.isEmpty(address.address)) {
            return;
        }
        for (AddressModel added : addresses) {
            if (address.address.equalsIgnoreCase(added.address)) {
                return;
            }
        }
        addresses.add(address);
        refresh();
        if (select) {
            setSelectedIndex(addresses.size() - 1);
        }
    }

    public void removeAddress(AddressModel address) {
        if (addresses.remove(address)) {
            selectedIndex = -1;
            refresh();
        }
    }

    /** The recipients of the row, with what is still typed in its input. */
    public List<AddressModel> getAddresses() {
        List<AddressModel> all = new ArrayList<>(addresses);
        String typed = input.getText().toString().trim();
        if (!TextUtils.isEmpty(typed)) {
            all.add(new AddressModel(typed));
        }
        return all;
    }

    /** Selects the recipient at the index; -1 selects none. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < chips.getChildCount(); i++) {
            chips.getChildAt(i).setSelected(i == index);
            ((TextView) chips.getChildAt(i)).setTextColor(i == index ? Color.BLUE : Color.BLACK);
        }
    }

    /** While a recipient moves, every row is active: a tap on it drops the recipient there. */
    public void setActive(boolean active) {
        this.active = active;
        setBackgroundColor(active ? Color.LTGRAY : Color.TRANSPARENT);
    }

    public boolean isActive() {
        return active;
    }

    private void refresh() {
        chips.removeAllViews();
        int padding = ActivityUtils2.dp2px(getContext(), 4);
        for (int i = 0; i < addresses.size(); i++) {
            final int index = i;
            final AddressModel address = addresses.get(i);
            TextView chip = new TextView(getContext());
            chip.setPadding(padding, padding, padding, padding);
            chip.setText(TextUtils.isEmpty(address.alias) ? address.address : address.alias);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dragControl != null && dragControl.isDragging()) {
                        dragControl.dropOn(RecipientsAddressPanel.this);
                    } else if (index == selectedIndex) {
                        if (onSelectItemListener != null) {
                            onSelectItemListener.onSecondSelectItem(index, address);
                        }
                    } else {
                        if (onSelectItemListener != null) {
                            onSelectItemListener.onSelectItem(index);
                        }
                        setSelectedIndex(index);
                    }
                }
            });
            chip.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (dragControl == null) {
                        return false;
                    }
                    dragControl.startDrag(RecipientsAddressPanel.this, address);
                    return true;
                }
            });
            chips.addView(chip);
        }
        setSelectedIndex(selectedIndex < addresses.size() ? selectedIndex : -1);
    }
}
