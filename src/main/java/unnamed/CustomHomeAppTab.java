/*
 * Builds the home screen's bottom tab bar and its "more" drawer and edit page on top of a shared
 * drawer container. init creates the tab bar and registers with the custom-tab observer, and
 * refresh sorts the server app list and splits it into at most five tab slots plus a more list. It
 * copies both lists into HomeTabAppCache and hands them to the tab adapter. setOnAppClickListener
 * wraps the caller's listener so that a click on the more entry lazily builds and toggles the
 * drawer, and the drawer's edit button lazily builds the editor, whose save sends the old and new
 * layouts to HomeTabUpdater. onDestroy undoes init's registration and drops the drawer and editor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper;
import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.android.rimet.tab.widgetv2.OnTabAppClickListener;
import com.alibaba.android.rimet.tab.widgetv2.custom.TabAppCustomObserver;
import com.alibaba.android.rimet.tab.widgetv2.custom.views.MoreSeatAppView;
import com.alibaba.android.rimet.tab.widgetv2.custom.views.MoreSeatAppView$2;
import com.alibaba.android.rimet.tab.widgetv2.custom.views.MoreSeatAppView$3;
import com.alibaba.android.rimet.tab.widgetv2.custom.views.TabAppEditView;
import com.alibaba.android.rimet.tab.widgetv2.custom.views.TabAppEditView$6;
import com.alibaba.android.rimet.tab.widgetv2.custom.views.TabSeatAppView;
import com.alibaba.android.rimet.tab.widgetv2.tabview.IHomeAppTab;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自定义首页入口视图
 */
public final class CustomHomeAppTab implements TabAppCustomObserver.OnTabAppCustomChangeListener, IHomeAppTab {
	Context context;

	/**
	 * 底部导航视图
	 */
	TabSeatAppView seatAppView;

	/**
	 * 更多抽屉
	 */
	private MoreSeatAppView moreSeatView;

	/**
	 * 编辑页面
	 */
	TabAppEditView editView;

	/**
	 * 抽屉容器
	 */
	HomeAppContainerView container;

	/**
	 * tab位置列表
	 */
	final List<IHomeTabApp> seatApps = new ArrayList<>();

	/**
	 * 更多抽屉列表
	 */
	final List<IHomeTabApp> moreSeatApps = new ArrayList<>();

	/**
	 * tab数据
	 */
	HomeTabHolder tabState;

	/**
	 * Gate checked by every wrapped click, long-press and double-click handler; setEnable writes
	 * it, and enableResetTask always restores it to true afterwards.
	 */
	private boolean enabled = true;
	private final Runnable enableResetTask = new Runnable() {
		@Override
		public void run() {
			enabled = true;
		}
	};

	private OnTabAppClickListener appClickListener;

	/**
	 * Must run before refresh or setOnAppClickListener, which dereference seatAppView, and before
	 * the first more click, which attaches the drawer to container.
	 */
	@Override
	public void init(Context context, HomeAppContainerView rootView, HomeLayoutPreload layoutPreload) {
		this.context = context;
		this.container = rootView;

		//底部导航
		seatAppView = new TabSeatAppView(context);
		seatAppView.setLayoutPreload(layoutPreload);

		//抽屉和编辑
		container.setEnableMultiDrag(true);

		//注册监听
		TabAppCustomObserver.getInstance().listeners.add(this);
	}

