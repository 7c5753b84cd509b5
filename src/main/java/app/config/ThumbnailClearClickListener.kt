/*
 * Handles the thumbnail dialog's buttons: action 0 clears the cached thumbnail bitmaps, deletes
 * the thumbnail files on a background thread, shows a done toast and dismisses, while every other
 * action only dismisses.
 */
package app.config

import android.os.Build
import android.view.View
import android.widget.Toast

import java.util.concurrent.Executors

import app.ui.AppState
import app.ui.DebugLog
import app.ui.PriorityThreadFactory
import app.ui.ThumbnailUtils
import logging.LogBuilder.logConcat

import jp.co.quadedex.calcbas.R

class ThumbnailClearClickListener(@JvmField val dialog:ThumbnailDialogFragment, @JvmField val action:Int):View.OnClickListener{
	override fun onClick(view: View?){
		when(action){
			0->{//button thumbnail clear
				if(DebugLog.isDebugEnabled()){androidx.emoji2.text.DebugLogger.e(dialog.logTag,": button thumbnail clear")}
				//ポジティブがサムネイルビットマップキャッシュの強制削除
				try {
					if (AppState.activity != null) {
						ThumbnailUtils.deleteAllThumbnailBitmaps(AppState.activity!!);
					}
					//サムネイルをファイルから強制削除
					val executor = Executors.newSingleThreadExecutor(PriorityThreadFactory())
					executor.submit {
						when(Build.VERSION.SDK_INT){
							in 1..25-> {
								ThumbnailUtils.deleteAllThumbnails(AppState.activity!!.thumbsFolder);
							}
							else->{
								ThumbnailUtils.deleteAllThumbnailsAPI26(AppState.activity?.thumbsFolder);
							}
						}
					};
					executor.shutdown();
				}catch(e: Exception){
					if(DebugLog.isDebugEnabled()){logConcat(dialog.logTag,": button thumbnail clear ",e.toString())}
				}
				// The toast appears without waiting for the background deletion to finish.
				Toast.makeText(dialog.activity, dialog.getString(R.string.config_msg_thumb_done), Toast.LENGTH_LONG).show();
				dialog.dismiss();
			}
			1->{
				dialog.dismiss();
			}else->dialog.dismiss();
		}
	}
}
