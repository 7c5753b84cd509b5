/*
 * Field-by-field copies of settings between PrefInfo, CSetSet, ColorSet and the preferences, plus
 * one-line platform wrappers. fields() maps each class's instance fields by name once, renaming
 * ColorSet's two background fields to PrefInfo's names. move() copies every field the destination
 * shares with the source, and put() parses text into the field's type when the value is not
 * already of it. names() turns a mode into the group of PrefInfo names that p1 writes and u1
 * reads.
 */
package com.bumptech.glide

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.view.View
import androidx.appcompat.app.a_2
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.room.util.getColumnIndexOrThrow
import com.anggrayudi.storage.extension.isRawFile
import com.anggrayudi.storage.extension.isTreeDocumentFile
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.size
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.math.BigDecimal
import java.util.zip.ZipFile
import kotlin.coroutines.resume

/** The app's helpers minified into this package: settings copies between PrefInfo, the sets and preferences. */
object d_2 {
    @JvmStatic fun q0(c: Cursor, name: String): Int = getColumnIndexOrThrow(c, name)

    /** Puts the calculator into its error state. */
    @JvmStatic fun q(v: CalcView) { v.calcStatE = true }
    @JvmStatic fun k(v: CalcView) = v.calcEqual()

    /**
     * Waits for the jobs one after another; an element that is not a Job throws
     * ClassCastException.
     */
    suspend fun D(jobs: List<*>) = jobs.forEach { (it as Job).join() }

    @JvmStatic fun F1(d: IconicsDrawable, color: Int) { d.colorInt = color }
    @JvmStatic fun G1(d: IconicsDrawable, size: IconicsSize) { d.size = size }
    @JvmStatic fun Y0(u: Uri) = u.isRawFile
    @JvmStatic fun Z0(u: Uri) = u.isTreeDocumentFile
    @JvmStatic fun p0(id: Int, root: View): View? = root.findViewById(id)

    /** Unpacks a zip file into dir. */
    @JvmStatic fun N1(zip: File, dir: File) = ZipFile(zip).use { z ->
        val root = dir.canonicalFile
        // Entry names resolve against dir; an entry whose canonical path, with any .. parts
        // resolved, lies outside dir's canonical path is skipped.
        for (e in z.entries()) File(dir, e.name).let { o ->
            if (!o.canonicalFile.startsWith(root)) return@let
            o.parentFile?.mkdirs()
            // Directory entries write nothing themselves; a file entry overwrites any existing
            // file, and use closes both streams.
            if (!e.isDirectory) z.getInputStream(e).use { i -> o.outputStream().use { i.copyTo(it) } }
        }
    }

    /** True when perm is held; otherwise explains it (title, msg), asks for it and answers null. */
    suspend fun y1(act: a_2, perm: String, title: String, msg: String): Boolean? {
        if (ContextCompat.checkSelfPermission(act, perm) == PackageManager.PERMISSION_GRANTED) return true
        return withContext(Dispatchers.Main) {
            // OK only asks the system for the permission (request code 0), and the grant arrives
            // through the activity's callback. Dismissal, which also follows OK, resumes with
            // null, so the answer is true or null, never false.
            suspendCancellableCoroutine { c ->
                AlertDialog.Builder(act).setTitle(title).setMessage(msg)
                    .setPositiveButton(android.R.string.ok) { _, _ -> ActivityCompat.requestPermissions(act, arrayOf(perm), 0) }
                    .setOnDismissListener { if (c.isActive) c.resume(null) }.show()
            }
        }
    }

