package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import app.ui.updateNamesLang
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.sizeDp
import jp.co.quadedex.calcbas.CalcbasApp

/** The app's helpers minified into this package. */
object c_2 {
    @JvmStatic fun b1(d: IconicsDrawable, dp: Int) { d.sizeDp = dp }
    @JvmStatic fun q0(ctx: Context?, id: Int): Drawable? = ContextCompat.getDrawable(ctx!!, id)
    /** Runs block in one database transaction. */
    suspend fun <R> g1(db: RoomDatabase, block: suspend () -> R): R = db.withTransaction(block)
    /** Renames the stored sets for the current language. */
    suspend fun a(app: CalcbasApp?) = app!!.updateNamesLang()
}

/** Runs block in one transaction of this database. */
suspend fun <R> RoomDatabase.g1(block: suspend () -> R): R = withTransaction(block)
