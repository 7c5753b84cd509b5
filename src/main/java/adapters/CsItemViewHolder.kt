/*
 * Binds one CSItemModel into a grid cell for a RecyclerView laid out with Flexbox. The cell holds
 * an image, a ribbon and two small icons. The views are looked up once in init. bindItem then
 * sizes the cell, sets the ribbon texts and colours, shows the help and kmode icons, and loads the
 * item's PNG from the app files directory or a placeholder. Each visibility and header state is
 * set again on every bind, because a recycled holder still shows the previous item's state.
 */
package adapters

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppState
import app.ui.DebugLog
import app.ui.click.ActionClickListener
import app.ui.sanitize
import com.applovin.impl.click.c_2
import com.battleent.ribbonviews.RibbonLayout
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager
import jp.co.quadedex.calcbas.R
import java.io.File
import java.util.Locale

/**
 * Category/Style アイテムビュー ホルダー。
 *
 * Category/Style 一覧表示に使用する
 *
 * 表示画像サイズ調整のため、レイアウトパラメータ操作（bindItem）が追加されている。FlexboxLayoutで動作するように構成している。
 */
class CsItemViewHolder(itemView: View, private val viewMode: Int) : RecyclerView.ViewHolder(itemView) {
    private val logTag = "CSItemViewHolder"

    val imgBody: ImageView
    val imgWait: ImageView
    val ribbon: RibbonLayout

    private val imgHelp: ImageView
    private val imgK: ImageView

    /**
     * Preferred context for icon drawables and the help click listener; when it is null,
     * AppState.activity is used instead and must be set.
     */
    var activity: Activity? = null

    companion object {
        /** 未指定値 */
        private const val NO_VALUE:Int = 0
    }

    init {
        imgBody = itemView.findViewById<ImageView>(R.id.imgBody)
        imgWait = itemView.findViewById<ImageView>(R.id.imgWait)
        ribbon = itemView.findViewById<RibbonLayout>(R.id.ribbon)

        imgHelp = itemView.findViewById<ImageView>(R.id.imgHelp)
        imgK = itemView.findViewById<ImageView>(R.id.imgK)
    }

