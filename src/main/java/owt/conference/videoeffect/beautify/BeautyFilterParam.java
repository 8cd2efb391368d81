package owt.conference.videoeffect.beautify;

/**
 * 数值类型的美颜选项
 *
 */
public enum  BeautyFilterParam implements BeautyFilterOption {
    /**
     * 磨皮程度
     */
    SkinBuffing(1, 0.5f),

    /**
     * 锐化程度
     */
    SkinSharpen(2, 0.3f),

    /**
     * 鼻边沟
     */
    SkinNasolabialFolds(5, 0.6f),
    /**
     * 眼袋
     */
    SkinPouch(4, 0.6f),
    /**
     * 美白
     */
    SkinWhitening(3, 0.5f),
    /**
     * 分辨率
     */
    SkinResolution(8, 0.4f),
    /**
     * 亮眼
     */
    SkinBrightEyes(7, 0.8f),
    /**
     * 美牙
     */
    SkinWhitenTeeth(9, 1.0f),

    /**
     * 滤镜lut
     */
    FilterLut(6, 0.0f);

    /**
     * This is the id passed to the engine, not the ordinal. Declaration order differs, for example
     * SkinPouch is 4 while SkinNasolabialFolds, declared before it, is 5.
     */
    private final int paramType;
    private final float defValue;

    BeautyFilterParam(int paramType, float defValue) {
        this.paramType = paramType;
        this.defValue = defValue;
    }

    public final int paramType() {
        return paramType;
    }
    @Override
    public final Float defValue() {
        // FilterLut's value is a String, so like any unset String option it defaults to null.
        return this == FilterLut ? null : defValue;
    }

    @Override
    public final Class<?> valueType() {
        // Only FilterLut carries a String value; every other parameter is a float.
        return this == FilterLut ? String.class : float.class;
    }
}
