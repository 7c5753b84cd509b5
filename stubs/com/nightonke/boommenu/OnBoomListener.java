// Stand-in for BoomMenu (com.nightonke.boommenu), not served by any registry; members carry the names the app calls.
package com.nightonke.boommenu;
/** Told when a panel of the open menu is clicked. */
public interface OnBoomListener { void onClicked(int index, BoomButton button); }
