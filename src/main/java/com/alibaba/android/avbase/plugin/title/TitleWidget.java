/*
 * Shows a live-room title bar as a ConstraintLayout and picks one of two layouts from a feature
 * switch read once per instance. The constructor inflates the chosen layout, caches its views and
 * routes back, avatar and nickname taps to an ICallback. setData then binds a TitleViewModel: it
 * sets the title, avatar and nick, and registers observers on the model's watch count, status and
 * visibility data. In the new layout the status observer maps a status code to text, colours and a
 * running animation. It keeps isLive so the animation restarts on reattach and stops on detach.
 */
package com.alibaba.android.avbase.plugin.title;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.avbase.plugin.MutableData;
import com.alibaba.android.avbase.widget.LiveGoingAnimationView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import unnamed.ActivityUtils2;
import unnamed.GaeaFeatureUtils;
import unnamed.LiveGoingAnimator;
import unnamed.LogUtils2;
import unnamed.ResourceIds;
import unnamed.TitleViewModel;

public class TitleWidget extends ConstraintLayout {

    private TextView       titleView;
    private AvatarImageView avatarView;
    private TextView       nickView;
    TextView               watchCountView;
    LinearLayout liveStatusLayout;
    TextView liveStatusText;
    LiveGoingAnimationView liveAnimView;
    /**
     * Created only in the new layout and null otherwise, which the attach and detach hooks check
     * before use.
     */
    LiveGoingAnimator liveAnim;
    TextView               liveStatusView;
    private ICallback callback;
    private TitleViewModel titleData;
    /**
     * Field initializers run right after the super constructor call, so this is already set when
     * the constructor body picks the layout below.
     */
    private boolean useNewLayout = GaeaFeatureUtils.isLiveRoomOpenEnabled();
    /**
     * Holds the last live state set by the status observer; onAttachedToWindow reads it to decide
     * whether to restart the animation.
     */
    boolean isLive;

    public TitleWidget(Context context) {
        this(context, null);
    }

    public TitleWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(useNewLayout ? ResourceIds.layout.live_layout_title_widget_3 : ResourceIds.layout.live_layout_title_widget_2, this);

        TextView backView = findViewById(ResourceIds.id.tv_back);
        titleView = findViewById(ResourceIds.id.tv_title);

