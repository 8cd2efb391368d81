/*
 * Reads the optional searchAction object nested under localData in card callback data and exposes
 * its link, position and tracking fields. If anything is missing or parsing fails, the failure is
 * logged and searchAction stays null. Each getter then returns its default: -1 for positionCode,
 * and null for eventName and eventArgs.
 */
package unnamed;

import com.alibaba.android.search.interactive.ISearchInteractiveCardInfo;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class SearchCardAction {
    public ISearchInteractiveCardInfo cardInfo;
    public JSONObject searchAction = null;

    public SearchCardAction(JSONObject jsonObject, ISearchInteractiveCardInfo cardInfo) {
        this.cardInfo = cardInfo;

        try {
            if (jsonObject != null) {
                JSONObject localData = jsonObject.getJSONObject("localData");
                // If localData or the searchAction key is absent, searchAction stays null; any
                // exception here is caught and logged below.
                if (localData != null && localData.containsKey("searchAction")) {
                    this.searchAction = localData.getJSONObject("searchAction");
                }
            }
        } catch (Exception e) {
            Logger5.error(null, e, "SearchCardAction get search action fail");
        }
    }

    public final int getPositionCode() {
        if (searchAction != null) {
            try {
                // fastjson's getIntValue gives 0 when the key is absent, so -1 means only that
                // searchAction is missing or the conversion threw.
                return searchAction.getIntValue("positionCode");
            } catch (Exception e) {
                Logger5.error(null, e, "SearchCardAction getPositionCode fail");
                return -1;
            }
        } else {
            return -1;
        }
    }

    public final String getEventName() {
        if (searchAction != null) {
            return searchAction.getString("eventName");
        } else {
            return null;
        }
    }

    public final Map getEventArgs() {
        if (searchAction != null) {
            try {
                if (searchAction.containsKey("eventArgs")) {
                    JSONObject eventArgs = searchAction.getJSONObject("eventArgs");
                    if (eventArgs != null) {
                        // getInnerMap returns the JSONObject's backing map, so callers see and
                        // change the same data.
                        return eventArgs.getInnerMap();
                    }
                }
            } catch (Exception e) {
                Logger5.error(null, e, "SearchCardAction.getEventArgs fail");
            }
        }
        return null;
    }
}
