package owt.base;

import java.util.ArrayList;
import java.util.List;

/** The encodings a stream is published with. */
public final class PublishOptions {
    final List<AudioEncodingParameters> audioEncodingParameters;

    private PublishOptions(List<AudioEncodingParameters> audioEncodingParameters) {
        this.audioEncodingParameters = audioEncodingParameters;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<AudioEncodingParameters> audio = new ArrayList<>();

        public Builder addAudioParameter(AudioEncodingParameters parameter) {
            audio.add(parameter);
            return this;
        }

        public PublishOptions build() {
            return new PublishOptions(audio);
        }
    }
}
