package unnamed;

/**
 * The view holder that the mail list's AbsViewHolder binds its data into.
 */
public class MailViewHolder {
}
