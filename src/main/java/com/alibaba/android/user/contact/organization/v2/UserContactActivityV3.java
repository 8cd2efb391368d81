/*
 * Subclass that replaces initRequestParams to read a ContactChooseRequest from the launching
 * intent, copy its settings into the activity's fields, write some of them back as intent extras,
 * and seed the person, department and group choose controls with preselected, locked and requested
 * items. It also turns the count limit into the number of picks still open once requested items
 * are counted. onSaveInstanceState puts the request and throughBundle back into ShareDataStore
 * under the intent's key, which is where the shared-data branch of initRequestParams looks for
 * them.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.user.contact.plugin.ContactSelectPlugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager2;
import unnamed.ShareDataStore;
import unnamed.DomainGroupFilter;
import unnamed.ShareDataHolder;
import unnamed.ChooseRequestTracker;
import unnamed.ObjectSerializer;
import unnamed.ContactPluginManager;

public class UserContactActivityV3
  extends UserContactActivityV2
{
  @Override
  public void initRequestParams()
  {
    // Without an intent nothing is set and chooseRequest keeps its prior value.
    if (getIntent() == null) {
      return;
    }
    Intent localIntent = getIntent();
    // the request is either shared in memory, passed as a serialized extra, or built from the extras
    if (localIntent.getBooleanExtra("key_intent_enable_share_data", false))
    {
      String str = localIntent.getStringExtra("key_intent_enable_share_data_key");
      // The branch is chosen by the flag alone: if no holder is stored under the key,
      // chooseRequest stays unset and the other two sources are not tried.
      ShareDataHolder localHolder = (ShareDataHolder)ShareDataStore.get(str);
      if (localHolder != null)
      {
        this.chooseRequest = ((ContactChooseRequest)localHolder.request);
        this.throughBundle = ((Bundle)localHolder.throughBundle);
      }
    }
    else if (localIntent.hasExtra("intent_key_contact_choose_request"))
    {
      // This source leaves throughBundle unset, unlike the other two.
      this.chooseRequest = ((ContactChooseRequest)getIntent().getSerializableExtra("intent_key_contact_choose_request"));
      ChooseRequestTracker.trackEvent("ChoosePageV3Error_IntentRequest", (Map)null);
    }
    else
    {
      // Last resort: the request is built from the raw extras. Both fallback sources record a
      // tracking event, while the shared-data source records none.
      this.chooseRequest = ChooseRequestTracker.parseRequest(getIntent().getExtras());
      ChooseRequestTracker.trackEvent("ChoosePageV3Error_Intent", (Map)null);
      if (this.chooseRequest != null) {
        this.throughBundle = this.chooseRequest.getThroughBundle();
      }
    }
    if (this.chooseRequest == null) {
      ChooseRequestTracker.trackEvent("ChoosePageV3Error_NULL", (Map)null);
    }
    // Called even when the request is null; all later setup is skipped by the null checks that
    // follow.
    ChooseRequestTracker.trackRequest("OpenChoosePageJumpSuccess", this.chooseRequest);
    if (this.chooseRequest != null)
    {
      this.statisticsFrom = this.chooseRequest.getStatisticsFrom();
      this.chooseMode = this.chooseRequest.getChooseMode();
      this.hideExternalContact = this.chooseRequest.isHideExternalContact();
      this.showLabelContact = this.chooseRequest.isShowLabelContact();
      this.showOrgRelationContact = this.chooseRequest.isShowOrgRelationContact();
      this.chooseAction = this.chooseRequest.getChooseAction();
      // Both limit fields start from the same count limit; of the two, the lines below change only
      // chooseLimit.
      this.chooseLimit = this.chooseRequest.getChooseCountLimit();
      this.chooseCountLimit = this.chooseRequest.getChooseCountLimit();
      updateChooseLimit();
      this.leastChooseCount = this.chooseRequest.getLeastChooseCount();
      this.memoryMode = this.chooseRequest.isMemoryMode();
      this.chooseLimitTips = this.chooseRequest.getChooseLimitTips();
      this.title = this.chooseRequest.getTitle();
      this.confirmTitle = this.chooseRequest.getConfirmTitle();
      this.identifyFlag = this.chooseRequest.getIdentifyFlag();
      this.fromSource = this.chooseRequest.getFromSource();
      this.orgQuitAction = this.chooseRequest.getOrgQuitAction();
      this.showDialogTips = this.chooseRequest.getShowDialogTips();
      this.nodeName = this.chooseRequest.getNodeName();
      this.displayOid = this.chooseRequest.getDisplayOid();
      this.chooseOid = this.chooseRequest.getChooseOid();
      this.conversationId = this.chooseRequest.getConversationId();
      this.conversationTitle = this.chooseRequest.getConversationTitle();
      this.direct2Conversation = this.chooseRequest.isDirect2Conversation();
      this.canManageContact = this.chooseRequest.isCanManageContact();
      this.filterObject = this.chooseRequest.getFilterObject();
      this.currentNode = this.chooseRequest.getCurrentNode();
      this.initFragmentKey = this.chooseRequest.getInitFragmentKey();
      this.needInitCurrentNode = this.chooseRequest.isNeedInitCurrentNode();
      this.changeDept = this.chooseRequest.isChangeDept();
      this.showGroup = this.chooseRequest.isShowGroup();
      this.showChooseExistedGroup = this.chooseRequest.isShowChooseExistedGroup();
      this.showClassGroup = this.chooseRequest.isShowClassGroup();
      this.showCreateCommunity = this.chooseRequest.isShowCreateCommunity();
      this.showF2FCreateGroup = this.chooseRequest.isShowF2FCreateGroup();
      this.showSmartDevice = this.chooseRequest.isShowSmartDevice();
      this.showFriends = this.chooseRequest.isShowFriends();
      this.showLocalFriends = this.chooseRequest.isShowLocalFriends();
      this.showCommonFriends = this.chooseRequest.isShowCommonFriends();
      this.canChooseCurrentUser = this.chooseRequest.isCanChooseCurrentUser();
      this.showOnlyLocalContact = this.chooseRequest.isShowOnlyLocalContact();
      this.fromManageOrgActivity = this.chooseRequest.isFromManageOrgActivity();
      this.authLevel = this.chooseRequest.getAuthLevel();
      this.departId = this.chooseRequest.getDepartId();
      this.startType = this.chooseRequest.getStartType();
      this.supportFixLine = this.chooseRequest.isSupportFixLine();
      this.deliverErrorResult = this.chooseRequest.isDeliverErrorResult();
      this.direct2Group = this.chooseRequest.isDirect2Group();
      this.direct2Conversation = this.chooseRequest.isDirect2Conversation();
      this.filterMyself = this.chooseRequest.isFilterMyself();
      this.promptUserIdentityCreationError = this.chooseRequest.isPromptUserIdentityCreationError();
      this.labelId = this.chooseRequest.getLabelId();
      // Limit tips go to the person control here and again near the end of the method.
      this.personChooseControl.setChooseLimitTips(this.chooseLimitTips);
      this.chooseResultHandler = this.chooseRequest.getChooseResultHandler();
      // The handler is replaced with what ObjectSerializer.copy returns, and only when one is
      // present.
      if (this.chooseResultHandler != null) {
        this.chooseResultHandler = ((Serializable)ObjectSerializer.copy(this.chooseResultHandler));
      }
      // The callback is passed through copy even when null, and kept only if the result is a
      // ContactChooseCallback; otherwise contactChooseCallback and the person control's callback
      // are left as they were.
      Serializable localCallback = (Serializable)ObjectSerializer.copy(this.chooseRequest.getContactChooseCallback());
      if ((localCallback instanceof ContactChooseRequest.ContactChooseCallback))
      {
        this.contactChooseCallback = ((ContactChooseRequest.ContactChooseCallback)localCallback);
        this.personChooseControl.setChooseCallback(this.contactChooseCallback);
      }
      this.enableAutoJumpDepart = this.chooseRequest.isEnableAutoJumpDepart();
      this.showRootOrg = this.chooseRequest.isShowRootOrg();
      this.scene = this.chooseRequest.getScene();
      this.origin = this.chooseRequest.getOrigin();
      this.originMeta = this.chooseRequest.getOriginMeta();
      this.inviteTitle = this.chooseRequest.getInviteTitle();
      this.inviteSubTitle = this.chooseRequest.getInviteSubTitle();
      this.inviteScene = this.chooseRequest.getInviteScene();
      this.disableInvite = this.chooseRequest.isDisableInvite();
      this.enablePickGroups = this.chooseRequest.isEnablePickGroups();
      this.showCreateTeamMenu = this.chooseRequest.isShowCreateTeamMenu();
      this.fromMail = this.chooseRequest.isFromMail();
      this.mailMsgId = this.chooseRequest.getMailMsgId();
      this.forwardNameCard = this.chooseRequest.isForwardNameCard();
      this.fromJsApi = this.chooseRequest.isFromJsApi();
      this.menuSeed = this.chooseRequest.getMenuSeed();
      this.forwardMsg = this.chooseRequest.isForwardMsg();
      this.messageId = this.chooseRequest.getMessageId();
      this.fromShare = this.chooseRequest.isFromShare();
      this.enterpriseGroupConversation = this.chooseRequest.isEnterpriseGroupConversation();
      this.fromSpace = this.chooseRequest.isFromSpace();
      this.conversationFromContactLogic = this.chooseRequest.getConversationFromContactLogic();
      this.chooseConversationHandler = this.chooseRequest.getChooseConversationHandler();
      this.contactSelectPluginConfigId = this.chooseRequest.getContactSelectPluginConfigId();
      // Values are written back as intent extras. "show_crm_customer" is taken from the request,
      // matching the showCrmCustomer value set below.
      Intent intent = getIntent();
      if (intent != null)
      {
        // Writing these onto the activity's own intent lets later reads of its extras see the
        // request's values instead of whatever the caller put there.
        intent.putExtra("fragment_key", this.chooseRequest.getInitFragmentKey());
        intent.putExtra("title", this.title);
        intent.putExtra("bread_node_name", this.nodeName);
        intent.putExtra("display_enterprise_oid", this.displayOid);
        intent.putExtra("orerate_org", this.orgQuitAction);
        intent.putExtra("key_org_auth_level", this.authLevel);
        intent.putExtra("show_crm_customer", this.chooseRequest.isShowCrmCustom());
        intent.putExtra("key_org_role", this.chooseRequest.getUserRole());
        intent.putExtra("display_department_oid", this.departId);
        intent.putExtra("node", this.currentNode);
        intent.putExtra("intent_key_use_external_logic", this.chooseRequest.isUseExternalLogic());
      }
    }
    if (this.chooseRequest != null)
    {
      // 0 or -1 means no limit on the number of chosen items
      if ((this.chooseLimit == 0) || (this.chooseLimit == -1))
      {
        // Integer.MAX_VALUE stands for unlimited, and memoryMode is forced on. Subtracting a
        // request count later cannot overflow: with one requested user it becomes
        // Integer.MAX_VALUE - 1.
        this.memoryMode = true;
        this.chooseLimit = Integer.MAX_VALUE;
        this.noChooseLimit = true;
      }
      // The conversation is loaded only when an id is given and the request asks for it.
      if ((!TextUtils.isEmpty(this.conversationId)) && (this.chooseRequest.isLoadConversation())) {
        loadConversation(this.conversationId);
      }
      if ((this.chooseOid > 0L) && (!this.chooseRequest.isShowCrmCustom())) {
        this.showCrmCustomer = false;
      } else {
        this.showCrmCustomer = this.chooseRequest.isShowCrmCustom();
      }
      // Mode 2 skips all list seeding and limit reduction below.
      if (this.chooseMode != 2)
      {
        this.personChooseControl.setChoosedList(this.chooseRequest.getSelectedUserList());
        this.personChooseControl.setDisChooseList(this.chooseRequest.getUnCheckUserList());
        this.personChooseControl.setRequestSelectList(this.chooseRequest.getRequestUserList());
        this.deptChooseControl.setChoosedList(this.chooseRequest.getSelectedDeptList());
        this.deptChooseControl.setDisChooseList(this.chooseRequest.getUnCheckDeptList());
        this.deptChooseControl.setRequestSelectList(this.chooseRequest.getRequestDeptList());
        this.groupChooseControl.setChoosedList(this.chooseRequest.getSelectedGroupList());
        // Read right after the selected user list is set and before mode 1 clears it.
        ArrayList<UserIdentityObject> localChooseResult = this.personChooseControl.getChooseResult();
        // In mode 1 preselected users become unselectable instead of chosen, and the chosen list
        // is emptied.
        if (this.chooseMode == 1)
        {
          this.personChooseControl.addDisChooseList(localChooseResult);
          this.personChooseControl.setChoosedList(null);
        }
        // True when either preselected users or preselected departments are non-empty; groups are
        // not counted.
        this.hasPreselected = ((localChooseResult != null) && (localChooseResult.size() > 0)) || ((this.deptChooseControl.getChooseResult() != null) && (this.deptChooseControl.getChooseResult().size() > 0));
        // A copy, so adding the current user does not change the list the control returned.
        List localList = new ArrayList(this.personChooseControl.getRequestSelectResult());
        // the current user is preselected unless choosing oneself is allowed
        if ((!this.canChooseCurrentUser) && (!this.chooseRequest.isForwardMsg()) && (!this.chooseRequest.isFromShare()) && (!this.chooseRequest.isFromMail()) && (!this.filterMyself))
        {
          UserIdentityObject localSelf = UserIdentityObject.getUserIdentityObject(AccountManager2.getInstance().getCurrentUserProfile());
          if (!localList.contains(localSelf)) {
            // Added only if not already contained, so the current user is requested at most once.
            localList.add(localSelf);
          }
        }
        this.personChooseControl.setRequestSelectList(localList);
        // Requested items use up the limit. Modes 5 and 6 subtract requested departments, mode 7
        // subtracts nothing, and other modes subtract requested users, the current user included.
        // Only that last branch passes the result to setChooseLimit. For example, a limit of 10
        // with two requested users plus the current user leaves 10 - 3 = 7 for the person control.
        if ((this.chooseMode != 6) && (this.chooseMode != 5))
        {
          if (this.chooseMode != 7)
          {
            this.chooseLimit -= this.personChooseControl.getRequestSelectResult().size();
            this.personChooseControl.setChooseLimit(this.chooseLimit);
          }
        }
        else
        {
          this.chooseLimit -= this.deptChooseControl.getRequestSelectResult().size();
        }
      }
      // Applied after the limit reduction, and a new domain filter is added on every call of this
      // method.
      this.personChooseControl.setChooseLimitTips(this.chooseLimitTips);
      this.personChooseControl.addChooseFilter(new DomainGroupFilter(this.chooseRequest.getDomainChooseGroup()));
      // The plugin is looked up by the request's config id and shared with contactPickerHelper, so
      // both use the same instance.
      this.contactSelectPlugin = ContactPluginManager.getInstance().getPlugin(this.contactSelectPluginConfigId, ContactSelectPlugin.class);
      this.contactPickerHelper.selectPlugin = this.contactSelectPlugin;
    }
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    Intent localIntent = getIntent();
    // Only launches that went through ShareDataStore are stored again; the other sources carry the
    // request in the intent itself.
    if ((localIntent == null) || (this.chooseRequest == null) || (!localIntent.getBooleanExtra("key_intent_enable_share_data", false))) {
      return;
    }
    String str = localIntent.getStringExtra("key_intent_enable_share_data_key");
    ContactChooseRequest localRequest = this.chooseRequest;
    Bundle localBundle = this.throughBundle;
    // An empty key is skipped, so nothing is stored under it.
    if ((!TextUtils.isEmpty(str)) && (localRequest != null))
    {
      ShareDataHolder localShareDataHolder = new ShareDataHolder();
      localShareDataHolder.throughBundle = localBundle;
      localShareDataHolder.request = localRequest;
      // A new holder with the current request and throughBundle is put under the same key, where
      // initRequestParams looks after the activity is recreated.
      ShareDataStore.put(str, localShareDataHolder);
    }
  }
}
