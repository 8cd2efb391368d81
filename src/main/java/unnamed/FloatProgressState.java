/*
 * Adds a progress value to AbstractProgressState: setProgress notifies when the value changes or
 * the state is not yet started, stopping first if started, and reset also zeroes the progress.
 */
package unnamed;

public final class FloatProgressState extends AbstractProgressState {

    float progress = 0;

    public final void setProgress(int progress) {
        // state 0: not started, 1: started
        if (state == 0 || this.progress != progress) {
            this.progress = progress;
            if (state == 1) {
                stop();
            }
            notifyChange();
        }
    }

    @Override
    public final void reset() {
        super.reset();
        this.progress = 0;
    }

}
