package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mini-app cards' flow layout: in an exact width its children wrap into rows (the column gap between
 * the items of a row, the row gap between rows, a gone child left out), each row laid out from the left
 * padding; in any other width they stand in one line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FlowLayoutWidgetTest {
    private static final long COLUMN_GAP = -2998955212716502571L;
    private static final long ROW_GAP = -2369181291898902408L;

    private static DXWidgetNode child(int width, int height) {
        DXWidgetNode child = new DXWidgetNode() {
            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(DXMeasureSpec.getSize(widthMeasureSpec), DXMeasureSpec.getSize(heightMeasureSpec));
            }
        };
        child.setLayoutSize(width, height);
        return child;
    }

    private static FlowLayoutWidget flow(DXWidgetNode... children) {
        FlowLayoutWidget flow = (FlowLayoutWidget) new FlowLayoutWidget.Builder().build(null);
        flow.onSetIntAttribute(COLUMN_GAP, 8);
        flow.onSetIntAttribute(ROW_GAP, 4);
        flow.setPadding(5, 5);
        for (DXWidgetNode child : children) {
            flow.addChild(child);
        }
        return flow;
    }

    @Test
    public void inAnExactWidthTheChildrenWrapIntoRows() {
        DXWidgetNode a = child(30, 20);
        DXWidgetNode b = child(40, 30);
        DXWidgetNode gone = child(50, 50);
        gone.setVisibility(2);
        DXWidgetNode c = child(50, 25);
        c.setMargins(2, 1, 0, 0);
        FlowLayoutWidget flow = flow(a, b, gone, c);

        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0);
        assertEquals(100, flow.getMeasuredWidth());
        assertEquals(30 + 4 + 26, flow.getMeasuredHeight());

        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
        assertEquals(5, a.getLeft());
        assertEquals(5 + 30 + 8, b.getLeft());
        assertEquals(0, b.getTop());
        assertEquals(5 + 2, c.getLeft());
        assertEquals(30 + 4 + 1, c.getTop());
    }

    @Test
    public void inAnyOtherWidthTheChildrenStandInOneLine() {
        FlowLayoutWidget flow = flow(child(30, 20), child(40, 30));
        flow.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(70, View.MeasureSpec.EXACTLY));
        assertEquals(30 + 8 + 40 + 10, flow.getMeasuredWidth());
        assertEquals(70, flow.getMeasuredHeight());
    }
}
