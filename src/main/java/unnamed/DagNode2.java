package unnamed;

import com.alibaba.dingtalk.dag.IDAGExecuteEntity;
import com.alibaba.dingtalk.dag.NodeState;
import com.alibaba.dingtalk.dag.Priority;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One node of a DagProject: its work, its priority among ready nodes, the names it waits for and
 * the nodes waiting for it.
 */
public final class DagNode2 {
    public final String name;
    public Priority priority = Priority.NORMAL;
    public IDAGExecuteEntity entity;
    public BlockHandler blockHandler;
    public String projectName;
    NodeState state = NodeState.WAITING;
    final Set<String> dependencies = new LinkedHashSet<>();
    final Set<String> pending = new LinkedHashSet<>();
    final List<DagNode2> children = new ArrayList<>();

    public DagNode2(String name) {
        this.name = name;
    }
}
