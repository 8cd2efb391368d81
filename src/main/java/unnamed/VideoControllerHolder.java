package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The views of a player's bottom controller and the icons its play and full-screen buttons switch
 * between; a subclass inflates the layout and binds them.
 */
public class VideoControllerHolder {
    public View rootView;
    public View playLayout;
    public ImageView playButton;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public SeekBar seekBar;
    public ImageView fullscreenButton;
    public int pauseIcon;
    public int playIcon;
    public int fullscreenIcon;
    public int unfullscreenIcon;
}
