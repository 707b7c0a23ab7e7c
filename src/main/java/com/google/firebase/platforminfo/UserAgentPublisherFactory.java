/*
 * Factory that the component container calls to build a UserAgentPublisher; it keeps no state and
 * hands the container straight to DefaultUserAgentPublisher.create.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class UserAgentPublisherFactory implements ComponentFactory {
    /**
     * Stateless shared instance, returned by getInstance().
     */
    public static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Each call builds a new publisher.
        return DefaultUserAgentPublisher.create(componentContainer);
    }
}
