package app.analytics;

import c.b.c.a.o;
import c.b.c.s;

import java.util.HashMap;
import java.util.Map;

public final class StatsRequest extends o {


    public final HashMap params;

    @Override
    public Map<String, String> r() {
        return this.params;
    }

    public final String query;


    public StatsRequest(HashMap params, String query, int method, String url, s.b_2 listener, s.a_2 errorListener) {
        super(method, url, listener, errorListener);

        this.params = params;
        this.query = query;
    }


}
