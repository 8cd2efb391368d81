package unnamed;

public class CardBinder {
}
