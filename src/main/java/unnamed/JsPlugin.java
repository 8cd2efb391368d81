package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A JS plugin of an extension and the return codes it answers for, with their messages.
 */
public class JsPlugin {

    public final Map<Integer, String> codeMap = new HashMap<>();
}
