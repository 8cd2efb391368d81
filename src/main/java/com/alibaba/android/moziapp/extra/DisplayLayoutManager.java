/*
 * Per-session extension that decides which layout is shown and which items fill it. The member
 * provider sets the layout and supplies the regular items. The gallery provider switches the
 * layout to gallery or full screen and supplies the gallery items. buildLayout turns this into a
 * LayoutState on demand, while setLayout, showGalleryMember and showFullScreen change the cached
 * layout, items and active member and push them to listeners.
 */
package com.alibaba.android.moziapp.extra;

import com.alibaba.android.moziapp.display.DisplayLayoutProvider;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutItem;
import unnamed.LayoutState;
import unnamed.SessionExtension;

public class DisplayLayoutManager extends SessionExtension {

    public enum Layout {

        /* 全屏 */
        FULL_SCREEN,

        P2P,

        /* 画廊模式 */
        GALLERY,

        /* 4宫格 */
        FOUR_GRID,

        /* 9宫格 */
        NINE_GRID,
    }

    /**
     * getOrCreate yields one instance per session.
     */
    public static DisplayLayoutManager getInstance(IConfSession session) {
        return getOrCreate(session, DisplayLayoutManager.class);
    }

    private DisplayLayoutProvider memberProvider;

    private DisplayLayoutProvider galleryProvider;

    private Layout layout;

    /**
     * Filled once from the member provider when enabling finds it empty. setLayout replaces it
     * with the caller's list itself, not a copy.
     */
    private List<LayoutItem> members = new ArrayList<LayoutItem>();

    private LayoutItem activeMember;

    public boolean enabled = false;

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Setting the same value does nothing. Enabling seeds the items and the active member only
     * when they are empty or null, so earlier choices survive a disable and enable. Disabling
     * clears nothing.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;

        if (enabled) {
            // 如果缓存中没有布局, 就添加
            if (members.isEmpty() && memberProvider != null && memberProvider.getMembers() != null) {
                members.addAll(memberProvider.getMembers());
            }

            // first use
            if (activeMember == null && galleryProvider != null) {
                List<LayoutItem> galleryItems = galleryProvider.getMembers();

                if (galleryItems != null && !galleryItems.isEmpty()) {
                    activeMember = galleryItems.get(0);
                }
            }
        }
    }

    /**
     * The result depends on the layout. GALLERY gives gallery items followed by member items.
     * FULL_SCREEN gives gallery items only. Any other layout, including null, gives member items
     * only. Example: gallery [A] and members [B, C] give [A, B, C] in GALLERY and [A] in
     * FULL_SCREEN.
     */
    public final LayoutState buildLayout() {
        Layout tmpLayout = layout;
        List<LayoutItem> tmpMembers = new ArrayList();

        if (layout == Layout.GALLERY) {
            addFromGalleryProvider(tmpMembers);
        } else if (layout == Layout.FULL_SCREEN) {
            // 全屏只显示画廊成员
            addFromGalleryProvider(tmpMembers);
            return new LayoutState(tmpLayout, tmpMembers);
        }

        // 填补成员
        if (memberProvider != null) {
            if (memberProvider.getMembers() != null) {
                tmpMembers.addAll(memberProvider.getMembers());
            }
        }

        return new LayoutState(tmpLayout, tmpMembers);
    }

    public final void setMemberProvider(DisplayLayoutProvider provider) {
        // The provider must be non-null. Its layout is read once here, so later changes inside the
        // provider are not seen until this is called again.
        layout = provider.getLayout();
        this.memberProvider = provider;
    }

    public final void setGalleryProvider(DisplayLayoutProvider provider) {
        this.galleryProvider = provider; // 负责画廊模式的管理

        // A null provider, from a page that pauses, only clears it; the layout stays.
        if (provider == null) {
            return;
        }

        // Any gallery provider layout other than FULL_SCREEN maps to GALLERY. This overrides the
        // layout taken from the member provider.
        if (provider.getLayout() == Layout.FULL_SCREEN) {
            this.layout = Layout.FULL_SCREEN;
        } else {
            this.layout = Layout.GALLERY;
        }
    }

    public final void setLayout(Layout layout, List<LayoutItem> items) {
        this.layout = layout;
        this.members = items;

        // Listeners receive a new list built by collectMembers, not the passed items.
        notifyListeners(layout, collectMembers());
    }

    public final void showGalleryMember(LayoutItem member) {
        this.activeMember = member;
        this.layout = Layout.GALLERY;

        // With no cached items the layout and active member still change, but listeners are not
        // told.
        if (!this.members.isEmpty()) {
            notifyListeners(layout, collectMembers());
        }
    }

    public final void showFullScreen(LayoutItem member) {
        // A null member is ignored. Listeners get a one-item list, and the cached items are left
        // alone.
        if (member == null) {
            return;
        }

        activeMember = member;
        layout = Layout.FULL_SCREEN;

        List<LayoutItem> tmpMembers = new ArrayList<LayoutItem>();
        tmpMembers.add(member);
        notifyFullScreen(tmpMembers);
    }

    private void notifyFullScreen(List<LayoutItem> members) {
        if (this.listeners == null) {
            return;
        }

        for (OnDisplayChangeListener listener : this.listeners) {
            listener.onDisplayChange(Layout.FULL_SCREEN, members);
        }
    }

    private void notifyListeners(Layout layout, List<LayoutItem> members) {
        if (this.listeners == null) {
            return;
        }

        for (OnDisplayChangeListener listener : this.listeners) {
            listener.onDisplayChange(layout, members);
        }
    }

    /**
     * GALLERY puts the active member first, then the cached items, without removing duplicates.
     * Active A with items [A, B] gives [A, A, B]. FULL_SCREEN gives just the active member. Other
     * layouts give the cached items.
     */
    private List<LayoutItem> collectMembers() {
        List<LayoutItem> tmpMembers = new ArrayList<LayoutItem>();

        if (this.layout == Layout.GALLERY) {
            if (activeMember != null) {
                tmpMembers.add(activeMember);
            }
            tmpMembers.addAll(this.members);

        } else if (this.layout == Layout.FULL_SCREEN) {
            tmpMembers.add(activeMember);
        } else {
            tmpMembers.addAll(this.members);
        }

        return tmpMembers;
    }

    private void addFromGalleryProvider(List<LayoutItem> items) {
        if (galleryProvider != null) {
            if (galleryProvider.getMembers() != null) {
                items.addAll(galleryProvider.getMembers());
            }
        }
    }

    public interface OnDisplayChangeListener {
        void onDisplayChange(Layout layout, List<LayoutItem> members);
    }

    /**
     * Public and null until assigned; both notify methods return early while it is null.
     */
    public List<OnDisplayChangeListener> listeners;
}
