/*
 * Immutable value type for a library name and version; equality, hash and text form all rest on
 * the two strings.
 */
package com.google.firebase.platforminfo;

/**
 * Concrete LibraryVersion whose getters return the stored fields directly.
 */
public final class AutoValue_LibraryVersion extends LibraryVersion {
    /**
     * Both fields are final and, once the constructor returns, never null.
     */
    public final String libraryName;
    public final String version;

    public AutoValue_LibraryVersion(String libraryName, String version) {
        // Nulls are rejected here so equals, hashCode and toString can use both fields without
        // checks.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object obj) {
        // An instance is always equal to itself, so this check skips the string comparisons.
        if (obj == this) {
            return true;
        }
        // Accepts any LibraryVersion and compares through its getters, so equality does not depend
        // on the implementing class.
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            return this.libraryName.equals(libraryVersion.getLibraryName()) && this.version.equals(libraryVersion.getVersion());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both field hashes, so instances equal under equals always share a hash.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        // For name core and version 2.0 this gives LibraryVersion{libraryName=core, version=2.0}.
        StringBuilder sb = new StringBuilder();
        sb.append("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        sb.append(this.version);
        sb.append("}");
        return sb.toString();
    }
}
