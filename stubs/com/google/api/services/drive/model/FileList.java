// Stand-in for the Google Drive API client: Drive is not reachable here.
package com.google.api.services.drive.model;
import java.util.ArrayList;
import java.util.List;
public class FileList {
  private List<File> files = new ArrayList<>();
  public List<File> getFiles() { return files; }
  public FileList setFiles(List<File> v) { files = v; return this; }
}
