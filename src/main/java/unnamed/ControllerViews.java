package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/** The views of a player controller, and the icons its buttons switch between. */
public class ControllerViews {
    public View rootLayout;
    public View playLayout;
    public ImageView playButton;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;
    public ImageView fullScreenButton;
    public View playRateIcon;
    public int pauseIconRes;
    public int playIconRes;
    public int fullScreenIconRes;
    public int exitFullScreenIconRes;
}
