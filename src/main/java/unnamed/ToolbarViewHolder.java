/*
 * Holds the views of one toolbar item, each looked up once by id from the item layout, plus two
 * animation slots that start null. createBackground turns a color string into a rounded fill
 * drawable.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

public final class ToolbarViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;

    public final View itemLayout;
    public final ImageView icon;
    public final TextView title;
    public final ImageView statusIcon;
    public final TextView number;
    public final View redDot;

    public Animation showAnimation = null;
    public Animation hideAnimation = null;

    public ToolbarViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.itemLayout = itemView.findViewById(AppResIds.id.item_layout);
        this.icon = (ImageView) itemView.findViewById(AppResIds.id.icon);
        this.title = (TextView) itemView.findViewById(AppResIds.id.title);
        this.statusIcon = (ImageView) itemView.findViewById(AppResIds.id.status_icon);
        this.number = (TextView) itemView.findViewById(AppResIds.id.number);
        this.redDot = itemView.findViewById(AppResIds.id.red_dot);
    }

    /**
     * Returns null for an empty string or when an exception is thrown, such as a color
     * Color.parseColor cannot read. Otherwise it returns a solid fill with a 20 dp corner radius
     * and a zero-width stroke.
     */
    public static GradientDrawable createBackground(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }

        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ActivityUtils.dp2px(null, 20.0F));
            drawable.setColor(Color.parseColor(color));
            drawable.setStroke(0, 0);
            return drawable;

        } catch (Exception e) {
            // 颜色解析失败时不设置背景
        }

        return null;
    }
}
