package unnamed;

/** How many people the contact picker takes at once. */
public final class ContactLimits {
    public static int chooseCountLimit = 1000;

    private ContactLimits() {
    }
}
