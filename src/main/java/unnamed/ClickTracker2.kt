/*
 * Passes a click's spmD value, even null, to the tracker manager for upload.
 */
package unnamed

class ClickUploader {
    companion object {
        fun uploadClickProps(spmD: String?) {
            TrackerManager.getInstance().uploadClickPropsWithSpmD(spmD)
        }
    }
}
