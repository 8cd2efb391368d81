/*
 * Describes one downloadable so for one ABI: name, verification hash, download url, zip size and
 * local file path. The key links it to the loader's map and to its verified and ignored sets.
 */
package unnamed;

/**
 * save the Info of the dynamic so
 */
public final class DynamicSoInfo2 {
    public String name;
    String url;
    String hash;
    private String abi;

    public String path;
    public long zipSize;

    public String key;

    public DynamicSoInfo2(String name, String hash, String abi, String url, long zipSize) {
        this.name = name;
        this.hash = hash;
        this.abi = abi;
        this.url = url;
        this.zipSize = zipSize;
        // Keys have the form "name:abi", for example "foo:arm64-v8a", which is the same form
        // findDynamicSo builds for its lookups. The constructor leaves path unset.
        key = buildKey(this.name, this.abi);
    }

    public static String buildKey(String name, String abi) {
        return StringUtils2.concat(new String[]{name, ":", abi});
    }

    @Override
    public String toString() {
        return StringUtils2.concat(new String[]{"name:",name," hash:",hash," abi:",abi," url:",url," zip size:",String.valueOf(zipSize)});
    }
}
