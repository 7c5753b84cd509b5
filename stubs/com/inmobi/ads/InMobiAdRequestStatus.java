// Stand-in for the InMobi SDK (com.inmobi): no ad network here.
package com.inmobi.ads;
public final class InMobiAdRequestStatus {
  public enum StatusCode { NO_ERROR, NETWORK_UNREACHABLE, NO_FILL, REQUEST_INVALID, INTERNAL_ERROR }
  private final StatusCode code; private final String message;
  public InMobiAdRequestStatus(StatusCode code) { this.code = code; message = code == StatusCode.NO_FILL ? "Ad request successful but no ad served." : code.name(); }
  public String getMessage() { return message; }
}
