package unnamed;

/** The latest todo of the work tab that the person has not done yet. */
public class OATodoUndoObject {
}
