/*
 * Enum of on/off beauty features used as option keys, each with an integer default of 0 or 1
 * exposed through defValue() with value type int. invValue flips a flag: 0 gives 1, and any other
 * value gives 0, e.g. 1 or 5 both give 0.
 */
package owt.conference.videoeffect.beautify;

/**
 * 数值类型的美颜选项
 *
 */
public enum  BeautyFilterFeature implements BeautyFilterOption {
    /**
     * 美颜
     */
    Race(0),

    /**
     * 美颜
     */
    Skin(0),

    /**
     * 美颜
     */
    SkinFace(1),

    /**
     * 滤镜
     */
    Filter(0);

    private final int defValue;

    BeautyFilterFeature(int defValue) {
        this.defValue = defValue;
    }

    @Override
    public final Integer defValue() {
        return defValue;
    }

    @Override
    public final Class<?> valueType() {
        return int.class;
    }

    /**
     * 转换bool值
     *
     * @param value
     * @return
     */
    public static int invValue(int value) {
        return value == 0 ? 1 : 0;
    }

}