	/**
	 * The holder is stored and published to the cache even when apps is empty, but in that case
	 * the lists, cache and adapter keep their previous contents.
	 */
	@Override
	public void refresh(HomeTabHolder tabState, List<IHomeTabApp> apps) {

		this.tabState = tabState;
		HomeTabAppCache.getInstance().currentHolder = this.tabState;

		//数据为空
		if (CollectionUtils2.isEmpty(apps)) {
			return;
		}

		//排序
		Collections.sort(apps, new Comparator<IHomeTabApp>() {
			// Orders ascending by getOrder parsed as an int, with unparsable values counted as 0,
			// so orders "3", "x", "1" sort as "x", "1", "3"; a null entry compares equal to
			// everything and is skipped later.
			@Override
			public int compare(IHomeTabApp left, IHomeTabApp right) {
				if (left == null || right == null) {
					return 0;
				}
				return NumberUtils.parseInt(left.getOrder(), 0) - NumberUtils.parseInt(right.getOrder(), 0);
			}
		});

		//获取seatApps
		List<IHomeTabApp> seatAppsFromServer = new ArrayList<>();
		List<IHomeTabApp> moreApps = new ArrayList<>();

		IHomeTabApp app;
		// Apps without a tab button style are dropped. Before five tab slots fill, only "tab" apps
		// take a slot and only "more" apps go to the more list, so other seat types are dropped.
		// After that every styled app goes to more, so a sixth "tab" app lands in the more list.
		for (int i = 0; i < apps.size(); i++) {
			app = apps.get(i);
			if (app == null || app.getTabButtonStyle() == null) {
				continue;
			}
			//底部导航只能最多显示5个，超出的应该在更多&编辑列表中显示
			boolean overflow = seatAppsFromServer.size() >= 5;
			if (!overflow && "tab".equals(app.getSeatType())) {
				seatAppsFromServer.add(app);
			}
			if (overflow || "more".equals(app.getSeatType())) {
				moreApps.add(app);
			}
		}
		seatApps.clear();
		seatApps.addAll(seatAppsFromServer);
		moreSeatApps.clear();
		moreSeatApps.addAll(moreApps);

		//临时缓存
		HomeTabAppCache seatCache = HomeTabAppCache.getInstance();
		seatCache.seatApps.clear();
		seatCache.seatApps.addAll(seatApps);
		HomeTabAppCache moreCache = HomeTabAppCache.getInstance();
		moreCache.moreSeatApps.clear();
		moreCache.moreSeatApps.addAll(moreSeatApps);

		//标识是否显示了更多按鈕
		if (HomeTabUtils.isShowMoreTab()) {
			// The placeholder reports the id "edit_mock_more_seat_app_id" that the click wrapper
			// treats as the drawer toggle, so the adapter can show six entries while seatApps
			// holds five.
			app = new MockMoreTabApp();
			seatAppsFromServer.add(app);
			AppLogger.log("home_tab", "", "CustomHomeAppTab refresh show more tab");
		} else {
			AppLogger.log("home_tab", "", "CustomHomeAppTab refresh not show more tab");
		}

		seatAppView.tabAdapter.moreApps = moreApps;
		seatAppView.tabAdapter.setApps(seatAppsFromServer);

		// A drawer that is closed is not updated here, because each more click reloads it from
		// moreSeatApps before opening.
		if (moreSeatView != null && moreSeatView.drawerOpen) {
			moreSeatView.setApps(moreApps);
		}
	}

	@Override
	public String getFirstTabSeatAppId() {
		return null;
	}

	@Override
	public View getView() {
		return seatAppView;
	}

	@Override
	public DtViewGroupDragHelper.OnCaptureListener getDragListener() {
		// A fresh callback is returned on each call, and it accepts every capture request.
		return new DragDrawerCallback() {
			@Override
			public boolean onInterceptCapture(int capture, int drag) {
				return true;
			}
		};
	}

	@Override
	public int getDefaultHeightInPx() {
		return ResourceUtils4.getDimensionPixelSize(2131166447);
	}

