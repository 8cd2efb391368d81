package unnamed;

import com.alibaba.dingtalk.dag.IDAGNodeCreator;

/** Hands node creation of a DagProject.Builder on to a creator. */
public final class DagCreatorAdapter implements IDAGNodeCreator {
    private final IDAGNodeCreator creator;

    public DagCreatorAdapter(IDAGNodeCreator creator) {
        this.creator = creator;
    }

    @Override
    public DagNode2 create(String name) {
        return creator == null ? null : creator.create(name);
    }
}
