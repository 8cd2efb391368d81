package unnamed;

import com.alibaba.wukong.auth.AuthService;

/**
 * The person whose calendar is shown: the signed-in user.
 */
public class CalendarUserContext {
    private static final CalendarUserContext INSTANCE = new CalendarUserContext();

    public static CalendarUserContext getInstance() {
        return INSTANCE;
    }

    public long getCurrentUserId() {
        return AuthService.getInstance().getOpenId();
    }
}
