package unnamed;

public class ActivityHelper2 {
}
