/*
 * Builds the combined "all results" search page. It takes a preloaded layout or inflates one,
 * places one child fragment per result group (contacts, groups, messages, mail, and so on) into
 * fixed containers, and feeds each group's list through update and updateSection. Children report
 * back through VisibilityListener, which shows or hides their containers and then recomputes the
 * loading and empty state. The presenter fields are never assigned in this class, and most show*
 * methods skip a section whose presenter is null. When recommend plus is on, its results and the
 * dedup state shared across updates decide what the other groups keep, and setKeyword resets that
 * state. After each update a 100 ms delayed task renumbers the visible sections for logging.
 */
package com.alibaba.android.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.BaseSearchLogConsts;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.activity.SearchMoreListActivity;
import com.alibaba.android.search.consts.SubPager;
import com.alibaba.android.search.listener.FragmentListener;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.SearchClickLogModel;
import com.alibaba.android.search.model.SearchQueryLogModel;
import com.alibaba.android.search.presenter.AllSearchContract;
import com.alibaba.android.search.presenter.BaseSearchContract;
import com.alibaba.android.search.presenter.ContactSearchContract;
import com.alibaba.android.search.presenter.HubCardSearchContract;
import com.alibaba.android.search.presenter.MsgSearchContract;
import com.alibaba.android.search.presenter.RecommendPlusSearchContract;
import com.alibaba.android.search.presenter.SearchSectionContract;
import com.alibaba.android.search.presenter.TabContract;
import com.alibaba.android.search.service.MarketActivitySearchEntryManager;
import com.alibaba.android.search.template.contract.SearchTemplateSectionContract;
import com.alibaba.android.search.template.fragment.SearchTemplateFragment;
import com.alibaba.android.search.template.fragment.SearchTemplateSectionFragment;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.android.search.utils.report.SearchExperienceReport;
import com.alibaba.android.search.utils.statistic.model.ISearchLogSection;
import com.alibaba.android.search.utils.statistic.tracker.ITraceContainer;
import com.alibaba.android.search.widget.LoadingStatView;
import com.alibaba.android.search.widget.SearchBaseFragment;
import com.alibaba.android.search.widget.SearchNoticeBar;
import com.alibaba.android.search.widget.SearchTipsView;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AppResources8;
import unnamed.ClickLogger;
import unnamed.CollectionUtils3;
import unnamed.EventArgsBuilder;
import unnamed.EventTracer;
import unnamed.ExperienceReports;
import unnamed.ExtensionUtils;
import unnamed.FeatureToggle2;
import unnamed.Logger5;
import unnamed.MainHandler2;
import unnamed.PageTracker;
import unnamed.QueryLogHolder;
import unnamed.SearchLogInfo;
import unnamed.SearchSectionRecord;
import unnamed.SearchTracker;
import unnamed.SearchTypeUtils;
import unnamed.SectionLogInfo;
import unnamed.StringUtils2;
import unnamed.TemplateSection;
import unnamed.TraceItem;
import unnamed.TraceSection;
import unnamed.ViewPreloader;

/**
 * Also the click listener for the separate search-more entries (external contact, public group,
 * light app, org homepage, favorite, explore); onClick tells them apart by view identity.
 */
public class AllSearchFragment extends SearchBaseFragment implements View.OnClickListener{
    private static final String TAG = "search";

    /**
     * refreshEmptyState posts its check through this handler; the other posts in this class call
     * MainHandler2.getHandler() directly.
     */
    protected Handler handler = MainHandler2.getHandler();
    private int searchEntry = 2;
    private SearchTemplateSectionFragment recommendPlusSection;
    private SearchTemplateFragment recommendPlusTemplate;
    private HubCardFragment hubCardFragment;
    private AssureSearchFragment assureSearchFragment;
    private RecommendSearchFragment recommendSearchFragment;
    private ContactSearchFragment contactSearchFragment;
    private ExternalContactSearchFragment externalContactSearchFragment;
    private GroupSearchFragment groupSearchFragment;
    private PublicGroupSearchFragment publicGroupSearchFragment;
    private MsgSearchFragment msgSearchFragment;
    private DingSearchFragment dingSearchFragment;
    private FunctionSearchFragment functionSearchFragment;
    private MailSearchFragment mailSearchFragment;
    private SpaceSearchFragment spaceSearchFragment;

    private LightAppSearchFragment lightAppSearchFragment;
    private OrgHomepageSearchFragment orgHomepageSearchFragment;
    private DeptSearchFragment deptSearchFragment;
    private SuggestionGuideSearchFragment suggestionGuideSearchFragment;
    private SearchTemplateFragment recentFileFragment;
    private SearchTemplateSectionFragment guideSectionFragment;
    private SearchTemplateSectionFragment categorySectionFragment;

    private ViewGroup allContainer;
    private View recommendPlusSectionContainer;
    private View recommendPlusContainer;
    private View hubCardContainer;
    private View assureSearchContainer;
    private View recommendSearchContainer;
    private View contactsContainer;
    private View myGroupContainer;
    private View msgContainer;
    private View functionContainer;
    private View deptContainer;
    private View dingContainer;
    private View externalContactsContainer;
    private View publicGroupContainer;
    private View mailContainer;
    private View spaceContainer;
    private View lightAppContainer;
    private View orgHomepageContainer;
    private View suggestionGuideContainer;
    private View recentFileContainer;
    private View guideSectionContainer;
    private View categorySectionContainer;

    private View searchMoreContainer;
    private View publicGroupEntry;
    private View externalContactEntry;
    private View lightAppEntry;
    private View orgHomepageEntry;
    private View favoriteEntry;
    private View exploreEntry;
    private View topDivider;
    private TextView exploreText;

    /**
     * Arguments shared by most child sections: the current keyword and choose_mode. The same
     * instance is handed to many children through setArguments, while showContacts and showMyGroup
     * copy it into a fresh Bundle. Created lazily by onCreate or setKeyword, whichever runs first.
     */
    private Bundle sectionArgs;

    /**
     * Supplied by the owner. getRenderState is read in updateSection, where only state 2 lets a
     * section show while the new-render toggle is on. requestReload is called from the loading
     * view's reload button.
     */
    public interface ViewCallback {
        int getRenderState(SearchGroupType type);
        void requestReload();
    }

    private View emptyTipView;
    private TextView emptyHintText;
    private View feedbackView;
    /**
     * Single-row "search more" view of the older layout. onCreateView sets it to null when the new
     * multi-entry layout is used, so later visibility updates only touch searchMoreContainer.
     */
    View searchMoreView;
    private View scrollLayout;
    private SearchTipsView searchTipsView;
    private SearchNoticeBar searchNoticeBar;

    /**
     * Passed to every child section and used by getTabIndex; null gives tab index -1.
     */
    public TabContract.Presenter tabPresenter;
    AllSearchContract.Presenter allPresenter;

    SearchTemplateSectionContract.Presenter recommendPlusSectionPresenter;
    RecommendPlusSearchContract.Presenter recommendPlusPresenter;
    HubCardSearchContract.Presenter hubCardPresenter;
    public ContactSearchContract.Presenter contactPresenter;
    public BaseSearchContract.Presenter groupPresenter;
    MsgSearchContract.Presenter msgPresenter;
    SearchSectionContract.Presenter recentFilePresenter;
    BaseSearchContract.Presenter functionPresenter;
    public BaseSearchContract.Presenter dingPresenter;
    public BaseSearchContract.Presenter externalContactPresenter;
    public BaseSearchContract.Presenter publicGroupPresenter;
    public BaseSearchContract.Presenter mailPresenter;
    public BaseSearchContract.Presenter spacePresenter;
    public BaseSearchContract.Presenter lightAppPresenter;
    public BaseSearchContract.Presenter orgHomepagePresenter;
    BaseSearchContract.Presenter deptPresenter;
    BaseSearchContract.Presenter suggestionGuidePresenter;

    SearchTemplateSectionContract.Presenter guidePresenter;
    SearchTemplateSectionContract.Presenter categoryPresenter;

    /**
     * Driven by refreshEmptyState: state 1 while any presenter is loading, state 0 otherwise.
     */
    LoadingStatView loadingView;
    /**
     * Current query text. It is read at click time by the search-more and entry handlers, so a
     * later setKeyword is reflected there.
     */
    String keyword;
    int searchEntryType;

    ViewCallback viewCallback;

    @Override
    public final int getLayoutId() {
        return AppResources8.layout.fragment_all_search;
    }

