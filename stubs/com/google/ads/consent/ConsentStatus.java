// Stand-in for the Google consent SDK.
package com.google.ads.consent;
public enum ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }
