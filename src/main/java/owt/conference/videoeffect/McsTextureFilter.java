package owt.conference.videoeffect;

import org.webrtc.mozi.SurfaceTextureHelper;

/**
 * 滤镜基类
 * 一个基本实现
 *
 */
public abstract class McsTextureFilter implements SurfaceTextureHelper.TextureFilter {
    /**
     * Starts false, so isWorking() reports false until setWorking(true) is called.
     */
    private boolean working;
    private FilterObserver observer;

    /**
     * 设置开启或者禁用filter，子类有额外需求需要override
     *
     * @param working true 为开启，false 关闭不生效
     */
    public void setWorking(boolean working) {
        this.working = working;
    }

    /**
     * use the filter
     *
     * @return return true when use the filter, or return false
     */
    @Override
    public boolean isWorking() {
        return this.working;
    }

    /**
     * filter 工作前后的回调接口
     *
     * @param observer
     */
    public void setObserver(FilterObserver observer) {
        this.observer = observer;
    }

    /**
     * 通知处理之前
     */
    protected final void notifyBeforeFilter() {
        // The observer is optional; with none set, both notifications do nothing.
        if (observer != null) {
            observer.beforeFilter(getFilterName());
        }
    }

    /**
     * 通知处理之后
     */
    protected final void notifyAfterFilter() {
        if (observer != null) {
            observer.afterFilter(getFilterName());
        }
    }

    /**
     * Subclasses that override this should call super so the observer still receives onRelease.
     * The observer reference is kept after release.
     */
    @Override
    public void release() {
        if (observer != null) {
            observer.onRelease(getFilterName());
        }
    }

    /**
     * 获取filter名称，用于统计或者用户区分不同效果
     *
     * @return 返回filter名称
     */
    public abstract String getFilterName();

    /**
     * reset filters
     */
    public void onReset() { }


    /**
     * callback for the direction of camera
     *
     * @param isFront true for front, or false for back
     */
    public void onFrontFacingChange(boolean isFront) { }

    /**
     * Every callback receives getFilterName(), so each filter needs a distinct name for the
     * callbacks to tell filters apart.
     */
    public interface FilterObserver {
        /**
         *  callback when before a filter is applied
         *
         * @param filterName the name of the filter
         */
        void beforeFilter(String filterName);

        /**
         *  callback after a filter is applied
         *
         * @param filterName the name of the filter
         */
        void afterFilter(String filterName);

        /**
         * callback when destroy a filter
         *
         * @param filterName the name of the filter
         */
        void onRelease(String filterName);
    }

}
