package unnamed;

/**
 * The conference client's screen share component; its manager holds the screen share service.
 */
public final class MoziScreenComponent extends ConfModule {
    public final Manager manager;

    public MoziScreenComponent(ScreenShareService service) {
        this.manager = new Manager(service);
    }

    public static final class Manager {
        public final ScreenShareService service;

        Manager(ScreenShareService service) {
            this.service = service;
        }
    }
}
