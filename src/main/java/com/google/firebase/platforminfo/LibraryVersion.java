package com.google.firebase.platforminfo;

public abstract class LibraryVersion {
    /**
     * Both arguments must be non-null, or AutoValue_LibraryVersion throws NullPointerException.
     */
    public static LibraryVersion create(String libraryName, String version) {
        return new AutoValue_LibraryVersion(libraryName, version);
    }

    public abstract String getLibraryName();

    public abstract String getVersion();
}
