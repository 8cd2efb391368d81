package com.dingtalk.slashcommand;

import android.os.Handler;
import android.util.Log;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.slash_command.NestCommandModel;
import com.dingtalk.nest.slash_command.NestCommandOption;
import com.dingtalk.nest.slash_command.NestCommandSearchResult;
import com.dingtalk.nest.slash_command.NestCommandService;
import com.dingtalk.nest.slash_command.NestSearchCommandCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommandInfo;
import unnamed.CommandTextHelper;

/**
 * Searches the commands for what follows the "/" of the input and hands the result on on the main thread: the
 * apps the words already name (the path), the recommended commands, the apps and the commands found. Each
 * command stands under its parent (by parentId) where the result holds it.
 */
public final class SearchCommandHelper {
    private static final String TAG = "SlashCommandHelper";
    private final NestCommandService service;
    private final Handler mainHandler;
    public boolean debug;

    public SearchCommandHelper(NestCommandService service, Handler mainHandler) {
        this.service = service;
        this.mainHandler = mainHandler;
    }

    public interface SearchCommandResult {
        void onSuccess(String searchText, ArrayList<String> params, ArrayList<NestCommandModel> recommendList,
                ArrayList<CommandInfo> recomCommandInfo, ArrayList<NestCommandModel> appList,
                ArrayList<CommandInfo> appCommandInfo);

        void onError(String searchText, ArrayList<String> params, NestError nestError);
    }

    /** searchText is the input; its words after the leading "/" are searched. */
    public void search(final String searchText, final SearchCommandResult result) {
        String line = searchText.startsWith("/") ? searchText.substring(1) : searchText;
        final ArrayList<String> params = CommandTextHelper.toParamList(line.split(" ", Integer.MAX_VALUE));
        if (debug) {
            Log.e(TAG, "search: searchText = " + searchText + ",params = " + params);
        }
        service.searchCommand(new NestCommandOption(), params, new NestSearchCommandCallback() {
            @Override
            public void onSucceed(final NestCommandSearchResult searchResult) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, NestCommandModel> known = new HashMap<String, NestCommandModel>();
                        remember(known, searchResult.path);
                        remember(known, searchResult.apps);
                        remember(known, searchResult.recommended);
                        remember(known, searchResult.commands);
                        result.onSuccess(searchText, params, searchResult.path, toInfos(known, searchResult.recommended),
                                searchResult.apps, toInfos(known, searchResult.commands));
                    }
                });
            }

            @Override
            public void onFailure(final NestError nestError) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onError(searchText, params, nestError);
                    }
                });
            }
        });
    }

    private static void remember(Map<String, NestCommandModel> known, List<NestCommandModel> models) {
        if (models != null) {
            for (NestCommandModel model : models) {
                known.put(model.getCommandId(), model);
            }
        }
    }

    private static ArrayList<CommandInfo> toInfos(Map<String, NestCommandModel> known, List<NestCommandModel> models) {
        if (models == null) {
            return null;
        }
        ArrayList<CommandInfo> infos = new ArrayList<CommandInfo>();
        for (NestCommandModel model : models) {
            NestCommandModel parent = model.getParentId() == null ? null : known.get(model.getParentId());
            infos.add(new CommandInfo(model, parent == null ? null : new CommandInfo(parent, null)));
        }
        return infos;
    }
}
