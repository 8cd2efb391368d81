package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A menu row whose icon is an animation (a titled item): its title; no animation plays here, the row
 * shows the title alone. A tap on it is the adapter's click of the item.
 */
public final class LottieMenuViewHolder extends BaseMenuViewHolder {
    private final TextView titleText;

    LottieMenuViewHolder(EmotionMenuAdapter adapter, View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.tv);
        view.setOnClickListener(adapter);
    }

    @Override
    protected void bind(MenuItem2 item, boolean enabled) {
        if (item == null) {
            return;
        }
        itemView.setTag(item);
        itemView.setEnabled(enabled);
        String title = item instanceof TitledMenuItem && ((TitledMenuItem) item).title != null ? ((TitledMenuItem) item).title : item.text;
        titleText.setText(title);
    }
}
