/*
 * Layout that places visible children left to right and wraps them onto a new row when the next
 * child would pass the content width, with columnGap between items and rowGap between rows.
 * onMeasure first measures each child, then either sizes itself from the wrapped rows (exact
 * width) or from a single line (any other width mode). onLayout splits the rows again from the
 * measured width and positions the children, so both passes depend on splitRows and the
 * outerWidth/outerHeight helpers, which include margins.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeFrameLayout;
import com.taobao.android.dinamicx.widget.DXLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.ArrayList;
import java.util.Iterator;

public final class FlowLayoutWidget extends DXLayout {
	/**
	 * Horizontal space between neighbours in a row, set through onSetIntAttribute and copied in
	 * onClone.
	 */
	private int columnGap;
	private int rowGap;
	@Override
	public final DXWidgetNode build(Object obj) {
		return new FlowLayoutWidget();
	}
	@Override
	public final void onClone(DXWidgetNode dXWidgetNode, boolean z) {
		// Gap fields are copied only when the source is also a FlowLayoutWidget; otherwise nothing
		// is cloned, including base-class state.
		if (dXWidgetNode != null && (dXWidgetNode instanceof FlowLayoutWidget)) {
			super.onClone(dXWidgetNode, z);
			this.columnGap = ((FlowLayoutWidget) dXWidgetNode).columnGap;
			this.rowGap = ((FlowLayoutWidget) dXWidgetNode).rowGap;
		}
	}
	@Override
	public final View onCreateView(Context context) {
		return new DXNativeFrameLayout(context);
	}
	@Override
	public final void onRenderView(Context context, View view) {
		super.onRenderView(context, view);
	}
	@Override
	public final void onBindEvent(Context context, View view, long j) {
		super.onBindEvent(context, view, j);
	}
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = DXWidgetNode.DXMeasureSpec.getMode(widthMeasureSpec);
		int heightMode = DXWidgetNode.DXMeasureSpec.getMode(heightMeasureSpec);
		int childrenCount = getChildrenCount();
		for (int childIndex = 0; childIndex < childrenCount; childIndex++) {
			DXWidgetNode childAt = getChildAt(childIndex);
			// Children with visibility 2 are neither measured nor placed anywhere in this class.
			if (childAt.getVisibility() != 2) {
				// A positive layout size becomes an exact spec; anything else becomes an open
				// at-most spec (see toMeasureSpec).
				childAt.measure(toMeasureSpec(childAt.getLayoutWidth()), toMeasureSpec(childAt.getLayoutHeight()));
			}
		}
		// 1073741824 is 1 << 30, the exact-size mode in Android's MeasureSpec encoding. Only in
		// this mode is the width known, so only here can rows be wrapped.
		if (mode == 1073741824) {
			int size = (DXWidgetNode.DXMeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()) - getPaddingRight();
			ArrayList<ArrayList<DXWidgetNode>> splitRows = splitRows(size);
			int rowCount = splitRows.size();
			int rowsHeight = 0;
			for (int row = 0; row < rowCount; row++) {
				rowsHeight += maxHeight(splitRows.get(row));
			}
			// Heights are the tallest outer height per row plus gaps between rows only. For
			// example, rows of height 30 and 20 with rowGap 8 give 58. Vertical padding is not
			// added.
			int max = rowsHeight + (Math.max(0, splitRows.size() - 1) * this.rowGap);
			if (heightMode == 1073741824) {
				max = DXWidgetNode.DXMeasureSpec.getSize(heightMeasureSpec);
			}
			setMeasuredDimension(DXWidgetNode.DXMeasureSpec.getSize(widthMeasureSpec), max);
			return;
		}
		// Without an exact width, every visible child is put on one line. Three children 40 wide
		// with columnGap 10 give 140, plus horizontal padding.
		int contentWidth = 0;
		int contentHeight = 0;
		int visibleCount = 0;
		for (int childIndex = 0; childIndex < childrenCount; childIndex++) {
			DXWidgetNode child = getChildAt(childIndex);
			if (child.getVisibility() == 2) {
				continue;
			}
			// The post-increment adds a gap before every visible child except the first.
			contentWidth += outerWidth(child) + (visibleCount++ > 0 ? this.columnGap : 0);
			int outerHeight = outerHeight(child);
			if (outerHeight > contentHeight) {
				contentHeight = outerHeight;
			}
		}
		int paddingLeft = contentWidth + getPaddingLeft() + getPaddingRight();
		int measuredHeight = contentHeight;
		if (heightMode == 1073741824) {
			measuredHeight = DXWidgetNode.DXMeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(paddingLeft, measuredHeight);
	}
	// Groups visible children into rows, starting a new row when the next child would overflow the width
	private ArrayList<ArrayList<DXWidgetNode>> splitRows(int maxWidth) {
		int childrenCount = getChildrenCount();
		ArrayList<ArrayList<DXWidgetNode>> rows = new ArrayList<>();
		int rowIndex = 0;
		for (int childIndex = 0; childIndex < childrenCount; childIndex++) {
			DXWidgetNode childAt = getChildAt(childIndex);
			if (childAt.getVisibility() != 2) {
				// rowIndex is the index of the row that is currently being filled.
				ArrayList<DXWidgetNode> row = rows.size() == 0 ? new ArrayList<>() : rows.get(rowIndex);
				if (rows.size() == 0) {
					rows.add(row);
				}
				int outerWidth = outerWidth(childAt);
				if (row.size() == 0) {
					row.add(childAt);
				} else if (totalWidth(row) + (Math.max(0, row.size() - 1) * this.columnGap) + outerWidth + this.columnGap > maxWidth) {
					ArrayList<DXWidgetNode> newRow = new ArrayList<>();
					rows.add(newRow);
					rowIndex++;
					newRow.add(childAt);
				} else {
					row.add(childAt);
				}
			}
		}
		return rows;
	}
	private static int outerWidth(DXWidgetNode dXWidgetNode) {
		return dXWidgetNode.getMeasuredWidth() + dXWidgetNode.getMarginLeft() + dXWidgetNode.getMarginRight();
	}
	private static int outerHeight(DXWidgetNode dXWidgetNode) {
		return dXWidgetNode.getMeasuredHeight() + dXWidgetNode.getMarginTop() + dXWidgetNode.getMarginBottom();
	}
	private static int totalWidth(ArrayList<DXWidgetNode> arrayList) {
		if (arrayList == null || arrayList.size() == 0) {
			return 0;
		}
		int i = 0;
		Iterator<DXWidgetNode> it = arrayList.iterator();
		while (it.hasNext()) {
			i += outerWidth(it.next());
		}
		return i;
	}
	private static int maxHeight(ArrayList<DXWidgetNode> arrayList) {
		if (arrayList == null || arrayList.size() == 0) {
			return 0;
		}
		int i = 0;
		Iterator<DXWidgetNode> it = arrayList.iterator();
		while (it.hasNext()) {
			int outerHeight = outerHeight(it.next());
			if (outerHeight > i) {
				i = outerHeight;
			}
		}
		return i;
	}
	/**
	 * A size of 0 or less is given the largest value that fits in 30 bits, with mode
	 * Integer.MIN_VALUE (the at-most mode), so the child can choose its own size up to that bound.
	 */
	private static int toMeasureSpec(int size) {
		int mode;
		if (size > 0) {
			mode = 1073741824;
		} else {
			size = 1073741823;
			mode = Integer.MIN_VALUE;
		}
		return DXWidgetNode.DXMeasureSpec.makeMeasureSpec(size, mode);
	}
	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The rows are computed again from the final measured width minus padding, so they match
		// what onMeasure used when the width was exact.
		ArrayList<ArrayList<DXWidgetNode>> splitRows = splitRows((getMeasuredWidth() - getPaddingLeft()) - getPaddingRight());
		int size = splitRows.size();
		// Rows start at y 0. Only left padding offsets the children; top padding is not applied.
		int rowTop = 0;
		for (int rowIndex = 0; rowIndex < size; rowIndex++) {
			ArrayList<DXWidgetNode> row = splitRows.get(rowIndex);
			int paddingLeft = getPaddingLeft();
			int childCount = row.size();
			for (int childIndex = 0; childIndex < childCount; childIndex++) {
				DXWidgetNode dXWidgetNode = row.get(childIndex);
				int marginLeft = paddingLeft + dXWidgetNode.getMarginLeft();
				int marginTop = rowTop + dXWidgetNode.getMarginTop();
				dXWidgetNode.layout(marginLeft, marginTop, dXWidgetNode.getMeasuredWidth() + marginLeft, dXWidgetNode.getMeasuredHeight() + marginTop);
				// The x offset moves by the child's outer width, plus columnGap unless this is the
				// last child in the row.
				paddingLeft += outerWidth(dXWidgetNode) + (childIndex != childCount + -1 ? this.columnGap : 0);
			}
			rowTop += maxHeight(row) + (rowIndex != size + -1 ? this.rowGap : 0);
		}
	}
	@Override
	public final void onSetIntAttribute(long j, int i) {
		// The attribute ids are compared as fixed long keys; any other id is passed to the base
		// class.
		if (j == -2998955212716502571L) {
			this.columnGap = i;
		} else if (j == -2369181291898902408L) {
			this.rowGap = i;
		} else {
			super.onSetIntAttribute(j, i);
		}
	}
	public static final class Builder implements IDXBuilderWidgetNode {
		@Override
		public final DXWidgetNode build(Object obj) {
			return new FlowLayoutWidget();
		}
	}
}
