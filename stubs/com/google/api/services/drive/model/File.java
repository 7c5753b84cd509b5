// Stand-in for the Google Drive API client: Drive is not reachable here.
package com.google.api.services.drive.model;
import java.util.List;
/**
 * Holds a Drive file's fields; getModifiedTime always gives null here, unlike the Drive client,
 * whose getter returns a DateTime.
 */
public class File {
  private String id, name, mimeType; private List<String> parents; private Object modifiedTime;
  public String getId() { return id; }
  public File setId(String v) { id = v; return this; }
  public String getName() { return name; }
  public File setName(String v) { name = v; return this; }
  public String getMimeType() { return mimeType; }
  public File setMimeType(String v) { mimeType = v; return this; }
  public List<String> getParents() { return parents; }
  public File setParents(List<String> v) { parents = v; return this; }
  public Object getModifiedTime() { return modifiedTime; }
}
