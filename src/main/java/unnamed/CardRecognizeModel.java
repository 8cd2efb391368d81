package unnamed;

import com.selrovel.idl.FieldId;

import java.util.Map;

/** The server's answer to a card recognition: the picture's media id and the fields read, by key. */
public class CardRecognizeModel {
    @FieldId(1)
    public String mediaId;
    @FieldId(2)
    public Map<String, String> fields;
}