        avatarView = findViewById(ResourceIds.id.iv_avatar);
        nickView = findViewById(ResourceIds.id.tv_user_nick);
        watchCountView = findViewById(ResourceIds.id.tv_watch_count);
        if (useNewLayout) {
            liveStatusLayout = findViewById(ResourceIds.id.ll_live_status);
            liveStatusText = findViewById(ResourceIds.id.tv_live_status_with_anim);
            liveAnimView = findViewById(ResourceIds.id.v_anim_running);
            liveAnim = new LiveGoingAnimator(liveAnimView);
                    // Limits the watch count's width, in the new layout only.
                    watchCountView.setMaxWidth(ActivityUtils2.dp2px(getContext(), 80.0F));
        } else {
            liveStatusView = findViewById(ResourceIds.id.tv_live_status);
        }

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBackClick();
                }
            }
        });
        // Avatar and nickname taps are wired only in the new layout; in the old one those views
        // get no listener here.
        if (useNewLayout) {
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAvatarClick();
                    }
                }
            });
            nickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAnchorNameClick();
                    }
                }
            });
        }

    }

    /**
     * titleModel must be non-null, because its fields are read at once. It is stored first because
     * updateAvatarAndNick reads titleData.
     */
    public void setData(TitleViewModel titleModel) {
        titleData = titleModel;
        titleView.setText(titleData.title);

        updateAvatarAndNick();

        titleData.watchCountText.observe(new MutableData.Observer() {
            @Override
            public void onChanged(Object o) {
                String value = (String) o;
                watchCountView.setText(value);
            }
        });
        if (useNewLayout) {
            titleData.liveStatus.observe(new MutableData.Observer() {
                @Override
                public void onChanged(Object o) {
                    Integer value = (Integer) o;
                    if (value == null) {
                        return;
                    }

                    String text = getContext().getString(ResourceIds.string.dt_lv_live_status_living);
                    // Only code 5 (replay) keeps this true, which selects the replay colour and
                    // background; every other code uses the living style.
                    boolean isCommon = true; //回放样式
                    // Codes 1 and 4 show the living text and mark the stream live. Code 2 shows
                    // the pause text and code 3 the ended text, and both clear live. Code 5 shows
                    // the replay text and clears live.
                    switch (value) {
                        case 1: //直播中
                            text = getContext().getString(ResourceIds.string.dt_lv_live_status_living);
                            isLive = true;
                            isCommon = false;
                            break;
                        case 2: //暂停
                            text = getContext().getString(ResourceIds.string.dt_lv_live_pause);
                            isLive = false;
                            isCommon = false;
                            break;
                        case 5: //回放
                            text = getContext().getString(ResourceIds.string.dt_live_replay);
                            isLive = false;
                            break;
                        case 4:
                            text = getContext().getString(ResourceIds.string.dt_lv_live_status_living);
                            isLive = true;
                            isCommon = false;
                            break;
                        case 3: //结束
                            text = getContext().getString(ResourceIds.string.dt_lv_live_ended);
                            isLive = false;
                            isCommon = false;
                            break;
                        // An unknown code keeps the default living text, but isLive is not
                        // assigned, so it keeps the value from the previous status.
                        default:
                            isCommon = false;
                            break;
                    }
                    liveStatusLayout.setVisibility(VISIBLE);
                    liveStatusText.setText(text);

                    // One colour tints both the text and the animation view; for example, code 2
                    // gets the living text colour along with the pause label.
                    int color = getContext().getResources().getColor(isCommon
                            ? ResourceIds.color.live_status_replay_text_color
                            : ResourceIds.color.live_status_living_text_color);
                    liveStatusText.setTextColor(color);
                    liveAnimView.setColor(color);

                    liveStatusLayout.setBackgroundResource(isCommon
                            ? ResourceIds.drawable.live_bg_tag_replay
                            : ResourceIds.drawable.live_bg_tag_live);
                    // The animation view is shown and run only while live; for example, code 3
                    // hides it and cancels the animator.
                    liveAnimView.setVisibility(isLive ? VISIBLE : GONE);

                    if (isLive) {
                        liveAnim.restart();
                    } else {
                        liveAnim.animator.cancel();
                    }
                }
            });
        } else {
            titleData.statusText.observe(new MutableData.Observer() {
                @Override
                public void onChanged(Object o) {
                    String text = (String) o;
                    // In the old layout, null or empty text hides the status with INVISIBLE, which
                    // keeps its space.
                    if (TextUtils.isEmpty(text)) {
                        liveStatusView.setVisibility(INVISIBLE);
                    } else {
                        liveStatusView.setVisibility(VISIBLE);
                        liveStatusView.setText(text);
                    }
                }
            });
        }
        titleData.flag.observe(new MutableData.Observer() {
            @Override
            public void onChanged(Object o) {
                Boolean visible = (Boolean) o;
                // A null flag is only logged and leaves the current visibility as it is.
                if (visible == null) {
                    LogUtils2.log("TitleWidget-visible null");
                } else {
                    setVisibility(visible ? VISIBLE : GONE);
                }
            }
        });
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public interface ICallback {
        void onBackClick();

        void onAvatarClick();

        void onAnchorNameClick();
    }

    /**
     * Reads titleData, so it needs setData to have run first; calling it again refreshes the views
     * from the current nickname and avatarMediaId.
     */
    public final void updateAvatarAndNick() {
        avatarView.setAvatar(titleData.nickname, titleData.avatarMediaId);
        nickView.setText(titleData.nickname);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the animation on reattach if the last status was live; liveAnim is null in the
        // old layout.
        if (liveAnim != null && isLive) {
            liveAnim.restart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animator whenever the view is detached; onAttachedToWindow restarts it if
        // the last status is still live.
        if (liveAnim != null) {
            liveAnim.animator.cancel();
        }
    }
}
