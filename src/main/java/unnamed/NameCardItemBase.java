package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A name card message's row: the card with the person's name (the model's title) and what it says
 * of them.
 */
public class NameCardItemBase extends BaseChatViewHolder {
    public NameCardItemBase(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_detail_item_name_card;
    }

    @Override
    protected void bindView(View view, boolean expanded) {
        if (model == null) {
            return;
        }
        setText(R.id.tv_name_card_name, model.title);
        setText(R.id.tv_name_card_desc, model.content);
    }
}
