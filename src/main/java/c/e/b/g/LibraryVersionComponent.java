package c.e.b.g;

public class LibraryVersionComponent {
    /**
     * Registers a fixed LibraryVersion. A null name or version throws NullPointerException here.
     */
    public static c.e.b.b.e_2<?> create(String str, String str2) {
        return c.e.b.b.e_2.a(LibraryVersion.create(str, str2), LibraryVersion.class);
    }
}
