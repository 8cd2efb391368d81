// Stands in for the native slash command module of the Nest SDK (NestCommandModule and the command service it
// makes) and the command backend behind it: apps and their commands are kept in memory in this process; a
// search, check or run is answered from them, and each run is kept with the chat (biz id) it was run in.
package com.dingtalk.nest.server;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.slash_command.NestBizService;
import com.dingtalk.nest.slash_command.NestCheckCommandCallback;
import com.dingtalk.nest.slash_command.NestCheckError;
import com.dingtalk.nest.slash_command.NestCommandModel;
import com.dingtalk.nest.slash_command.NestCommandModule;
import com.dingtalk.nest.slash_command.NestCommandOption;
import com.dingtalk.nest.slash_command.NestCommandSearchResult;
import com.dingtalk.nest.slash_command.NestCommandService;
import com.dingtalk.nest.slash_command.NestCommandType;
import com.dingtalk.nest.slash_command.NestGetCommandCallback;
import com.dingtalk.nest.slash_command.NestI18nModel;
import com.dingtalk.nest.slash_command.NestRunCommandCallback;
import com.dingtalk.nest.slash_command.NestRunError;
import com.dingtalk.nest.slash_command.NestSearchCommandCallback;
import com.dingtalk.nest.slash_command.NestSlashConversationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CommandServer {

    /** A command run: the command, the words after it, and the chat it was run in. */
    public static final class Run {
        public final String commandId;
        public final List<String> params;
        public final String bizId;

        Run(String commandId, List<String> params, String bizId) {
            this.commandId = commandId;
            this.params = params;
            this.bizId = bizId;
        }
    }

    private static final CommandServer INSTANCE = new CommandServer();

    private final Map<String, NestCommandModel> commands = new LinkedHashMap<String, NestCommandModel>();
    /** The commands that take words after their name. */
    private final Set<String> takingParams = new HashSet<String>();
    private final List<Run> runs = new ArrayList<Run>();
    private final NestCommandModule module = new NestCommandModule() {
        @Override
        public NestCommandService createCommandService() {
            return new Service();
        }
    };

    public static CommandServer get() {
        return INSTANCE;
    }

    /** The module the native NestCommandModule.getInstance() hands out. */
    public NestCommandModule module() {
        return module;
    }

    /** Adds (or replaces) an app, a command of an app (its parentId) or a command of every chat (GLOBAL). */
    public synchronized void add(NestCommandModel model, boolean takesParams) {
        commands.put(model.getCommandId(), model);
        if (takesParams) {
            takingParams.add(model.getCommandId());
        } else {
            takingParams.remove(model.getCommandId());
        }
    }

    public synchronized List<Run> runs() {
        return new ArrayList<Run>(runs);
    }

    public synchronized void clear() {
        commands.clear();
        takingParams.clear();
        runs.clear();
    }

    private static boolean named(NestCommandModel model, String word) {
        NestI18nModel name = model.getCommandName();
        return name != null && (word.equalsIgnoreCase(name.getEnUs()) || word.equals(name.getZhCn()));
    }

    private static boolean nameContains(NestCommandModel model, String word) {
        NestI18nModel name = model.getCommandName();
        String lower = word.toLowerCase(Locale.ROOT);
        return name != null && ((name.getEnUs() != null && name.getEnUs().toLowerCase(Locale.ROOT).contains(lower))
                || (name.getZhCn() != null && name.getZhCn().contains(word)));
    }

    private synchronized NestCommandModel findApp(String word) {
        for (NestCommandModel model : commands.values()) {
            if (model.getCommandType() == NestCommandType.APPLICATION && named(model, word)) {
                return model;
            }
        }
        return null;
    }

    private synchronized ArrayList<NestCommandModel> select(NestCommandType type, String parentId, String nameWord,
            boolean exact) {
        ArrayList<NestCommandModel> found = new ArrayList<NestCommandModel>();
        for (NestCommandModel model : commands.values()) {
            if (type != null && model.getCommandType() != type) {
                continue;
            }
            if (parentId != null && !parentId.equals(model.getParentId())) {
                continue;
            }
            if (nameWord != null && !(exact ? named(model, nameWord) : nameContains(model, nameWord))) {
                continue;
            }
            found.add(model);
        }
        return found;
    }

    private ArrayList<NestCommandModel> runnable(String parentId, String nameWord, boolean exact) {
        ArrayList<NestCommandModel> found = new ArrayList<NestCommandModel>();
        for (NestCommandModel model : select(null, parentId, nameWord, exact)) {
            if (model.getCommandType() != NestCommandType.APPLICATION) {
                found.add(model);
            }
        }
        return found;
    }

    private static NestError error(int code, String reason) {
        return new NestError(false, code, reason, reason, null, "slash_command");
    }

    /** What the words name: the check's answer and, when one command is named, that command and its own words. */
    private static final class Resolved {
        int code;
        NestCommandModel command;
        List<String> params = Collections.emptyList();
    }

    private Resolved resolve(List<String> words) {
        Resolved resolved = new Resolved();
        if (words == null || words.isEmpty()) {
            resolved.code = NestCheckError.COMMAND_NOT_FOUND.getValue();
            return resolved;
        }
        int next = 0;
        ArrayList<NestCommandModel> candidates;
        NestCommandModel app = findApp(words.get(0));
        if (app != null) {
            if (words.size() == 1) {
                resolved.code = NestCheckError.APP_UNRUNABLE.getValue();
                return resolved;
            }
            candidates = runnable(app.getCommandId(), words.get(1), true);
            next = 2;
        } else {
            candidates = runnable(null, words.get(0), true);
            next = 1;
        }
        if (candidates.isEmpty()) {
            resolved.code = NestCheckError.COMMAND_NOT_FOUND.getValue();
            return resolved;
        }
        if (candidates.size() > 1) {
            resolved.code = NestCheckError.MORE_COMMANDS.getValue();
            return resolved;
        }
        resolved.command = candidates.get(0);
        resolved.params = new ArrayList<String>(words.subList(next, words.size()));
        boolean takes;
        synchronized (this) {
            takes = takingParams.contains(resolved.command.getCommandId());
        }
        if (takes && resolved.params.isEmpty()) {
            resolved.code = NestCheckError.PARAM_ERROR.getValue();
        } else if (!takes && !resolved.params.isEmpty()) {
            resolved.code = NestCheckError.PARAM_UNNEEDS.getValue();
        } else {
            resolved.code = NestCheckError.CAN_RUN.getValue();
        }
        return resolved;
    }

    /** The command service of one chat screen: its chat (biz) and conversation services are set by the screen. */
    final class Service extends NestCommandService {
        private NestBizService bizService;
        private NestSlashConversationService conversationService;

        @Override
        public void setConversationService(NestSlashConversationService service) {
            conversationService = service;
        }

        @Override
        public void setBizService(NestBizService service) {
            bizService = service;
        }

        @Override
        public void getCommand(ArrayList<String> cids, NestGetCommandCallback callback) {
            ArrayList<NestCommandModel> found = new ArrayList<NestCommandModel>();
            synchronized (CommandServer.this) {
                for (String cid : cids) {
                    NestCommandModel model = commands.get(cid);
                    if (model != null) {
                        found.add(model);
                    }
                }
            }
            callback.onSucceed(found);
        }

        /**
         * No words: the commands of every chat are recommended and all apps listed. A first word naming an app:
         * that app is the path and its commands (whose names hold the next word) are listed. Other words: the
         * apps and commands whose names hold the first word.
         */
        @Override
        public void searchCommand(NestCommandOption option, ArrayList<String> commandInputs, NestSearchCommandCallback callback) {
            ArrayList<NestCommandModel> recommended = new ArrayList<NestCommandModel>();
            ArrayList<NestCommandModel> path = new ArrayList<NestCommandModel>();
            ArrayList<NestCommandModel> apps = new ArrayList<NestCommandModel>();
            ArrayList<NestCommandModel> found = new ArrayList<NestCommandModel>();
            if (commandInputs == null || commandInputs.isEmpty()) {
                recommended.addAll(select(NestCommandType.GLOBAL, null, null, false));
                apps.addAll(select(NestCommandType.APPLICATION, null, null, false));
            } else {
                NestCommandModel app = findApp(commandInputs.get(0));
                if (app != null) {
                    path.add(app);
                    found.addAll(runnable(app.getCommandId(), commandInputs.size() > 1 ? commandInputs.get(1) : null, false));
                } else {
                    apps.addAll(select(NestCommandType.APPLICATION, null, commandInputs.get(0), false));
                    found.addAll(runnable(null, commandInputs.get(0), false));
                }
            }
            callback.onSucceed(new NestCommandSearchResult(recommended, path, apps, found));
        }

        @Override
        public void checkCommand(ArrayList<String> commandIds, NestCheckCommandCallback callback) {
            Resolved resolved = resolve(commandIds);
            callback.onCheck(error(resolved.code, NestCheckError.forValue(resolved.code).name()));
        }

        /** Runs a command that the check lets run (or whose extra words are left out); a scheme the chat blocks fails. */
        @Override
        public void runCommand(NestCommandOption option, ArrayList<String> commandIds, HashMap<String, String> attachedInfo,
                NestRunCommandCallback callback) {
            Resolved resolved = resolve(commandIds);
            if (resolved.command == null || resolved.code == NestCheckError.PARAM_ERROR.getValue()) {
                callback.onFailure(error(NestRunError.PARAM_ERROR.getValue(), NestCheckError.forValue(resolved.code).name()));
                return;
            }
            String scheme = resolved.command.getSchemeUrl();
            if (scheme != null && (bizService == null || !bizService.canRunScheme(scheme))) {
                callback.onFailure(error(NestRunError.PARAM_ERROR.getValue(), "scheme blocked"));
                return;
            }
            List<String> params = resolved.code == NestCheckError.PARAM_UNNEEDS.getValue()
                    ? Collections.<String>emptyList() : resolved.params;
            synchronized (CommandServer.this) {
                runs.add(new Run(resolved.command.getCommandId(), params, bizService == null ? "" : bizService.getBizId()));
            }
            callback.onSucceed();
        }
    }
}
