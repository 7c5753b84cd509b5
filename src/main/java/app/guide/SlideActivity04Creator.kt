/*
 * Parcelable creator that rebuilds a SlideActivity04 through its Parcel constructor and makes
 * null-filled arrays of it.
 */
package app.guide

import android.os.Parcel
import android.os.Parcelable
import jp.co.quadedex.calcbas.slide.SlideActivity04

/** SlideActivity04 Creator */
class SlideActivity04Creator : Parcelable.Creator<SlideActivity04> {
    override fun createFromParcel(source: Parcel) = SlideActivity04(source)
    override fun newArray(size: Int) = arrayOfNulls<SlideActivity04>(size)
}
