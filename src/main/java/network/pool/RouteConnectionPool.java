/*
 * Holds per-route entries in a concurrent map whose contents also serve as its string form. The
 * constructor passes its argument to c_2.V0 but does not store it.
 */
package network.pool;

import com.bumptech.glide.c_2;

import j$.util.concurrent.ConcurrentHashMap;

public final class RouteConnectionPool {
    public final ConcurrentHashMap routes;

    public RouteConnectionPool(int risk) {
        this.routes = new ConcurrentHashMap();
        c_2.V0(risk, "Default max per route");
    }

    @Override
    public final String toString() {
        return routes.toString();
    }

}
