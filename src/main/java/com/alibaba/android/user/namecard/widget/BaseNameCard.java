/*
 * Abstract profile header that inflates a layout chosen by its subclass, then fills an avatar, org
 * name, certification badge, identity tags and a personal status line from a
 * UserProfileExtensionObject. bindProfileWithAvatar sets the avatar, then asks InterconnectLoader
 * whether the user belongs to an interconnected external org. Through a listener callback it
 * either shows that org's name and coloured logo badge, or falls back to loadOrgAuthInfo. That
 * fallback sets the org name and certification view, and setOrgAuthView feeds identity tags from
 * the per-org cache orgIdentityIcons or from a service call into setOrgIdentityIcons.
 * refreshPersonStatus is driven separately. Subclasses supply the layout id and orientation, which
 * the constructor reads before initViews looks up the child views.
 */
package com.alibaba.android.user.namecard.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.idl.OrgIdentityIconModel;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.DecorationRelativeLayout;
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.android.dingtalkim.base.model.PersonStatusUrlClickListener;
import com.alibaba.android.user.api.SimpleEventListener;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.idl.services.UserMixIService;
import com.alibaba.android.user.interconnect.model.IInterconnectConfig;
import com.alibaba.android.user.interconnect.model.InterconnectExtensionModel;
import com.alibaba.android.user.orgauth.AutoLineLayout;
import com.alibaba.android.user.orgauth.RoundTagView;
import com.alibaba.android.user.settings.dingtalkx.framework.model.StatisticsModel;
import com.alibaba.android.user.widget.certification.CertificationStyle;
import com.alibaba.android.user.widget.certification.OrgCertificationView;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.AppContextHolder;
import unnamed.AvatarNavigator;
import unnamed.CollectionUtils;
import unnamed.ContactSwitches;
import unnamed.DefaultCertificationStyle;
import unnamed.InterconnectLoader;
import unnamed.Logger;
import unnamed.OrgPermissionChecker;
import unnamed.PersonStatusResolver;
import unnamed.ProfileListCallback;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.ServiceLocator3;
import unnamed.StringUtils;
import unnamed.TagCertificationStyle;
import unnamed.UserProfileRpc;
import unnamed.UserProfileState;
import unnamed.ViewVisibilityUtils;

public abstract class BaseNameCard extends LinearLayout {
	private static final String TAG = "BaseNameCard";
	protected AvatarImageView avatarView;
	protected TextView nickView;
	protected TextView orgNameView;
	protected ImageView interconnectLogoIcon;
	protected TextView interconnectLogoText;
	protected OnItemClickListener onItemClickListener;
	protected ViewGroup orgInfoContainer;
	protected PersonStatusUrlClickListener personStatusUrlClickListener;
	/**
	 * Evaluated once per instance at construction from two switches; applyDecoration reads only
	 * this snapshot, so later switch changes do not affect an existing card.
	 */
	protected boolean decorationEnabled = ContactSwitches.profileNewMedalEnabled() && AccountInterface.getInstance().isDecorationEnabled();
	/**
	 * Cache of identity tags keyed by originalOrgId. A missing key means the tags were never
	 * fetched, while a stored empty list means the server returned none; setOrgAuthView relies on
	 * that difference.
	 */
	protected LongSparseArray<List<OrgIdentityIconModel>> orgIdentityIcons = new LongSparseArray<>();

	public BaseNameCard(Context context) {
		this(context, null);
	}

