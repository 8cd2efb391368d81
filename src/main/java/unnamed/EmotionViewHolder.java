package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A row of the editor's emotion list: the "no emoji" text or the emotion's icon three times. */
public class EmotionViewHolder extends RecyclerView.ViewHolder {
    public TextView defaultText;
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;

    public EmotionViewHolder(View itemView) {
        super(itemView);
    }
}
