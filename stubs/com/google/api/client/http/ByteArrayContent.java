// Stand-in for the Google Drive API client: Drive is not reachable here.
package com.google.api.client.http;
public class ByteArrayContent {
  private final String type; private final byte[] bytes;
  public ByteArrayContent(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
  public byte[] getBytes() { return bytes; }
}
