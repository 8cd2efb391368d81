// Stands in for the user service of the program's server (profiles, their search and the mobiles of
// users). It runs in process behind the long-connection server stand-in: the IDL calls that
// ServiceLocator3 sends as "/r/UserMixIService/<method>" and "/r/UserIService/<method>" are decoded
// and answered from the profiles it keeps in memory; a profile that is saved is kept and given back,
// and so are the blacklist of the signed-in person and the dynamic cards of people's profile pages. A
// profile's extension carries the person's places in orgs as the org service stand-in keeps them.
package com.alibaba.android.user.server;

import com.alibaba.android.dingtalk.userbase.idl.SearchKeywordResultModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModelList;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.android.user.idl.services.UserMixIService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.server.LwpServer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.PackCodec;

public final class UserServer {
    private static final UserServer INSTANCE = new UserServer();

    private final Map<Long, UserProfileModel> profiles = new LinkedHashMap<Long, UserProfileModel>();
    private final List<Long> blacklist = new ArrayList<Long>();
    private final Map<Long, String> dynamicCards = new HashMap<Long, String>();

    public static UserServer get() {
        return INSTANCE;
    }

    /** Plugs the user services into the long-connection server. */
    public static void plugIn(LwpServer server) {
        serve(server, UserMixIService.class, INSTANCE);
        serve(server, UserIService.class, INSTANCE);
    }

    /** Keeps a profile, as sign-up or an update of the person's own profile does. */
    public synchronized UserProfileModel save(UserProfileModel model) {
        UserProfileModel old = profiles.get(model.uid);
        if (old != null) {
            if (model.nick == null) model.nick = old.nick;
            if (model.avatarMediaId == null) model.avatarMediaId = old.avatarMediaId;
            if (model.mobile == null) model.mobile = old.mobile;
            if (model.stateCode == null) model.stateCode = old.stateCode;
            if (model.email == null) model.email = old.email;
        }
        model.ver = old == null || old.ver == null ? 1L : old.ver + 1;
        profiles.put(model.uid, model);
        return model;
    }

    /** The person's name; null for no profile. */
    public synchronized String nick(long uid) {
        UserProfileModel model = profiles.get(uid);
        return model == null ? null : model.nick;
    }

    public synchronized UserProfileModel findByMobile(String stateCode, String mobile) {
        for (UserProfileModel model : profiles.values()) {
            if (mobile != null && mobile.equals(model.mobile)
                    && (stateCode == null || model.stateCode == null || stateCode.equals(model.stateCode))) {
                return model;
            }
        }
        return null;
    }

    /** A person's profile page data: their profile as the viewer's context asks for it, with their places in orgs as the org service keeps them. */
    public void getUserProfileExtensionByUid(Long uid, Long orgId, com.alibaba.android.dingtalk.userbase.idl.ContextModel context,
                                                          RequestHandler<com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel> handler) {
        UserProfileModel model;
        synchronized (this) {
            model = profiles.get(uid);
        }
        if (model == null) {
            handler.caught(new ResultError("404", "user not found"), null);
            return;
        }
        com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel extension = new com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel();
        extension.userProfileModel = model;
        extension.orgEmployees = OrgServer.get().employeesOf(uid);
        handler.onSuccess(extension);
    }

    /** A person's dynamic card (a JSON config of its areas) as their org sets it; null takes it away. */
    public synchronized void setDynamicCard(long uid, String config) {
        if (config == null) {
            dynamicCards.remove(uid);
        } else {
            dynamicCards.put(uid, config);
        }
    }

