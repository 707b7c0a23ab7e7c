package app.analytics;

import c.b.c.s;

/**
 * Shared no-op success callback for stats requests. The response string is ignored.
 */
public final class EmptySuccessListener<T> implements s.b_2<String> {

    public static final EmptySuccessListener INSTANCE = new EmptySuccessListener();

    @Override
    public final void a(String it) {

    }
}
