/*
 * Makes a set of views act as one single-choice group. addButton tags each view with its position
 * and gives all of them one click handler. A click passes that position to selectIndex, which
 * selects only that view and reports values[index] when the position falls inside values.
 * select(value) takes the same path without callbacks, and a value that is not found clears every
 * view. With cancelable set, clicking the selected view reports a cancel and clears all.
 */
package com.alibaba.android.dingtalk.doccore.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮分组。包括同组按钮的事件处理和赋值。
 */
public final class ButtonGroup {
	final class ClickHandler implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			Object tag = v.getTag();
			if (tag instanceof Integer) {
				int index = (Integer) tag;
				if (cancelable) {
					if (v.isSelected()) {
						if (cancelListener != null) {
							Object value = null;
							if (values != null && index >= 0 && index < values.length)
								value = values[index];
							cancelListener.onButtonCanceled(name, value);
						}
						// Index -1 matches no button, so selectIndex clears them all; it also
						// fails the range check, so no select callback follows the cancel.
						index = -1;
					}
				}
				selectIndex(index, true);
			}
		}
	}

	public interface OnButtonCancelListener {
		void onButtonCanceled(String name, Object value);
	}

	public interface OnButtonSelectListener {
		void onButtonSelected(String name, Object value);
	}

	public OnButtonCancelListener cancelListener;

	public OnButtonSelectListener selectListener;

	public List<View> buttons = new ArrayList<>();

	/**
	 * Item的点击事件侦听器
	 */
	private View.OnClickListener clickListener = new ClickHandler();

	/**
	 * 是否可以取消选项
	 */
	public boolean cancelable = false;

	String name;

	Object[] values;

	public ButtonGroup(String name, Object[] values) {
		this.name = name;
		this.values = values;
	}

	public final void addButton(View v) {
		if (v != null) {
			v.setOnClickListener(clickListener);
			v.setTag(buttons.size());
			buttons.add(v);
		}
	}

	public final void select(Object value) {
		if (value != null)
			selectIndex(indexOf(value), false);
	}

	final void selectIndex(int index, boolean callback) {
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setSelected(index == i);
		}
		if (callback) {
			// The range check is against values, not buttons: with three buttons and two values,
			// clicking the third highlights it but fires no callback.
			if (selectListener != null && values != null && index >= 0 && index < values.length) {
				selectListener.onButtonSelected(name, values[index]);
			}
		}
	}

	/**
	 * 从values中获取value的索引。
	 * 
	 * @param value
	 * @return values数组中value的索引，找不到时返回-1。
	 */
	private int indexOf(Object value) {
		if (value != null && values != null) {
			for (int i = 0; i < values.length; i++) {
				if (value.equals(values[i])) {
					return i;
				}
			}
		}

		return -1;
	}
}
