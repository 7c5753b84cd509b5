package network.pool;

import http.Host;
import route.LayerType;
import route.Route;
import route.TunnelType;

import java.util.Collections;

public abstract  class RouteConstants {

    /**
     * Reading DEFAULT_VALUE alone does not run the static block, since it is a compile-time
     * constant.
     */
    public static final int DEFAULT_VALUE = 0;

    static {
        // Builds a placeholder host and a plain route to it; neither is kept
        Host host = new Host("127.0.0.255", 0, "no-host");
        new Route(
                host,
                null,
                Collections.emptyList(),
                false,
                TunnelType.PLAIN,
                LayerType.PLAIN);
    }

}
