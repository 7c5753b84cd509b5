// Stand-in for the InMobi SDK (com.inmobi): no ad network here.
package com.inmobi.sdk;
public interface SdkInitializationListener { void onInitializationComplete(Error error); }
