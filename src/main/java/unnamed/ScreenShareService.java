package unnamed;

/**
 * The screen share service of a conference client, held by its screen component's manager and
 * given out by {@link ComponentBeanProvider}.
 */
public interface ScreenShareService {
}
