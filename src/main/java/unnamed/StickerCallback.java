package unnamed;

import com.alibaba.dingtalk.datarepo.RepositoryCallback;

/** The answer of a call of the sticker repository. */
public abstract class StickerCallback implements RepositoryCallback {
}
