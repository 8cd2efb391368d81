/*
 * Base for the beautify filters, adding camera facing, an EGL-lock skip flag and no-op parameter
 * hooks on top of McsTextureFilter.
 */
package unnamed;

import java.util.Map;

import owt.conference.videoeffect.McsTextureFilter;
import owt.conference.videoeffect.beautify.BeautyFilterOption;

public abstract class FilterBase extends McsTextureFilter
{
    /**
     * Front-facing until onFrontFacingChange reports otherwise.
     */
    private boolean frontFacing = true;
    private boolean skipEglLock = false;

    public final boolean isFrontFacing() {
        return frontFacing;
    }

    public final void setSkipEglLock(boolean skipEglLock) {
        this.skipEglLock = skipEglLock;
    }

    public final boolean isSkipEglLock() {
        return skipEglLock;
    }

    @Override
    public void onFrontFacingChange(boolean isFrontFacing) {
        frontFacing = isFrontFacing;
    }

    /**
     * Both parameter hooks do nothing unless a subclass overrides them.
     */
    public void setParams(Map<BeautyFilterOption, Object> params) { }

    public void setParam(BeautyFilterOption option, Object value) { }
}
