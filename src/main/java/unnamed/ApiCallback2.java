package unnamed;

public class ApiCallback2 {
}
