/*
 * Saves the ColorSet held in colorSetRef through the app's color-set DAO with updateSync, reading
 * the holder only when run is called.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

internal class ColorSetSyncTask2(
	private val activity: MainActivity,
	private val colorSetRef: Ref.ObjectRef<*>,
) {
	suspend fun run() {
		val coloDao = activity.app!!.colorSetDao!!
		val coloSet = colorSetRef.element!!
		coloDao.updateSync(coloSet as ColorSet)
	}
}
