package unnamed;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeFrameLayout;
import com.taobao.android.dinamicx.widget.DXLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lays children out left to right and wraps them into rows, with columnGap between items in a row
 * and rowGap between rows.
 */
public final class FlowLayoutWidget extends DXLayout {
	private int columnGap;
	private int rowGap;
	@Override
	public final DXWidgetNode build(Object obj) {
		return new FlowLayoutWidget();
	}
	@Override
	public final void onClone(DXWidgetNode dXWidgetNode, boolean z) {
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
	public final void onMeasure(int i, int i2) {
		int mode = DXWidgetNode.DXMeasureSpec.getMode(i);
		int mode2 = DXWidgetNode.DXMeasureSpec.getMode(i2);
		int childrenCount = getChildrenCount();
		// Children are measured first because splitRows, outerWidth and outerHeight all read
		// measured sizes. A layout size of zero or less lets the child size to its content.
		for (int i3 = 0; i3 < childrenCount; i3++) {
			DXWidgetNode childAt = getChildAt(i3);
			if (childAt.getVisibility() != 2) {
				childAt.measure(toMeasureSpec(childAt.getLayoutWidth()), toMeasureSpec(childAt.getLayoutHeight()));
			}
		}
		// Only an exact width (EXACTLY, 1 << 30) wraps children into rows; any other width mode
		// puts all children in one line.
		if (mode == 1073741824) {
			int size = (DXWidgetNode.DXMeasureSpec.getSize(i) - getPaddingLeft()) - getPaddingRight();
			ArrayList<ArrayList<DXWidgetNode>> splitRows = splitRows(size);
			int size2 = splitRows.size();
			int i4 = 0;
			for (int i5 = 0; i5 < size2; i5++) {
				i4 += maxHeight(splitRows.get(i5));
			}
			// Rows 20, 30 and 25 high with rowGap 4 give 75 + 2 * 4 = 83.
			int max = i4 + (Math.max(0, splitRows.size() - 1) * this.rowGap);
			// An exact height spec overrides the height computed from the content.
			if (mode2 == 1073741824) {
				max = DXWidgetNode.DXMeasureSpec.getSize(i2);
			}
			setMeasuredDimension(DXWidgetNode.DXMeasureSpec.getSize(i), max);
			return;
		}
		// Single-line width example: children 30 and 40 wide, no margins, columnGap 8, padding 5
		// on each side give 30 + 8 + 40 + 10 = 88.
		int i6 = 0;
		int i7 = 0;
		int visibleCount = 0;
		for (int i8 = 0; i8 < childrenCount; i8++) {
			DXWidgetNode childAt2 = getChildAt(i8);
			if (childAt2.getVisibility() == 2) {
				continue;
			}
			i6 += outerWidth(childAt2) + (visibleCount++ > 0 ? this.columnGap : 0);
			int outerHeight = outerHeight(childAt2);
			if (outerHeight > i7) {
				i7 = outerHeight;
			}
		}
		int paddingLeft = i6 + getPaddingLeft() + getPaddingRight();
		int i9 = i7;
		if (mode2 == 1073741824) {
			i9 = DXWidgetNode.DXMeasureSpec.getSize(i2);
		}
		setMeasuredDimension(paddingLeft, i9);
	}
	// Groups visible children into rows, starting a new row when the next child would overflow the width
	private ArrayList<ArrayList<DXWidgetNode>> splitRows(int i) {
		int childrenCount = getChildrenCount();
		ArrayList<ArrayList<DXWidgetNode>> arrayList = new ArrayList<>();
		int i2 = 0;
		for (int i3 = 0; i3 < childrenCount; i3++) {
			DXWidgetNode childAt = getChildAt(i3);
			if (childAt.getVisibility() != 2) {
				// i2 is the index of the row that is currently being filled.
				ArrayList<DXWidgetNode> arrayList2 = arrayList.size() == 0 ? new ArrayList<>() : arrayList.get(i2);
				if (arrayList.size() == 0) {
					arrayList.add(arrayList2);
				}
				int outerWidth = outerWidth(childAt);
				// The first child of a row is always placed, even if it is wider than the row.
				if (arrayList2.size() == 0) {
					arrayList2.add(childAt);
				} else if (totalWidth(arrayList2) + (Math.max(0, arrayList2.size() - 1) * this.columnGap) + outerWidth + this.columnGap > i) {
					ArrayList<DXWidgetNode> arrayList3 = new ArrayList<>();
					arrayList.add(arrayList3);
					i2++;
					arrayList3.add(childAt);
				} else {
					arrayList2.add(childAt);
				}
			}
		}
		return arrayList;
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
	 * A positive size is used exactly. Otherwise the spec is AT_MOST with the largest size, (1 <<
	 * 30) - 1, so the child takes its content size.
	 */
	private static int toMeasureSpec(int i) {
		int i2;
		if (i > 0) {
			i2 = 1073741824;
		} else {
			i = 1073741823;
			i2 = Integer.MIN_VALUE;
		}
		return DXWidgetNode.DXMeasureSpec.makeMeasureSpec(i, i2);
	}
	@Override
	public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
		// Rows are rebuilt from the measured width less padding, and each row starts at the left
		// padding.
		ArrayList<ArrayList<DXWidgetNode>> splitRows = splitRows((getMeasuredWidth() - getPaddingLeft()) - getPaddingRight());
		int size = splitRows.size();
		int i5 = 0;
		for (int i6 = 0; i6 < size; i6++) {
			ArrayList<DXWidgetNode> arrayList = splitRows.get(i6);
			int paddingLeft = getPaddingLeft();
			int size2 = arrayList.size();
			for (int i7 = 0; i7 < size2; i7++) {
				DXWidgetNode dXWidgetNode = arrayList.get(i7);
				int marginLeft = paddingLeft + dXWidgetNode.getMarginLeft();
				int marginTop = i5 + dXWidgetNode.getMarginTop();
				dXWidgetNode.layout(marginLeft, marginTop, dXWidgetNode.getMeasuredWidth() + marginLeft, dXWidgetNode.getMeasuredHeight() + marginTop);
				// x moves on by the child's outer width, plus columnGap unless it is the row's
				// last child.
				paddingLeft += outerWidth(dXWidgetNode) + (i7 != size2 + -1 ? this.columnGap : 0);
			}
			// y moves on by the row's tallest outer height, plus rowGap unless it is the last row.
			i5 += maxHeight(arrayList) + (i6 != size + -1 ? this.rowGap : 0);
		}
	}
	@Override
	public final void onSetIntAttribute(long j, int i) {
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
