package unnamed;

public class ClientConfigurationBuilderBase {
}
