// Stand-in for the interactive card render engine's card view, which can't be had: the engine turns a
// card's template (widget type, render text) into views and its actions into callbacks. Here the view is a
// plain placeholder naming the card's widget; it renders no template and never calls back on its own.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.interactivecard.CardController;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;

public class CardView2 {
    public CardController.CardCallbackListener cardCallbackListener;
    private CardController.CardEventListener eventListener;
    private final TextView view;
    private String appId;
    private long cardId;

    public CardView2(Context context, CardController.CardEventListener eventListener) {
        this.view = new TextView(context);
        this.eventListener = eventListener;
    }

    public View getView() {
        return view;
    }

    public void setEventListener(CardController.CardEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void update(CardRequestObject request, CardParams params) {
        appId = params != null ? params.appId : null;
        cardId = request != null ? request.cardInstanceId : 0;
        view.setText(params != null ? params.widgetName : null);
    }

    public void render(CardRequestObject request, CardParams params) {
        update(request, params);
    }

    /** The app of the card the view last rendered. */
    public String getAppId() {
        return appId;
    }

    /** The card the view last rendered. */
    public long getCardId() {
        return cardId;
    }

    public void updateCard(CardRequestObject request, CardParams params) {
        update(request, params);
    }
}