	/**
	 * The caller's listener is also kept in appClickListener so the drawer, built later, forwards
	 * its own app clicks to the same listener.
	 */
	@Override
	public void setOnAppClickListener(final OnTabAppClickListener clickListener) {
		appClickListener = clickListener;
		seatAppView.setTabAppClickListener(new OnTabAppClickListener() {
			@Override
			public void onClick(String absoluteAppId) {
				if (!enabled) {
					return;
				}
				// The drawer and its edit button are built only on the first more click, so
				// moreSeatView and editView stay null until then and every other method
				// null-checks them.
				if ("edit_mock_more_seat_app_id".equals(absoluteAppId)) {
					DoraemonUT.uploadClickPropsWithSpmD(null, "navigation_bar_more", null, "navigation_bar_more");
					//抽屉未初始化
					if (moreSeatView == null) {
						//抽屉
						moreSeatView = new MoreSeatAppView(context);
						// Closing the drawer by drag clears the more highlight, matching the
						// toggle branch below.
						DragDrawerCallback drawerCallback = new DragDrawerCallback() {
							@Override
							public void onDrawerClosed() {
								//隐藏高亮
								seatAppView.clearHighlight();
							}
						};
						moreSeatView.drawerLayout = container;
						moreSeatView.drawerLayout.addDrawer(moreSeatView, 0, new MoreSeatAppView$2(moreSeatView, drawerCallback));
						((RelativeLayout.LayoutParams) moreSeatView.getLayoutParams()).addRule(RelativeLayout.BELOW, 2131372024);
						moreSeatView.setTabAppClickListener(appClickListener);
						moreSeatView.setOnEditTabAppClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DoraemonUT.uploadClickPropsWithSpmD(v, "navigation_bar_edit", null, "navigation_bar_edit");
								if (editView == null) {
									editView = new TabAppEditView(context);
									editView.setDrawerHost(container);
									editView.setEditSaveListener(new TabAppEditView.OnEditSaveListener() {
										@Override
										public void onSave(List<IHomeTabApp> seatApps, List<IHomeTabApp> moreSeatApps) {

											// Without a tab holder there is no orgId to send, so
											// the save is ignored and the editor stays open.
											if (tabState == null) {
												return;
											}

											// Both outcomes dismiss the loading dialog, while only
											// success closes the editor, leaving it open with a
											// toast on failure.
											ApiEventListener emptyListener = new ApiEventListener() {
												@Override
												public void onException(String functionName, String error) {
													if (context instanceof DingtalkBaseActivity) {
														((DingtalkBaseActivity)context).dismissLoadingDialog();
													}
													ActivityUtils2.showToast(error);
												}

												@Override
												public void onProgress(Object data, int progress) {
												}

												@Override
												public void onDataReceived(Object result) {
													if (context instanceof DingtalkBaseActivity) {
														((DingtalkBaseActivity)context).dismissLoadingDialog();
													}
													editView.hideEditor(null);
												}
											};

											if (context instanceof DingtalkBaseActivity) {
												((DingtalkBaseActivity)context).showLoadingDialogDelay(300L);
											}

											ApiEventListener listener;
											if (context instanceof Activity) {
												listener = TrackerManager.wrap(emptyListener, ApiEventListener.class, (Activity)context);
											} else {
												listener = emptyListener;
											}

											// The updater receives the current tab slots from the
											// outer seatApps field alongside the editor's new seat
											// and more lists.
											HomeTabUpdater.getInstance().update(tabState.orgId, CustomHomeAppTab.this.seatApps, seatApps, moreSeatApps, listener);
										}
									});
								}
								// The editor is refilled from the current more list and the data
								// center's full app list on every edit click, and it is opened
								// only if it is not already editing.
								editView.updateApps(CustomHomeAppTab.this.moreSeatApps, tabState == null || tabState.dataCenter == null ? null : tabState.dataCenter.getTabApps());
								if (!editView.isEditing) {
									MainHandler3.getInstance().post(new TabAppEditView$6(editView));
								}
							}
						});
						// Keeps the tab bar above the drawer that addDrawer just placed in the
						// same container.
						seatAppView.bringToFront();
					}
					//更新视图
					moreSeatView.setApps(moreSeatApps);
					// Each more click toggles the drawer, and the more entry stays highlighted
					// only while it is open.
					if (moreSeatView.drawerOpen) {
						//关闭
						moreSeatView.hideDrawer();
						seatAppView.clearHighlight();
					} else {
						//显示
						if (!moreSeatView.drawerOpen) {
							UiThreadHandler.getInstance().post(new MoreSeatAppView$3(moreSeatView));
						}
						seatAppView.highlightApp("edit_mock_more_seat_app_id");
					}
				} else {
					// Any other tab click first closes an open drawer, then forwards to the
					// caller.
					if (moreSeatView != null && moreSeatView.drawerOpen) {
						moreSeatView.hideDrawer();
					}
					if (clickListener != null) {
						clickListener.onClick(absoluteAppId);
					}
				}
			}

