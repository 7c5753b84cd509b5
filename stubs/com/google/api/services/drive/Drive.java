// Stand-in for the Google Drive API client: the Drive server is not reachable here, so files are
// kept in this process, one app data folder for each signed-in account.
package com.google.api.services.drive;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.model.*;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.*;
public class Drive {
  private static final Map<String, Map<String, File>> FOLDERS = new HashMap<>();
  private static final Map<String, byte[]> DATA = new java.util.concurrent.ConcurrentHashMap<>();
  private final Map<String, File> FILES;
  Drive(String account) { synchronized (FOLDERS) { FILES = FOLDERS.computeIfAbsent(account, a -> new LinkedHashMap<>()); } }
  public Files files() { return new Files(); }
  public static class Builder {
    private final String account;
    public Builder(Object transport, Object jsonFactory, Object credential) {
      account = credential instanceof GoogleAccountCredential ? ((GoogleAccountCredential) credential).getSelectedAccountName() : "";
    }
    public Builder setApplicationName(String name) { return this; }
    public Drive build() { return new Drive(account); }
  }
  public abstract static class Request<T> {
    public abstract T execute() throws IOException;
    public InputStream executeMediaAsInputStream() throws IOException { throw new IOException("No media"); }
  }
  private File found(String id) throws IOException {
    File f = FILES.get(id);
    if (f == null) throw new IOException("404 File not found: " + id);
    return f;
  }
  public class Files {
    public List list() { return new List(); }
    public Request<File> get(String id) {
      return new Request<File>() {
        public File execute() throws IOException { synchronized (FILES) { return found(id); } }
        public InputStream executeMediaAsInputStream() throws IOException {
          synchronized (FILES) { found(id); return new ByteArrayInputStream(DATA.getOrDefault(id, new byte[0])); }
        }
      };
    }
    public Request<File> create(File f) {
      return new Request<File>() {
        public File execute() { synchronized (FILES) { f.setId(UUID.randomUUID().toString()); FILES.put(f.getId(), f); return f; } }
      };
    }
    public Request<File> update(String id, File f, ByteArrayContent c) {
      return new Request<File>() {
        public File execute() throws IOException {
          // Only the name is taken from the new metadata, while the Drive client library sends
          // every field that is set.
          synchronized (FILES) { File old = found(id); if (f.getName() != null) old.setName(f.getName()); DATA.put(id, c.getBytes()); return old; }
        }
      };
    }
    public Request<Void> delete(String id) {
      return new Request<Void>() {
        public Void execute() throws IOException { synchronized (FILES) { found(id); FILES.remove(id); DATA.remove(id); return null; } }
      };
    }
    public class List extends Request<FileList> {
      private String spaces = "", q = "";
      public List setSpaces(String v) { spaces = v; return this; }
      /**
       * Ignored here; in the client library it limits the fields the answer fills.
       */
      public List setFields(String v) { return this; }
      /** Only the form the app sends: name contains 'text'. */
      public List setQ(String v) { q = v.replaceAll("^name contains '(.*)'$", "$1"); return this; }
      public FileList execute() {
        java.util.List<File> out = new ArrayList<>();
        synchronized (FILES) {
          // A file without parents is listed in any space, and the query is a plain substring test
          // on the name rather than Drive's query language.
          for (File f : FILES.values())
            if (f.getName() != null && f.getName().contains(q) && (f.getParents() == null || f.getParents().contains(spaces))) out.add(f);
        }
        return new FileList().setFiles(out);
      }
    }
  }
}
