/*
 * Builds a ComponentRuntime with the two LibraryVersionComponents and the
 * DefaultUserAgentPublisher, then reads the user agent. The registered versions come first as
 * "name/version" entries separated by spaces, and the global registrar's entries follow. The
 * global registrar is one shared instance, so it is cleared before and after the test to keep
 * other tests' versions out.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.ComponentRuntime;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/** The user-agent library: library versions registered as components, then the global ones. */
public class UserAgentTest {

    @Test
    public void userAgentNamesRegisteredThenGlobalVersions() {
        // Runnable::run makes the container run its work on the calling thread, and the empty list
        // adds no registrars.
        ComponentRuntime container = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                LibraryVersionComponent.create("fire-core", "17.0.0"), DefaultUserAgentPublisher.component(),
                LibraryVersionComponent.create("fire-iid", "18.0.0"));
        UserAgentPublisher agent = container.get(UserAgentPublisher.class);
        GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions().clear();
        try {
            // The container's set has no order of its own.
            String registered = agent.getUserAgent();
            assertEquals(new HashSet<>(Arrays.asList("fire-core/17.0.0", "fire-iid/18.0.0")),
                    new HashSet<>(Arrays.asList(registered.split(" "))));
            GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions().add(LibraryVersion.create("kotlin", "1.3.50"));
            // The global entry is appended after the registered ones, separated by a space.
            assertEquals(registered + " kotlin/1.3.50", agent.getUserAgent());
        } finally {
            GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions().clear();
        }
    }
}
