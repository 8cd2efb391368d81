package unnamed;

import com.alibaba.android.dingtalkui.skin.IDtSkinView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's skin: whether skins are supported and on, where the chosen skin's files are, and the
 * views drawn in it.
 */
public class SkinManager {

    /** The one manager. */
    public static final class Holder {
        public static final SkinManager INSTANCE = new SkinManager();
    }

    public final AtomicBoolean supportSkin = new AtomicBoolean(false);
    public final AtomicBoolean skinEnabled = new AtomicBoolean(false);
    private final List<IDtSkinView> views = new CopyOnWriteArrayList<>();
    private volatile File skinDir;

    public void register(IDtSkinView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void unregister(IDtSkinView view) {
        views.remove(view);
    }

    /** Switches to the skin in the directory (null for none) and redraws the views. */
    public void applySkin(File dir) {
        skinDir = dir;
        skinEnabled.set(dir != null);
        for (IDtSkinView view : views) {
            view.renderSkin();
        }
    }

    /** The file of the named resource in the current skin; null without a skin. */
    public String getResourcePath(String name) {
        File dir = skinDir;
        if (dir == null) {
            return null;
        }
        File file = new File(dir, name + ".png");
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
