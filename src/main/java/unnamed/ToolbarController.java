/*
 * Drives the editor toolbar: it reacts to item clicks, turns them into key/value maps sent through
 * dispatchListener, and applies incoming state maps to the tool descriptors of toolSource.
 * Property panels are created lazily per descriptor, kept in panelCache, reused on later clicks
 * and data updates, and released by destroyPanels. currentDescriptor, the last non-command item
 * clicked, decides which panel is re-rendered when matching data arrives. Each descriptor sees
 * only the entries named by its own keys, via filterMap, and rendering and send-button refreshes
 * are posted to the main-thread handler rather than done inline.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.doccore.toolbar.OnDataReceiveListener;
import com.alibaba.android.dingtalk.doccore.toolbar.OnDispatchListener;
import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor.ToolbarType;
import com.alibaba.android.dingtalk.doccore.toolbar.model.IToolSource;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.BaseControlContainerLayout;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar.HorizontalToolBarItemView;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar.OnTooBarItemClickListener;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IPropertyChangeListener;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IToolPropertyPanel;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.SubPanelShowDelegate;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ToolbarController implements OnDataReceiveListener, OnTooBarItemClickListener, IPropertyChangeListener, SubPanelShowDelegate {
    /**
     * Last non-command descriptor clicked; incoming data for this descriptor re-renders its cached
     * panel.
     */
    public AbstractToolDescriptor currentDescriptor;
    /**
     * Receives every outgoing map; when null, property changes, send, toggle and command clicks
     * dispatch nothing.
     */
    public OnDispatchListener dispatchListener;
    public BaseControlContainerLayout containerLayout;
    /**
     * Source of the descriptor list; when null, data updates, descriptor updates and destroyPanels
     * do nothing.
     */
    public IToolSource toolSource;
    /**
     * One panel per descriptor, filled on first use by the click and data paths and emptied by
     * destroyPanels.
     */
    private ConcurrentHashMap<AbstractToolDescriptor, IToolPropertyPanel> panelCache;

    /**
     * Registers itself as the layout's item-select listener, so the layout must be non-null and
     * the controller receives clicks from construction on.
     */
    public ToolbarController(BaseControlContainerLayout baseControlContainerLayout) throws InvalidParameterException {
        this.containerLayout = baseControlContainerLayout;
        this.containerLayout.setOnTooBarItemSelectListener(this);
        this.panelCache = new ConcurrentHashMap();
    }

    /**
     * Branches on the item's toolbar type. Command items dispatch their command data and stop;
     * Main items show a property panel or toggle the keyboard; toggle buttons dispatch toggle
     * data; Popup items show a popup panel. For the three non-command types the descriptor becomes
     * current, and at the end the cached panel, if any, gets onClick. A null descriptor or type is
     * ignored.
     */
    public final void onToolBarItemClicked(Object item, View view) {
        final AbstractToolDescriptor abstractToolDescriptor = (AbstractToolDescriptor) item;
        if (abstractToolDescriptor != null) {
            if (abstractToolDescriptor.toolbarType != null) {
                boolean closePanel = false;
                // A red dot is cleared on first click and a preference records it, then the layout
                // refreshes its send button.
                if (abstractToolDescriptor.getIcon() != null && abstractToolDescriptor.getIcon().isShowRedDot()) {
                    abstractToolDescriptor.getIcon().setShowRedDot(false);
                    PreferenceUtils.putBoolean(this.containerLayout.getContext(), "DEF_TOOL_ITEM_RED_DOT", true);
                    this.containerLayout.updateSendButton();
                }
                // A command item without a dispatch listener, or one that is not a
                // CommandToolDescriptor, falls out of the if chain and does nothing, since the
                // panel branches sit in the else.
                if (abstractToolDescriptor.toolbarType == ToolbarType.TypeCommand) {
                    if (this.dispatchListener != null && (abstractToolDescriptor instanceof CommandToolDescriptor)) {
                        // Insert and media commands first move focus to the layout's focus view,
                        // or clear focus when there is none, before their data is sent.
                        if ((abstractToolDescriptor instanceof InsertToolDescriptor) || (abstractToolDescriptor instanceof MediaToolDescriptor)) {
                            if (this.containerLayout.focusView == null) {
                                FocusUtils.clearFocus(this.containerLayout.getContext());
                            } else {
                                FocusUtils.requestFocus(this.containerLayout.focusView);
                            }
                        }
                        this.dispatchListener.onDispatchData(((CommandToolDescriptor) abstractToolDescriptor).getCommandData());
                        return;
                    }
                } else if (this.containerLayout != null && view != null) {
                    // view.isSelected picks the action: for Main items selected shows the panel
                    // and not selected toggles the keyboard; for toggles it is passed to
                    // getToggleData.
                    boolean isSelected = view.isSelected();
                    IToolPropertyPanel iToolPropertyPanel = null;
                    this.currentDescriptor = abstractToolDescriptor;
                    if (abstractToolDescriptor.toolbarType == ToolbarType.TypeMain) {
                        if (isSelected) {
                            iToolPropertyPanel = (IToolPropertyPanel) this.panelCache.get(abstractToolDescriptor);
                            if (iToolPropertyPanel == null) {
                                // Main panels get both the property-change listener and the
                                // sub-panel delegate before caching, so later clicks reuse a fully
                                // wired panel.
                                iToolPropertyPanel = PropertyPanelFactory.create(abstractToolDescriptor, this.containerLayout.getContext());
                                if (iToolPropertyPanel != null) {
                                    iToolPropertyPanel.addPropertyChangeListener(this);
                                    iToolPropertyPanel.setSubPanelShowDelegate(this);
                                    this.panelCache.put(abstractToolDescriptor, iToolPropertyPanel);
                                }
                            }
                            if (iToolPropertyPanel != null) {
                                iToolPropertyPanel.render(abstractToolDescriptor);
                            }
                            // Set even when the factory returned null, in which case the layout
                            // receives a null panel.
                            this.containerLayout.setCurrentPropertyPanel((View) iToolPropertyPanel);
                        } else {
                            this.containerLayout.toggleKeyboard();
                        }
                    } else if (abstractToolDescriptor.toolbarType == ToolbarType.TypeToggleButton) {
                        // Toggle, switch and state descriptors leave the keyboard as it is; any
                        // other toggle-button type toggles the keyboard first.
                        if (!((abstractToolDescriptor instanceof ToggleToolDescriptor) || (abstractToolDescriptor instanceof SwitchToolDescriptor) || (abstractToolDescriptor instanceof StateToolDescriptor))) {
                            closePanel = true;
                        }
                        if (closePanel) {
                            this.containerLayout.toggleKeyboard();
                        }
                        if (this.dispatchListener != null) {
                            // The cast requires every toggle-button descriptor to implement
                            // ToggleDataDescriptor. Local descriptors are updated, with the
                            // current panel re-rendered, before the same map is dispatched.
                            HashMap toggleData = ((ToggleDataDescriptor) abstractToolDescriptor).getToggleData(isSelected);
                            updateDescriptors(toggleData, true);
                            this.dispatchListener.onDispatchData(toggleData);
                        }
                    } else if (abstractToolDescriptor.toolbarType == ToolbarType.TypePopup) {
                        // A plain view always proceeds; a HorizontalToolBarItemView proceeds only
                        // when checked, otherwise the click ends here without the trailing
                        // onClick.
                        if (!(view instanceof HorizontalToolBarItemView) || ((HorizontalToolBarItemView) view).isChecked()) {
                            iToolPropertyPanel = (IToolPropertyPanel) this.panelCache.get(abstractToolDescriptor);
                            if (iToolPropertyPanel == null) {
                                // Popup panels created here get only the property-change listener;
                                // popup panels first created in onDataReceived also get the
                                // sub-panel delegate.
                                iToolPropertyPanel = PropertyPanelFactory.create(abstractToolDescriptor, this.containerLayout.getContext());
                                if (iToolPropertyPanel != null) {
                                    iToolPropertyPanel.addPropertyChangeListener(this);
                                    this.panelCache.put(abstractToolDescriptor, iToolPropertyPanel);
                                }
                            }
                            if (iToolPropertyPanel != null) {
                                iToolPropertyPanel.render(abstractToolDescriptor);
                            }
                            if (iToolPropertyPanel instanceof PopupPropertyPanel) {
                                PopupPropertyPanel popupPropertyPanel = (PopupPropertyPanel) iToolPropertyPanel;
                                // itemView is assigned from the clicked view before showPopup is
                                // called.
                                popupPropertyPanel.itemView = view;
                                popupPropertyPanel.showPopup();
                                TrackerManager.getInstance().ctrlClicked("richtext_click");
                            }
                        } else {
                            return;
                        }
                    }
                    // Runs for Main, toggle and proceeding Popup clicks; a panel still missing
                    // from the cache gets no onClick.
                    IToolPropertyPanel cachedPanel = (IToolPropertyPanel) this.panelCache.get(abstractToolDescriptor);
                    if (cachedPanel != null) {
                        cachedPanel.onClick();
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Wraps a single change as {key: value}, dispatches it, then updates matching descriptors
     * without re-rendering the current panel. Empty keys are dropped.
     */
    public final void onPropertyValueChanged(String key, Object value) {
        if (this.dispatchListener != null && !TextUtils.isEmpty(key)) {
            HashMap hashMap = new HashMap();
            hashMap.put(key, value);
            this.dispatchListener.onDispatchData(hashMap);
            updateDescriptors(hashMap, false);
        }
    }

    /**
     * Multi-key form of the method above; a null map is dropped.
     */
    public final void onPropertyValueChanged(HashMap<String, Object> hashMap) {
        if (this.dispatchListener != null && hashMap != null) {
            this.dispatchListener.onDispatchData(hashMap);
            updateDescriptors(hashMap, false);
        }
    }

    /**
     * Applies editor state to descriptors: each descriptor with an icon receives only the entries
     * named by its keys, and non-command descriptors then get a posted PanelRenderTask for the
     * relevant panel. For a non-current descriptor only Popup types get a panel, created here if
     * needed and linked to its toolbar item view; the current descriptor reuses its cached panel.
     * Example: {"a": 1, "b": 2} with a descriptor keyed ["a"] updates it with {"a": 1}.
     */
    public final void onDataReceived(HashMap<String, Object> hashMap) {
        if (this.toolSource != null && hashMap != null) {
            List<AbstractToolDescriptor> descriptor = this.toolSource.getDescriptor();
            if (descriptor == null) {
                return;
            }
            for (AbstractToolDescriptor abstractToolDescriptor : descriptor) {
                // Descriptors without an icon are skipped entirely, even if their keys match.
                if (abstractToolDescriptor != null && abstractToolDescriptor.getIcon() != null) {
                    HashMap filterMap = filterMap(hashMap, abstractToolDescriptor.getKeys());
                    if (filterMap.size() != 0) {
                        abstractToolDescriptor.updateData(filterMap);
                        if (abstractToolDescriptor.toolbarType != ToolbarType.TypeCommand) {
                            IToolPropertyPanel iToolPropertyPanel = null;
                            if (this.currentDescriptor == null || this.currentDescriptor != abstractToolDescriptor) {
                                if (abstractToolDescriptor.toolbarType == ToolbarType.TypePopup) {
                                    iToolPropertyPanel = (IToolPropertyPanel) this.panelCache.get(abstractToolDescriptor);
                                    if (iToolPropertyPanel == null) {
                                        iToolPropertyPanel = PropertyPanelFactory.create(abstractToolDescriptor, this.containerLayout.getContext());
                                        if (iToolPropertyPanel != null) {
                                            iToolPropertyPanel.addPropertyChangeListener(this);
                                            iToolPropertyPanel.setSubPanelShowDelegate(this);
                                            this.panelCache.put(abstractToolDescriptor, iToolPropertyPanel);
                                        }
                                    }
                                    // Without the toolbar view, continue skips rendering for this
                                    // descriptor, even though its data was already updated and its
                                    // panel cached.
                                    if (this.containerLayout == null || this.containerLayout.getHorizontalToolbarView() == null) {
                                        continue;
                                    }
                                    View itemView = this.containerLayout.getHorizontalToolbarView().getItemView(abstractToolDescriptor);
                                    if (iToolPropertyPanel instanceof PopupPropertyPanel) {
                                        ((PopupPropertyPanel) iToolPropertyPanel).itemView = itemView;
                                    }
                                }
                            } else if (this.currentDescriptor != null) {
                                // Reached only when this descriptor is the current one.
                                iToolPropertyPanel = (IToolPropertyPanel) this.panelCache.get(this.currentDescriptor);
                            }
                            if (iToolPropertyPanel != null) {
                                // A non-current, non-popup descriptor reaches here with no panel,
                                // so only its data changes.
                                MainThreadHandler.getInstance().post(new PanelRenderTask(this, iToolPropertyPanel, abstractToolDescriptor));
                            }
                        }
                    }
                }
            }
            // Refreshed once after the loop, even when no descriptor matched.
            if (this.containerLayout != null) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    public final void run() {
                        ToolbarController.this.containerLayout.updateSendButton();
                    }
                });
            }
        }
    }

    /**
     * Shared by toggle clicks and property changes; renderCurrent true also re-renders the current
     * descriptor's panel when it matched.
     */
    private void updateDescriptors(HashMap<String, Object> hashMap, boolean renderCurrent) {
        if (this.toolSource != null && hashMap != null) {
            List<AbstractToolDescriptor> descriptor = this.toolSource.getDescriptor();
            if (descriptor == null) {
                return;
            }
            for (AbstractToolDescriptor abstractToolDescriptor : descriptor) {
                if (abstractToolDescriptor != null && abstractToolDescriptor.getIcon() != null) {
                    HashMap filterMap = filterMap(hashMap, abstractToolDescriptor.getKeys());
                    // filterMap never returns null, so an empty result just skips the descriptor.
                    if (filterMap.size() > 0) {
                        abstractToolDescriptor.updateData(filterMap);
                        if (renderCurrent) {
                            renderIfCurrent(abstractToolDescriptor);
                        }
                    }
                }
            }
            if (this.containerLayout != null) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    public final void run() {
                        ToolbarController.this.containerLayout.updateSendButton();
                    }
                });
            }
        }
    }

    /**
     * Only the current, non-command descriptor is re-rendered, from its cached panel, in a posted
     * task that re-checks that the layout's activity is still alive.
     */
    private void renderIfCurrent(final AbstractToolDescriptor abstractToolDescriptor) {
        if (abstractToolDescriptor.toolbarType != ToolbarType.TypeCommand) {
            if (this.currentDescriptor != null && this.currentDescriptor == abstractToolDescriptor) {
                final IToolPropertyPanel iToolPropertyPanel = this.currentDescriptor != null ? (IToolPropertyPanel) this.panelCache.get(this.currentDescriptor) : null;
                if (iToolPropertyPanel != null) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        public final void run() {
                            if (iToolPropertyPanel != null && ToolbarController.this.containerLayout != null && ActivityUtils2.isActivityAlive(ToolbarController.this.containerLayout.getContext())) {
                                iToolPropertyPanel.render(abstractToolDescriptor);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends {"send": true}; nothing is updated locally.
     */
    public final void onSendItemClicked() {
        if (this.dispatchListener != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("send", Boolean.valueOf(true));
            this.dispatchListener.onDispatchData(hashMap);
        }
    }

    /**
     * Returns a new map holding only the listed keys that map to non-null values. With {"a": 1,
     * "b": null} and keys ["a", "b", "c"] the result is {"a": 1}. A null map or null keys give an
     * empty map, never null.
     */
    private static HashMap<String, Object> filterMap(HashMap<String, Object> hashMap, String[] keys) {
        HashMap<String, Object> filtered = new HashMap<>();
        if (!(hashMap == null || keys == null)) {
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                Object value = hashMap.get(key);
                if (value != null) {
                    filtered.put(key, value);
                }
            }
        }
        return filtered;
    }

    /**
     * Delegated to the layout; a no-op without one.
     */
    public final void showSubPanel(View view, String name) {
        if (this.containerLayout != null) {
            this.containerLayout.showSubPanel(view, name);
        }
    }

    /**
     * Also ignores a null view.
     */
    public final void showPopupPanel(View view) {
        if (view != null && this.containerLayout != null) {
            this.containerLayout.setCurrentPopupPropertyPanel(view);
        }
    }

    /**
     * Calls onDestroy on the cached panel of each descriptor in the current tool source, then
     * empties the whole cache so later clicks create fresh panels. A null tool source leaves the
     * cache as it is.
     */
    public final void destroyPanels() {
        if (this.toolSource != null) {
            List<AbstractToolDescriptor> descriptor = this.toolSource.getDescriptor();
            if (descriptor != null && this.panelCache != null) {
                for (AbstractToolDescriptor abstractToolDescriptor : descriptor) {
                    if (abstractToolDescriptor != null) {
                        IToolPropertyPanel iToolPropertyPanel = (IToolPropertyPanel) this.panelCache.get(abstractToolDescriptor);
                        if (iToolPropertyPanel != null) {
                            iToolPropertyPanel.onDestroy();
                        }
                    }
                }
                this.panelCache.clear();
            }
        }
    }
}
