package unnamed;

/** A row of the workbench list: one group of micro apps. */
public class MicroGroupItem {
    public AppGroup microGroup;
}
