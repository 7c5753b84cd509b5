// Stand-in for the nend ad SDK (net.nend.android): no ad network here.
package net.nend.android;
/** Receives the SDK's log lines. */
public interface NendAdLogging { void logMessage(String message, NendAdLogger.LogLevel level); }
