/*
 * A RecyclerView adapter for share panel items. setShareUnits replaces the list and refreshes the
 * panel. onBindViewHolder fills each row from its BaseShareUnit, and values from ShareConfigs
 * override the unit's own badge and subtitle. Each holder keeps its bound unit so that a tap can
 * forward it to itemClickListener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.dingtalk.share.share.model.ShareConfigModel;
import com.alibaba.dingtalk.share.share.view.ShareActionPanel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.List;

public final class SharePanelAdapter extends RecyclerView.Adapter {
    
    /**
     * The image loader is looked up once per adapter and used to load icons from URLs.
     */
    private final ImageMagician imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
    
    private List<BaseShareUnit> shareUnits = new ArrayList<>();
    
    public ShareActionPanel.OnShareItemClickListener itemClickListener;
    
    public final class SharePanelItemHolder extends RecyclerView.ViewHolder {
        
        View itemBgView;
        TextView titleView;
        TextView subTitleView;
        ImageView iconView;
        IconFontTextView iconFontView;
        TextView badgeView;
        ImageView redDotView;
        
        /**
         * Set on every bind, including when the unit is null, so the click handler always sees the
         * unit for the current position.
         */
        BaseShareUnit shareUnit;

        public SharePanelItemHolder(View view) {
            super(view);
            itemBgView = view.findViewById(R.id.fl_share_panel_item_bg);
            titleView = (TextView) view.findViewById(R.id.tv_share_panel_item_title);
            subTitleView = (TextView) view.findViewById(R.id.tv_share_panel_item_sub_title);
            iconView = (ImageView) view.findViewById(R.id.iv_share_panel_item_icon);
            iconFontView = (IconFontTextView) view.findViewById(R.id.iftv_share_panel_item_icon);
            badgeView = (TextView) view.findViewById(R.id.tv_share_panel_item_badge);
            redDotView = (ImageView) view.findViewById(R.id.iv_share_panel_item_red_dot);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an empty or disabled item is logged and not forwarded. Disabled
                    // items are still shown, only dimmed.
                    if (shareUnit == null) {
                        ShareLog.log("sharePanelAdapter", "item click share unit is null");
                        return;
                    }
                    if (shareUnit.isDefaultDisable()) {
                        ShareLog.log("sharePanelAdapter", "item click share unit is default disable");
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(shareUnit);
                    }
                }
            });
        }
        
    }
    
    /**
     * The adapter copies the given units into its own list, so later changes to the caller's list
     * don't affect the panel until this is called again. A null or empty list clears the panel.
     */
    public void setShareUnits(List<BaseShareUnit> units) {
        shareUnits.clear();
        if (!CollectionUtils3.isEmpty(units)) {
            shareUnits.addAll(units);
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemCount() {
        return shareUnits.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_share_panel_item, parent, false);
        return new SharePanelItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SharePanelItemHolder itemHolder = (SharePanelItemHolder) holder;
        BaseShareUnit shareUnit = shareUnits.get(position);
        itemHolder.shareUnit = shareUnit;
        
        // Units without info are bound as the unit only, and their views are left untouched.
        if (shareUnit == null || shareUnit.getShareUnitInfo() == null) {
            return;
        }
        // A red dot and a badge are never shown together, and the red dot wins. Otherwise a
        // non-empty config badge beats the unit's own badge, and with neither the badge is hidden.
        if (shareUnit.isShowRedDot()) {
            itemHolder.redDotView.setVisibility(View.VISIBLE);
            itemHolder.badgeView.setVisibility(View.GONE);
        } else {
            itemHolder.redDotView.setVisibility(View.GONE);
            ShareConfigModel configModel = ShareConfigs.getConfig(shareUnit.getShareUnitInfo().getShareKey());
            String configBadge = configModel == null ? null : configModel.getBadge();
            if (!TextUtils.isEmpty(configBadge)) {
                itemHolder.badgeView.setText(configBadge);
                itemHolder.badgeView.setVisibility(View.VISIBLE);
            } else{
                if (TextUtils.isEmpty(shareUnit.getBadge())) {
                    itemHolder.badgeView.setVisibility(View.GONE);
                } else {
                    itemHolder.badgeView.setText(shareUnit.getBadge());
                    itemHolder.badgeView.setVisibility(View.VISIBLE);
                }
            }
        }
        // The subtitle follows the same precedence: a non-empty config subtitle first, then the
        // unit's subtitle, else hidden.
        ShareConfigModel configModel = ShareConfigs.getConfig(shareUnit.getShareUnitInfo().getShareKey());
        String configSubTitle = configModel == null ? null : configModel.getSubTitle();
        if (!TextUtils.isEmpty(configSubTitle)) {
            itemHolder.subTitleView.setText(configSubTitle);
            itemHolder.subTitleView.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(shareUnit.getSubTitle())) {
            itemHolder.subTitleView.setVisibility(View.GONE);
        } else {
            itemHolder.subTitleView.setText(shareUnit.getSubTitle());
            itemHolder.subTitleView.setVisibility(View.VISIBLE);
        }
        // Every alpha is set in both branches, so a recycled view from a disabled item is restored
        // to full opacity.
        if (shareUnit.isDefaultDisable()) {
            itemHolder.iconView.setAlpha(0.24f);
            itemHolder.iconFontView.setAlpha(0.24f);
            itemHolder.titleView.setAlpha(0.4f);
            itemHolder.subTitleView.setAlpha(0.4f);
            itemHolder.itemBgView.setAlpha(0.7f);
        } else {
            itemHolder.iconView.setAlpha(1f);
            itemHolder.iconFontView.setAlpha(1f);
            itemHolder.titleView.setAlpha(1f);
            itemHolder.subTitleView.setAlpha(1f);
            itemHolder.itemBgView.setAlpha(1f);
        }
        itemHolder.titleView.setText(shareUnit.getShareUnitInfo().getTitle());
        // A non-empty icon-font string takes priority over any image icon, and the image view is
        // hidden.
        if (!TextUtils.isEmpty(shareUnit.getShareUnitInfo().getIconFont())) {
            itemHolder.iconView.setVisibility(View.GONE);
            itemHolder.iconFontView.setVisibility(View.VISIBLE);
            itemHolder.iconFontView.setText(shareUnit.getShareUnitInfo().getIconFont());
        } else {
            itemHolder.iconView.setVisibility(View.VISIBLE);
            itemHolder.iconFontView.setVisibility(View.GONE);
            try {
                // With no icon URL, the unit's drawable resource is used.
                if (TextUtils.isEmpty(shareUnit.getShareUnitInfo().getIconUrl())) {
                    itemHolder.iconView.setImageResource(shareUnit.getShareUnitInfo().getIcon());
                } else {
                    String imageUrl = null;
                    // URLs starting with "http" (which also covers "https") are loaded as they
                    // are. Anything else is converted by MediaIdManager and, when that gives a
                    // non-empty result, resized to 180 by 180.
                    if (shareUnit.getShareUnitInfo().getIconUrl().startsWith("http")) {
                        imageUrl = shareUnit.getShareUnitInfo().getIconUrl();
                    } else {
                        imageUrl =  MediaIdManager.transferToHttpUrl(shareUnit.getShareUnitInfo().getIconUrl());
                        if (!TextUtils.isEmpty(imageUrl)) {
                            imageUrl = TFSImageStrategy.getInstance().getResizedUrl(imageUrl, 180, 180, true);
                        }
                    }
                    imageLoader.setImageDrawable(itemHolder.iconView, imageUrl, null, 5, false, false, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                itemHolder.iconView.setVisibility(View.GONE);
            }
        }
    }
    
}
