/*
 * Feeds a RecyclerView grid of popup menu entries: setItems stores a list of MenuItem2 and a
 * ChatMenuParams filter, getItemViewType maps each item's class to a numeric view type,
 * onCreateViewHolder inflates a layout for that type, and onBindViewHolder computes an enabled
 * flag and passes the item and flag to the holder. ImGrayUtil.isIntentRecognizeV2Enabled() chooses
 * both which holder classes are built and how binding is routed, so the flag must read the same at
 * create time and bind time. Holders register the adapter as their click listener, and onClick
 * forwards the MenuItem2 stored in the clicked view's tag to clickListener. One lazily created
 * skin popup is shared across holders, and dismissPopup and dispatchTouch let the owner close it
 * or route touches to it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionSkinPopupWindow;
import com.alibaba.android.dingtalkim.menu.model.ChatMenuConfigObject;
import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.android.dingtalkim.views.menu.MenuOnClickListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EmotionMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {
    /**
     * Receives the MenuItem2 of a tapped cell or edit button; while it is null, clicks are
     * ignored.
     */
    public MenuOnClickListener clickListener;
    /**
     * When true, loadEmotion prefers an EmojiInfo's web iconUrl over the emotion's path.
     */
    public boolean useLocalEmotion = false;
    final Context context;
    final ImageMagician imageLoader;
    /**
     * The adapter's own list, filled by setItems; positions used for count, view type and binding
     * all index into it.
     */
    private final List<MenuItem2> items = new ArrayList<>();
    /**
     * Optional filter: when its types list is non-empty, only items whose type appears in it bind
     * as enabled.
     */
    private ChatMenuParams menuConfig;
    /**
     * Stays null until the first long press on an emotion icon, then is reused by every later long
     * press.
     */
    EmotionSkinPopupWindow skinPopupWindow;

    public EmotionMenuAdapter(Context context) {
        this.context = context;
        this.imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list have
     * no effect; a null list leaves the menu empty, and a full rebind always follows.
     */
    public final void setItems(List<MenuItem2> itemList, ChatMenuParams chatMenuParams) {
        this.items.clear();
        if (itemList != null) {
            this.items.addAll(itemList);
        }
        this.menuConfig = chatMenuParams;
        notifyDataSetChanged();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a grid layout gets the span lookup; any other layout manager keeps its default item
        // sizing.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // For example, with a span count of 4 a title row (type 4) covers all 4 columns and
            // every other cell covers 1.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // text rows take the whole row
                    if (getItemViewType(position) == 4) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type codes come from getItemViewType: 2 typed, 3 titled, 4 title text, 6 text emotion
        // and 5 flagged header tab; any other value falls through to the plain menu layout below.
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_popup_guide_menu, parent, false);
            // The flag picks between two holder families, and onBindViewHolder routes on the same
            // flag, so the two calls must agree.
            return ImGrayUtil.isIntentRecognizeV2Enabled() ? new NewOldMenuViewHolder(this, view) : new OldMenuViewHolder(view);
        }
        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_popup_lottie_menu, parent, false);
            return new LottieMenuViewHolder(this, view);
        }
        if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_popup_text_menu, parent, false);
            return new TextMenuViewHolder(view);
        }
        if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_popup_text_emotion_menu, parent, false);
            return new TextEmotionViewHolder(view);
        }
        if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_popup_header_tab_menu, parent, false);
            return new HeaderTabViewHolder(view);
        }
        // Types 0 and 1 share this layout; inside bindIcon, type 1 differs only in having its icon
        // padding reset to zero.
        View view = LayoutInflater.from(context).inflate(R.layout.item_popup_menu, parent, false);
        return ImGrayUtil.isIntentRecognizeV2Enabled() ? new NewMenuViewHolder(this, view) : new MenuViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Enabled rule: a null item is disabled; with no config or an empty types list every item
        // is enabled; otherwise, for example, types [1, 35] enables an item of type 35 and
        // disables one of type 52.
        MenuItem2 item = items.get(position);
        boolean enabled;
        if (item == null) {
            enabled = false;
        } else {
            ChatMenuParams menuConfig = this.menuConfig;
            if (menuConfig == null || CollectionUtils3.isEmpty(menuConfig.types)) {
                enabled = true;
            } else {
                enabled = this.menuConfig.types.contains(item.type);
            }
        }
        // With the flag on, every holder is bound through the shared BaseMenuViewHolder signature,
        // and holders of any other class are left unbound.
        if (ImGrayUtil.isIntentRecognizeV2Enabled()) {
            if (holder instanceof BaseMenuViewHolder) {
                ((BaseMenuViewHolder) holder).bind(item, enabled);
                return;
            }
            return;
        }
        // With the flag off, holders are cast by view type, so each type must have been created by
        // the matching branch of onCreateViewHolder.
        if (holder.getItemViewType() == 2) {
            ((OldMenuViewHolder) holder).bind(item, enabled);
        } else if (holder.getItemViewType() == 3) {
            ((LottieMenuViewHolder) holder).bind(item, enabled);
        } else if (holder.getItemViewType() == 4) {
            ((TextMenuViewHolder) holder).bind(item, enabled);
        } else if (holder.getItemViewType() == 6) {
            ((TextEmotionViewHolder) holder).bind(item, enabled);
        } else if (holder.getItemViewType() == 5) {
            ((HeaderTabViewHolder) holder).bind(item, enabled);
        } else {
            ((MenuViewHolder) holder).bind(item, enabled);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * The first matching instanceof check wins. Untyped items with a title resource or non-empty
     * text get 0, and items with neither get 1 (icon only). Null items and positions outside the
     * list also map to 0.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position >= 0 && position < items.size()) {
            MenuItem2 item = items.get(position);
            if (item instanceof TypedMenuItem) {
                return 2;
            }
            if (item instanceof TitledMenuItem) {
                return 3;
            }
            if (item instanceof TitleMenuItem) {
                return 4;
            }
            if (item instanceof TextEmotionMenuItem) {
                return 6;
            }
            if (item instanceof FlaggedMenuItem) {
                return 5;
            }
            if (item == null || item.hasTitleRes() || !TextUtils.isEmpty(item.text)) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Only views tagged with a MenuItem2 trigger the listener; holders set that tag in bind, so a
     * view that was never bound with an item does nothing.
     */
    @Override
    public final void onClick(View view) {
        if (view.getTag() instanceof MenuItem2) {
            MenuItem2 tag = (MenuItem2) view.getTag();
            if (this.clickListener != null) {
                this.clickListener.onClick(tag);
            }
        }
    }

    /**
     * Does nothing if no long press has created the popup yet.
     */
    public final void dismissPopup() {
        if (skinPopupWindow != null) {
            skinPopupWindow.dismiss();
        }
    }

    /**
     * Returns true only when the popup is showing and its handleTouchEvent accepts the event,
     * letting the caller forward touches to it; otherwise returns false so the caller handles the
     * touch itself.
     */
    public final boolean dispatchTouch(MotionEvent motionEvent) {
        if (this.skinPopupWindow == null || !this.skinPopupWindow.isShowing()) {
            return false;
        }
        return this.skinPopupWindow.handleTouchEvent(motionEvent);
    }

    /**
     * Header tab cell; it extends MenuViewHolder to reuse bindIcon and the adapter click listener
     * but replaces bind entirely.
     */
    final class HeaderTabViewHolder extends MenuViewHolder {
        private ImageView icon;
        private ImageView pressIcon;
        private ImageView redDotIcon;
        private TextView redMoreText;

        public HeaderTabViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv);
            this.pressIcon = (ImageView) view.findViewById(R.id.iv_press);
            this.redDotIcon = (ImageView) view.findViewById(R.id.iv_red_dot);
            this.redMoreText = (TextView) view.findViewById(R.id.iv_red_more);
            view.setOnClickListener(EmotionMenuAdapter.this);
        }

        @Override
        protected final void bind(MenuItem2 item, boolean enabled) {
            if (item == null) {
                return;
            }
            // Every overlay and the icon padding are reset before being shown again, because a
            // recycled holder may still carry another tab's state.
            this.itemView.setTag(item);
            this.itemView.setEnabled(enabled);
            this.pressIcon.setVisibility(View.GONE);
            this.redDotIcon.setVisibility(View.GONE);
            this.redMoreText.setVisibility(View.GONE);
            this.icon.setPadding(0, 0, 0, 0);
            // Cleared here because the types 52 and 53 path skips bindIcon, which otherwise
            // decides the long press listener.
            this.itemView.setOnLongClickListener(null);
            // For types 52 and 53, subType holds a drawable resource id, and a value of 0 leaves
            // the current image untouched.
            if (item.type == 53 || item.type == 52) {
                if (item.subType != 0) {
                    this.icon.setImageResource(item.subType);
                }
            } else {
                bindIcon(item, this.icon, item.data, enabled);
            }
            if ((item instanceof FlaggedMenuItem) && ImGrayUtil.isTextEmotionV4Enabled()) {
                if (((FlaggedMenuItem) item).selected) {
                    this.pressIcon.setVisibility(View.VISIBLE);
                }
                // Both red markers require the first-run preference, which defaults to true while
                // unset; the type 35 text marker also requires its own preference.
                if (PreferenceUtils.getBoolean("key_text_emotion_tab_first_red_dot", true)) {
                    if (item.type == 53) {
                        this.redDotIcon.setVisibility(View.VISIBLE);
                    }
                    if (item.type == 35 && PreferenceUtils.getBoolean("key_text_emotion_tab_parent_first_red_dot", true)) {
                        this.redMoreText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Cell showing one text emotion or, for type 55, the add button.
     */
    final class TextEmotionViewHolder extends BaseMenuViewHolder {
        private TextView label;

        public TextEmotionViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.tv);
            view.setOnClickListener(EmotionMenuAdapter.this);
        }

        @Override
        protected final void bind(MenuItem2 item, boolean enabled) {
            if (item instanceof TextEmotionMenuItem) {
                this.itemView.setTag(item);
                this.itemView.setEnabled(enabled);
                // Cleared first so a recycled cell shows no leftover text when the emotion has
                // only an image background.
                this.label.setText("");
                TextEmotionObject emotion = ((TextEmotionMenuItem) item).emotion;
                // Type 55 is the add entry: a fixed icon string, white text (-1 is opaque white as
                // an ARGB int) and its own background drawable.
                if (item.type == 55) {
                    this.label.setText(R.string.icon_group_add);
                    this.label.setTextColor(-1);
                    this.label.setBackgroundResource(R.drawable.item_text_emotion_add_btn_bg);
                } else if (emotion != null) {
                    this.label.setBackgroundResource(0);
                    this.label.setText("");
                    // Background source priority: panel media id, then general media id, then the
                    // plain text drawn over a background and font color looked up from
                    // backgroundId; when none is set, the label stays blank.
                    if (!TextUtils.isEmpty(emotion.backgroundMediaIdForPanel)) {
                        ImageLoader.load(emotion.backgroundMediaIdForPanel, this.label);
                    } else if (!TextUtils.isEmpty(emotion.backgroundMediaId)) {
                        ImageLoader.load(emotion.backgroundMediaId, this.label);
                    } else if (!TextUtils.isEmpty(emotion.text)) {
                        this.label.setBackgroundResource(EmotionBackgroundMapper.getBgResId(emotion.backgroundId));
                        this.label.setText(emotion.text.toCharArray(), 0, emotion.text.length());
                        this.label.setTextColor(EmotionBackgroundMapper.getBgFontColor(emotion.backgroundId));
                    }
                }
            }
        }
    }

    /**
     * Section title row that spans the whole grid, with an optional edit button.
     */
    final class TextMenuViewHolder extends BaseMenuViewHolder {
        private TextView editButton;
        private TextView title;

        public TextMenuViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.tv);
            this.editButton = (TextView) view.findViewById(R.id.tv_edit);
            // Only the edit button is clickable here; onClick forwards the TitleMenuItem that bind
            // stores as its tag.
            this.editButton.setOnClickListener(EmotionMenuAdapter.this);
        }

        @Override
        protected final void bind(MenuItem2 item, boolean isShowEmotionList) {
            if (item instanceof TitleMenuItem) {
                this.title.setText(((TitleMenuItem) item).title);
                AllTextEmotionListResponseObject response = TextEmotionManager.SingletonHolder.getInstance().allTextEmotionList;
                // Edit stays hidden unless the item has showAll set and the manager's cached
                // response holds at least one text emotion; a null cached response also hides it.
                if (!((TitleMenuItem) item).showAll || response == null || ListUtils2.isEmpty(response.textEmotions)) {
                    this.editButton.setVisibility(View.GONE);
                    return;
                }
                this.editButton.setVisibility(View.VISIBLE);
                this.editButton.setTag(item);
            }
        }
    }

    /**
     * Flag-off holder for typed items: it binds like a plain menu item, then hides the old_menu
     * view for TypedMenuItem entries.
     */
    final class OldMenuViewHolder extends MenuViewHolder {
        private final View oldMenuView;
        private final TextView oldTitle;
        private final ImageView oldIcon;

        OldMenuViewHolder(View view) {
            super(view);
            this.oldMenuView = view.findViewById(R.id.old_menu);
            this.oldTitle = (TextView) view.findViewById(R.id.old_tv);
            this.oldIcon = (ImageView) view.findViewById(R.id.old_iv);
        }

        @Override
        protected final void bind(MenuItem2 item, boolean isShowEmotionList) {
            super.bind(item, isShowEmotionList);
            if (item instanceof TypedMenuItem) {
                this.oldMenuView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for icon-and-text menu cells; the adapter is its click listener, and subclasses reuse
     * bindIcon.
     */
    class MenuViewHolder extends BaseMenuViewHolder {
        protected final View menuView;
        private final TextView titleText;
        private final ImageView iconView;
        private final TextView subtitleText;

        MenuViewHolder(View view) {
            super(view);
            this.menuView = view.findViewById(R.id.menu);
            this.titleText = (TextView) view.findViewById(R.id.tv);
            this.iconView = (ImageView) view.findViewById(R.id.iv);
            this.subtitleText = (TextView) view.findViewById(R.id.tv_sub);
            view.setOnClickListener(EmotionMenuAdapter.this);
        }

        @Override
        protected void bind(MenuItem2 item, boolean isShowEmotionList) {
            if (item == null) {
                return;
            }
            this.itemView.setTag(item);
            // isShowEmotionList carries the enabled flag from onBindViewHolder and also picks the
            // icon tint in bindIcon.
            this.itemView.setEnabled(isShowEmotionList);
            // With a title resource, subType is used as the string resource id; otherwise the raw
            // text is shown.
            if (item.hasTitleRes()) {
                this.titleText.setText(item.subType);
            } else {
                this.titleText.setText(item.text);
            }
            TextView titleView = this.titleText;
            // Set to GONE when empty, so an icon-only cell takes up no space for a blank label.
            titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? View.GONE : View.VISIBLE);
            this.subtitleText.setText(item.subtitle);
            TextView subtitleView = this.subtitleText;
            subtitleView.setVisibility(TextUtils.isEmpty(subtitleView.getText()) ? View.GONE : View.VISIBLE);
            bindIcon(item, this.iconView, item.data, isShowEmotionList);
        }

        /**
         * Chooses the icon by the runtime type of icon: emotion data, a ready drawable, an icon
         * string resource, or a remote config image. Each path sets or clears the long press
         * listener, since a recycled holder would otherwise keep its previous one.
         */
        protected final void bindIcon(MenuItem2 item, final ImageView iconView, Object icon, boolean isShowEmotionList) {
            // Types 35 and 36 get 4dp padding on every side, type 1 cells are reset to zero, and
            // other types keep the padding the view already has.
            if (item.type == 35 || item.type == 36) {
                int padding = ActivityUtils2.dpToPx(EmotionMenuAdapter.this.context, 4.0f);
                iconView.setPadding(padding, padding, padding, padding);
            } else if (getItemViewType() == 1) {
                iconView.setPadding(0, 0, 0, 0);
            }
            // Cleared first so a recycled cell never shows the previous icon while the new one
            // loads.
            iconView.setImageDrawable(null);
            if (icon instanceof PopupMenuItemData) {
                final PopupMenuItemData data = (PopupMenuItemData) icon;
                if (data.emotion != null) {
                    final Map<String, String> createParams = MessageTimeUtils.createParams("CUSTOM_EMOTION", null, data.emotion.id, null);
                    // When long press is supported, the emotion is drawn with its selected skin
                    // applied.
                    loadEmotion(data.emotion, iconView, createParams, EffectiveConfig.supportsLongPress());
                    if (EffectiveConfig.supportsLongPress()) {
                        // long press opens the skin picker; picking reloads the icon and acts as a click
                        this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public final boolean onLongClick(View view) {
                                if (EmotionMenuAdapter.this.skinPopupWindow == null) {
                                    EmotionMenuAdapter.this.skinPopupWindow = new EmotionSkinPopupWindow(EmotionMenuAdapter.this.context);
                                }
                                EmotionMenuAdapter.this.skinPopupWindow.show(iconView, data.emotion, true);
                                // The listener is replaced on each long press, so a pick reloads
                                // this holder's icon and sends this holder's item through onClick.
                                EmotionMenuAdapter.this.skinPopupWindow.emotionClickListener = new EmotionGridView.OnEmotionClickListener() {
                                    @Override
                                    public final void onEmotionClick(EmotionGridView.EmotionItem emotion) {
                                        loadEmotion(data.emotion, iconView, createParams, true);
                                        EmotionMenuAdapter.this.onClick(MenuViewHolder.this.itemView);
                                    }
                                };
                                return true;
                            }
                        });
                        return;
                    } else {
                        this.itemView.setOnLongClickListener(null);
                        return;
                    }
                } else if (data.drawable != null) {
                    // 24dp bounds, for example 72px at a density of 3.
                    int iconSize = ActivityUtils2.dpToPx(EmotionMenuAdapter.this.context, 24.0f);
                    data.drawable.setBounds(0, 0, iconSize, iconSize);
                    iconView.setImageDrawable(data.drawable);
                    this.itemView.setOnLongClickListener(null);
                    return;
                } else {
                    // The icon is a string resource drawn as a layer in a tint chosen by the
                    // enabled flag: the white color when enabled and the alpha content color
                    // otherwise.
                    int iconColor = ContextCompat.getColor(EmotionMenuAdapter.this.context, isShowEmotionList ? R.color.ui_common_white1_color : R.color.ui_common_inverse_content_fg_color_alpha_28);
                    String iconText = EmotionMenuAdapter.this.context.getString(data.iconRes);
                    int iconSize = ActivityUtils2.dpToPx(EmotionMenuAdapter.this.context, 24.0f);
                    Drawable drawable = new TintableLayerDrawable(iconText, iconColor);
                    drawable.setBounds(0, 0, iconSize, iconSize);
                    iconView.setImageDrawable(drawable);
                    this.itemView.setOnLongClickListener(null);
                    return;
                }
            }
            this.itemView.setOnLongClickListener(null);
            if (icon instanceof ChatMenuConfigObject) {
                // Config items load their icon from the media path built from the item's icon
                // media id.
                String url = MediaIdHelper.getMediaPath(((ChatMenuConfigObject) icon).getIconMediaId(true));
                Logger4.info("MenuAdapter", new String[]{"menu ext config url:", url});
                EmotionMenuAdapter.this.imageLoader.setImageDrawable(iconView, url, null, 9, false, false, null, null);
                this.itemView.setOnLongClickListener(null);
            }
        }

        /**
         * Load order: isLimit swaps in the selected skin variant; a positive resId is set
         * directly; when useLocalEmotion is on, an EmojiInfo with a web iconUrl is loaded from
         * that URL; otherwise path is loaded, with the fifth loader argument true only when path
         * is a web URL.
         */
        private void loadEmotion(EmotionGridView.EmotionItem emotion, ImageView imageView, Map<String, String> map, boolean isLimit) {
            if (emotion == null || imageView == null) {
                return;
            }
            if (isLimit) {
                emotion = emotion.withSelectedSkin();
            }
            if (emotion.resId > 0) {
                imageView.setImageResource(emotion.resId);
                return;
            }
            boolean isLoadLocalImage = false;
            if (useLocalEmotion && (emotion.data instanceof EmojiInfo)) {
                EmojiInfo emotionInfo = (EmojiInfo) emotion.data;
                if (!TextUtils.isEmpty(emotionInfo.iconUrl) && FileCopyUtils.isWebUrl(emotionInfo.iconUrl)) {
                    imageLoader.setImageDrawable(imageView, emotionInfo.iconUrl, null, 2, true, false, map, null);
                    isLoadLocalImage = true;
                }
            }
            if (!isLoadLocalImage) {
                if (FileCopyUtils.isWebUrl(emotion.path)) {
                    imageLoader.setImageDrawable(imageView, emotion.path, null, 2, true, false, map, null);
                } else {
                    imageLoader.setImageDrawable(imageView, emotion.path, null, 2, false, false, map, null);
                }
            }
        }
    }
}