			@Override
			public void onLongPress(String absoluteAppId) {
				if (!enabled) {
					return;
				}
				if (moreSeatView != null && moreSeatView.drawerOpen) {
					moreSeatView.hideDrawer();
				}
				if (clickListener != null) {
					clickListener.onLongPress(absoluteAppId);
				}
			}

			@Override
			public void onDoubleClick(String absoluteAppId) {
				if (!enabled) {
					return;
				}
				if (moreSeatView != null && moreSeatView.drawerOpen) {
					moreSeatView.hideDrawer();
				}
				if (clickListener != null) {
					clickListener.onDoubleClick(absoluteAppId);
				}
			}
		});
	}

	/**
	 * True while either overlay is showing, which is also what onBackPressed closes.
	 */
	@Override
	public boolean isOpen() {
		return (moreSeatView != null && moreSeatView.drawerOpen)
				|| (editView != null && editView.isEditing);
	}

	@Override
	public void selectApp(String absoluteAppId, boolean performClick) {
		seatAppView.selectApp(absoluteAppId, performClick);
	}

	@Override
	public void onDestroy() {
		//数据
		tabState = null;
		seatApps.clear();
		moreSeatApps.clear();
		//容器
		container.removeView(moreSeatView);
		container.removeView(editView);
		moreSeatView = null;
		editView = null;
		//取消监听
		TabAppCustomObserver.getInstance().listeners.remove(this);
	}

	@Override
	public void show() {
		ViewUtils.setVisibility(seatAppView, View.VISIBLE);
		ViewUtils.setVisibility(moreSeatView, View.VISIBLE);
	}

	@Override
	public void hide() {
		ViewUtils.setVisibility(seatAppView, View.GONE);
		ViewUtils.setVisibility(moreSeatView, View.GONE);
	}

	/**
	 * Whatever value is passed, enabled returns to true 800 ms later, so setEnable(false) blocks
	 * taps only briefly; removing the pending task first means repeated calls restart the 800 ms
	 * window.
	 */
	@Override
	public void setEnable(boolean enable) {
		this.enabled = enable;
		MainHandler3.getInstance().removeCallbacks(enableResetTask);
		MainHandler3.getInstance().postDelayed(enableResetTask, 800L);
	}

	/**
	 * The editor is closed before the drawer, so with both open the first back press closes only
	 * the editor.
	 */
	@Override
	public boolean onBackPressed() {
		if (editView != null && editView.isEditing) {
			editView.hideEditor(null);
			return true;
		}
		if (moreSeatView != null && moreSeatView.drawerOpen) {
			moreSeatView.hideDrawer();
			return true;
		}
		return false;
	}

	@Override
	public AppIndicator findAppIndicator(String absoluteAppId) {
		return null;
	}

	/**
	 * Only a hide notification acts. With the editor open, the drawer is closed in the editor's
	 * drag-finished callback, so the two close one after the other.
	 */
	@Override
	public void onMoreTabHideOrShow(boolean show) {
		if (show) {
			return;
		}
		if (editView != null && editView.isEditing) {
			editView.hideEditor(new DtViewGroupDragHelper.OnDragEventListenerV2() {
				@Override
				public void onDragProcess(int process) {
				}

				@Override
				public void onDragFinished() {
					//隐藏drawer
					if (moreSeatView != null && moreSeatView.drawerOpen) {
						moreSeatView.hideDrawer();
					}
				}
			});
		} else {
			if (moreSeatView != null && moreSeatView.drawerOpen) {
				moreSeatView.hideDrawer();
			}
		}
	}
}
