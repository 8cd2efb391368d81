package unnamed;

/**
 * What the RegisterPlugin annotation of one plugin says, as the generated registries hand it over.
 */
public class PluginInfo {
}
