package unnamed;

/** An applink to one of the program's own web apps. */
public class AppLinkInternalH5Model extends AppLinkH5Model {
}
