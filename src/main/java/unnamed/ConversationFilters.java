/*
 * Supplies conversation filters: either a container that combines a list of filters, or a single
 * filter chosen by type. Both factories are static and return a new object on each call, so the
 * lazily created singleton holds no state of its own.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.conversationfilter.ConversationFilterType;
import com.alibaba.android.dingtalkim.session.filter.BurnChatFilter;
import com.alibaba.android.dingtalkim.session.filter.CampusHrFilter;
import com.alibaba.android.dingtalkim.session.filter.CampusStudentFilter;
import com.alibaba.android.dingtalkim.session.filter.ConversationFilterContainer;
import com.alibaba.android.dingtalkim.session.filter.SecondaryConversationFilter;
import com.alibaba.android.dingtalkim.session.filter.ShoppingFilter;
import com.alibaba.android.dingtalkim.session.filter.VideoConfGroupFilter;

import java.util.List;

public class ConversationFilters {
    /**
     * Volatile, so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ConversationFilters sInstance;

    public static ConversationFilters getInstance(){
        if(sInstance == null) {
            synchronized (ConversationFilters.class) {
                if (sInstance == null) {
                    sInstance = new ConversationFilters();
                }
            }
        }
        return sInstance;
    }

    private ConversationFilters(){
    }


    /**
     * Wraps the given filters in one ConversationFilterContainer, which acts as a single filter.
     */
    public static IMInterface.ConversationFilter createContainer(List<IMInterface.ConversationFilter> filters) {
        return new ConversationFilterContainer(filters);
    }

    public static IMInterface.ConversationFilter createFilter(
            ConversationFilterType filterType) {
        // Types are compared by identity, so a null type falls through every branch. A null type,
        // or any type not listed here, yields null, and callers must check for it. Each matching
        // call builds a fresh filter.
        if (filterType == ConversationFilterType.Shopping) {
            return new ShoppingFilter();
        } else if (filterType == ConversationFilterType.CampusHr) {
            return new CampusHrFilter();
        }  else if (filterType == ConversationFilterType.CampusStudent) {
            return new CampusStudentFilter();
        } else if (filterType == ConversationFilterType.BurnChat) {
            return new BurnChatFilter();
        } else if (filterType == ConversationFilterType.CommonSecondaryConversation) {
            return new SecondaryConversationFilter();
        } else if (filterType == ConversationFilterType.VideoConfGroup){
            return new VideoConfGroupFilter();
        }
        return null;
    }
}
