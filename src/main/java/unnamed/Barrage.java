package unnamed;

import com.alibaba.android.avbase.barrage.IBarrageData;

/** A line the barrage list shows on its own (a tip rather than a comment). */
public final class Barrage implements IBarrageData {
    private final long id = TextBarrageData.nextLocalId();
    private final CharSequence text;

    public Barrage(CharSequence text) {
        this.text = text;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public CharSequence getText() {
        return text;
    }
}
