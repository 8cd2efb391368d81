package unnamed;

/**
 * What a click in a rich text belongs to: the data of the view that shows it.
 */
public class ClickContext<D> {
    public final D data;

    public ClickContext(D data) {
        this.data = data;
    }
}
