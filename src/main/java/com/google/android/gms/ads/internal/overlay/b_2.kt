/*
 * Three checks on one NetworkCapabilities, each true when the network uses that transport.
 */
package com.google.android.gms.ads.internal.overlay

import android.net.NetworkCapabilities

// NetworkCapabilities.hasTransport under minified names: Wi-Fi, cellular and Ethernet.
object b_2 {
    fun z(c: NetworkCapabilities) = c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    fun B(c: NetworkCapabilities) = c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    fun t(c: NetworkCapabilities) = c.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}
