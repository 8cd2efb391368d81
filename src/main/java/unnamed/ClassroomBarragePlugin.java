package unnamed;

/** The barrage of a classroom live (one that lets viewers link mic): it knows the anchor, the class's teacher. */
public class ClassroomBarragePlugin extends BarrageDefaultPlugin {
    /** The anchor (teacher) of the class; 0 where the live is not known yet. */
    public long anchorId;
}
