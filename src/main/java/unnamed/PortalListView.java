/*
 * Expanded portal list that grows out of the floating ball and shrinks back into it. getFloatList
 * inflates the layout once and wires its click handlers and RecyclerView. calculateListLayout
 * records the ball's start geometry and the panel's end geometry, and updateListLayout(progress)
 * places the container between the two, so calculateListLayout must run before any animation step.
 * Taps on the root and the Back key close the list through the owning float view.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.portal.PortalFloatView;
import com.alibaba.android.portal.adapter.PortalAdapter;

/**
 * 悬浮视窗的列表窗口View
 */
public final class PortalListView extends FrameLayout {

    private final Context context;
    final PortalFloatView floatView;

    private PortalAdapter adapter;
    /**
     * Start values describe the ball, end values the opened panel; calculateListLayout fills them
     * and updateListLayout interpolates between them.
     */
    private int startX;
    private int startY;
    private int startWidth;
    private int startHeight;
    private int endX;
    private int endY;
    private int endWidth;
    private int endHeight;
    private int titlePadding;
    private int endPadding;
    private int iconSize;
    private int endIconSize;
    private View floatRoot;
    private IconFontTextView iconView;
    private View titleBar;
    private View container;
    private TextView titleText;
    /**
     * Package-private so PortalListClearListener can read and change its text.
     */
    TextView clearButton;

    /**
     * 构造方法
     *
     * @param context   当前的Context
     * @param floatView 包含本View的悬浮视窗
     */
    public PortalListView(Context context, PortalFloatView floatView) {
        super(context);
        this.context = context;
        this.floatView = floatView;
    }

    /**
     * Builds the list only on the first call; the view itself is the root, padded 16 dp, and later
     * calls return it unchanged.
     */
    public final View getFloatList() {
        if (this.floatRoot == null) {
            LayoutInflater.from(context).inflate(R.layout.portal_fw_list, this, true);
            int padding = ActivityUtils2.dp2px(context, 16.0F);
            floatRoot = this;
            floatRoot.setPadding(padding, padding, padding, padding);
            View floatListView = this.floatRoot;
            if (floatListView != null) {
                this.titleBar = floatListView.findViewById(R.id.ly_title);
                this.container = floatListView.findViewById(R.id.ly_container);
                this.iconView = floatListView.findViewById(R.id.iv_icon);
                View homeIcon = floatListView.findViewById(R.id.ly_home);
                this.titleText = floatListView.findViewById(R.id.tv_title);
                this.clearButton = floatListView.findViewById(R.id.tv_clear);
                // A tap on the root that no child handles closes the list.
                floatRoot.setOnClickListener(new PortalListCloseListener(PortalListView.this));
                int count = CollectionUtils3.size(floatView.portals);
                // The title shows the portal count taken at inflation, e.g. three portals give the
                // title string followed by (3); setTitle changes it later.
                titleText.setText(StringUtils2.concat(titleText.getResources().getString(R.string.multitask_portal), "(", count, ")"));
                clearButton.setOnClickListener(new PortalListClearListener(PortalListView.this));
                homeIcon.setOnClickListener(new PortalHomeListener(PortalListView.this));
                RecyclerView recyclerView = floatListView.findViewById(R.id.rv);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new PortalAdapter(context);
                recyclerView.setAdapter(adapter);
            }
        }
        return this.floatRoot;
    }

    public final PortalAdapter getPortalAdapter() {
        return this.adapter;
    }

