/*
 * Runnable that, when run, clears any animation on the given holder's icon view.
 */
package unnamed;

public final class ToolbarViewHolderTask implements Runnable {

    final ToolbarViewHolder holder;

    public ToolbarViewHolderTask(ToolbarViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.icon.clearAnimation();
    }
}
