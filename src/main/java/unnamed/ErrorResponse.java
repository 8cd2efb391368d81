/*
 * Fastjson model of an error body with the string fields code and message.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public final class ErrorResponse {
    @JSONField(name = "code")
    public String  code;

    @JSONField(name = "message")
    public String  message;
}
