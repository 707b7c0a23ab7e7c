package c.e.b.g;

import c.e.b.b.i;

public final class b_2 implements i {
    /**
     * Stateless shared instance, returned by a().
     */
    public static final b_2 a = new b_2();

    public static i a() {
        return a;
    }

    @Override
    public final Object a(c.e.b.b.f_2 componentContainer) {
        return c_2.a(componentContainer);
    }
}
