package unnamed;

public interface SupplementCallback {
}
