// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;
public interface Ad { String getPlacementId(); boolean isAdInvalidated(); void destroy(); }
