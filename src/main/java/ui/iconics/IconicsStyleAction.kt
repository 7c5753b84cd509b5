/*
 * Applies one of two actions, picked by id, when invoked with a value. With id 0 the value must be
 * a View and target a BaseDialog, which receives the view's measured width. Any other id needs a
 * ColorState value and a DrawableAttributes target, whose typedArray is read attribute by
 * attribute and applied in a fixed order: icon, icon color, size, inset, padding when withShadow
 * is set, inner color and stroke, stroke color, corner radius, outer color and stroke, shadow,
 * auto-mirroring, then a last refresh. An absent attribute leaves that part of the ColorState as
 * it was.
 */
package ui.iconics

import android.content.res.ColorStateList
import android.view.View
import dialog.BaseDialog
import drawing.ColorState
import drawing.IconicsConstants
import icons.IconFonts
import ui.screen.DrawableAttributes
import ui.screen.ShadowApplier

/**
 * Callback with two uses: with [id] 0 it hands the measured width of a [View] to the
 * [BaseDialog] in [target]; otherwise it styles a [ColorState] from the
 * [DrawableAttributes] in [target].
 */
class IconicsStyleAction(
    val id: Int,
    val target: Any?,
    val withShadow: Boolean
) : (Any?) -> Unit {

    /**
     * The casts in each branch are unchecked, so a value or target of the wrong type for the id
     * throws ClassCastException before anything is applied.
     */
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val view = value as View
                // measuredWidth comes from the view's last measure pass, so it is 0 if the view
                // has not been measured yet.
                BaseDialog.applyMeasuredWidth(target as BaseDialog, view.measuredWidth)
            }
            else -> {
                val colorState = value as ColorState
                val drawableAttrs = target as DrawableAttributes

                // Inside run, typedArray and attribute indexes such as iconAttr are read from
                // drawableAttrs.
                drawableAttrs.run {

                    // A missing or empty icon attribute skips the whole icon step; inside apply,
                    // this is the icon name string.
                    typedArray.getString(iconAttr)
                        ?.takeIf { it.isNotEmpty() }
                        ?.apply {

                            runCatching {
                                (
                                        IconFonts.context
                                            ?: throw RuntimeException("A 'Iconics.init(context)' has to happen first. Call from your application. Usually this happens via an 'IconicsDrawable' usage.")
                                        )
                            }
                            // The first three characters choose the font set, and the whole name
                            // with '-' turned into '_' is the icon looked up in it; for example
                            // "gmd-home" uses key "gmd" and icon name "gmd_home". A name shorter
                            // than three characters makes substring throw, which lands in the
                            // catch below.
                            try {
                                val iconicsName = substring(0, 3)
                                val font = IconFonts.fontSets
                                    .get(iconicsName)

                                // A prefix with no registered font set sets no icon and logs
                                // nothing.
                                if (font == null) {
                                    substring(0, 3)
                                } else {
                                    val icon = font
                                        .getIcon(
                                            name = replace(oldChar = '-', newChar = '_')
                                        )

                                    runCatching {
                                        IconFonts.context
                                            ?: throw RuntimeException("A 'Iconics.init(context)' has to happen first. Call from your application. Usually this happens via an 'IconicsDrawable' usage.")
                                    }
                                    colorState
                                        .setIcon(
                                            char = icon
                                        )
                                }

                            } catch (e: Exception) {
                                // Any exception from substring, the font set lookup or getIcon is
                                // logged with the icon name and no throwable, and styling goes on
                                // with the remaining attributes.
                                IconicsConstants
                                    .sharedUtils
                                    .logError(
                                        tag = IconicsConstants.TAG,
                                        msg = "Wrong icon name: $this",
                                        t = null
                                    )

                            }

                        }
                    // getColorStateList returns null when the attribute is not set, which leaves
                    // the icon color unchanged.
                    typedArray.getColorStateList(
                        colorAttr
                    ).run {
                        if (this !== null)
                            colorState
                                .setIconColor(
                                    iconColor = this
                                )
                    }
                    // A null dimension skips the size step; otherwise the same size is used for
                    // both sizeX and sizeY.
                    DrawableAttributes.getDimensionOrNull(
                        attrs = drawableAttrs,
                        typedArray = typedArray,
                        index = sizeAttr
                    )
                        ?.toInt()
                        ?.let { size: Int ->
                            // width first, then height, keeping the bounds in step
                            colorState.sizeX = size
                            // Each setBounds call takes the other side from its current field, so
                            // the bounds end up square: with size 48 and an old sizeY of 24 they
                            // go to (0, 0, 48, 24) and then (0, 0, 48, 48).
                            colorState.setBounds(0, 0, size, colorState.sizeY)
                            colorState.sizeY = size
                            colorState.setBounds(0, 0, colorState.sizeX, size)
                        }

                    DrawableAttributes.getDimensionOrNull(
                        attrs = drawableAttrs,
                        typedArray = typedArray,
                        index = insetAttr
                    )?.toInt()
                        ?.run {
                            // The stroke steps below compute their inset from colorState.insetPx,
                            // so their widening is added on top of what this step applies.
                            colorState
                                .setInset(
                                    insetPx = this
                                )
                        }

                    // Padding attributes are read only when withShadow is true; each padding side
                    // that is present is stored and followed by its own refresh.
                    if (this@IconicsStyleAction.withShadow) {
                        DrawableAttributes.getDimensionOrNull(
                            attrs = drawableAttrs,
                            typedArray = typedArray,
                            index = paddingHorizontalAttr
                        )
                            ?.toInt()
                            ?.let { roundToInt: Int ->
                                colorState.paddingHorizontal = roundToInt
                                colorState.refresh()
                            }

                        DrawableAttributes.getDimensionOrNull(
                            attrs = drawableAttrs,
                            typedArray = typedArray,
                            index = paddingVerticalAttr
                        )
                            ?.toInt()
                            ?.let { roundToInt: Int ->
                                colorState.paddingVertical = roundToInt
                                colorState.refresh()
                            }
                    }

                    // The inner color list replaces innerPaint's colors and is matched against the
                    // current getState() right away; refresh runs only when updateState reports a
                    // change.
                    typedArray.getColorStateList(
                        innerColorAttr
                    )
                        ?.also { colorStateList: ColorStateList ->
                            colorState
                                .apply {
                                    innerPaint
                                        .apply {
                                            this.colors = colorStateList
                                            if (updateState(state = getState()))
                                                refresh()
                                        }
                                }
                        }
                    DrawableAttributes.getDimensionOrNull(
                        attrs = drawableAttrs,
                        typedArray = typedArray,
                        index = innerStrokeAttr
                    )
                        ?.toInt()
                        ?.run {
                            // The width is kept both in innerStrokeWidth and as the paint's float
                            // stroke width.
                            colorState.innerStrokeWidth = this
                            colorState.innerPaint.paint.strokeWidth = this.toFloat()
                            // the first stroke also widens the inset by the stroke width
                            if (!colorState.innerStrokeEnabled) {
                                colorState.innerStrokeEnabled = true
                                // The inset grows by one stroke width, so a stroke of 2 over an
                                // inset of 4 gives 6; a ColorState whose inner stroke was already
                                // enabled gets no extra inset.
                                colorState.setInset(
                                    insetPx = colorState.innerStrokeWidth * 1 + colorState.insetPx
                                )
                                colorState.refresh()
                            }
                            // This refresh runs whether or not the stroke was newly enabled, so
                            // enabling it causes two refreshes.
                            colorState.refresh()
                        }

                    typedArray.getColorStateList(
                        strokeColorAttr
                    )
                        ?.apply {
                            colorState
                                .setStrokeColor(
                                    strokeColor = this
                                )
                        }
                    // The same radius is used for both corner radii, each followed by a refresh.
                    DrawableAttributes.getDimensionOrNull(
                        attrs = drawableAttrs,
                        typedArray = typedArray,
                        index = cornerRadiusAttr
                    )
                        ?.toInt()
                        ?.toFloat()
                        ?.run {
                            colorState.cornerRadiusX = this
                            colorState.refresh()
                            colorState.cornerRadiusY = this
                            colorState.refresh()
                        }

                    // Handled like the inner color: the list replaces outerPaint's colors and
                    // refresh runs only when updateState reports a change.
                    typedArray.getColorStateList(
                        outerColorAttr
                    )
                        ?.also { outerColorStateList: ColorStateList ->
                            colorState
                                .apply {
                                    outerPaint
                                        .apply {
                                            this.colors = outerColorStateList
                                            if (updateState(state = getState()))
                                                refresh()
                                        }
                                }
                        }
                    DrawableAttributes.getDimensionOrNull(
                        attrs = drawableAttrs,
                        typedArray = typedArray,
                        index = outerStrokeAttr
                    )
                        ?.toInt()
                        ?.run {
                            colorState.outerStrokeWidth = this
                            colorState.outerPaint.paint.strokeWidth = this.toFloat()
                            // the first outer stroke widens the inset on both sides
                            if (!colorState.outerStrokeEnabled) {
                                colorState.outerStrokeEnabled = true
                                // Twice the outer stroke width is added, so an outer stroke of 3
                                // over an inset of 6 gives 12; as with the inner stroke, this
                                // happens only when outerStrokeEnabled was false.
                                colorState.setInset(
                                    insetPx = colorState.outerStrokeWidth * 1 * 2 + colorState.insetPx
                                )
                                colorState.refresh()
                            }
                            colorState.refresh()
                        }

                    // Radius, dx and dy are read as nullable dimensions and the shadow color with
                    // Int.MIN_VALUE as its default, which the check below treats as an unset
                    // color.
                    DrawableAttributes.getDimensionOrNull(
                        attrs = drawableAttrs,
                        typedArray = typedArray,
                        index = shadowRadiusAttr
                    )
                        .also { androidRadius: Int? ->
                            DrawableAttributes.getDimensionOrNull(
                                attrs = drawableAttrs,
                                typedArray = typedArray,
                                index = shadowDxAttr
                            )
                                .also { androidDx: Int? ->
                                    DrawableAttributes.getDimensionOrNull(
                                        attrs = drawableAttrs,
                                        typedArray = typedArray,
                                        index = shadowDyAttr
                                    )
                                        .also { androidDy: Int? ->
                                            typedArray.getColor(
                                                shadowColorAttr,
                                                Int
                                                    .MIN_VALUE
                                            )
                                                .run {
                                                    // The shadow is applied only when radius, dx, dy and
                                                    // color are all present; missing any one skips the
                                                    // shadow entirely.
                                                    if (
                                                        (
                                                                androidRadius !== null
                                                                        && androidDx !== null
                                                                        && androidDy !== null
                                                                        && this != Int
                                                                    .MIN_VALUE
                                                                )
                                                    )
                                                        // blockingRefresh is turned off on colorState while
                                                        // ShadowApplier runs, then turned back on, after
                                                        // which refreshShape is called once.
                                                        ShadowApplier(
                                                            androidRadius = androidRadius,
                                                            androidDx = androidDx,
                                                            androidDy = androidDy,
                                                            androidColor = this
                                                        ).invoke(
                                                            colorState = colorState
                                                                .apply {
                                                                    blockingRefresh = false
                                                                }
                                                        )
                                                            .run {
                                                                colorState
                                                                    .apply {
                                                                        blockingRefresh = true
                                                                        refreshShape()
                                                                    }
                                                            }
                                                }
                                        }
                                }
                        }

                    // autoMirrored defaults to false when the attribute is absent and is both
                    // stored and passed to setAutoMirrored; the final refresh runs after every
                    // step above, whichever attributes were present.
                    colorState
                        .apply {
                            autoMirrored = typedArray.getBoolean(
                                autoMirroredAttr,
                                false
                            )

                            setAutoMirrored(
                                autoMirrored
                            )

                            refresh()
                        }
                }
            }
        }
    }
}
