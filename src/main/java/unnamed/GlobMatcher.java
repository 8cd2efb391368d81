package unnamed;

/** Matches a url against a glob: "*" stands for any run of characters but "/", "**" for any run at all. */
public final class GlobMatcher {
    private GlobMatcher() {
    }

    public static boolean match(String text, String glob) {
        if (text == null || glob == null) {
            return false;
        }
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < glob.length(); i++) {
            char c = glob.charAt(i);
            if (c == '*' && i + 1 < glob.length() && glob.charAt(i + 1) == '*') {
                regex.append(".*");
                i++;
            } else if (c == '*') {
                regex.append("[^/]*");
            } else if (c == '?') {
                regex.append("[^/]");
            } else {
                regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
            }
        }
        return text.matches(regex.toString());
    }
}