    /** A person's profile page: their profile, and the dynamic card their org set as its "userProfileOpenMixExtension" area. */
    public synchronized void getUserProfilePage(com.alibaba.android.dingtalk.userbase.idl.UserProfilePageRequest request,
                                                com.alibaba.android.dingtalk.userbase.idl.ContextModel context,
                                                RequestHandler<com.alibaba.android.dingtalk.userbase.idl.UserProfilePageResponse> handler) {
        UserProfileModel model = request == null || request.uid == null ? null : profiles.get(request.uid);
        if (model == null) {
            handler.caught(new ResultError("404", "user not found"), null);
            return;
        }
        com.alibaba.android.dingtalk.userbase.idl.UserProfilePageResponse page = new com.alibaba.android.dingtalk.userbase.idl.UserProfilePageResponse();
        page.userProfileExtensionModel = new com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel();
        page.userProfileExtensionModel.userProfileModel = model;
        page.areaIdMap = new HashMap<String, String>();
        if (dynamicCards.containsKey(request.uid)) {
            page.areaIdMap.put("userProfileOpenMixExtension", dynamicCards.get(request.uid));
        }
        handler.onSuccess(page);
    }

    public synchronized void getUserProfileByUid(Long uid, RequestHandler<UserProfileModel> handler) {
        UserProfileModel model = profiles.get(uid);
        if (model == null) {
            handler.caught(new ResultError("404", "user not found"), null);
        } else {
            handler.onSuccess(model);
        }
    }

    public synchronized void getUserProfileByUids(List<Long> uids, RequestHandler<UserProfileModelList> handler) {
        UserProfileModelList list = new UserProfileModelList();
        list.values = new ArrayList<UserProfileModel>();
        for (Long uid : uids) {
            UserProfileModel model = profiles.get(uid);
            if (model != null) {
                list.values.add(model);
            }
        }
        handler.onSuccess(list);
    }

    public synchronized void getUserProfileByEmails(List<String> emails, RequestHandler<UserProfileModelList> handler) {
        UserProfileModelList list = new UserProfileModelList();
        list.values = new ArrayList<UserProfileModel>();
        for (UserProfileModel model : profiles.values()) {
            if (model.email != null && emails.contains(model.email)) {
                list.values.add(model);
            }
        }
        handler.onSuccess(list);
    }

    public synchronized void searchUserProfileByMobile(String countryCode, String mobile, RequestHandler<UserProfileModel> handler) {
        UserProfileModel model = findByMobile(countryCode, mobile);
        if (model == null) {
            handler.caught(new ResultError("404", "user not found"), null);
        } else {
            handler.onSuccess(model);
        }
    }

    private List<UserProfileModel> search(String keyword) {
        List<UserProfileModel> found = new ArrayList<UserProfileModel>();
        for (UserProfileModel model : profiles.values()) {
            if (keyword != null && !keyword.isEmpty()
                    && ((model.nick != null && model.nick.contains(keyword)) || keyword.equals(model.mobile)
                    || keyword.equals(model.email))) {
                found.add(model);
            }
        }
        return found;
    }

    public synchronized void searchUserProfileByKeyword(String keyword, RequestHandler<UserProfileModel> handler) {
        List<UserProfileModel> found = search(keyword);
        if (found.isEmpty()) {
            handler.caught(new ResultError("404", "user not found"), null);
        } else {
            handler.onSuccess(found.get(0));
        }
    }

    public synchronized void searchUserProfileByKeywordV2(String keyword, RequestHandler<SearchKeywordResultModel> handler) {
        List<UserProfileModel> found = search(keyword);
        if (found.isEmpty()) {
            handler.caught(new ResultError("404", "user not found"), null);
        } else {
            SearchKeywordResultModel result = new SearchKeywordResultModel();
            result.uid = String.valueOf(found.get(0).uid);
            result.mobile = found.get(0).mobile;
            handler.onSuccess(result);
        }
    }

    public synchronized void searchUserProfileByKeywordV3(String keyword, RequestHandler<List<UserProfileModel>> handler) {
        handler.onSuccess(search(keyword));
    }

    public synchronized void updateUserProfile(UserProfileModel model, RequestHandler<UserProfileModel> handler) {
        if (model == null || model.uid == null || !profiles.containsKey(model.uid)) {
            handler.caught(new ResultError("404", "user not found"), null);
        } else {
            handler.onSuccess(save(model));
        }
    }

