package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.avbase.barrage.BarrageViewHolderFactory;

/** The look of a live's barrage items: white text with a shadow, over the video. */
public final class BarrageStyle implements BarrageViewHolderFactory.IViewFactory {

    @Override
    public TextView createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setShadowLayer(2f, 0f, 1f, Color.BLACK);
        return view;
    }
}
