package app.analytics;

import c.b.c.s;
import c.b.c.x;

/**
 * Shared no-op error callback, so a failed stats request is silently dropped.
 */
public final class EmptyErrorListener implements s.a_2 {

    public static final EmptyErrorListener INSTANCE = new EmptyErrorListener();

    @Override
    public final void a(x it) {

    }
}
