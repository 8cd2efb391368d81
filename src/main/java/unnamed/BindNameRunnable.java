/*
 * After a name lookup succeeds, this writes the resolved name into a list row's name and avatar
 * text, unless the row has since been rebound to a different uid.
 */
package unnamed;

final class BindNameRunnable implements Runnable {
    final NameLookupCallback callback;
    final UserNameInfo info;

    BindNameRunnable(NameLookupCallback nameLookupCallback, UserNameInfo userNameInfo) {
        this.callback = nameLookupCallback;
        this.info = userNameInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.callback.profile.uid == this.callback.holder.uid) {
            // A null lookup result falls back to the profile nick for both the name and the avatar
            // text.
            String name = this.info == null ? this.callback.profile.nick : this.info.displayName;
            this.callback.holder.nameView.setText(name);
            this.callback.holder.avatarView.setAvatar(name, this.callback.profile.avatarMediaId);
        }
    }
}
