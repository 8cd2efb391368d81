package unnamed;

/** The config of the APM adapter, which its launcher part refers to when the config is updated. */
public class ApmConfig {
}
