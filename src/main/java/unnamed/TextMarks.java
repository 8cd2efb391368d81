package unnamed;

import java.util.Map;

/** Puts back the parts of a text that were put as marks before it was translated. */
public final class TextMarks {
    private TextMarks() {
    }

    /** The text with each mark of the map replaced by what it stands for. */
    public static String restore(String text, Map<String, String> marks) {
        if (text == null || marks == null || marks.isEmpty()) {
            return text;
        }
        String result = text;
        for (Map.Entry<String, String> mark : marks.entrySet()) {
            result = result.replace(mark.getKey(), mark.getValue());
        }
        return result;
    }
}
