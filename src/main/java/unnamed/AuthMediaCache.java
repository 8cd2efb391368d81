/*
 * Holds a token plus two lookup tables keyed by Long and String ids.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.AuthMediaParam;

import java.util.HashMap;

public final class AuthMediaCache {
    public String token;
    public HashMap<Long, String> idToText;
    public HashMap<String, AuthMediaParam> idToAuthParam;
}
