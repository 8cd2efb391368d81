package unnamed;

public class TableSource {
}
