/*
 * After a failed name lookup, this shows the profile nick in the row, but only while the row still
 * belongs to that uid.
 */
package unnamed;

final class FallbackNameRunnable implements Runnable {
    final NameLookupCallback callback;

    FallbackNameRunnable(NameLookupCallback nameLookupCallback) {
        this.callback = nameLookupCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.callback.profile.uid == this.callback.holder.uid) {
            // Only the name is set; the avatar keeps the empty text that bind gave it.
            this.callback.holder.nameView.setText(this.callback.profile.nick);
        }
    }
}
