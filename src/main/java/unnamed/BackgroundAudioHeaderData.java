package unnamed;

import android.os.Bundle;

/**
 * The audio playing in the background, as its player announces it ("title" in the extras).
 */
final class BackgroundAudioHeaderData {
    final Bundle extras;

    BackgroundAudioHeaderData(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    String getTitle() {
        return extras.getString("title");
    }
}
