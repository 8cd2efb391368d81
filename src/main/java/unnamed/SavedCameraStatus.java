package unnamed;

/** A camera state saved to be restored later, with the camera operation id it was saved at. */
public final class SavedCameraStatus {
    public final int operationId;
    public final boolean cameraOpen;

    public SavedCameraStatus(int operationId, boolean cameraOpen) {
        this.operationId = operationId;
        this.cameraOpen = cameraOpen;
    }
}
