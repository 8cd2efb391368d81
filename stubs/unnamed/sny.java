// Stand-in for the maker's update SDK's update info (its obfuscated class): a is the text shown
// on the update prompt.
package unnamed;

public class sny {
    public String a;
}
