package unnamed;

/** The latest todo of the work tab that the person has not done yet. */
public class OATodoUndoObject {

    /** The todo of a synced undo model; null for none. No file reads a field of either. */
    public static OATodoUndoObject fromModel(com.alibaba.android.rimet.biz.idl.model.UndoModel model) {
        return model == null ? null : new OATodoUndoObject();
    }
}
