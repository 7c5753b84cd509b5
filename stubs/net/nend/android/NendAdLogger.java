// Stand-in for the nend ad SDK (net.nend.android): no ad network here.
package net.nend.android;
public final class NendAdLogger {
  private static final NendAdLogger INSTANCE = new NendAdLogger();
  private static LogLevel level = LogLevel.OFF;
  private NendAdLogging logger;
  public static NendAdLogger sharedInstance() { return INSTANCE; }
  public static void setLogLevel(LogLevel l) { level = l; }
  public NendAdLogging getLogger() { return logger; }
  public void setLogger(NendAdLogging l) { logger = l; }
  public enum LogLevel { DEBUG, INFO, WARN, ERROR, OFF }
}
