// Stand-in for the interactive card render engine's render parameters (what the host tells the engine
// about the card and its room); the engine that reads them can't be had.
package unnamed;

public class CardParams {
    public String sceneName;
    public int widgetType;
    public float width;
    public float height;
    public float density;
    public String uniqueId;
    public String renderText;
    public String appId;
    public String widgetName;
    /** The platform the card is shown on and the business id there. */
    public String distPlatform;
    public String platformBizId;
    /** How the card renders (2: read-only), the width it may take, the message it shows and its render context (JSON). */
    public int renderMode;
    public float maxWidth;
    public String messageId;
    public String renderContext;
    /** The card's template and the bubble it is drawn in (a rich text message's bubble, say). */
    public String templateId;
    public String bubbleType;
}
