package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A menu row of the intent-recognising menu: the item's text (its text resource, else its text), its
 * subtitle and its icon; a tap on it is the adapter's click of the item.
 */
public class NewMenuViewHolder extends BaseMenuViewHolder {
    protected final EmotionMenuAdapter adapter;
    private final TextView titleText;
    private final TextView subtitleText;
    private final ImageView iconView;

    NewMenuViewHolder(EmotionMenuAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.titleText = (TextView) view.findViewById(R.id.tv);
        this.subtitleText = (TextView) view.findViewById(R.id.tv_sub);
        this.iconView = (ImageView) view.findViewById(R.id.iv);
        view.setOnClickListener(adapter);
    }

    @Override
    protected void bind(MenuItem2 item, boolean enabled) {
        if (item == null) {
            return;
        }
        itemView.setTag(item);
        itemView.setEnabled(enabled);
        if (item.subType != 0) {
            titleText.setText(item.subType);
        } else {
            titleText.setText(item.text);
        }
        titleText.setVisibility(TextUtils.isEmpty(titleText.getText()) ? View.GONE : View.VISIBLE);
        if (subtitleText != null) {
            subtitleText.setText(item.subtitle);
            subtitleText.setVisibility(TextUtils.isEmpty(item.subtitle) ? View.GONE : View.VISIBLE);
        }
        if (iconView != null) {
            iconView.setImageDrawable(null);
            if (item.data instanceof PopupMenuItemData && ((PopupMenuItemData) item.data).iconRes != 0) {
                int size = ActivityUtils2.dpToPx(adapter.context, 24.0f);
                TintableLayerDrawable drawable = new TintableLayerDrawable(adapter.context.getString(((PopupMenuItemData) item.data).iconRes),
                        adapter.context.getResources().getColor(R.color.ui_common_white1_color));
                drawable.setBounds(0, 0, size, size);
                iconView.setImageDrawable(drawable);
            }
        }
    }
}