    fun bindItem(cat: CSItemModel) {
        val unit = 2
        // Cell width is a share of AppState.pageCount split over two columns; viewMode 1 gets a
        // slightly larger share.
        val percent: Float = if (viewMode == 1) { 0.89f } else { 0.85f }

        // 画像表示サイズを算出
        val vw = AppState.pageCount * percent / unit
        // Example: pageCount 1000 with viewMode 0 gives vw = 1000 * 0.85 / 2 = 425, and w = 425.
        val w = (vw / 150 * 150).toInt()

        val iv = imgBody
        iv.layoutParams.width = w
        iv.layoutParams.height = w
        // flexGrow 1 lets Flexbox stretch the square cells to fill the rest of a row.
        if (iv.layoutParams is FlexboxLayoutManager.LayoutParams) {
            val lp = iv.layoutParams as FlexboxLayoutManager.LayoutParams
            lp.flexGrow = 1.0f
        }

        val rbn = ribbon
        rbn.layoutParams.width = w
        rbn.layoutParams.height = w
        if (rbn.layoutParams is FlexboxLayoutManager.LayoutParams) {
            val lp = rbn.layoutParams as FlexboxLayoutManager.LayoutParams
            lp.flexGrow = 1.0f
        }
        // bottom ribbon
        rbn.setShowBottom(true)
        val dispid = cat.dispname
        rbn.setBottomText(dispid)
        // Both icons are hidden first, so a Category cell or kmode 2 leaves them hidden even on a
        // recycled holder.
        imgHelp.visibility = View.GONE
        imgK.visibility = View.GONE
        // Type 0 is drawn as a Category with its own ribbon colour; any other type gets the Style
        // colour and the kmode and help icons.
        if (cat.type == 0) {
            rbn.setBottomRibbonColor(ContextCompat.getColor(itemView.context, R.color.colorRibbonCSfade))
        } else {
            rbn.setBottomRibbonColor(ContextCompat.getColor(itemView.context, R.color.colorRibbonCSSfade))
            val km = cat.kmode
            when (km) {
                1 -> {
                    imgK.visibility = View.VISIBLE
                    if (activity != null) {
                        imgK.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.kmode_1))
                    } else {
                        imgK.setImageDrawable(ContextCompat.getDrawable(AppState.activity!!, R.drawable.kmode_1))
                    }
                }
                // kmode 2 はアイコン表示なし
                2 -> {
                }
              else -> {
                  imgK.visibility = View.VISIBLE
                  if (activity != null) {
                      imgK.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.kmode_0))
                  } else {
                      imgK.setImageDrawable(ContextCompat.getDrawable(AppState.activity!!, R.drawable.kmode_0))
                  }
              }
           }
            // The help icon shows only when a help id is set; its click handler depends on whether
            // this holder has an activity.
            if (cat.helpId != NO_VALUE) {
                imgHelp.visibility = View.VISIBLE
                if (activity != null) {
                    imgHelp.setOnClickListener(ActionClickListener(9, cat, this))
                } else {
                    imgHelp.setOnClickListener(c_2(cat, 13))
                }
            }
        }
        // The header is switched off first and turned back on only when the first flag is
        // non-blank.
        rbn.setShowHeader(false)
        val flags = cat.flags
        if (flags.trim() != "") {
            // Only the first comma-separated flag is used; for example " limited , x" shows
            // "LIMITED" on a colorRibbon3 header.
            val fa = flags.trim().split(",")
            val fg:String = fa[0].trim()
            if (fg != "") {
                rbn.setShowHeader(true)
                val fgu = fg.uppercase(Locale.getDefault())
                rbn.setHeaderText(fgu)
                val fgc = fg.lowercase(Locale.getDefault())
                val bc: Int = when (fgc) {
                    "new" -> R.color.colorRibbon1
                    "sel" -> R.color.colorRibbon1
                    "new item" -> R.color.colorRibbon2
                    "limited" -> R.color.colorRibbon3
                    "free" -> R.color.colorRibbon4
                    "font", "premier" -> R.color.colorRibbon5
                    else -> R.color.colorRibbon6
                }
                // The "sel" flag keeps colorRibbon1 but replaces the header text with the selected
                // string.
                if (fg.lowercase(Locale.getDefault()) == "sel") {
                    rbn.setHeaderText(AppState.activity?.getString(R.string.selected))
                }

                rbn.setHeaderRibbonColor(ContextCompat.getColor(itemView.context, bc))
            }
        }
        var fname = cat.name

        // Type 1 items are stored as "CSS_<name>.png", all others as "CS_<name>.png", using the
        // sanitized name.
        fname = (if (cat.type == 1) "CSS_" else "CS_") + fname.sanitize() + ".png"
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: CSItemViewHolder [$fname]")
        }
        var f: File? = null
        if (AppState.activity != null) {
            f = AppState.activity!!.getFileStreamPath(fname)
        }
        val directory = AppState.activity?.filesDir
        val iname = directory?.absolutePath
        if (f!!.exists()) {
            val builder = Glide.with(itemView.context)
                .load("$iname/$fname")

            // Disk and memory caches are skipped, so the file is read again on every bind.
            builder.apply(
              com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true))
            builder.into(iv)
            imgWait.visibility = View.GONE
        } else {
            // With no file on disk, a type-specific placeholder goes into the image and the wait
            // image is shown over it.
            if (cat.type == 1) {
                Glide.with(itemView.context)
                    .load(R.drawable.np02).into(iv)
                Glide.with(itemView.context)
                    .load(R.drawable.wait).into(imgWait)
                imgWait.visibility = View.VISIBLE
            } else {
                Glide.with(itemView.context)
                    .load(R.drawable.np01).into(iv)
                Glide.with(itemView.context)
                    .load(R.drawable.wait).into(imgWait)
                imgWait.visibility = View.VISIBLE
            }
        }
        if (DebugLog.isDebugEnabled) {
            DebugLog.log("$logTag: bindView [${cat.name}] out")
        }
    }
}
