/*
 * Logs the raw JSON as a JsonResponseEvent and then builds the result with c_2.create.
 */
package net.nend.android.p

import org.json.JSONObject

class `f_2$a` : net.nend.android.j.a_2.a_3<net.nend.android.i.c_2>() {

    @Throws(net.nend.android.b.a_2::class)
    override fun a(json: JSONObject?): net.nend.android.i.c_2 {
        net.nend.android.w.a_2.a("JsonResponseEvent", json)
        return net.nend.android.i.c_2.create(json)
    }
}
