package owt.conference.api;

import owt.base.VideoCapturer;

/**
 * getYuvVideoCapturer returns this instance, so code holding an IYuvVideoCapturerWrap can reach
 * the capturer that frames go to through deliverYUV.
 */
public interface IYuvVideoCapturer extends VideoCapturer {
    /**
     * Use this function to get this instance
     * @return this instance
     */
    IYuvVideoCapturer getYuvVideoCapturer();

    /**
     * The SDK will call this function to implement the VideoCapturer
     * @param buffer YUV data
     * @param width YUV width
     * @param height YUV height
     */
    void deliverYUV(byte[] buffer, int width, int height);


    /**
     * YUV wrap that can listen deliverYUV event which client makes
     */
    interface IYuvVideoCapturerWrap {
        /**
         * the channel ID is public data which we should add to every function and capture
         * @return the custom channel ID
         */
        String getChannalId();
        /**
         * Use this function to get this instance
         * @return this instance
         */
        IYuvVideoCapturer getYuvVideoCapturer();
    }
}
