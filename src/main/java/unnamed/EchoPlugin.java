package unnamed;

/** The "echo" plugin of the mini-app runtime. */
public class EchoPlugin extends UniPlugin {
}
