/*
 * Supplies IM feature switches from remote config and feature toggles through one lazily created
 * singleton. Most switches are computed on their first call and cached in Boolean fields, and
 * setting a cache field back to null forces a recompute. The three conversation switches need both
 * entrance_conversation_enable_k1 set to "1" and their own toggle. enableReplyMessage,
 * sendLinkNonToMedia and forwardWithTransformBatch are read fresh on every call.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.im.SwitchProvider;

/**
 * IM 开关输出
 *
 */
public final class SwitchConfig implements SwitchProvider {
	private SwitchConfig() {
		// do nothing
	}

	/**
	 * {@link SwitchConfig}
	 * 类持有者，SwitchConfig线程安全的单例
	 */
	static final class InstanceHolder {
		private static final SwitchConfig INSTANCE = new SwitchConfig();

		private InstanceHolder() {
		}
	}

	/**
	 * 获取SwitchConfig实例
	 * 
	 * @return SwitchConfig SwitchConfig
	 */
	public static SwitchConfig getInstance() {
		return SwitchConfig.InstanceHolder.INSTANCE;
	}

	/** entrance会话ab开关缓存 */
	public Boolean entranceAbCache = null;
	/**
	 * 是不是已经开启entRancEConversationCache
	 */
	public Boolean entranceConversationCache = null;
	/**
	 * load会话列表是否使用v3
	 */
	public Boolean loadV3Cache = null;

	public Boolean mergeCache = null;

	private Boolean transAttachmentCache = null;
	private Boolean transMsgExtCache = null;

	@Override
    public final boolean loadConversationsUseV3() {
		// abtestEnabled ? eitherToggled : false comes out equal to eitherToggled, since
		// eitherToggled is already false when the A/B check fails. The toggle is read with a
		// default of true.
		if (loadV3Cache == null) {
			boolean abtestEnabled = isEntranceEnabled();
			boolean eitherToggled = abtestEnabled ? FeatureToggle2.getInstance().isEnabled(
					"f_im_use_v3_load_convs", true)
					: false;

			loadV3Cache = abtestEnabled ? eitherToggled : false;
		}
		return NumberUtils.booleanValue(loadV3Cache, false);
	}


    @Override
    public final boolean entranceConversationUpdate() {
		// Same pattern as loadConversationsUseV3: false is cached when the entrance check fails,
		// otherwise the value of the f_im_conv_handle_entrance toggle.
		if (entranceConversationCache == null) {
			boolean abtestEnabled = isEntranceEnabled();
			boolean eitherToggled = abtestEnabled ? FeatureToggle2.getInstance().isEnabled(
					"f_im_conv_handle_entrance", true)
					: false;

			entranceConversationCache = abtestEnabled ? eitherToggled : false;
		}
		return NumberUtils.booleanValue(entranceConversationCache, false);
	}


	@Override
	public final boolean conversationMergeWithFlag() {
		// Same pattern again, using the f_im_conversation_setting_merge toggle.
		if (mergeCache == null) {
			boolean abtestEnabled = isEntranceEnabled();
			boolean eitherToggled = abtestEnabled ? FeatureToggle2.getInstance().isEnabled(
					"f_im_conversation_setting_merge", true)
					: false;

			mergeCache = abtestEnabled ? eitherToggled : false;
		}
		return NumberUtils.booleanValue(mergeCache, false);
	}

	/**
	 *  ab开关是否命中
     */
	private boolean isEntranceEnabled() {
		// Only the exact config value "1" enables. A missing value (default null) or any other
		// string caches false, and this result is shared by the three conversation switches.
		if (entranceAbCache == null) {
			entranceAbCache = TextUtils.equals(MainModuleInterface.getInstance().getStringConfig(
							"im", "entrance_conversation_enable_k1",
							null), "1");
		}
		return NumberUtils.booleanValue(entranceAbCache, false);
	}

	@Override
    public final boolean enableReplyMessage() {
		return IMInterface.getInstance().isReplyMessageEnabled();
	}

	@Override
	public final boolean enableTransMsgAttachment() {
		if (transAttachmentCache == null) {
			// Negated: the config key is a disable flag, so its default of false gives true here,
			// and attachment translation stays on unless the flag is set.
			transAttachmentCache = !MainModuleInterface.getInstance().getBooleanConfig(
					"im", "settranslate_attachment_ext_disable", false);
		}
		return NumberUtils.booleanValue(transAttachmentCache, false);
	}

	@Override
	public final boolean disableTransMsgExt() {
		// Not negated, unlike enableTransMsgAttachment: true here means message-extension
		// translation is disabled.
		if (transMsgExtCache == null) {
			transMsgExtCache = MainModuleInterface.getInstance().getBooleanConfig("im",
					"settranslate_msg_ext_disable", false);
		}
		return NumberUtils.booleanValue(transMsgExtCache, false);
	}

	@Override
	public final boolean sendLinkNonToMedia() {
		// Not cached: each call queries the toggle, which defaults to true.
		return FeatureToggle2.getInstance().isEnabled(
						"f_im_send_link_non_to_media", true);
	}

	@Override
	public final boolean forwardWithTransformBatch() {
		// Computed fresh on each call. Both the config (default false) and the toggle (default
		// true) must be on; for example, config true with toggle false gives false.
		boolean abtestEnabled = MainModuleInterface.getInstance().getBooleanConfig("im", "forward_with_transform_batch_v2", false);
		boolean eitherToggled = abtestEnabled ? FeatureToggle2.getInstance().isEnabled("f_im_forward_with_transform_batch", true)
				: false;

		return abtestEnabled ? eitherToggled : false;
	}
}
