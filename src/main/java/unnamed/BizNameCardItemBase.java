package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A business card message's row: the card with its name (the model's title) and its words.
 */
public class BizNameCardItemBase extends BaseChatViewHolder {
    public BizNameCardItemBase(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_detail_item_biz_name_card;
    }

    @Override
    protected void bindView(View view, boolean expanded) {
        if (model == null) {
            return;
        }
        setText(R.id.tv_biz_name_card_name, model.title);
        setText(R.id.tv_biz_name_card_desc, model.content);
    }
}
