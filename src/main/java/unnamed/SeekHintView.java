/*
 * Binds the hint window layout to a SeekHintState. The constructor inflates the layout, finds its
 * views, and registers observers so each state change updates one part of the window. Visibility
 * adds or removes the root from the parent. Mode picks which of the progress, seek-time or speed
 * sections shows and runs the left icon's frame animation in mode 3. Position is shown as clamped
 * current time over duration.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.avbase.plugin.MutableData;

public final class SeekHintView {
    final SeekHintState state;
    final ViewGroup parent;
    public final ViewGroup.LayoutParams layoutParams;

    FrameLayout root;
    LinearLayout progressLayout;
    TextView seekText;
    LinearLayout speedLayout;

    TextView iconText;

    ProgressBar progressBar;

    private ImageView leftIcon;
    TextView hintText;

    public SeekHintView(ViewGroup parent, ViewGroup.LayoutParams layoutParams, SeekHintState state) {
        this.state = state;
        this.parent = parent;
        this.layoutParams = layoutParams;
        // Inflated without attaching; the root enters the parent only when visible becomes true.
        root = (FrameLayout) LayoutInflater.from(this.parent.getContext()).inflate(R.layout.live_progress_window_view, this.parent, false);
        progressLayout = root.findViewById(R.id.layout_progress);
        seekText = root.findViewById(R.id.tv_video_seek);
        speedLayout = root.findViewById(R.id.layout_double_speed);
        iconText = root.findViewById(R.id.left_icon);
        progressBar = root.findViewById(R.id.progress_bar);
        leftIcon = root.findViewById(R.id.iv_left_icon);
        hintText = root.findViewById(R.id.tv_hint_text);

        this.state.progress.observe(new MutableData.Observer() {
            @Override
            public final void onChanged(Object data) {
                Integer progress = (Integer) data;
                if (progress != null) {
                    progressBar.setProgress(progress);
                }
            }
        });
        this.state.iconRes.observe(new MutableData.Observer() {
            @Override
            public final void onChanged(Object data) {
                Integer progress = (Integer) data;
                if (progress != null) {
                    // The value is a string resource ID set as the text.
                    iconText.setText(progress);
                }
            }
        });
        this.state.position.observe(new MutableData.Observer() {
            @Override
            public final void onChanged(Object data) {
                Long position = (Long) data;
                if (position != null) {
                    // A seek update stops the speed icon animation.
                    stopIconAnimation();
                    long pos = position;
                    long duration = state.duration;
                    // Position is clamped to 0..duration; with duration 60000, -5 becomes 0 and
                    // 70000 becomes 60000.
                    if (pos < 0L) {
                        pos = 0L;
                    } else if (pos > duration) {
                        pos = duration;
                    }

                    String curPos = TimeFormatUtils.formatTimestamp(pos);
                    String durationStr = TimeFormatUtils.formatTimestamp(duration);
                    // Shows the current position, a slash and the duration, both formatted by
                    // TimeFormatUtils.
                    seekText.setText(StringUtils2.concat(new String[]{curPos, "/", durationStr}));
                }
            }
        });

        this.state.hintText.observe(new MutableData.Observer() {
            @Override
            public final void onChanged(Object data) {
                String text = (String) data;
                if (text != null) {
                    hintText.setText(text);
                }
            }
        });
        this.state.visible.observe(new MutableData.Observer() {
            @Override
            public final void onChanged(Object data) {
                Boolean visible = (Boolean) data;
                if (visible != null) {
                    if (visible) {
                        SeekHintView.this.parent.addView(root, layoutParams);
                        // The animation starts on show only if mode is already 3, so mode must be
                        // set before visible.
                        if (leftIcon != null && state.mode.value == 3) {
                            AnimationDrawable drawable = (AnimationDrawable) leftIcon.getDrawable();
                            // The isRunning check avoids restarting an animation already in
                            // progress.
                            if (!drawable.isRunning()) {
                                drawable.start();
                            }
                        }
                    } else {
                        // Hiding detaches the root and stops the animation.
                        SeekHintView.this.parent.removeView(root);
                        stopIconAnimation();
                    }
                }
            }
        });

        this.state.mode.observe(new MutableData.Observer() {
            @Override
            public final void onChanged(Object data) {
                Integer mode = (Integer) data;
                if (mode != null) {
                    // Entering mode 3 starts the animation; any other mode stops it.
                    if (mode == 3) {
                        if (leftIcon != null && state.mode.value == 3) {
                            AnimationDrawable drawable = (AnimationDrawable) leftIcon.getDrawable();
                            if (!drawable.isRunning()) {
                                drawable.start();
                            }
                        }
                    } else {
                        stopIconAnimation();
                    }
                    // Exactly one section shows for modes 0 to 3; any other mode hides all three.
                    speedLayout.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
                    seekText.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
                    progressLayout.setVisibility(mode == 1 || mode == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public final void stopIconAnimation() {
        if (leftIcon != null) {
            // The cast needs the iv_left_icon drawable in the layout to be an AnimationDrawable;
            // LiveAdjustPlugin.onDestroy also calls this.
            AnimationDrawable drawable = (AnimationDrawable) leftIcon.getDrawable();
            drawable.stop();
        }
    }

}
