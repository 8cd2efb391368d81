package unnamed;

/**
 * Drops "Favorite" (type 9) for a message that may not leave its chat.
 */
public final class FavoriteMenuFilter extends MessageMenuFilter {
    public FavoriteMenuFilter() {
        super(9);
    }
}
