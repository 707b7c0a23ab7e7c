package c.e.b.g;

public abstract class LibraryVersion {
    /**
     * Both arguments must be non-null, or a_2 throws NullPointerException.
     */
    public static LibraryVersion create(String str, String str2) {
        return new a_2(str, str2);
    }

    public abstract String getLibraryName();

    public abstract String getVersion();
}
