package unnamed;

import java.util.List;

/** Told how the compression of a list of pictures goes; it gives the config they are compressed with. */
public interface CompressCallback {
    void onWaiting();

    /** Every picture was compressed: their results. */
    void omComplete(List<CompressResult> results);

    void onCancel();

    void onError();

    CompressConfig getCompressConfig();
}
