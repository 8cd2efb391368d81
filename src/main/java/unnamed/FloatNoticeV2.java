package unnamed;

public class FloatNoticeV2 {
}
