package c.e.b.g;

import static org.junit.Assert.assertEquals;

import c.e.b.b.f_2;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;

/** The user-agent library: library versions registered as components, then the global ones. */
public class UserAgentTest {

    @Test
    public void userAgentNamesRegisteredThenGlobalVersions() {
        f_2 container = new f_2(Arrays.asList(LibraryVersionComponent.create("fire-core", "17.0.0"),
                c_2.component(), LibraryVersionComponent.create("fire-iid", "18.0.0")));
        Set<g_2> agents = container.d(g_2.class);
        assertEquals(1, agents.size());
        g_2 agent = agents.iterator().next();
        d_2.a().b().clear();
        try {
            assertEquals("fire-core/17.0.0 fire-iid/18.0.0", agent.a());
            d_2.a().b().add(LibraryVersion.create("kotlin", "1.3.50"));
            assertEquals("fire-core/17.0.0 fire-iid/18.0.0 kotlin/1.3.50", agent.a());
        } finally {
            d_2.a().b().clear();
        }
    }
}
