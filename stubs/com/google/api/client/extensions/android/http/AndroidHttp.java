// Stand-in for the Google Drive API client: Drive is not reachable here.
package com.google.api.client.extensions.android.http;
public final class AndroidHttp { public static Object newCompatibleTransport() { return new Object(); } }
