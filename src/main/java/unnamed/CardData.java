package unnamed;

/**
 * What the card data center keeps of a rich text message's card: the content the card shows
 * (JSON) and whether the person has unfolded it.
 */
public final class CardData {
    public String content;
    public boolean expanded;
}