    /**
     * Needs getFloatList to have run, since titleText is bound there.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Start geometry is the ball's location and a 48 dp square; end width is the screen width
     * minus 16 dp per side, e.g. 1080 - 2 * 48 = 984 px at density 3.
     */
    public final void calculateListLayout() {
        int[] originalPoint = new int[2];
        floatView.getBallLocation(originalPoint);
        titlePadding = ActivityUtils2.dp2px(context, 10.0F);
        endPadding = ActivityUtils2.dp2px(context, 16.0F);
        iconSize = ActivityUtils2.dp2px(context, 28.0F);
        endIconSize = ActivityUtils2.dp2px(context, 24.0F);
        int titleHeight = ActivityUtils2.dp2px(context, 40.0F);
        int itemHeight = ActivityUtils2.dp2px(context, 68.0F);
        int footerHeight = ActivityUtils2.dp2px(context, 68.0F);
        int[] screenWidthHeight = new int[2];
        floatView.getScreenSize(screenWidthHeight);
        int screenWidth = screenWidthHeight[0];
        int screenHeight = screenWidthHeight[1];
        int orb = ActivityUtils2.dp2px(context, 48.0F);
        startWidth = orb;
        startHeight = orb;
        startX = originalPoint[0];
        startY = originalPoint[1];
        endWidth = screenWidth - endPadding - endPadding;
        // In a wide layout on a pad or landscape screen the panel is half the padded width but
        // never narrower than the short edge minus padding: 1920x1080 at density 3 gives max(1080
        // - 96, min(1824, 912)) = 984.
        if (PortalConfig.isWideLayoutEnabled() && (ScreenUtils.isPad() || screenHeight < screenWidth)) {
            int maxWidth = endWidth / 2;
            int minEdge = Math.min(screenWidth, screenHeight);
            endWidth = Math.max(minEdge - endPadding - endPadding, Math.min(endWidth, maxWidth));
        }
        // Height fits the title, one 68 dp row per portal and a 68 dp footer, capped at the padded
        // screen height: three portals at density 3 give 120 + 3 * 204 + 204 = 936 px.
        endHeight = titleHeight + CollectionUtils3.size(floatView.portals) * itemHeight + footerHeight;
        if (screenHeight > 0) {
            endHeight = Math.min(endHeight, screenHeight - endPadding - endPadding);
        }
        // The panel is left-aligned unless the wide layout is on and the ball sits on the right
        // half; then it shifts right, e.g. 1920 - 984 - 96 = 840.
        endX = 0;
        if (PortalConfig.isWideLayoutEnabled() && startX > screenWidth / 2) {
            endX = Math.max(endX, screenWidth - endWidth - endPadding - endPadding);
        }
        // Starts level with the ball and moves up by however far it would run past the padded
        // bottom: a ball at y 1500 on a 1920 px screen leaves 1920 - 1500 - 96 = 324 px, so a 936
        // px panel moves up 612 to y 888.
        endY = originalPoint[1];
        if (endHeight > 0) {
            int actual = endHeight - (screenHeight - endY - endPadding - endPadding);
            if (actual > 0) {
                endY -= actual;
            }
        }
        TraceLog.log("track", "PortalListView.calculateListLayout:startWidth=%s,startHeight=%s,startX=%s,startY=%s,endWidth=%s,endHeight=%s,endX=%s,endY=%s,getMeasuredWidth=%s,getMeasuredHeight=%s",
                startWidth, startHeight, startX, startY, endWidth, endHeight, endX, endY, screenWidth, screenHeight);
    }

    /**
     * No-op until getFloatList has built the views. Progress 0 and 1 use the stored endpoints
     * exactly; in between every value is linear, e.g. at 0.5 startX 900 and endX 0 give 450 and
     * the mask alpha is 0.2, while the title and clear button stay hidden since they show only
     * above 0.5.
     */
    public final void updateListLayout(float progress) {
        if (floatRoot == null) {
            return;
        }
        int resultX, resultY, width, height, padding, iconSize;
        float bgAlpha = 0.4F;
        boolean titleShow = true;

        if (isNear(progress, 0.0F)) {
            resultX = startX;
            resultY = startY;
            width = startWidth;
            height = startHeight;
            padding = titlePadding;
            iconSize = this.iconSize;
            bgAlpha = 0.0F;
            titleShow = false;
        } else if (isNear(progress, 1.0F)) {
            resultX = endX;
            resultY = endY;
            width = endWidth;
            height = endHeight;
            padding = endPadding;
            iconSize = endIconSize;
        } else {
            resultX = (int) (startX + (endX - startX) * progress);
            resultY = (int) (startY + (endY - startY) * progress);
            width = (int) (startWidth + (endWidth - startWidth) * progress);
            height = (int) (startHeight + (endHeight - startHeight) * progress);
            bgAlpha = progress * bgAlpha;
            padding = (int) (titlePadding + (endPadding - titlePadding) * progress);
            iconSize = (int) (this.iconSize + (endIconSize - this.iconSize) * progress);
            titleShow = progress > 0.5f;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container
                .getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.topMargin = resultY;
        layoutParams.leftMargin = resultX;
        ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
        iconParams.width = iconSize;
        iconParams.height = iconSize;
        // The icon is a font glyph, so its text size follows the box size to scale with it.
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        container.setLayoutParams(layoutParams);
        titleBar.setPadding(padding, padding, padding, 0);
        // maskColor receives 0 when closed and 0.4 when fully open.
        floatRoot.setBackgroundColor(ScreenUtils.maskColor(bgAlpha));
        titleText.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        clearButton.setVisibility(titleShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Tolerance so values that land at an endpoint after float arithmetic still count as exact.
     */
    private static boolean isNear(float a, float b) {
        return Math.abs(a - b) < 1.0E-6;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        String.format("dispatchKeyEvent:getKeyCode=%s", KeyEvent.keyCodeToString(event.getKeyCode()));
        // Back closes the list and the event is consumed.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            floatView.closeList(true);
            return true;
        }
        // Keys other than Back go through normal dispatch.
        return super.dispatchKeyEvent(event);
    }
}
