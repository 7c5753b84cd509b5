// Stand-in for an IronSource SDK event key (adunit.events): used as a map key by the app's helpers.
package com.ironsource.mediationsdk.adunit.events;
public class b_2 {}
