package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The views of a player's controls: its seek bar and the current time it shows.
 */
public class PlayerControllerHolder {
    public SeekBar seekBar;
    public TextView tvCurrentTime;
}
