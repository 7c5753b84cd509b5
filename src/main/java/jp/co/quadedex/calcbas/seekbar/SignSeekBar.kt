package jp.co.quadedex.calcbas.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar

/** Sectioned seek bar (stands in for the SignSeekBar library): one step per section, the section's text and description shown above. */
class SignSeekBar(context: Context, attrs: AttributeSet? = null) : SeekBar(context, attrs) {
    inner class Config {
        var min = 0f; var max = 0; var progress = 0f; var sectionCount = 0; var labelStyle = 0
        var sectionTexts: Array<String> = emptyArray(); var sectionDescriptions: Array<String> = emptyArray()
        var sectionValues = IntArray(0); var selectedValue = 0; var useSectionValues = false
        fun build() {
            this@SignSeekBar.max = sectionCount
            this@SignSeekBar.progress = if (useSectionValues) maxOf(0, sectionValues.indexOf(selectedValue)) else progress.toInt()
            invalidate()
        }
    }
    val configBuilder = Config()
    /** The chosen section's value, or its index when the bar has no section values. */
    val value: Int get() = if (configBuilder.useSectionValues) configBuilder.sectionValues.getOrElse(progress) { progress } else progress
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 14 * resources.displayMetrics.scaledDensity; textAlign = Paint.Align.CENTER }

    init { setPadding(paddingLeft, (textPaint.textSize * 1.5f).toInt(), paddingRight, paddingBottom) }

    fun setIsDisabled(disabled: Boolean) { isEnabled = !disabled }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val t = listOfNotNull(configBuilder.sectionTexts.getOrNull(progress), configBuilder.sectionDescriptions.getOrNull(progress)).joinToString("  ")
        canvas.drawText(t, width / 2f, textPaint.textSize, textPaint)
    }
}
