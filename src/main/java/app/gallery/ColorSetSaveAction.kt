/*
 * Saves a color set by setting its vorder to the DAO's maxVorder(), inserting it synchronously,
 * then writing the returned row id back onto the same object.
 */
package app.gallery

import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.models.ColorSet

class ColorSetSaveAction(private var colorSetRef:ColorSet) {
    fun save(){
        colorSetRef.vorder = AppState.app!!.colorSetDao!!.maxVorder()
        val cs = AppState.app!!.colorSetDao!!.insertSync(colorSetRef).toInt()
        colorSetRef.id =cs

        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("DownloadJSONAsyncTask: CS登録 [${colorSetRef.id!!}][${colorSetRef.vorder}][${colorSetRef.pref_color_name}]")
        }
    }
}
