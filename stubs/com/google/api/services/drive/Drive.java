// Stand-in for the Google Drive API client: Drive is not reachable here.
package com.google.api.services.drive;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.model.*;
import java.io.IOException;
import java.io.InputStream;
/** Every request fails as the Drive server cannot be reached. */
public class Drive {
  Drive() {}
  public Files files() { return new Files(); }
  public static class Builder {
    public Builder(Object transport, Object jsonFactory, Object credential) {}
    public Builder setApplicationName(String name) { return this; }
    public Drive build() { return new Drive(); }
  }
  public static class Request<T> {
    public T execute() throws IOException { throw new IOException("Google Drive is not reachable"); }
    public InputStream executeMediaAsInputStream() throws IOException { throw new IOException("Google Drive is not reachable"); }
  }
  public class Files {
    public List list() { return new List(); }
    public Request<File> get(String id) { return new Request<>(); }
    public Request<File> create(File f) { return new Request<>(); }
    public Request<File> update(String id, File f, ByteArrayContent c) { return new Request<>(); }
    public Request<Void> delete(String id) { return new Request<>(); }
    public class List extends Request<FileList> {
      public List setSpaces(String v) { return this; }
      public List setFields(String v) { return this; }
      public List setQ(String v) { return this; }
    }
  }
}
