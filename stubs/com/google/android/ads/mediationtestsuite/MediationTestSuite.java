// Stand-in for the AdMob mediation test suite: there are no networks to test here.
package com.google.android.ads.mediationtestsuite;
import android.content.Context;
import android.widget.Toast;
public final class MediationTestSuite {
  public static void launch(Context c) { Toast.makeText(c, "Mediation test suite unavailable", Toast.LENGTH_SHORT).show(); }
}