	public BaseNameCard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * getLayoutOrientation and getLayoutId run inside the base constructor, before subclass field
	 * initializers, so they must return constants. initViews must follow inflate because
	 * findViewById only finds children once the layout is attached to this view.
	 */
	public BaseNameCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(getLayoutOrientation());
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		initViews();
	}

	/**
	 * Overrides should call this method, since setNick, loadAvatar and setOrgName dereference
	 * these fields without null checks.
	 */
	public void initViews() {
		nickView = (TextView)findViewById(R.id.tv_biz_card_nick);
		orgNameView = (TextView)findViewById(R.id.tv_org_name);
		avatarView = (AvatarImageView)findViewById(R.id.iv_biz_card_avatar);
		orgInfoContainer = (ViewGroup)findViewById(R.id.ll_biz_car_org_info_container);
	}

	public void bindProfile(UserProfileExtensionObject profile) {
		bindProfileWithAvatar(profile, null);
	}

	/**
	 * A null profile is only logged and leaves every view unchanged. Avatar and decoration are
	 * applied straight away, while the org section is filled later by the interconnect callback.
	 */
	public final void bindProfileWithAvatar(UserProfileExtensionObject profile,
			UserProfileState profileState) {
		if (profile == null) {
			Logger.error("UserProfileExtensionObject is null");
			return;
		}
		loadAvatar(profile, profileState);
		loadInterconnectInfo(profile);
		applyDecoration(profile);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		public void onAvatarClick(View view, String avatarMediaId, String nick);

		public void onBizCardMoreClick(View view);

		public void onInviteActiveClick(View view);
	}

	/**
	 * A null profile counts as another user, so it goes to PersonStatusResolver.forProfile(null)
	 * rather than forSelf.
	 */
	public final void refreshPersonStatus(UserProfileExtensionObject profile) {
		long currentUid = AppContextHolder.getInstance().userManager.getCurrentUid();
		boolean isCurrentUid = profile != null && profile.uid == currentUid;
		PersonStatusObject personStatusObject = isCurrentUid
				? PersonStatusResolver.forSelf() : PersonStatusResolver.forProfile(profile);
		showPersonStatus(isCurrentUid, personStatusObject);
	}

	/**
	 * There are three outcomes: render a non-empty status, show an input prompt to the current
	 * user when they have no status, or hide the view for others. A click listener is attached
	 * only when isCurrentUser is true.
	 */
	protected void showPersonStatus(boolean isCurrentUser, PersonStatusObject statusObject) {
		if (statusObject != null && !TextUtils.isEmpty(statusObject.status)) {
			PersonStatusShowParamObject showParamObject
					= PersonStatusShowParamObject.toParamObject(statusObject, personStatusUrlClickListener);
            IMInterface.getInstance().showPersonStatus(getPersonStatusView(), showParamObject);
			// With this switch on, the full status text is shown without ellipsis; the prompt
			// branch below sets maxLines back to 1 so a reused view does not keep the unlimited
			// setting.
			if (ContactSwitches.workingStatus1227Enabled()) {
				getPersonStatusView().setEllipsize(null);
				getPersonStatusView().setMaxLines(Integer.MAX_VALUE);
			}
        } else if (isCurrentUser) {
			ViewVisibilityUtils.setVisibility(getPersonStatusView(), View.VISIBLE);
			// 需要将原本给 maxLines 和 Drawable 设置的值复原。
			getPersonStatusView().setCompoundDrawables(null, null, null, null);
			getPersonStatusView().setMaxLines(1);
			getPersonStatusView().setText(R.string.dt_ownness_input);
        } else {
			ViewVisibilityUtils.setVisibility(getPersonStatusView(), View.GONE);
        }

		// 以点击事件的有无来区分对方状态和自己状态
		if (isCurrentUser) {
			getPersonStatusView().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The editor needs an Activity, so a click from a non-Activity context neither
					// logs nor navigates.
					if (getContext() instanceof Activity) {
						Logger.logClick(v, new StatisticsModel("", "ownness"));
						AvatarNavigator.openPersonStatusEditor((Activity)getContext());
					}
				}
			});
		}
    }

	public void setNick(String nick) {
		nickView.setText(nick);
	}

	/**
	 * The displayed nick prefers the local-contact nickV2 when profileState marks the data as
	 * local and it is non-empty. The avatar click still reports profile.nick.
	 */
	private void loadAvatar(final UserProfileExtensionObject profile, UserProfileState profileState) {
		if (profile == null) {
			return;
		}
		avatarView.setShowInactiveMask(UserUtils.isInactive(profile));
		if (profileState != null && profileState.isFromLocalContact()
				&& !TextUtils.isEmpty(profileState.getNickV2())) {
			avatarView.setAvatar(profileState.getNickV2(), profile.avatarMediaId);
		} else {
			avatarView.setAvatar(profile.nick, profile.avatarMediaId);
		}
		avatarView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onAvatarClick(v, profile.avatarMediaId, profile.nick);
				}
			}
		});
	}

	/**
	 * 根据显示不同区分组织互联用户
	 */
	private void loadInterconnectInfo(final UserProfileExtensionObject profile) {
		if (profile == null) {
			return;
		}
		// Both callbacks return early when the host Activity is no longer alive, so they never
		// touch the views of a finished screen. A non-null result means an external org: the
		// certification badge is hidden and the name is shown as plain, non-clickable text.
		InterconnectLoader.getInstance().loadInterconnect(profile, new SimpleEventListener<InterconnectExtensionModel>() {
			@Override
			public void onDataReceived(InterconnectExtensionModel data) {
				if (getContext() instanceof Activity
						&& !ActivityUtils2.isActivityAlive((Activity) getContext())) {
					return;
				}
				if (data != null) {
					// 展示外部组织信息
					ViewVisibilityUtils.setVisibility(findViewById(R.id.ll_biz_car_org_info_container), View.VISIBLE);
					ViewVisibilityUtils.setVisibility(getCertificationView(), View.GONE);
					setOrgName(data.orgName, null, false, false);
					IInterconnectConfig config = InterconnectLoader.getInstance().getConfig(data.domain);
					if (config != null) {
						getInterconnectLogoLayout().setVisibility(View.VISIBLE);
						GradientDrawable drawable = new GradientDrawable();
						// The radius of 50 px rounds the badge corners. Color.parseColor throws
						// IllegalArgumentException on a malformed string, and the catch below does
						// not cover that exception.
						drawable.setCornerRadius(50);
						drawable.setColor(Color.parseColor(config.getColor()));
						getInterconnectLogoLayout().setBackgroundDrawable(drawable);
						try {
							ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
							// If the icon media id cannot be converted to an HTTP URL, the
							// exception is printed and the icon is left unset, but the badge text
							// is still filled below.
							final String picUrl = MediaIdManager.transferToHttpUrl(config.getIcon());
							imageMagician.setImageDrawable(getInterconnectLogoIcon(),
									picUrl, null);
						} catch (MediaIdEncodingException e) {
							e.printStackTrace();
						}
						getInterconnectLogoText().setText(config.getName());
                    }
				} else {
					// 展示内部组织信息
					ViewVisibilityUtils.setVisibility(getInterconnectLogoLayout(), View.GONE);
					loadOrgAuthInfo(profile);
                }
			}

			@Override
			public void onException(String errorCode, String errorMsg) {
				if (getContext() instanceof Activity
						&& !ActivityUtils2.isActivityAlive((Activity) getContext())) {
					return;
				}
				// An error is treated the same as a null result and falls back to the internal
				// authenticated-org display.
				loadOrgAuthInfo(profile);
			}
		});
	}

	/**
	 * The decoration view is looked up on each call, and the URL comes from ContactInterface for
	 * this profile.
	 */
	protected void applyDecoration(UserProfileExtensionObject profile) {
		if ((decorationEnabled) && profile != null) {
			String decorationIcon = ContactInterface.getInstance().getDecorationUrl(profile);
			DecorationRelativeLayout decorationLayout
					= (DecorationRelativeLayout) findViewById(R.id.decoration_for_avatar);
			decorationLayout.setImage(decorationIcon);
		}
	}

	/**
	 * When there is no auth org, or its name is empty, nothing is changed, so the org views keep
	 * whatever state they had before. Otherwise the name is shown as a link carrying corpId.
	 */
	protected void loadOrgAuthInfo(final UserProfileExtensionObject profile) {
		AuthOrgObject authOrg = UserUtils.getAuthOrgObject(profile);
		if (authOrg != null && !TextUtils.isEmpty(authOrg.orgName)) {
			final boolean enableJump = UserUtils.canShowServiceWindow(authOrg);
			setOrgName(authOrg.orgName, authOrg.corpId, true, enableJump);
			// 企业认证
			setOrgAuthView(authOrg);
		}
	}

	/**
	 * Existing tags are cleared first so repeated binds do not stack duplicates. A null or empty
	 * list therefore only clears, and null entries in the list are skipped.
	 */
	public void setOrgIdentityIcons(final List<OrgIdentityIconModel> identityIcons) {
		final AutoLineLayout orgContainer = (AutoLineLayout) findViewById(R.id.ll_biz_car_org_info_container);
		for (int i = 0; i < orgContainer.getChildCount(); i++) {
			View child = orgContainer.getChildAt(i);
			// 直接的标签总是移除，包在 FrameLayout 中的标签仅在开关打开时移除
			if ((child instanceof RoundTagView)
					|| (child instanceof FrameLayout
							&& ((FrameLayout)child).getChildCount() == 1
							&& ((FrameLayout)child).getChildAt(0) instanceof RoundTagView
							&& ContactSwitches.dingStandardTagEnabled())) {
				orgContainer.removeView(child);
				// removeView shifts later children down by one index, so the index is decremented
				// to recheck the same slot. For example, with tags at indices 1 and 2, removing
				// index 1 moves the second tag to index 1, which is checked next.
				i--;
			}
		}
		if (CollectionUtils.isEmpty(identityIcons)) {
			return;
		}
		for (final OrgIdentityIconModel icon : identityIcons) {
			if (icon != null) {
				RoundTagView iconView = new RoundTagView(getContext());
				if (ContactSwitches.dingStandardTagEnabled()) {
					iconView.setBackgroundResource(R.drawable.bg_corner_round_tag_line_bg);
				}
				iconView.setText(icon.text);
				iconView.setIconMediaId(icon.mediaId);
				iconView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tag without a targetUrl is clickable but does nothing.
						if (!TextUtils.isEmpty(icon.targetUrl)) {
							Bundle param = new Bundle();
							param.putString("url", icon.targetUrl);
							LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(
									getContext(), param);
						}
					}
				});
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				orgContainer.addView(iconView, layoutParams);
			}
		}
	}


	/**
	 * An empty orgName hides both the name and its container. A non-clickable name also clears any
	 * listener left by an earlier bind.
	 */
	protected void setOrgName(String orgName, final String corpId, boolean clickable, boolean enableJump) {
		if (!TextUtils.isEmpty(orgName)) {
			orgNameView.setText(orgName);
			ViewVisibilityUtils.setVisibility(orgNameView, View.VISIBLE);
			ViewVisibilityUtils.setVisibility(orgInfoContainer, View.VISIBLE);
			if (clickable) {
				orgNameView.setTextColor(ResourceUtils.getColor(R.color.ui_common_link_color));
				orgNameView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty corpId makes the link-coloured name do nothing when clicked.
						if (!TextUtils.isEmpty(corpId)) {
							String url = String.format(
									"https://h5.workapp.example/customer-service/link-service.html?source=profile&corpId=%s#/sw-org-home", corpId);
							WebViewInterface.getInstance().openUrlWithTitle(v.getContext(), url, null);
						}
					}
				});
			} else {
				orgNameView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color));
				orgNameView.setOnClickListener(null);
			}
		} else {
			ViewVisibilityUtils.setVisibility(orgNameView, View.GONE);
			ViewVisibilityUtils.setVisibility(orgInfoContainer, View.GONE);
		}
	}

	/**
	 * The badge is shown only for a positive originalOrgId that OrgPermissionChecker does not
	 * hide; otherwise it is set to GONE.
	 */
	public void setOrgAuthView(AuthOrgObject authOrg) {
		if (authOrg != null && authOrg.originalOrgId > 0
				&& !OrgPermissionChecker.getInstance().isCertificationHidden(authOrg.originalOrgId)) {
			ViewVisibilityUtils.setVisibility(getCertificationView(), View.VISIBLE);
			String orgRightUrl = StringUtils.join(
					"https://h5.workapp.example/orgAuthRights/index.html?lwfrom=orgAuthRights&orgId=",
					String.valueOf(authOrg.originalOrgId));
			orgRightUrl = UserUtils.wrapUrl(orgRightUrl);
			final String finalUrl = authOrg.originalOrgId <= 0 ? "https://csmobile.support.example/detailSolution.htm?knowledgeType=1&scene=dd_qyrz&questionId=201602046030" : orgRightUrl;
			getCertificationView().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					WebViewInterface.getInstance().openUrlWithTitle(getContext(), finalUrl, null);
				}
			});
			// The tag style switch overrides the subclass's getCertificationStyle.
			if (ContactSwitches.dingStandardTagEnabled()) {
				getCertificationView().setStyle(new TagCertificationStyle());
			} else {
				getCertificationView().setStyle(getCertificationStyle());
			}
			getCertificationView().setAuthLevel(authOrg.authLevel);
			if (authOrg != null && authOrg.originalOrgId > 0
					&& ContactSwitches.userOrgIdentityIconsEnabled()) {
				// A non-empty cached list is rendered directly. A missing key, or an empty list
				// with orgIconEmptyRequestEnabled on, triggers a request. An empty cached list
				// with that switch off only clears the old tags. For example, org 42 with a cached
				// [] and the switch off makes no request.
				final List<OrgIdentityIconModel> list = orgIdentityIcons.get(authOrg.originalOrgId);
				if (!CollectionUtils.isEmpty(list)) {
					setOrgIdentityIcons(list);
				} else if (list == null || ContactSwitches.orgIconEmptyRequestEnabled()) {
					ServiceLocator3.getService(UserMixIService.class)
								  .getOrgIdentityIcon(authOrg.originalOrgId,
										  new ProfileListCallback(UserProfileRpc.getInstance(), new ApiEventListener<List<OrgIdentityIconModel>>() {
											  @Override
											  public void onProgress(List<OrgIdentityIconModel> o, int i) {
											  }

											  @Override
											  public void onException(String code, String msg) {
												  // Failures are only logged and nothing is cached, so
												  // the next bind for this org requests again.
												  Logger.warn(TAG, "load IdentityIcon %s,%s", code, msg);
											  }

											  @Override
											  public void onDataReceived(List<OrgIdentityIconModel> data) {
												  if (getContext() instanceof Activity
														  && !ActivityUtils2.isActivityAlive((Activity) getContext())) {
													  return;
												  }
												  // A null response is stored as an empty list, so a
												  // later bind for the same org skips the request
												  // unless orgIconEmptyRequestEnabled is on.
												  if (data == null) {
													  data = new ArrayList<>();
												  }
												  orgIdentityIcons.put(
														  authOrg.originalOrgId, data);

												  setOrgIdentityIcons(data);
											  }
										  }));
				} else {
					setOrgIdentityIcons(list);
				}
			}
		} else {
			ViewVisibilityUtils.setVisibility(getCertificationView(), View.GONE);
		}
	}

	protected CertificationStyle getCertificationStyle() {
		return new DefaultCertificationStyle();
	}

	/**
	 * Called from the constructor; it must not depend on subclass fields.
	 */
	protected abstract int getLayoutOrientation();

	/**
	 * Called from the constructor, and the layout it names must contain the ids that initViews
	 * looks up.
	 */
	protected abstract int getLayoutId();

	/**
	 * Passing null makes these getters search by id on every call. The logo icon and text getters
	 * instead return their protected field when a subclass has set it.
	 */
	protected OrgCertificationView getCertificationView() {
		return resolveView(null, R.id.v_certification);
	}

	protected ViewGroup getInterconnectLogoLayout() {
		return resolveView(null, R.id.ll_profile_org_interconnect_logo);
	}

	protected ImageView getInterconnectLogoIcon() {
		return resolveView(interconnectLogoIcon, R.id.iv_profile_org_interconnect_logo);
	}

	protected TextView getInterconnectLogoText() {
		return resolveView(interconnectLogoText, R.id.tv_profile_org_interconnect_logo);
	}

	protected PersonStatusView getPersonStatusView() {
		return resolveView(null, R.id.v_person_status);
	}

	/**
	 * The cast is unchecked, so a view of the wrong type surfaces as a ClassCastException in the
	 * caller. A missing id yields null.
	 */
	protected final <T extends View> T resolveView(T cached, int viewId) {
		return cached == null ? (T) findViewById(viewId) : cached;
	}
}
