package unnamed;

public class DumpElement {
}
