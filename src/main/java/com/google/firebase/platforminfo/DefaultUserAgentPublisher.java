/*
 * Builds the user-agent string from library name/version pairs. The set injected at construction
 * is joined once and cached. On each getUserAgent call, the versions in the global registrar are
 * joined again and appended after a space. create and component wire this class into the Firebase
 * component container, whose factory passes the container to create.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    /**
     * Read on every getUserAgent call, so versions registered after construction are included.
     */
    public final GlobalLibraryVersionRegistrar globalRegistrar;
    public final String registeredUserAgent;

    public DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar registry) {
        // Computed once, so later changes to the set are not seen.
        this.registeredUserAgent = toUserAgent(set);
        this.globalRegistrar = registry;
    }

    public static UserAgentPublisher create(ComponentContainer componentContainer) {
        // Takes every LibraryVersion the container provides, plus the process-wide registrar.
        return new DefaultUserAgentPublisher(componentContainer.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }

    /**
     * Joins entries as name/version, separated by one space with none trailing. For example,
     * (core, 2.0) and (ml, 1) give "core/2.0 ml/1". The order follows the set's iterator. An empty
     * set gives "".
     */
    public static String toUserAgent(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = it.next();
            sb.append(libraryVersion.getLibraryName());
            sb.append('/');
            sb.append(libraryVersion.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static Component<UserAgentPublisher> component() {
        Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
        // Declares the set dependency so the container can supply setOf(LibraryVersion.class) to
        // create.
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(UserAgentPublisherFactory.getInstance());
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // When no global version is registered, the cached string is returned as is, with no trailing space.
        if (this.globalRegistrar.getRegisteredVersions().isEmpty()) {
            return this.registeredUserAgent;
        }
        // For a cached core/2.0 and a registrar holding (ml, 1), the result is core/2.0 ml/1.
        StringBuilder sb = new StringBuilder();
        sb.append(this.registeredUserAgent);
        sb.append(" ");
        sb.append(toUserAgent(this.globalRegistrar.getRegisteredVersions()));
        return sb.toString();
    }
}
