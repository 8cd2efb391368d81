// Stands in for the maker's Tixel stage library: the skin beautifier layer. It keeps its switch and
// parameters; nothing is drawn.
package com.taobao.tixel.api.stage.compat;

public class SkinBeautifierLayer {

    public boolean enabled;
    public float[] parameters;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBeautifierParameterSet(float[] parameters) {
        this.parameters = parameters;
    }
}
