// Stand-in for the Google Drive API client: Drive is not reachable here.
package com.google.api.services.drive;
public final class DriveScopes { public static final String DRIVE_APPDATA = "https://www.googleapis.com/auth/drive.appdata"; }
