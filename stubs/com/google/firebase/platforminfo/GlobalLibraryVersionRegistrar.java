/* Stand-in for the Firebase global library-version registry; nothing in the app registers into it (not the real library). */
package com.google.firebase.platforminfo;

import java.util.LinkedHashSet;
import java.util.Set;

public class GlobalLibraryVersionRegistrar {
    public static final GlobalLibraryVersionRegistrar instance = new GlobalLibraryVersionRegistrar();

    public final Set<LibraryVersion> versions = new LinkedHashSet<LibraryVersion>();

    public static GlobalLibraryVersionRegistrar getInstance() {
        return instance;
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        return versions;
    }
}