    /**
     * Reads the keyword and the entry type from the base class's fragmentArgs. A missing entry
     * type becomes -1 and a missing choose_mode becomes 2 before both are copied into sectionArgs
     * for the children.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        keyword = fragmentArgs.getString("keyword");
        searchEntryType = fragmentArgs.getInt("intent_key_search_entry", -1);

        // setKeyword may already have created the bundle if it ran before onCreate, so an existing
        // one is reused instead of replaced.
        if (sectionArgs == null) {
            sectionArgs = new Bundle();
        }
        sectionArgs.putString("keyword", keyword);
        sectionArgs.putInt("choose_mode", fragmentArgs.getInt("choose_mode", 2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view inflated ahead of time when one is waiting for this layout. Otherwise it
        // falls back to the base class, which must fill rootView because every line below
        // dereferences it.
        rootView = ViewPreloader.take(AppResources8.layout.fragment_all_search);

        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }

        topDivider = rootView.findViewById(AppResources8.id.ly_top_divider);
        searchTipsView = (SearchTipsView) rootView.findViewById(AppResources8.id.search_tips_view);
        searchNoticeBar = (SearchNoticeBar) rootView.findViewById(AppResources8.id.search_notice_bar);

        emptyHintText = (TextView) rootView.findViewById(AppResources8.id.tv_empty_hint);
        emptyTipView =  rootView.findViewById(AppResources8.id.ll_search_empty_tip);
        // Hidden until refreshEmptyState decides that every section is hidden and has no data.
        emptyTipView.setVisibility(View.GONE);
        // 点击空文字区域收起键盘
        emptyTipView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch continue to other handlers; the keyboard is only
                // dismissed on the way.
                ActivityUtils2.hideSoftInput(AllSearchFragment.this.getActivity(), v);
                return false;
            }
        });

        feedbackView = rootView.findViewById(AppResources8.id.feedback_view);
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "-1" marks a click made before the contact presenter has a query log. The same
                // fallback is used by every click log in this class.
                String uuid = "-1";
                if (contactPresenter != null && contactPresenter.getQueryLog() != null) {
                    uuid = contactPresenter.getQueryLog().getUUID();
                }

                // feedback log
                SearchClickLogModel clickLogModel = new SearchClickLogModel();
                clickLogModel.setEntry(BaseSearchLogConsts.SearchEntryCode.HP.getValue());
                clickLogModel.setUUID(uuid);
                clickLogModel.setTab(SearchLogConsts.SearchTabCode.ALL.getValue());
                clickLogModel.setPositionCode(SearchLogConsts.SearchPositionCode.HP_SERACH_FEEDBACK.getValue());
                clickLogModel.setValue(uuid);
                // Feedback goes through logClick while the single search-more row below uses
                // reportClick; both carry the home-page entry code and the ALL tab.
                ClickLogger.logClick(clickLogModel);
            }
        });

        // init sub views
        loadingView = (LoadingStatView) rootView.findViewById(AppResources8.id.ll_loading);
        loadingView.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading is delegated to the owner; without a callback the reload button does
                // nothing.
                if (viewCallback != null) {
                    viewCallback.requestReload();
                }
            }
        });
        scrollLayout = rootView.findViewById(AppResources8.id.vertical_scroll_layout);
        // Same keyboard-hiding behaviour as the empty tip: any touch on the results scroll area
        // dismisses the soft input without consuming the event.
        scrollLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ActivityUtils2.hideSoftInput(AllSearchFragment.this.getActivity(), v);
                return false;
            }
        });

        searchMoreView = rootView.findViewById(AppResources8.id.ll_search_more);
        // showSearchMore must be set before the view is created for this wiring to happen;
        // changing it later only toggles visibility in updateViews and refreshEmptyState.
        if (showSearchMore) {
            ((TextView)searchMoreView.findViewById(AppResources8.id.tv_search_more_keyword)).setText(keyword);
            searchMoreView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the full result list with the entry type from the arguments and the
                    // keyword as it is at click time.
                    Intent intent = new Intent(getActivity(), SearchMoreListActivity.class);
                    intent.putExtra("intent_key_search_entry", searchEntryType);
                    intent.putExtra("keyword", keyword);
                    AllSearchFragment.this.startActivity(intent);

                    String uuid = "-1";
                    if (contactPresenter != null && contactPresenter.getQueryLog() != null) {
                        uuid = contactPresenter.getQueryLog().getUUID();
                    }

                    // search more log
                    SearchClickLogModel clickLogModel = new SearchClickLogModel();
                    clickLogModel.setEntry(BaseSearchLogConsts.SearchEntryCode.HP.getValue());
                    clickLogModel.setUUID(uuid);
                    clickLogModel.setTab(SearchLogConsts.SearchTabCode.ALL.getValue());
                    clickLogModel.setPositionCode(SearchLogConsts.SearchPositionCode.HP_SEARCH_MORE.getValue());
                    ClickLogger.reportClick(clickLogModel);

                    // The trace item comes from the TraceSection bound to this view further down
                    // in onCreateView. Each click adds the current timestamp under "t" before
                    // reporting the click event.
                    if (SearchParams.isTraceLogEnabled()) {
                        Object tagObj = searchMoreView.getTag(AppResources8.id.search_trace_feed);
                        if (tagObj instanceof TraceSection) {
                            TraceSection tracker = (TraceSection) tagObj;
                            TraceItem trackItem = tracker.item;
                            if (trackItem != null) {
                                Map<String, String> extra = trackItem.getArgs();
                                extra.put("t", String.valueOf(SearchUtils.getTimestamp()));
                                SearchTracker.getInstance().click(trackItem.clickEvent, extra);
                            }
                        }
                    }
                }
            });

            // Unless the original icon is to be kept, the avatar slot gets the round search-more
            // drawable.
            if (!SearchParams.keepSearchMoreIcon()) {
                ImageView icon = (ImageView) searchMoreView.findViewById(AppResources8.id.tv_avatar);
                if (icon != null) {
                    icon.setImageResource(AppResources8.drawable.icon_search_more_round);
                }
            }
        }

        // Runs even when showSearchMore is false, because searchMoreView is still looked up above.
        if (searchMoreView != null && SearchParams.isSearchMoreSubHintEnabled()) {
            TextView tvSearchMoreHint = (TextView) searchMoreView.findViewById(AppResources8.id.tv_search_more_hint);
            if (tvSearchMoreHint != null) {
                tvSearchMoreHint.setText(AppResources8.string.dt_search_more_sub_hint_v3);
            }
        }

        // tracker is created when the field is initialised, so this branch depends only on the
        // view. It registers a show/click trace pair for the search-more row. Arguments are
        // attached only when trace logging is on and logInfo has been set, and "e" becomes -1 when
        // logInfo carries no entry info.
        if (searchMoreView != null && tracker != null) {
            TraceSection trackSection = new TraceSection();
            trackSection.bindView(searchMoreView);
            tracker.addSection(trackSection);

            SearchLogInfo logInfo;
            TraceItem trackItem = new TraceItem("search_more_show", "search_more_click");
            if (SearchParams.isTraceLogEnabled() && (logInfo = this.logInfo) != null) {
                trackItem.setArgs(EventArgsBuilder.build(
                        "uuid", logInfo.uuid,
                        "tab", SearchLogConsts.SearchTabCode.ALL.getValue(),
                        "e", logInfo.entryInfo == null ? -1 : logInfo.entryInfo.value,
                        "type", "other"
                ));
            }
            trackSection.setItem(trackItem);
        }

        // The banner stays hidden unless the activity-banner block near the end of onCreateView
        // finds a valid config and a usable image URL.
        activityBannerLayout = rootView.findViewById(AppResources8.id.ll_activity_banner);
        activityBannerImage = (ImageView) rootView.findViewById(AppResources8.id.iv_activity_banner);
        // search_more
        if (showSearchMore && SearchUtils.isNewSearchMoreEnabled()){
            boolean showExploreEntry = SearchUtils.isExploreEntryEnabled();
            searchMoreView = null;
            searchMoreContainer = rootView.findViewById(AppResources8.id.ll_search_more_container);
            if (searchMoreContainer != null) {
                externalContactEntry = rootView.findViewById(AppResources8.id.tv_search_external_contact);
                if (externalContactEntry != null) {
                    externalContactEntry.setOnClickListener(this);
                }

                publicGroupEntry = rootView.findViewById(AppResources8.id.tv_search_public_group);
                if (publicGroupEntry != null) {
                    publicGroupEntry.setOnClickListener(this);
                }

                lightAppEntry = rootView.findViewById(AppResources8.id.tv_search_app);
                if (lightAppEntry != null) {
                    lightAppEntry.setOnClickListener(this);
                }

                orgHomepageEntry = rootView.findViewById(AppResources8.id.tv_search_org);
                if (orgHomepageEntry != null) {
                    orgHomepageEntry.setOnClickListener(this);
                }

                favoriteEntry = rootView.findViewById(AppResources8.id.tv_search_favorite);
                if (favoriteEntry != null) {
                    favoriteEntry.setOnClickListener(this);
                }

                // the explore entry replaces the org homepage and app entries
                if (showExploreEntry) {
                    exploreEntry = rootView.findViewById(AppResources8.id.ly_serach_explore_entry);
                    exploreText = (TextView) rootView.findViewById(AppResources8.id.tv_search_explore);
                    if (exploreText != null) {
                        exploreText.setText(keyword);
                    }
                    if (exploreEntry != null) {
                        exploreEntry.setOnClickListener(this);
                        exploreEntry.setVisibility(View.VISIBLE);
                        rootView.findViewById(AppResources8.id.dv_search_explore).setVisibility(View.VISIBLE);
                    }
                    if(null != orgHomepageEntry) {
                        orgHomepageEntry.setVisibility(View.GONE);
                    }
                    if(null != lightAppEntry) {
                        lightAppEntry.setVisibility(View.GONE);
                        rootView.findViewById(AppResources8.id.dv_search_app).setVisibility(View.GONE);
                    }
                }
            }
        }

        // logSectionInfo walks this container's children in layout order, so the order of
        // containers in the layout decides section numbering.
        allContainer = (ViewGroup) rootView.findViewById(AppResources8.id.ll_search_all_container);
        // init container views
        recommendPlusSectionContainer = rootView.findViewById(AppResources8.id.ll_recommend_plus_section_container);
        recommendPlusContainer = rootView.findViewById(AppResources8.id.ll_recommend_plus_container);
        hubCardContainer = rootView.findViewById(AppResources8.id.ll_hub_card_container);
        assureSearchContainer = rootView.findViewById(AppResources8.id.ll_assure_search_container);
        recommendSearchContainer = rootView.findViewById(AppResources8.id.ll_recommend_search_container);
        contactsContainer = rootView.findViewById(AppResources8.id.ll_contacts_container);
        myGroupContainer = rootView.findViewById(AppResources8.id.ll_my_group_container);
        msgContainer = rootView.findViewById(AppResources8.id.ll_msg_container);
        functionContainer = rootView.findViewById(AppResources8.id.ll_function_container);
        deptContainer = rootView.findViewById(AppResources8.id.ll_dept_container);
        dingContainer = rootView.findViewById(AppResources8.id.ll_ding_container);
        externalContactsContainer = rootView.findViewById(AppResources8.id.ll_external_contacts_container);
        publicGroupContainer = rootView.findViewById(AppResources8.id.ll_public_group_container);
        mailContainer = rootView.findViewById(AppResources8.id.ll_mail_container);
        spaceContainer = rootView.findViewById(AppResources8.id.ll_space_container);
        lightAppContainer = rootView.findViewById(AppResources8.id.ll_lightapp_container);
        orgHomepageContainer = rootView.findViewById(AppResources8.id.ll_org_homepage_container);
        suggestionGuideContainer = rootView.findViewById(AppResources8.id.ll_suggestion_guide_container);
        recentFileContainer = rootView.findViewById(AppResources8.id.ll_recent_file_container);
        guideSectionContainer = rootView.findViewById(AppResources8.id.ll_guide_section_container);
        categorySectionContainer = rootView.findViewById(AppResources8.id.ll_category_section_container);

        // With add-on-create off, the show* methods below only build their fragments, so this
        // block adds each one to its container. showContacts and showMyGroup add themselves in
        // both modes and are therefore absent from the list. With add-on-create on, nothing is
        // built here and each section is created and added lazily by updateSection when its first
        // data arrives.
        if (!SearchParams.isAddSectionOnCreate()) {
            showHubCard();
            showAssureSearch();
            showRecommendSearch();
            // Starts both sections in their normal containers; updateSection moves them to the
            // fuzzy containers when a recall-only list arrives.
            showContacts(false);
            showMyGroup(false);
            showMsg();
            showFunction();
            showDept();
            showDing();
            showExternalContact();
            showPublicGroup();
            showMail();
            showSpace();
            showLightApp();
            showOrgHomepage();
            showSuggestionGuide();
            
            if (hubCardFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_hub_card_container, hubCardFragment).
                        commitAllowingStateLoss();
            }

            if (assureSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_assure_search_container, assureSearchFragment).
                        commitAllowingStateLoss();
            }

            if (recommendSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_recommend_search_container, recommendSearchFragment).
                        commitAllowingStateLoss();
            }

            if (msgSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_msg_container, msgSearchFragment).
                        commitAllowingStateLoss();
            }

            if (functionSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_function_container, functionSearchFragment).
                        commitAllowingStateLoss();
            }

            if (deptSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_dept_container, deptSearchFragment).
                        commitAllowingStateLoss();
            }

            if (dingSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_ding_container, dingSearchFragment).
                        commitAllowingStateLoss();
            }

            if (externalContactSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_external_contacts_container, externalContactSearchFragment).
                        commitAllowingStateLoss();
            }

            if (publicGroupSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_public_group_container, publicGroupSearchFragment).
                        commitAllowingStateLoss();
            }

            if (mailSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_mail_container, mailSearchFragment).
                        commitAllowingStateLoss();
            }

            if (spaceSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_space_container, spaceSearchFragment).
                        commitAllowingStateLoss();
            }

            if (lightAppSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_lightapp_container, lightAppSearchFragment).
                        commitAllowingStateLoss();
            }

            if (orgHomepageSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_org_homepage_container, orgHomepageSearchFragment).
                        commitAllowingStateLoss();
            }

            if (suggestionGuideSearchFragment != null) {
                getChildFragmentManager().beginTransaction().
                        add(AppResources8.id.ll_suggestion_guide_container, suggestionGuideSearchFragment).
                        commitAllowingStateLoss();
            }
        }

        // The banner needs the caller's show-banner argument and a disabled recommend plus,
        // because the two compete for the top of the page.
        boolean showBanner = fragmentArgs.getBoolean("intent_key_show_activity_banner", false) & !isRecommendPlusEnabled();
        if (!showBanner) {
            Logger5.info(TAG, "[searchBanner] showBanner = false");
        } else {
            // The config is looked up by the keyword read in onCreate and must pass
            // isValidActivityConfig before anything is shown.
            final MarketActivitySearchEntryManager.ActivityConfig config = MarketActivitySearchEntryManager.getInstance().getActivityConfig(keyword);
            if(isValidActivityConfig(config)){
                // Any exception while preparing the banner is caught and logged with the media id,
                // and the rest of onCreateView continues.
                try {
                    String url = config.bannerMediaId;
                    // A media id is turned into an HTTP URL; any other value is used as the URL
                    // directly. An empty result leaves the banner hidden.
                    if (MediaIdManager.isMediaIdString(config.bannerMediaId)) {
                        url = MediaIdManager.transferToHttpUrl(config.bannerMediaId);
                    }

                    if(!TextUtils.isEmpty(url)){
                        // uuid and keyword are fixed here, when the view is created, so the click
                        // handler below logs these values and not the ones current at click time.
                        // The keyword comes from the contact presenter, and "" is used when there
                        // is no query log.
                        final String uuid;
                        final String keyWord;
                        if (contactPresenter != null && contactPresenter.getQueryLog() != null) {
                            uuid = contactPresenter.getQueryLog().getUUID();
                            keyWord = contactPresenter.getKeyWord();
                        }else {
                            uuid = "-1";
                            keyWord = "";
                        }

                        // Type 3 configs also record an exposure event carrying the manager's
                        // current config extension, the keyword, uuid and timestamp. They are
                        // skipped when the manager has no current config.
                        if(config.type == 3){
                            MarketActivitySearchEntryManager manager = MarketActivitySearchEntryManager.getInstance();
                            if (manager.currentConfig != null) {
                                Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                                Map<String, String> params = new HashMap<>();
                                ExtensionUtils.putExtension(params, manager.currentConfig.extension);
                                params.put("kw", keyWord);
                                params.put("uuid", uuid);
                                params.put("t", String.valueOf(SearchUtils.getTimestamp()));
                                statistics.exposureManual(MarketActivitySearchEntryManager.getPageName(),
                                        "search_ads_search_placeholder_result_show", params);
                            }
                        }

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activityBannerImage.getLayoutParams();
                        if (layoutParams != null) {
                            // The banner fills the screen width minus a 16dp margin on each side,
                            // with a 14:5 ratio. Example: a 1080px screen at density 3 gives 1080
                            // - 2*48 = 984px wide and 984*5/14 = 351px high after integer
                            // division.
                            int activityBannerImageWidth = ActivityUtils2.getScreenWidth(getContext()) - ActivityUtils2.dp2px(this.getContext(), 16.0f) * 2;
                            int activityBannerImageHeight = activityBannerImageWidth * 5 / 14;
                            layoutParams.width = activityBannerImageWidth;
                            layoutParams.height = activityBannerImageHeight;
                            activityBannerImage.setLayoutParams(layoutParams);
                            rootView.requestLayout();
                        }
                        activityBannerLayout.setVisibility(View.VISIBLE);
                        //set gif
                        if(url.endsWith(".gif")){
                            ((ImageMagician) Doraemon.getArtifact("IMAGE"))
                                    .setImageDrawable(activityBannerImage, url, null, 2, true, false, null);
                        }else {
                            ((ImageMagician) Doraemon.getArtifact("IMAGE"))
                                    .setImageDrawable(activityBannerImage, url, null, 0, true, false, null);
                        }


                        activityBannerImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On click, type 3 configs record a click statistic, every click
                                // writes a market-activity search log, and the jump URL is opened
                                // in the web view.
                                if (config.type == 3){
                                    MarketActivitySearchEntryManager manager = MarketActivitySearchEntryManager.getInstance();
                                    if (manager.currentConfig != null) {
                                        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                                        Map<String, String> params = new HashMap<>();
                                        ExtensionUtils.putExtension(params, manager.currentConfig.extension);
                                        params.put("kw", keyWord);
                                        params.put("uuid", uuid);
                                        params.put("t", String.valueOf(SearchUtils.getTimestamp()));
                                        statistics.ctrlClicked(MarketActivitySearchEntryManager.getPageName(),
                                                "search_ads_search_placeholder_result_click", params);
                                    }
                                }

                                //search log
                                SearchClickLogModel clickLogModel = new SearchClickLogModel();
                                clickLogModel.setEntry(BaseSearchLogConsts.SearchEntryCode.HP.getValue());
                                clickLogModel.setUUID(uuid);
                                clickLogModel.setTab(SearchLogConsts.SearchTabCode.ALL.getValue());
                                clickLogModel.setType(SearchLogConsts.SearchTypeCode.SEARCH_MARKET_ACTIVITY.getValue());
                                ClickLogger.logClick(clickLogModel);

                                if (!TextUtils.isEmpty(config.jumpUrl)) {
                                    String url = config.jumpUrl;
                                    // When enabled, the __UUID__ and __KEYWORD__ placeholders in
                                    // the jump URL are replaced with the URL-encoded captured
                                    // values. If encoding throws, the URL is opened with whatever
                                    // replacement already happened.
                                    if (SearchParams.isActivityUrlParamEnabled()){
                                        try{
                                            url = url.replace("__UUID__", URLEncoder.encode(uuid, "utf-8"));
                                            url = url.replace("__KEYWORD__", URLEncoder.encode(keyWord, "utf-8"));
                                        }catch (UnsupportedEncodingException e1){
                                            Logger5.error(TAG, e1, "activity param complete fail");
                                        }
                                    }
                                    WebViewInterface.getInstance().openUrl(AllSearchFragment.this.getActivity(), url, null);
                                }
                            }
                        });
                    }
                }catch (Exception ex){
                    Logger5.info(TAG, "Exception parse mediaId " + config.bannerMediaId);
                }
            }
        }

        // Lets the page tracker follow scrolling of the results area for the sections added to it.
        tracker.attachScrollView(scrollLayout);
        return rootView;
    }

    private View activityBannerLayout;
    private ImageView activityBannerImage;

    /**
     * Accepts only a non-null config of type 1 or 3 with a non-empty jump URL and banner media id.
     * Example: a type 2 config is rejected without a log line, while a type 1 config with an empty
     * jumpUrl is rejected with a log.
     */
    public static boolean isValidActivityConfig(MarketActivitySearchEntryManager.ActivityConfig config){
        if(config == null){
            Logger5.info(TAG, "[searchBanner] config = null");
            return false;
        }

        if(config.type != 1 && config.type != 3){
            return false;
        }

        if(TextUtils.isEmpty(config.jumpUrl)){
            Logger5.info(TAG, "[searchBanner] config.jumpUrl is empty");
            return false;
        }

        if(TextUtils.isEmpty(config.bannerMediaId)){
            Logger5.info(TAG, "[searchBanner] config.bannerMediaId is empty");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(final View v) {
        SearchGroupType searchGroupType = null;
        SearchLogConsts.SearchTabCode logTab = null;
        final SearchGroupType groupType;
        if (v == externalContactEntry) {
            searchGroupType = SearchGroupType.EXTERNAL_CONTACT;
            logTab = SearchLogConsts.SearchTabCode.EXTERNAL_CONTACT;
        } else if (v == lightAppEntry) {
            searchGroupType = SearchGroupType.LIGHT_APP;
            logTab = SearchLogConsts.SearchTabCode.LIGHT_APP;
        } else if (v == orgHomepageEntry) {
            searchGroupType = SearchGroupType.ORG_HOMEPAGE;
            logTab = SearchLogConsts.SearchTabCode.ORG_HOMEPAGE;
        } else if (v == favoriteEntry) {
            logTab = SearchLogConsts.SearchTabCode.FAVORITE;
            FavoriteInterface.getInstance().searchFavorite(getActivity(), keyword);
        } else if (v == publicGroupEntry) {
            searchGroupType = SearchGroupType.PUBLIC_GROUP;
            logTab = SearchLogConsts.SearchTabCode.PUBLIC_GROUP;
        } else if (v == exploreEntry) {
            // Explore link: a fixed page address with fixed app id and page parameters, followed
            // by the keyword under kw. The keyword goes through String.valueOf, so a null keyword
            // becomes "null". Encoding with utf-8 cannot fail on a standard runtime, so the
            // raw-keyword fallback in the catch stays a formality.
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append("https://qr.app.example/page/search_eapp").append("?");
            sb.append("app_id").append("=").append("YOUR_APP_ID").append("&");
            sb.append("full_page").append("=").append("pages/index/index").append("&");
            try {
                sb.append("kw").append("=").append(URLEncoder.encode(String.valueOf(keyword), "utf-8"));
            } catch (UnsupportedEncodingException e1) {
                Logger5.error(TAG, e1, "explore keyword encode fail");
                sb.append("kw").append("=").append(keyword);
            }
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(getActivity()).to(sb.toString());

            // The explore click log has no entry code and no uuid, unlike the search-more log
            // below.
            SearchClickLogModel model = new SearchClickLogModel();
            model.setType(SearchLogConsts.SearchTypeCode.EXPLORE.getValue());
            model.setTab(SearchLogConsts.SearchTabCode.ALL.getValue());
            model.setPositionCode(SearchLogConsts.SearchPositionCode.HP_RESULT_EXPLORE.getValue());
            ClickLogger.logClick(model);
            return;
        }
        // Copied into a final local so the anonymous IntentRewriter can read it.
        groupType = searchGroupType;
        if (groupType != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(getActivity()).to("https://qr.app.example/search/search_more.html",
                    new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            intent.putExtra("intent_key_search_entry", searchEntryType);
                            intent.putExtra("intent_key_search_group_type", groupType.getValue());
                            intent.putExtra("keyword", keyword);
                            return intent;
                        }
                    });
        }

        //search more log
        if (logTab != null) {
            String uuid = "-1";
            if (contactPresenter != null && contactPresenter.getQueryLog() != null) {
                uuid = contactPresenter.getQueryLog().getUUID();
            }
            SearchClickLogModel clickLogModel = new SearchClickLogModel();
            clickLogModel.setEntry(BaseSearchLogConsts.SearchEntryCode.HP.getValue());
            clickLogModel.setUUID(uuid);
            clickLogModel.setTab(logTab.getValue());
            clickLogModel.setPositionCode(SearchLogConsts.SearchPositionCode.HP_SEARCH_MORE.getValue());
            ClickLogger.logClick(clickLogModel);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof ITraceContainer) {
            ITraceContainer container = (ITraceContainer) childFragment;
            container.setParentTracker(tracker);
            postRefresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Listener handed to child sections. Each visibility report is mapped through its SubPager to
     * the matching container, and the empty state is recomputed afterwards. Contact and group
     * containers are found by the child's id, which is the container id it was added into, because
     * those two sections may sit in either the normal or the fuzzy container. Pagers without a
     * case here only trigger the empty-state refresh.
     */
    public final class VisibilityListener implements FragmentListener {

        @Override
        public void onVisible(SubPager pager, boolean visible) {
            onVisible(pager, visible, null);
        }

        @Override
        public void onVisible(SubPager pager, boolean visible, Fragment fragment) {
            Logger5.info(TAG, StringUtils2.concat("[Render] visibility ", String.valueOf(pager), ", ", String.valueOf(visible)));
            switch (pager) {
                case PAGER_RECOMMEND_PLUS:
                    recommendPlusContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_HUB_CARD:
                    hubCardContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_CONTACT:
                    if (contactSearchFragment != null) {
                        View contactContainer = rootView.findViewById(contactSearchFragment.getId());
                        if (contactContainer != null) {
                            contactContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                        }
                    }
                    break;
                case PAGER_MY_GROUP:
                    if (groupSearchFragment != null) {
                        View groupContainer = rootView.findViewById(groupSearchFragment.getId());
                        if (groupContainer != null) {
                            groupContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                        }
                    }
                    break;
                case PAGER_MSG:
                    msgContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_FUNCTION:
                    functionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_DEPT_SEARCH:
                    deptContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_EXTERNAL_CONTACT:
                    externalContactsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_PUBLIC_GROUP:
                    publicGroupContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_DING:
                    dingContainer.setVisibility(visible?View.VISIBLE:View.GONE);
                    break;
                case PAGER_MAIL:
                    mailContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_SPACE:
                    spaceContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_LIGHTAPP:
                    lightAppContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_ORG_HOMEPAGE:
                    orgHomepageContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_ASSUME_SEARCH:
                    assureSearchContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_RECOMMEND_SEARCH:
                    recommendSearchContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_SUGGESTION_GUIDE:
                    suggestionGuideContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case PAGER_RECENT_FILE:
                    recentFileContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                default:
                     break;
            }
            refreshEmptyState();
        }

        @Override
        public void update() {
            // A child's update request refreshes all group sections, not just the sender.
            refreshChildren();
        }
    }
    /**
     * Read by onCreateView for wiring and by refreshEmptyState and updateViews for visibility;
     * callers may flip them before calling updateViews.
     */
    public boolean showSearchMore = true;
    public boolean showFeedback = true;
    private PageTracker tracker = new PageTracker();
    /**
     * Shared task behind postRefresh; each post queues another run of logSectionInfo.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            logSectionInfo();
        }
    };

    /**
     * Set once contact, group or function results arrive before any recommend plus results for the
     * current keyword. From then on recommend plus is suppressed and no de-duplication happens
     * until setKeyword resets it.
     */
    private boolean recommendPlusTooLate = false;
    /**
     * Last recommend plus list accepted by filterRecommendPlus; other groups drop entries that
     * match it by type and id.
     */
    private List<BaseModel> recommendPlusList = null;

    private VisibilityListener visibilityListener = new VisibilityListener();

    @Override
    public void onDestroy() {
        if (isAdded() && isVisible() && ActivityUtils2.isActivityAlive(getActivity())) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (recommendPlusTemplate != null) {
                transaction.remove(recommendPlusTemplate);
                recommendPlusTemplate = null;
            }
            if (assureSearchFragment != null) {
                transaction.remove(assureSearchFragment);
                assureSearchFragment = null;
            }
            if (recommendSearchFragment != null) {
                transaction.remove(recommendSearchFragment);
            }
            if (recommendPlusSection != null) {
                transaction.remove(recommendPlusSection);
            }
            if (contactSearchFragment != null) {
                transaction.remove(contactSearchFragment);
            }
            if (externalContactSearchFragment != null) {
                transaction.remove(externalContactSearchFragment);
            }
            if (groupSearchFragment != null) {
                transaction.remove(groupSearchFragment);
            }
            if (publicGroupSearchFragment != null) {
                transaction.remove(publicGroupSearchFragment);
            }
            if (msgSearchFragment != null) {
                transaction.remove(msgSearchFragment);
            }
            if (dingSearchFragment != null) {
                transaction.remove(dingSearchFragment);
            }
            if (functionSearchFragment != null) {
                transaction.remove(functionSearchFragment);
            }
            if (lightAppSearchFragment != null) {
                transaction.remove(lightAppSearchFragment);
            }
            if (mailSearchFragment != null) {
                transaction.remove(mailSearchFragment);
            }
            if (spaceSearchFragment != null) {
                transaction.remove(spaceSearchFragment);
            }
            if (orgHomepageSearchFragment != null) {
                transaction.remove(orgHomepageSearchFragment);
            }
            if (deptSearchFragment != null) {
                transaction.remove(deptSearchFragment);
            }
            if (suggestionGuideSearchFragment != null) {
                transaction.remove(suggestionGuideSearchFragment);
            }
            if (guideSectionFragment != null) {
                transaction.remove(guideSectionFragment);
            }
            if (categorySectionFragment != null) {
                transaction.remove(categorySectionFragment);
            }

            try {
                transaction.commitAllowingStateLoss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void refreshChildren() {
        if (contactSearchFragment != null) {
            contactSearchFragment.refreshChildren();
        }
        if (externalContactSearchFragment != null) {
            externalContactSearchFragment.refreshChildren();
        }
        if (groupSearchFragment != null) {
            groupSearchFragment.refreshChildren();
        }
        if (publicGroupSearchFragment != null) {
            publicGroupSearchFragment.refreshChildren();
        }
        if (msgSearchFragment != null) {
            msgSearchFragment.refreshChildren();
        }
        if (dingSearchFragment != null) {
            dingSearchFragment.refreshChildren();
        }
        if (functionSearchFragment != null) {
            functionSearchFragment.refreshChildren();
        }
        if (mailSearchFragment != null) {
            mailSearchFragment.refreshChildren();
        }
        if (spaceSearchFragment != null) {
            spaceSearchFragment.refreshChildren();
        }
        if (lightAppSearchFragment != null) {
            lightAppSearchFragment.refreshChildren();
        }
        if (orgHomepageSearchFragment != null) {
            orgHomepageSearchFragment.refreshChildren();
        }
        if (deptSearchFragment != null) {
            deptSearchFragment.refreshChildren();
        }
        if (suggestionGuideSearchFragment != null) {
            suggestionGuideSearchFragment.refreshChildren();
        }
    }

    /**
     * Applies the recommend-plus ordering rules to one incoming list. A recommend plus list is
     * recorded and passed through, or replaced by an empty list if it came too late. A non-empty
     * contact, group or function list arriving while no plus list is recorded marks recommend plus
     * as too late. Otherwise entries whose normalized log search type and id both match a recorded
     * plus entry are removed from a copy, and the caller's list is left unchanged.
     */
    private List<BaseModel> filterRecommendPlus(SearchGroupType type, List<BaseModel> list) {
        if (type == SearchGroupType.RECOMMEND_PLUS) {
            if (recommendPlusTooLate) {
                Logger5.info(TAG, "RecommendPlus too late, filter all");
                return new ArrayList<BaseModel>(0);
            }
            Logger5.info(TAG, " mark RecommendPlus：%s", CollectionUtils3.size(list));
            // An empty plus list is also recorded, so a later non-empty contact list still marks
            // recommend plus as too late.
            recommendPlusList = list;
            return list;
        } else if (CollectionUtils3.isEmpty(list)) {
            return list;
        }

        // these sections arrived before any recommend plus data
        if ((type == SearchGroupType.CONTACT || type == SearchGroupType.MY_GROUP || type == SearchGroupType.FUNCTION)
                && CollectionUtils3.isEmpty(recommendPlusList)) {
            recommendPlusTooLate = true;
            Logger5.info(TAG, StringUtils2.concat("RecommendPlus too late:", type));
        }

        if (recommendPlusTooLate || CollectionUtils3.isEmpty(recommendPlusList)) {
            return list;
        }

        // drop entries already shown in recommend plus
        List<BaseModel> retList = new ArrayList<>(list);
        for (Iterator<BaseModel> iterator = retList.iterator(); iterator.hasNext(); ) {
            BaseModel model = iterator.next();
            if (model != null) {
                for (BaseModel plusModel : recommendPlusList) {
                    if (plusModel != null && TextUtils.equals(SearchTypeUtils.normalize(model.getLogSearchType()),
                            SearchTypeUtils.normalize(plusModel.getLogSearchType()))) {
                        if (TextUtils.equals(model.getId(), plusModel.getId())) {
                            Logger5.info(TAG, "processRecommendPlusFilter remove :%s,%s",
                                    model.getLogSearchType(), model.getId());
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
        return retList;
    }

    /**
     * Called from setKeyword so every new query starts with no plus list and the flag cleared.
     */
    private void resetRecommendPlus() {
        recommendPlusTooLate = false;
        recommendPlusList = null;
    }

    /**
     * Section-mode recommend plus. A trace event records whether it came too late, and nothing is
     * shown in that case or when this fragment is detached. The section fragment is created and
     * added once with the shared arguments, tab index and section presenter. Later calls only
     * replace its sections, and the container follows the fragment's own visibility.
     */
    private void updateRecommendPlusSection(List<TemplateSection> list) {
        EventTracer.trace("search_recommend_plus_display", "isRecommendTooLate", recommendPlusTooLate);

        if (recommendPlusTooLate) {
            Logger5.info(TAG, "updateRecommendPlusSection:RecommendPlus too late, filter all");
            return;
        }

        if (!isAdded()) {
            Logger5.info(TAG, "updateRecommendPlusSection:all fragment isAdded=false");
            return;
        }
        if (recommendPlusSection == null) {
            recommendPlusSection = new SearchTemplateSectionFragment();
            recommendPlusSection.setArguments(sectionArgs);
            recommendPlusSection.setTabIndex(getTabIndex());
            recommendPlusSection.presenter = recommendPlusSectionPresenter;

            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_recommend_plus_section_container, recommendPlusSection).commitAllowingStateLoss();
        }

        recommendPlusSection.setSections(list);

        boolean visible = recommendPlusSection.getVisibility();
        recommendPlusSectionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the guide section once with the guide presenter and then keeps replacing its
     * sections. Its container is visible only while the fragment reports itself visible.
     */
    private void updateGuideSection(List<TemplateSection> list) {
        if (!isAdded()) {
            Logger5.info(TAG, "updateGuideSection:all fragment isAdded=false");
            return;
        }

        if (guideSectionFragment == null) {
            guideSectionFragment = new SearchTemplateSectionFragment();
            guideSectionFragment.setArguments(sectionArgs);
            guideSectionFragment.setTabIndex(getTabIndex());
            guideSectionFragment.presenter = guidePresenter;

            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_guide_section_container, guideSectionFragment).commitAllowingStateLoss();
        }

        guideSectionFragment.setSections(list);

        boolean visible = guideSectionFragment.getVisibility();
        guideSectionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same lifecycle as updateGuideSection, for the category area with the category presenter and
     * container.
     */
    private void updateCategorySection(List<TemplateSection> list) {
        if (!isAdded()) {
            Logger5.info(TAG, "updateGuideSection:all fragment isAdded=false");
            return;
        }

        if (categorySectionFragment == null) {
            categorySectionFragment = new SearchTemplateSectionFragment();
            categorySectionFragment.setArguments(sectionArgs);
            categorySectionFragment.setTabIndex(getTabIndex());
            categorySectionFragment.presenter = categoryPresenter;

            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_category_section_container, categorySectionFragment).commitAllowingStateLoss();
        }

        categorySectionFragment.setSections(list);

        boolean visible = categorySectionFragment.getVisibility();
        categorySectionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Public entry point for one group's result list; it logs the keyword, type and size before
     * dispatching.
     */
    public final void update(SearchGroupType type, List<BaseModel> list) {
        Logger5.info(TAG, "AllSearchFragment.update:kw=%s,type=%s,size=%s", keyword, type, CollectionUtils3.size(list));
        updateSection(type, list);
    }

    private void updateSection(final SearchGroupType type, List<BaseModel> list) {
        // Results that arrive after the fragment is gone are dropped.
        if (!ActivityUtils2.isFragmentAlive(this)) {
            return;
        }

        // recall layout only when every entry is a recall tip or an untrusted recall result
        boolean isRecall = false;
        if (list != null) {
            // Iterates while holding the list's monitor so it does not overlap other code that
            // locks the same list.
            synchronized (list) {
                if (!list.isEmpty()) {
                    isRecall = true;
                    for (BaseModel model : list) {
                        boolean recallItem = model == null || model.getModelType() == BaseModel.ModelType.RecallSearchTip
                                || model.isRecallSearchResult();
                        if (!recallItem || (model != null && SearchParams.isHighCredibilityEnabled() && model.isHighCredibility())) {
                            isRecall = false;
                            break;
                        }
                    }
                }
            }
        }

        // Filtering happens before dispatch, so every case below, including RECOMMEND_PLUS, sees
        // the filtered list.
        if (isRecommendPlusEnabled()) {
            list = filterRecommendPlus(type, list);
        }

        Fragment targetFragment = null;
        switch (type) {
            case RECOMMEND_PLUS:
                // In section mode the data comes from the section presenter and the passed list is
                // not used; otherwise the template fragment is created on first use and receives
                // the list.
                if (SearchParams.isRecommendPlusSectionEnabled(getActivity()) && recommendPlusSectionPresenter != null) {
                    updateRecommendPlusSection(recommendPlusSectionPresenter.getSectionDataList());
                    break;
                }
                showRecommendPlus();
                if (recommendPlusTemplate != null) {
                    // The top divider appears once recommend plus has data; setDividerVisible
                    // never hides it again after that.
                    setDividerVisible(!CollectionUtils3.isEmpty(list));

                    recommendPlusTemplate.setData(list);
                    targetFragment = recommendPlusTemplate;
                }
                break;
            case HUB_CARD:
                showHubCard();
                if (hubCardFragment != null) {
                    hubCardFragment.setData(list);
                    targetFragment = hubCardFragment;
                }
                break;
            case ASSURE:
                int size = ( list == null ? 0 : list.size());
                // The trace carries the result count (0 for null) and the uuid of the current
                // global query log, or "null" if there is none.
                SearchQueryLogModel model = QueryLogHolder.getInstance().currentQueryLog;
                EventTracer.trace("search_assure_search_display", "count", size, "uuid", model == null ? "null" : model.getUUID());
                showAssureSearch();
                if (assureSearchFragment != null) {
                    assureSearchFragment.setData(list);
                    targetFragment = assureSearchFragment;
                }
                break;
            case RECOMMEND:
                showRecommendSearch();
                if (recommendSearchFragment != null) {
                    recommendSearchFragment.setData(list);
                    targetFragment = recommendSearchFragment;
                }
                // The notice bar is refreshed for recommend and contact results because its
                // content comes from the contact presenter.
                updateSearchNotice();
                break;
            case CONTACT:
                // May move the contact section between the normal and fuzzy containers before the
                // list is set.
                showContacts(isRecall);
                if (contactSearchFragment != null) {
                    contactSearchFragment.setData(list);
                    targetFragment = contactSearchFragment;
                }
                updateSearchNotice();
                break;
            case MY_GROUP:
                showMyGroup(isRecall);
                if (groupSearchFragment != null) {
                    groupSearchFragment.setData(list);
                    targetFragment = groupSearchFragment;
                }
                break;
            case MSG:
                showMsg();
                if (msgSearchFragment != null) {
                    msgSearchFragment.setData(list);
                    targetFragment = msgSearchFragment;
                }
                break;
            case EXTERNAL_CONTACT:
                showExternalContact();
                if (externalContactSearchFragment != null) {
                    externalContactSearchFragment.setData(list);
                    targetFragment = externalContactSearchFragment;
                }
                break;
            case PUBLIC_GROUP:
                showPublicGroup();
                if (publicGroupSearchFragment != null) {
                    publicGroupSearchFragment.setData(list);
                    targetFragment = publicGroupSearchFragment;
                }
                break;
            case DING:
                showDing();
                if (dingSearchFragment != null) {
                    dingSearchFragment.setData(list);
                    targetFragment = dingSearchFragment;
                }
                break;
            case FUNCTION:
                showFunction();
                if (functionSearchFragment != null) {
                    functionSearchFragment.setData(list);
                    targetFragment = functionSearchFragment;
                }
                break;
            case LIGHT_APP:
                showLightApp();
                if (lightAppSearchFragment != null) {
                    lightAppSearchFragment.setData(list);
                    targetFragment = lightAppSearchFragment;
                }
                break;
            case MAIL:
                showMail();
                if (mailSearchFragment != null) {
                    mailSearchFragment.setData(list);
                    targetFragment = mailSearchFragment;
                }
                break;
            case SPACE:
                showSpace();
                if (spaceSearchFragment != null) {
                    spaceSearchFragment.setData(list);
                    targetFragment = spaceSearchFragment;
                }
                break;
            case ORG_HOMEPAGE:
                showOrgHomepage();
                if (orgHomepageSearchFragment != null) {
                    orgHomepageSearchFragment.setData(list);
                    targetFragment = orgHomepageSearchFragment;
                }
                break;
            case DEPT:
                showDept();
                if (deptSearchFragment != null) {
                    deptSearchFragment.setData(list);
                    targetFragment = deptSearchFragment;
                }
                break;
            case SUGGESTION_GUIDE:
                showSuggestionGuide();
                if (suggestionGuideSearchFragment != null) {
                    suggestionGuideSearchFragment.setData(list);
                    targetFragment = suggestionGuideSearchFragment;
                }
                break;
            case RECENT_FILE:
                showRecentFile();
                if (recentFileFragment != null) {
                    recentFileFragment.setData(list);
                    targetFragment = recentFileFragment;
                }
                break;
            // Guide and category are rebuilt from their presenters and leave targetFragment null,
            // so they get no visibility post below.
            case GUIDE: {
                if (guidePresenter != null) {
                    updateGuideSection(guidePresenter.getSectionDataList());
                }
                break;
            }
            case CATEGORY_AREA: {
                if (categoryPresenter != null) {
                    updateCategorySection(categoryPresenter.getSectionDataList());
                }
                break;
            }
            default:
                break;
        }

        // Adds a record to the experience report of the current query: the ALL tab, this group's
        // search type code and the list size (0 for null). Types without a search type code are
        // skipped.
        if (allPresenter != null) {
            SearchLogConsts.SearchTypeCode searchTypeCode = SearchLogConsts.toSearchTypeCode(type);
            SearchQueryLogModel queryLog = allPresenter.getQueryLog();

            if (searchTypeCode != null && queryLog != null) {
                SearchExperienceReport report = ExperienceReports.get(queryLog.getUUID());

                if (report != null) {
                    report.addSectionRecordDefault(new SearchSectionRecord(SearchLogConsts.SearchTabCode.ALL.getValue(),
                            searchTypeCode.getValue(),
                            CollectionUtils3.size(list)));
                }
            }
        }

        // Schedules section renumbering for logging 100 ms from now.
        postRefresh();

        // A null list, or a type without a section fragment, leaves visibility to the child's own
        // listener calls.
        if (targetFragment != null && list != null) {
            boolean visible = true;
            final Fragment visibleFragment = targetFragment;
            final SubPager pager = SubPager.fromSearchGroupType(type);

            // Without a callback the render state defaults to 2, the one state that does not hide
            // the section.
            int renderState = 2;
            if (viewCallback != null) {
                renderState = viewCallback.getRenderState(type);
            }

            if (visibilityListener != null && pager != null) {
                FeatureToggle2.getInstance();
                // With the new-render toggle on (its default), any render state other than 2
                // forces the section hidden. Example: state 1 hides a section even when it has
                // data; with the toggle off, the render state is ignored.
                final boolean shouldShow = (FeatureToggle2.isEnabled("f_search_results_new_render", true) && renderState != 2) ? false : visible;

                // Posted so the child's getVisibility is read after the work already queued on the
                // main thread. A child that does not implement IVisibleFragment is treated as
                // hidden.
                MainHandler2.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        boolean subPagerViewVisible = visibleFragment instanceof IVisibleFragment ?
                                ((IVisibleFragment) visibleFragment).getVisibility() : false;
                        visibilityListener.onVisible(pager, subPagerViewVisible && shouldShow);
                    }
                });
            }
        }
    }

    private void postRefresh() {
        // Each call queues another run; calls within 100 ms are not merged.
        MainHandler2.getHandler().postDelayed(refreshRunnable, 100);
    }

    /**
     * Taken from the fragment arguments; false when the argument is absent.
     */
    private boolean isRecommendPlusEnabled() {
        return fragmentArgs.getBoolean("intent_key_recommend_plus", false);
    }

    private void showAssureSearch() {
        // Needs both the global assure-search switch and support for the current activity, and
        // builds the section at most once.
        if (SearchInterface.getInstance().isAssureSearchEnabled() && ContactDetailSearchFragment.isAssureSearchSupported(getActivity())) {
            if (assureSearchFragment != null) {
                return;
            }

            assureSearchFragment = new AssureSearchFragment();

            assureSearchFragment.setArguments(sectionArgs);
            assureSearchFragment.setFragmentListener(visibilityListener);
            assureSearchFragment.setParentCallback(parentCallback);
            assureSearchFragment.parentConfig = parentConfig;
            assureSearchFragment.setTabPresenter(tabPresenter);

            if (SearchParams.isAddSectionOnCreate()) {
                getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_assure_search_container, assureSearchFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Chooses between the horizontal and the vertical variant once. No presenter is required, so
     * this section is always built.
     */
    private void showRecommendSearch() {
        if (recommendSearchFragment != null) {
            return;
        }

        if (SearchParams.isRecommendHorizontal(getActivity())) {
            recommendSearchFragment = new RecommendSearchHorizontalFragment();
        } else {
            recommendSearchFragment = new RecommendSearchFragment();
        }

        recommendSearchFragment.setArguments(sectionArgs);
        recommendSearchFragment.setFragmentListener(visibilityListener);
        recommendSearchFragment.setParentCallback(parentCallback);
        recommendSearchFragment.parentConfig = parentConfig;
        recommendSearchFragment.setTabPresenter(tabPresenter);

        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_recommend_search_container, recommendSearchFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Template-mode recommend plus, built only when section mode is off. Unlike most show* methods
     * it adds itself right away, because it is created only from updateSection.
     */
    private void showRecommendPlus() {
        if (SearchParams.isRecommendPlusSectionEnabled(getActivity())) {
            return;
        }
        
        if (recommendPlusTemplate != null) {
            return;
        }

        recommendPlusTemplate = new SearchTemplateFragment();
        recommendPlusTemplate.setArguments(sectionArgs);
        recommendPlusTemplate.setPresenter(recommendPlusPresenter);
        recommendPlusTemplate.setTabPresenter(tabPresenter);
        recommendPlusTemplate.setGroupType(SearchGroupType.RECOMMEND_PLUS);

        getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_recommend_plus_container, recommendPlusTemplate).commitAllowingStateLoss();
    }

    /**
     * Created on the first recent-file update and added to its container immediately.
     */
    private void showRecentFile() {
        if (recentFileFragment != null) {
            return;
        }

        recentFileFragment = new SearchTemplateFragment();
        recentFileFragment.setArguments(sectionArgs);
        recentFileFragment.setPresenter(recentFilePresenter);
        recentFileFragment.setTabPresenter(tabPresenter);
        recentFileFragment.setGroupType(SearchGroupType.RECENT_FILE);

        getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_recent_file_container, recentFileFragment).commitAllowingStateLoss();
    }

    /**
     * The hub card gets only its presenter; it has no visibility listener, and its container is
     * switched by the PAGER_HUB_CARD case.
     */
    private void showHubCard() {
        if (hubCardFragment != null) {
            return;
        }

        hubCardFragment = new HubCardFragment();
        hubCardFragment.presenter = hubCardPresenter;

        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_hub_card_container, hubCardFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Keeps one contact section, in the normal container or, when fuzz is true, in the fuzzy
     * recall container. A section already in the requested container is kept. One in the other
     * container is removed and rebuilt in the requested one. Example: a recall-only list while the
     * section sits in the normal container removes it and adds a new one to the fuzzy container.
     */
    private void showContacts(boolean fuzz) {
        if (contactPresenter == null) {
            return;
        }

        int containerId;
        if (fuzz) {
            if (contactSearchFragment != null) {
                if (contactSearchFragment.getId() != AppResources8.id.ll_contacts_container) {
                    return;
                }

                // The old section is removed before the replacement is added, so only one contact
                // section is ever attached.
                getChildFragmentManager().beginTransaction().remove(contactSearchFragment).commitAllowingStateLoss();
                contactSearchFragment = null;
            }
            containerId = AppResources8.id.ll_fuzzy_search_contacts_container;
        } else {
            if (contactSearchFragment != null) {
                if (contactSearchFragment.getId() != AppResources8.id.ll_fuzzy_search_contacts_container) {
                    return;
                }

                getChildFragmentManager().beginTransaction().remove(contactSearchFragment).commitAllowingStateLoss();
                contactSearchFragment = null;
            }
            containerId = AppResources8.id.ll_contacts_container;
        }

        contactSearchFragment = new ContactSearchFragment();
        // fragmentArgs is merged after sectionArgs and wins on shared keys such as keyword. The
        // recall flag tells the new section which mode it is in.
        Bundle args = new Bundle();
        if (sectionArgs != null)
            args.putAll(sectionArgs);
        if (fragmentArgs!=null)
            args.putAll(fragmentArgs);
        args.putBoolean("intent_key_recall_search_results", fuzz);
        contactSearchFragment.setArguments(args);

        contactSearchFragment.setFragmentListener(visibilityListener);
        contactSearchFragment.setParentCallback(parentCallback);
        contactSearchFragment.parentConfig = parentConfig;
        contactSearchFragment.setTabPresenter(tabPresenter);

        contactSearchFragment.setPresenter(contactPresenter);

        // Always added at once regardless of the add-on-create flag, because onCreateView leaves
        // contacts out of its batch add.
        getChildFragmentManager().beginTransaction().add(containerId, contactSearchFragment).commitAllowingStateLoss();
    }

    /**
     * Same container switching as showContacts for the group section, but its arguments come only
     * from sectionArgs plus the recall flag, and it is told whether the new search-more layout is
     * enabled.
     */
    private void showMyGroup(boolean fuzz) {
        if (groupPresenter == null) {
            return;
        }

        int containerId;
        if (fuzz) {
            if (groupSearchFragment != null) {
                if (groupSearchFragment.getId() != AppResources8.id.ll_my_group_container) {
                    return;
                }

                getChildFragmentManager().beginTransaction().remove(groupSearchFragment).commitAllowingStateLoss();
                groupSearchFragment = null;
            }
            containerId = AppResources8.id.ll_fuzzy_search_my_group_container;
        } else {
            if (groupSearchFragment != null) {
                if (groupSearchFragment.getId() != AppResources8.id.ll_fuzzy_search_my_group_container) {
                    return;
                }

                getChildFragmentManager().beginTransaction().remove(groupSearchFragment).commitAllowingStateLoss();
                groupSearchFragment = null;
            }
            containerId = AppResources8.id.ll_my_group_container;
        }

        groupSearchFragment = new GroupSearchFragment();

        Bundle args = new Bundle();
        if (sectionArgs != null) {
            args.putAll(sectionArgs);
        }
        args.putBoolean("intent_key_recall_search_results", fuzz);
        groupSearchFragment.setArguments(args);
        groupSearchFragment.useNewSearchMore = SearchUtils.isNewSearchMoreEnabled();
        groupSearchFragment.setFragmentListener(visibilityListener);
        groupSearchFragment.setParentCallback(parentCallback);
        groupSearchFragment.parentConfig = parentConfig;
        groupSearchFragment.setTabPresenter(tabPresenter);

        groupSearchFragment.setPresenter(groupPresenter);

        getChildFragmentManager().beginTransaction().add(containerId, groupSearchFragment).commitAllowingStateLoss();
    }

    private void showMsg() {
        // Builds the message section once and only with a presenter. It is added here when
        // add-on-create is on; otherwise onCreateView adds it.
        if (msgSearchFragment != null || msgPresenter == null) {
            return;
        }

        msgSearchFragment = new MsgSearchFragment();
        msgSearchFragment.setArguments(sectionArgs);
        msgSearchFragment.setFragmentListener(visibilityListener);
        msgSearchFragment.setParentCallback(parentCallback);
        msgSearchFragment.parentConfig = parentConfig;
        msgSearchFragment.setTabPresenter(tabPresenter);

        msgSearchFragment.setPresenter(msgPresenter);

        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_msg_container, msgSearchFragment).commitAllowingStateLoss();
        }
    }

    private void showFunction() {
        // Same build-once rule as showMsg, for the function section and its container.
        if (functionSearchFragment != null || functionPresenter == null) {
            return;
        }

        functionSearchFragment = new FunctionSearchFragment();
        functionSearchFragment.setArguments(sectionArgs);
        functionSearchFragment.setFragmentListener(visibilityListener);
        functionSearchFragment.setParentCallback(parentCallback);
        functionSearchFragment.parentConfig = parentConfig;
        functionSearchFragment.setTabPresenter(tabPresenter);

        functionSearchFragment.setPresenter(functionPresenter);

        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_function_container, functionSearchFragment).commitAllowingStateLoss();
        }
    }

    private void showDept() {
        // Same build-once rule for the department section. It receives the listener, tab presenter
        // and presenter but no parent callback or parent config.
        if (deptSearchFragment != null || deptPresenter == null) {
            return;
        }

        deptSearchFragment = new DeptSearchFragment();
        deptSearchFragment.setArguments(sectionArgs);
        deptSearchFragment.setFragmentListener(visibilityListener);
        deptSearchFragment.setTabPresenter(tabPresenter);
        deptSearchFragment.setPresenter(deptPresenter);
        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_dept_container, deptSearchFragment).commitAllowingStateLoss();
        }
    }

    private void showDing() {
        // Same build-once rule as showMsg, for the ding section.
        if (dingSearchFragment != null || dingPresenter == null) {
            return;
        }

        dingSearchFragment = new DingSearchFragment();
        dingSearchFragment.setArguments(sectionArgs);
        dingSearchFragment.setFragmentListener(visibilityListener);
        dingSearchFragment.setParentCallback(parentCallback);
        dingSearchFragment.parentConfig = parentConfig;
        dingSearchFragment.setTabPresenter(tabPresenter);

        dingSearchFragment.setPresenter(dingPresenter);
        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_ding_container, dingSearchFragment).commitAllowingStateLoss();
        }
    }

    private void showExternalContact() {
        // Same build-once rule as showMsg, for the external contact section.
        if (externalContactSearchFragment != null || externalContactPresenter == null) {
            return;
        }

        externalContactSearchFragment = new ExternalContactSearchFragment();
        externalContactSearchFragment.setArguments(sectionArgs);
        externalContactSearchFragment.setFragmentListener(visibilityListener);
        externalContactSearchFragment.setParentCallback(parentCallback);
        externalContactSearchFragment.parentConfig = parentConfig;
        externalContactSearchFragment.setTabPresenter(tabPresenter);

        externalContactSearchFragment.setPresenter(externalContactPresenter);
        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_external_contacts_container, externalContactSearchFragment).commitAllowingStateLoss();
        }
    }

    private void showPublicGroup() {
        // Same build-once rule as showMsg, for the public group section.
        if (publicGroupSearchFragment != null || publicGroupPresenter == null) {
            return;
        }

        publicGroupSearchFragment = new PublicGroupSearchFragment();
        publicGroupSearchFragment.setArguments(sectionArgs);
        publicGroupSearchFragment.setFragmentListener(visibilityListener);
        publicGroupSearchFragment.setParentCallback(parentCallback);
        publicGroupSearchFragment.parentConfig = parentConfig;
        publicGroupSearchFragment.setTabPresenter(tabPresenter);

        publicGroupSearchFragment.setPresenter(publicGroupPresenter);
        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_public_group_container, publicGroupSearchFragment).commitAllowingStateLoss();
        }
    }

    private void showMail() {
        // Same build-once rule as showMsg, for the mail section.
        if (mailSearchFragment != null || mailPresenter == null) {
            return;
        }

        mailSearchFragment = new MailSearchFragment();
        mailSearchFragment.setArguments(sectionArgs);
        mailSearchFragment.setFragmentListener(visibilityListener);
        mailSearchFragment.setParentCallback(parentCallback);
        mailSearchFragment.parentConfig = parentConfig;
        mailSearchFragment.setTabPresenter(tabPresenter);

        mailSearchFragment.setPresenter(mailPresenter);
        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_mail_container, mailSearchFragment).commitAllowingStateLoss();
        }
    }

    private void showSpace() {
        // Same build-once rule as showMsg, for the space section.
        if (spaceSearchFragment != null || spacePresenter == null) {
            return;
        }

        spaceSearchFragment = new SpaceSearchFragment();
        spaceSearchFragment.setArguments(sectionArgs);
        spaceSearchFragment.setFragmentListener(visibilityListener);
        spaceSearchFragment.setParentCallback(parentCallback);
        spaceSearchFragment.parentConfig = parentConfig;
        spaceSearchFragment.setTabPresenter(tabPresenter);

        spaceSearchFragment.setPresenter(spacePresenter);
        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_space_container, spaceSearchFragment).commitAllowingStateLoss();
        }
    }

    private void showLightApp() {
        // Same build-once rule as showMsg, for the light app section.
        if (lightAppSearchFragment != null || lightAppPresenter == null) {
            return;
        }

        lightAppSearchFragment = new LightAppSearchFragment();
        lightAppSearchFragment.setArguments(sectionArgs);
        lightAppSearchFragment.setFragmentListener(visibilityListener);
        lightAppSearchFragment.setParentCallback(parentCallback);
        lightAppSearchFragment.parentConfig = parentConfig;
        lightAppSearchFragment.setTabPresenter(tabPresenter);

        lightAppSearchFragment.setPresenter(lightAppPresenter);
        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_lightapp_container, lightAppSearchFragment).commitAllowingStateLoss();
        }
    }

    private void showOrgHomepage() {
        // Same build-once rule as showMsg, for the org homepage section.
        if (orgHomepageSearchFragment != null || orgHomepagePresenter == null) {
            return;
        }

        orgHomepageSearchFragment = new OrgHomepageSearchFragment();
        orgHomepageSearchFragment.setArguments(sectionArgs);
        orgHomepageSearchFragment.setFragmentListener(visibilityListener);
        orgHomepageSearchFragment.setParentCallback(parentCallback);
        orgHomepageSearchFragment.parentConfig = parentConfig;
        orgHomepageSearchFragment.setTabPresenter(tabPresenter);

        orgHomepageSearchFragment.setPresenter(orgHomepagePresenter);
        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_org_homepage_container, orgHomepageSearchFragment).commitAllowingStateLoss();
        }
    }

    private void showSuggestionGuide() {
        // Same build-once rule as showMsg, for the suggestion guide section.
        if (suggestionGuideSearchFragment != null || suggestionGuidePresenter == null) {
            return;
        }

        suggestionGuideSearchFragment = new SuggestionGuideSearchFragment();
        suggestionGuideSearchFragment.setArguments(sectionArgs);
        suggestionGuideSearchFragment.setFragmentListener(visibilityListener);
        suggestionGuideSearchFragment.setParentCallback(parentCallback);
        suggestionGuideSearchFragment.parentConfig = parentConfig;
        suggestionGuideSearchFragment.setTabPresenter(tabPresenter);

        suggestionGuideSearchFragment.setPresenter(suggestionGuidePresenter);
        if (SearchParams.isAddSectionOnCreate()) {
            getChildFragmentManager().beginTransaction().add(AppResources8.id.ll_suggestion_guide_container, suggestionGuideSearchFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Decides between loading, empty and results on the main thread, and does nothing before the
     * views exist or while the fragment is inactive. Any loading presenter keeps the spinner and
     * hides the empty tip and search tips. Otherwise the empty tip appears only when every tracked
     * container is hidden and no presenter has data.
     */
    public final void refreshEmptyState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingView == null || emptyTipView == null || !isActive()) {
                    return;
                }

                if (hasLoadingPresenter()) {
                    loadingView.setState(1);
                    emptyTipView.setVisibility(View.GONE);
                    updateSearchTips(false);
                    return;
                }

                FeatureToggle2.getInstance();
                // With the new-render toggle off, the feedback and search-more rows follow their
                // flags here; with it on, only updateViews applies them.
                if (!FeatureToggle2.isEnabled("f_search_results_new_render", true)) {
                    if (feedbackView != null) {
                        feedbackView.setVisibility(showFeedback ? View.VISIBLE : View.GONE);
                    }
                    if (searchMoreView != null) {
                        searchMoreView.setVisibility(showSearchMore ? View.VISIBLE : View.GONE);
                    }
                    if (searchMoreContainer != null) {
                        searchMoreContainer.setVisibility(showSearchMore ? View.VISIBLE : View.GONE);
                    }
                }

                loadingView.setState(0);

                boolean allResultEmpty = isContentHidden() && isAllResultEmpty();
                if (allResultEmpty) {
                    emptyTipView.setVisibility(View.VISIBLE);
                    // An empty keyword shows the generic empty-content text; otherwise the keyword
                    // is formatted into the hint.
                    if (TextUtils.isEmpty(keyword)) {
                        emptyHintText.setText(AppResources8.string.empty_search_content);
                    } else {
                        emptyHintText.setText(getString(AppResources8.string.dt_search_empty_hint, keyword));
                    }
                } else {
                    emptyTipView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Updates the keyword shared with sections created from now on and clears the recommend-plus
     * filter state for the new query. The explore entry text is updated as well; the single
     * search-more row keeps the text set in onCreateView.
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
        if (sectionArgs == null) {
            sectionArgs = new Bundle();
        }
        sectionArgs.putString("keyword", keyword);
        resetRecommendPlus();
        if (exploreText != null) {
            exploreText.setText(this.keyword);
        }
    }

    /**
     * Applies the feedback and search-more flags at once, then schedules search tips and the
     * empty-state refresh on the main thread.
     */
    public final void updateViews() {
        if (feedbackView != null) {
            feedbackView.setVisibility(showFeedback ? View.VISIBLE : View.GONE);
        }
        if (searchMoreView != null) {
            searchMoreView.setVisibility(showSearchMore ? View.VISIBLE : View.GONE);
        }
        if (searchMoreContainer != null) {
            searchMoreContainer.setVisibility(showSearchMore ? View.VISIBLE : View.GONE);
        }
        if (SearchUtils.isSearchTipsEnabled()) {
            MainHandler2.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Tips are requested when no presenter has data while some container is still
                    // visible, which is the reverse of the container condition for the empty tip.
                    boolean shouldShow = isAllResultEmpty() && !isContentHidden();
                    updateSearchTips(shouldShow);
                }
            });
        }
        refreshEmptyState();
    }

    private void updateSearchNotice() {
        // Needs the contact presenter, the notice feature and the bar itself; the bar shows the
        // contact presenter's tips object.
        if (contactPresenter != null && SearchParams.isSearchNoticeEnabled() && searchNoticeBar != null) {
            searchNoticeBar.setSearchTipsObject(contactPresenter.getSearchTipsObject());
        }
    }

    /**
     * Only ever turns the divider on: once it is visible, or if it is missing, calls return
     * without changes.
     */
    private void setDividerVisible(boolean show) {
        if (topDivider == null || topDivider.getVisibility() == View.VISIBLE) {
            return;
        }
        topDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * True when none of the presenters checked here holds a non-empty data list. The recommend
     * plus, recent file, guide and category presenters are not consulted.
     */
    public final boolean isAllResultEmpty() {
        if (hasData((BaseSearchContract.Presenter) null))
            return false;
        if (hasData(hubCardPresenter))
            return false;
        if (hasData(contactPresenter))
            return false;

        if (hasData(groupPresenter))
            return false;

        if (hasData(msgPresenter))
            return false;

        if (hasData(functionPresenter))
            return false;

        if (hasData(dingPresenter))
            return false;

        if (hasData(externalContactPresenter))
            return false;

        if (hasData(publicGroupPresenter))
            return false;

        if (hasData(mailPresenter))
            return false;

        if (hasData(spacePresenter))
            return false;

        if (hasData(lightAppPresenter))
            return false;

        if (hasData(orgHomepagePresenter))
            return false;

        if (hasData(deptPresenter))
            return false;

        if (hasData(suggestionGuidePresenter))
            return false;

        return true;
    }

    /**
     * A null presenter or a null or empty data list counts as no data.
     */
    private static boolean hasData(BaseSearchContract.Presenter presenter) {
        return presenter != null && !CollectionUtils3.isEmpty(presenter.getDataList());
    }

    /**
     * True when every group container checked here is not VISIBLE (GONE or INVISIBLE both count as
     * hidden). Contacts and groups are looked up by their fragment id so the fuzzy containers are
     * covered. The recommend plus section, recent file, guide and category containers are not
     * checked.
     */
    private boolean isContentHidden() {
        if (recommendPlusContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (assureSearchContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (hubCardContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (recommendSearchContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if(contactSearchFragment != null){
            final View container = rootView.findViewById(contactSearchFragment.getId());
            if(container != null && container.getVisibility() == View.VISIBLE){
                return false;
            }
        }

        if(groupSearchFragment != null){
            final View container = rootView.findViewById(groupSearchFragment.getId());
            if(container != null && container.getVisibility() == View.VISIBLE){
                return false;
            }
        }

        if (msgContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (externalContactsContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (publicGroupContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (dingContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (functionContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (deptContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (lightAppContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (mailContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (spaceContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (orgHomepageContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (suggestionGuideContainer.getVisibility() == View.VISIBLE) {
            return false;
        }

        return true;
    }

    /**
     * Checks presenters in a fixed order and stops at the first one still loading; the result only
     * tells whether any of them is loading.
     */
    private boolean hasLoadingPresenter() {
        Object loadingPresenter = null;

        if (recentFilePresenter != null && recentFilePresenter.isLoading()) {
            loadingPresenter = recentFilePresenter;
        } else if (recommendPlusPresenter != null && recommendPlusPresenter.isLoading()) {
            loadingPresenter = recommendPlusPresenter;
        } else if (hubCardPresenter != null && hubCardPresenter.isLoading()) {
            loadingPresenter = hubCardPresenter;
        } else if (contactPresenter != null && contactPresenter.isLoading()) {
            loadingPresenter = contactPresenter;
        } else if (externalContactPresenter != null && externalContactPresenter.isLoading()) {
            loadingPresenter = externalContactPresenter;
        } else if (groupPresenter != null && groupPresenter.isLoading()) {
            loadingPresenter = groupPresenter;
        } else if (publicGroupPresenter != null && publicGroupPresenter.isLoading()) {
            loadingPresenter = publicGroupPresenter;
        } else if (functionPresenter != null && functionPresenter.isLoading()) {
            loadingPresenter = functionPresenter;
        } else if (deptPresenter != null && deptPresenter.isLoading()) {
            loadingPresenter = deptPresenter;
        } else if (dingPresenter != null && dingPresenter.isLoading()) {
            loadingPresenter = dingPresenter;
        } else if (mailPresenter != null && mailPresenter.isLoading()) {
            loadingPresenter = mailPresenter;
        } else if (spacePresenter != null && spacePresenter.isLoading()) {
            loadingPresenter = spacePresenter;
        } else if (lightAppPresenter != null && lightAppPresenter.isLoading()) {
            loadingPresenter = lightAppPresenter;
        } else if (orgHomepagePresenter != null && orgHomepagePresenter.isLoading()) {
            loadingPresenter = orgHomepagePresenter;
        } else if (suggestionGuidePresenter != null && suggestionGuidePresenter.isLoading()) {
            loadingPresenter = suggestionGuidePresenter;
        } else if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            new StringBuilder("AllSearchFragment.isLoading:").append(loadingPresenter);
        }
        return loadingPresenter != null;
    }

    /**
     * Converts the selected tab into its log tab code; -1 when there is no tab presenter.
     */
    private int getTabIndex() {
        if(tabPresenter != null){
            return SearchLogConsts.toTabCode(tabPresenter.getCurrentSelectedTab());
        }
        return -1;
    }

    /**
     * Builds the ordered list of log sections and numbers them. The order is: recommend plus
     * template sections, then the tagged first child of each container in allContainer order, then
     * guide sections, then category sections. Category sections are appended at the end only when
     * trace logging is off; with it on, they are taken in their container's place. Does nothing
     * when detached or before the view exists.
     */
    private void logSectionInfo(){
        if(!isAdded()){
            return;
        }

        if(allContainer == null){
            return;
        }

        List<ISearchLogSection> allSection = new ArrayList<>();

        //recommend plus
        if (recommendPlusSection != null) {
            List<TemplateSection> models = recommendPlusSection.getSections();
            if (!CollectionUtils3.isEmpty(models)) {
                for (TemplateSection m : models) {
                    if (m != null) {
                        allSection.add(m);
                    }
                }
            }
        }

        //scan all container
        int count = allContainer.getChildCount();
        for(int i=0;i<count;i++){
            final View container = allContainer.getChildAt(i);
            View child = null;

            // Only the first child of each container is inspected, which is the view of the
            // section fragment added into it.
            if(container instanceof ViewGroup && ((ViewGroup) container).getChildCount()>0){
                child = ((ViewGroup) container).getChildAt(0);
            }

            if(child != null){
                Object tagSection = child.getTag(AppResources8.id.search_section);
                if(tagSection instanceof ISearchLogSection){
                    allSection.add((ISearchLogSection) tagSection);
                }else {
                    // category sections without a tagged view are collected from the fragment in place
                    if (SearchParams.isTraceLogEnabled() && container.getId() == AppResources8.id.ll_category_section_container) {
                        if (categorySectionFragment != null) {
                            List<TemplateSection> models = categorySectionFragment.getSections();
                            if (!CollectionUtils3.isEmpty(models)) {
                                for (TemplateSection m : models) {
                                    if (m != null) {
                                        allSection.add(m);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (guideSectionFragment != null) {
            List<TemplateSection> models = guideSectionFragment.getSections();
            if (!CollectionUtils3.isEmpty(models)) {
                for (TemplateSection m : models) {
                    if (m != null) {
                        allSection.add(m);
                    }
                }
            }
        }

        if (!SearchParams.isTraceLogEnabled()) {
            if (categorySectionFragment != null) {
                List<TemplateSection> models = categorySectionFragment.getSections();
                if (!CollectionUtils3.isEmpty(models)) {
                    for (TemplateSection m : models) {
                        if (m != null) {
                            allSection.add(m);
                        }
                    }
                }
            }
        }

        // Each section gets the page logInfo, a running start position (the sum of earlier item
        // counts) and an index that advances only past sections with items. Example: item counts
        // 3, 0, 2 give indices 0, 1, 1 and start positions 0, 3, 3. Only sections with items are
        // told to update their log info.
        int sectionPosition = 0;
        int itemPosition = 0;
        for(int i=0;i < allSection.size();i++){
            ISearchLogSection section = allSection.get(i);
            SectionLogInfo sectionLogInfo = section.getSectionLogInfo();

            sectionLogInfo.logInfo = logInfo;
            sectionLogInfo.setSectionIndex(sectionPosition);
            sectionLogInfo.startPosition = itemPosition;
            itemPosition += sectionLogInfo.itemCount;

            if(sectionLogInfo.itemCount > 0){
                sectionPosition++;
                section.updateSectionLogInfo();
            }
        }
    }

    /**
     * Refreshes the notice bar first. When tips are enabled, an empty org text with results
     * present clears the tips. Otherwise they show the keyword, the contact presenter's org text
     * ("" without a presenter) and whether the result is empty.
     */
    private void updateSearchTips(boolean empty) {
        updateSearchNotice();
        if (SearchUtils.isSearchTipsEnabled() && searchTipsView != null) {
            String orgName = contactPresenter == null ? "" : contactPresenter.getSearchOrgContactsShowText();
            if (TextUtils.isEmpty(orgName) && !empty) {
                searchTipsView.update("", "", false);
                return;
            }
            searchTipsView.update(keyword, orgName, empty);
        }
    }

    /**
     * Page-level log context. It is never assigned in this class; onCreateView reads it for trace
     * arguments and logSectionInfo attaches it to every section.
     */
    SearchLogInfo logInfo;
}
