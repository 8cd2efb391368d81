package unnamed;

public class FaceIdSettingHelper {
}