    public synchronized void getUserMobile(List<Long> uids, RequestHandler<Map<Long, String>> handler) {
        Map<Long, String> mobiles = new HashMap<Long, String>();
        for (Long uid : uids) {
            UserProfileModel model = profiles.get(uid);
            if (model != null && model.mobile != null) {
                mobiles.put(uid, model.mobile);
            }
        }
        handler.onSuccess(mobiles);
    }

    public synchronized void getBlacklist(RequestHandler<List<UserProfileModel>> handler) {
        List<UserProfileModel> blocked = new ArrayList<UserProfileModel>();
        for (Long uid : blacklist) {
            blocked.add(profiles.get(uid));
        }
        handler.onSuccess(blocked);
    }

    public synchronized void addToBlacklist(Long uid, RequestHandler<Void> handler) {
        if (uid == null || !profiles.containsKey(uid)) {
            handler.caught(new ResultError("404", "user not found"), null);
            return;
        }
        if (!blacklist.contains(uid)) {
            blacklist.add(0, uid);
        }
        handler.onSuccess(null);
    }

    public synchronized void removeFromBlacklist(Long uid, RequestHandler<Void> handler) {
        if (!blacklist.remove(uid)) {
            handler.caught(new ResultError("404", "not in the blacklist"), null);
            return;
        }
        handler.onSuccess(null);
    }

    /**
     * Answers "/r/<service>/<method>" by calling the method of that name (of the service, or of the
     * implementation when it does not implement the service) with the decoded arguments; what it
     * hands its RequestHandler is encoded as the answer. A method it lacks is not found.
     */
    public static void serve(LwpServer server, final Class<?> service, final Object impl) {
        server.register("/r/" + service.getSimpleName() + "/", new LwpServer.Handler() {
            @Override
            public Response handle(Request request) {
                String name = request.url().substring(request.url().lastIndexOf('/') + 1);
                Method[] methods = service.isInstance(impl) ? service.getMethods() : impl.getClass().getMethods();
                for (Method method : methods) {
                    if (method.getName().equals(name) && method.getDeclaringClass() != Object.class) {
                        return call(request, method, impl);
                    }
                }
                return Response.response(request, Constants.Status.NOT_FOUND).build();
            }
        });
    }

    public static Response call(Request request, Method method, Object impl) {
        Type[] types = method.getGenericParameterTypes();
        List<Type> argTypes = new ArrayList<Type>();
        for (Type type : types) {
            Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
            if (!RequestHandler.class.isAssignableFrom(raw)) {
                argTypes.add(type);
            }
        }
        List<Object> decoded = new ArrayList<Object>();
        if (argTypes.size() == 1) {
            decoded.add(PackCodec.forType("p").cast(request.payload(), argTypes.get(0)));
        } else if (argTypes.size() > 1) {
            List<?> raw = (List<?>) PackCodec.forType("p").cast(request.payload(), List.class);
            for (int i = 0; i < argTypes.size(); i++) {
                decoded.add(PackCodec.convertTo(raw == null ? null : raw.get(i), argTypes.get(i)));
            }
        }
        final Object[] outcome = new Object[2];
        RequestHandler<Object> handler = new RequestHandler<Object>() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = result;
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                outcome[1] = error;
            }
        };
        Object[] args = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            Type type = types[i];
            Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
            args[i] = RequestHandler.class.isAssignableFrom(raw) ? handler : decoded.get(next++);
        }
        try {
            method.invoke(impl, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return Response.response(request, Constants.Status.INTERNAL_SERVER_ERROR).build();
        }
        if (outcome[1] != null) {
            ResultError error = (ResultError) outcome[1];
            Constants.Status status = Constants.Status.valueOf(Integer.valueOf(error.code));
            return Response.response(request, status == null ? Constants.Status.BAD_REQUEST : status)
                    .header("reason", error.reason).build();
        }
        return Response.response(request, Constants.Status.OK).header("dt", "p")
                .payload(PackCodec.forType("p").cast(outcome[0], false)).build();
    }
}
