// Stand-in for the WebRTC engine's video decoder interface (native engine): a decoder is set up
// with the stream's settings and released; no frames are decoded here.
package org.webrtc.mozi;

public interface VideoDecoder {

    class Settings {
        public final int numberOfCores;
        public final int width;
        public final int height;

        public Settings(int numberOfCores, int width, int height) {
            this.numberOfCores = numberOfCores;
            this.width = width;
            this.height = height;
        }
    }

    /** Sets the decoder up for a stream; true where it took the stream. */
    boolean initDecode(Settings settings);

    void release();

    String getImplementationName();
}
