package com.applovin.impl.click

/** The app's click actions (minified into com.applovin.impl.a.a). */
typealias c_2 = com.applovin.impl.a.a.c_2
