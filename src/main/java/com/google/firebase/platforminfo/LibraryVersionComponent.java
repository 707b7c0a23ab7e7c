/*
 * Wraps a library name and version in a LibraryVersion and provides it as a set component of type
 * LibraryVersion.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;

public class LibraryVersionComponent {
    public static Component<?> create(String libraryName, String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }
}
