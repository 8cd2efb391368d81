package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view holder of a search result shown by its template.
 */
public abstract class BaseTemplateViewHolder extends RecyclerView.ViewHolder {

    public BaseTemplateViewHolder(View itemView) {
        super(itemView);
    }

    /** The card's feedback was chosen; a template that reacts to it overrides this. */
    public void onFeedbackClick() {
    }
}
