package unnamed;

public class InteractionSettingConverter {
}
