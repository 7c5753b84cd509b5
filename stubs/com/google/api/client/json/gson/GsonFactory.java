// Stand-in for the Google Drive API client: Drive is not reachable here.
package com.google.api.client.json.gson;
public class GsonFactory {}
