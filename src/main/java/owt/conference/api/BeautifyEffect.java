/*
 * Video effect whose beauty filter is configured by option-to-value maps, either wholesale or one
 * entry at a time.
 */
package owt.conference.api;

import java.util.Map;

import owt.conference.videoeffect.beautify.BeautyFilterOption;

public interface BeautifyEffect extends VideoEffect {

    void setBeautifyParams(Map<BeautyFilterOption,Object> options);

    void updateBeautifyParam(BeautyFilterOption option,Object param);
}
