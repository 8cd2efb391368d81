package unnamed;

import com.alibaba.dingtalk.dag.DAGExecuteCallback;
import com.alibaba.dingtalk.dag.DAGProjectListener;
import com.alibaba.dingtalk.dag.ExecuteMode;
import com.alibaba.dingtalk.dag.IDAGNodeCreator;
import com.alibaba.dingtalk.dag.NodeState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A graph of named nodes run in dependency order: a node runs once every node it depends on has
 * finished; among nodes ready together the higher priority goes first. In BLOCK mode start()
 * returns only when every node has finished, running meanwhile the work posted to the start
 * node's BlockHandler. A project that is not persistent runs once.
 */
public final class DagProject {
    public String name;
    public ExecuteMode executeMode = ExecuteMode.NORMAL;
    public boolean persistent;
    public final List<DAGProjectListener> listeners = new CopyOnWriteArrayList<>();
    final Map<String, DagNode2> nodes = new LinkedHashMap<>();
    DagNode2 startNode;
    DagNode2 endNode;
    private int remaining;
    private volatile boolean finished;
    private boolean started;

    private static final Comparator<DagNode2> BY_PRIORITY = new Comparator<DagNode2>() {
        @Override
        public int compare(DagNode2 a, DagNode2 b) {
            return a.priority.ordinal() - b.priority.ordinal();
        }
    };

    public void start() {
        List<DagNode2> ready = new ArrayList<>();
        synchronized (this) {
            if (started && !persistent) {
                return;
            }
            started = true;
            finished = false;
            remaining = nodes.size();
            for (DagNode2 node : nodes.values()) {
                node.state = NodeState.WAITING;
                node.pending.clear();
                node.pending.addAll(node.dependencies);
                if (node.pending.isEmpty()) {
                    ready.add(node);
                }
            }
        }
        for (DAGProjectListener listener : listeners) {
            listener.onStart(name);
        }
        if (nodes.isEmpty()) {
            finish();
            return;
        }
        dispatch(ready);
        if (executeMode == ExecuteMode.BLOCK && startNode != null && startNode.blockHandler != null) {
            startNode.blockHandler.loopUntil(() -> finished);
        }
    }

    private void dispatch(List<DagNode2> ready) {
        Collections.sort(ready, BY_PRIORITY);
        for (final DagNode2 node : ready) {
            if (executeMode == ExecuteMode.BLOCK && startNode != null && startNode.blockHandler != null) {
                startNode.blockHandler.post(() -> run(node));
            } else {
                run(node);
            }
        }
    }

    private void run(final DagNode2 node) {
        node.state = NodeState.RUNNING;
        for (DAGProjectListener listener : listeners) {
            listener.onNodeStateChange(node.name, node.state);
        }
        if (node.entity == null) {
            complete(node);
            return;
        }
        node.entity.execute(new DAGExecuteCallback() {
            @Override
            public void onBegin() {
                for (DAGProjectListener listener : listeners) {
                    listener.onNodeBegin(node.name);
                }
            }

            @Override
            public void onFinish() {
                complete(node);
            }
        });
    }

    private void complete(DagNode2 node) {
        List<DagNode2> ready = new ArrayList<>();
        boolean last;
        synchronized (this) {
            if (node.state == NodeState.FINISHED) {
                return;
            }
            node.state = NodeState.FINISHED;
            for (DagNode2 child : node.children) {
                if (child.pending.remove(node.name) && child.pending.isEmpty()) {
                    ready.add(child);
                }
            }
            last = --remaining == 0;
        }
        for (DAGProjectListener listener : listeners) {
            listener.onNodeStateChange(node.name, node.state);
            listener.onNodeFinish(node.name);
        }
        dispatch(ready);
        if (last) {
            finish();
        }
    }

    private void finish() {
        finished = true;
        for (DAGProjectListener listener : listeners) {
            listener.onFinish(name);
        }
    }

    /** Collects the nodes by name and their dependencies, then links them into a project. */
    public static final class Builder {
        public final DagProject project = new DagProject();
        public final DagNode2 startNode = new DagNode2("start");
        public final DagNode2 endNode = new DagNode2("end");
        public ExecuteMode executeMode = ExecuteMode.NORMAL;
        public IDAGNodeCreator nodeCreator;
        public boolean addCalled;

        public NodeBuilder add(String name) {
            addCalled = true;
            DagNode2 node = project.nodes.get(name);
            if (node == null && nodeCreator != null && name != null) {
                node = nodeCreator.create(name);
                if (node != null) {
                    node.projectName = project.name;
                    project.nodes.put(name, node);
                }
            }
            return new NodeBuilder(node);
        }

        public DagProject build() {
            for (DagNode2 node : project.nodes.values()) {
                node.dependencies.retainAll(project.nodes.keySet());
                for (String dependency : node.dependencies) {
                    project.nodes.get(dependency).children.add(node);
                }
            }
            project.startNode = startNode;
            project.endNode = endNode;
            return project;
        }
    }

    public static final class NodeBuilder {
        private final DagNode2 node;

        NodeBuilder(DagNode2 node) {
            this.node = node;
        }

        public NodeBuilder dependsOn(String... names) {
            if (node != null && names != null) {
                Collections.addAll(node.dependencies, names);
            }
            return this;
        }
    }
}
