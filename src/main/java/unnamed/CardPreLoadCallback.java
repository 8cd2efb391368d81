package unnamed;

import com.alibaba.android.dingtalk.interactivecard.CardInfo;

import java.util.List;

/** Told the cards once a preload has fetched them. */
public interface CardPreLoadCallback {
    void onPreLoaded(List<CardInfo> cards);
}