    // Settings travel by field name; ColorSet's pref_bg/pref_keybg are PrefInfo's pref_bg_type/pref_keybg_type.
    private val cache = HashMap<Class<*>, Map<String, Field>>()
    /**
     * Declared instance fields only, so inherited ones are not copied; the map is built once per
     * class under the cache lock.
     */
    private fun fields(c: Class<*>) = synchronized(cache) {
        cache.getOrPut(c) { c.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }.associateBy { pn(it.name) } }
    }
    private fun pn(n: String) = if (n == "pref_bg" || n == "pref_keybg") n + "_type" else n
    private val PF get() = fields(PrefInfo::class.java)
    /**
     * Built on first use: the colour-set names that PrefInfo also has, plus colstr_sel; SET is
     * built the same way from CSetSet.
     */
    private val COLOR by lazy { fields(ColorSet::class.java).keys.filter { it in PF }.toSet() + "colstr_sel" }
    private val SET by lazy { fields(CSetSet::class.java).keys.filter { it in PF }.toSet() }
    /** 3: a calculator set's fields, 4: those less the colours, 5: a colour set's fields, else all. */
    private fun names(mode: Int) = when (mode) { 3 -> SET; 4 -> SET - COLOR; 5 -> COLOR; else -> PF.keys }
    /** Fields PrefInfo.copy() leaves out: support data, counters, update flags, dates and stamps. */
    private val NOCOPY = Regex("pref_support_\\w+|pref_uguid|pref_(ad|rate|void)_count|pref_video_done|pref_(item|perm)_01|pref_update_\\d+_done|show_count_mem|(vercheck|pref_exch|pref_taxchange)_date|\\w+_stamp|pref_\\d+menu_(no|re)count|statidx")

    /**
     * The type is boxed first so int and Integer fields share a branch; text that does not parse
     * gives null, and a Boolean is true only for "true" in any case.
     */
    private fun parse(s: String, t: Class<*>): Any? = when (t.kotlin.javaObjectType) {
        Int::class.javaObjectType -> s.toIntOrNull()
        Long::class.javaObjectType -> s.toLongOrNull()
        Float::class.javaObjectType -> s.toFloatOrNull()
        Boolean::class.javaObjectType -> s.equals("true", true)
        BigDecimal::class.java -> s.toBigDecimalOrNull()
        String::class.java -> s
        else -> null
    }
    private fun put(o: Any, f: Field, v: Any?) {
        // Example: the stored text "12" for an Int field becomes 12, while "abc" gives null.
        val x = if (v == null || f.type.kotlin.javaObjectType.isInstance(v)) v else parse(v.toString(), f.type)
        // Null is never written, so a missing or unreadable value keeps the field's current value.
        if (x != null) f.set(o, x)
    }
    /**
     * id and vorder are never copied, so the destination keeps its own.
     */
    private fun move(src: Any, dst: Any, keep: (String) -> Boolean) {
        val s = fields(src.javaClass)
        for ((n, f) in fields(dst.javaClass)) if (n != "id" && n != "vorder" && keep(n)) s[n]?.let { put(dst, f, it.get(src)) }
    }

    /**
     * Copies the set into the settings; keepTheme leaves the colour fields as they are.
     */
    @JvmStatic fun d(pref: PrefInfo, set: CSetSet, keepTheme: Boolean) = move(set, pref) { !keepTheme || it !in COLOR }
    /**
     * Copies the settings into the set, limited to the group that mode selects.
     */
    @JvmStatic fun i(set: CSetSet, pref: PrefInfo, mode: Int) = move(pref, set) { it in names(mode) }
    /**
     * Copies the colour set into the settings; keepFont leaves the fields that start with
     * pref_fonts.
     */
    @JvmStatic fun f(pref: PrefInfo, cs: ColorSet, keepFont: Boolean) = move(cs, pref) { !keepFont || !it.startsWith("pref_fonts") }
    @JvmStatic fun h(cs: ColorSet, pref: PrefInfo) = move(pref, cs) { true }
    /**
     * Copies everything except the fields that NOCOPY matches.
     */
    @JvmStatic fun x1(dst: PrefInfo, src: PrefInfo) = move(src, dst) { !NOCOPY.matches(it) }
    @JvmStatic fun copy(p: PrefInfo): PrefInfo = p.copy()

    /** Writes the fields of mode as strings, the way the preferences keep them. */
    @JvmStatic fun p1(ed: SharedPreferences.Editor, pref: PrefInfo, mode: Int) {
        // Every value is stored as its toString text, which u1 parses back through put.
        for (n in names(mode)) ed.putString(n, PF.getValue(n).get(pref).toString())
    }
    /** Reads the stored fields of mode into pref; absent or unreadable ones keep their value. */
    @JvmStatic fun u1(ctx: Context?, prefs: SharedPreferences, pref: PrefInfo, mode: Int) {
        val all = prefs.all
        for (n in names(mode)) all[n]?.let { put(pref, PF.getValue(n), it) }
    }
}

fun PrefInfo.e(set: CSetSet) = d_2.d(this, set, false)
fun PrefInfo.g(cs: ColorSet) = d_2.f(this, cs, false)
