/*
 * Decides whether a chat message's menu offers the hot-topic item, and supplies its handler.
 * resolveVisibility first requires the hot service to be enabled. It then accepts either a linked
 * message with both title and url, or, behind a gray switch, an interactive card whose bizType
 * extension is in a fixed set. createHandler returns a HotMsgHandler for item type 44 and null for
 * any other type.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.HashSet;

/**
 * <PRE>
 * <p>
 * 菜单项-更多-转为热心话题消息
 * </PRE>
 */
@RegisterPlugin("im_chat_menu_msg_to_hot")
public class HotMsgMenu extends ChatMenuPlugin {

    /**
     * Lookup set built lazily from BIZ_TYPES. It stays null until the first card message with a
     * non-empty bizType reaches the check, and later calls reuse the same set.
     */
    private static HashSet<String> bizTypeCache = null;

    // 支持转为热点的文件卡片bizType
    private static final String[] BIZ_TYPES = {
            "portal_adoc", "drive_adoc",  // 文档
            "portal_axls", "drive_axls",  // 表格
            "portal_appt", "drive_appt",  // 幻灯片
            "portal_awbd", "drive_awbd",  // 画板
            "portal_aflowchart", "drive_aflowchart", // 流程图
            "portal_amind", "drive_amind", // 脑图
            "portal_able", "drive_able", // 多维表
            "portal_folder", "drive_folder", // 文件夹
            "portal_space", "drive_space"
    };

    @Override
    public final MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        if (message == null) return null;

        // 判断hot服务是否可用
        if (SearchInterface.getInstance().isHotEnabled()) {
            // 图文消息的分享策略
            if (message.messageContent() instanceof MessageContent.LinkedContent) {
                MessageContent.LinkedContent linkedContent = (MessageContent.LinkedContent) message.messageContent();
                // Both title and url must be non-empty; a link with only a title gets no item from
                // this branch.
                if (!TextUtils.isEmpty(linkedContent.title()) && !TextUtils.isEmpty(linkedContent.url())) {
                    return MessageMenus.MenuItems.hotMessage;
                }
            }
            
            // 互动卡片消息的分享策略
            if (ImGrayUtil.isMsgToHotV2Enabled()
                    && message.messageContent() instanceof MessageContent.InteractiveCardContent) {
                String bizType = message.extension("bizType");
                if (!TextUtils.isEmpty(bizType)) {
                    // Reading the field once into a local means the fill and the contains check
                    // below act on one set, even if another call replaces the field meanwhile.
                    HashSet<String> localCache = bizTypeCache;
                    if (localCache == null) {
                        localCache = new HashSet<>();
                        for (String chatBizType : BIZ_TYPES) {
                            if (!TextUtils.isEmpty(chatBizType)) {
                                localCache.add(chatBizType);
                            }
                        }
                        bizTypeCache = localCache;
                    }
                    // For example, a card with bizType "drive_axls" matches and gets the item,
                    // while a bizType of "drive_pdf" falls through to the final null.
                    if (localCache.contains(bizType)) {
                        return MessageMenus.MenuItems.hotMessage;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        if (menuItem.type == 44) {
            //分享转换热点话题
            return new HotMsgHandler();
        }
        return null;
    }
}
