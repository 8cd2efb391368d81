package unnamed;

/** A screen caster of the Rtc engine's client: made for the client it casts through. */
public abstract class ScreenCastBase {
    protected ClientImpl owner;

    public void onCreate(ClientImpl owner) {
        this.owner = owner;
    }
}
