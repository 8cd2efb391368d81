/*
 * Supplies beans from the client's component manager. A request for ScreenShareService returns the
 * service held by the screen component's manager; every other class, or a missing component,
 * yields null.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;

public final class ComponentBeanProvider extends AbstractBeanProvider {
    private McsClientInterface client;

    public ComponentBeanProvider(McsClientInterface client) {
        this.client = client;
    }

    @Override
    public final <T> T getBean(Class<T> cls) {
        if (cls == ScreenShareService.class) {
            MoziScreenComponent component = (MoziScreenComponent) this.client.getComponentManager().getComponent(MoziScreenComponent.class);
            if (component == null) {
                return null;
            }
            return (T) component.manager.service;
        }
        return null;
    }
}
