/*
 * Holds resources, a theme, a TypedArray and eighteen integer values, and uses them to build a
 * qa.e_2 drawable. If the string at index intAttr17 names animation tags, that drawable is wrapped
 * in an AnimatedIconDrawable carrying one processor per tag. The TypedArray must still be readable
 * when applyAnimations runs, because the tag string is read from it at that point.
 */
package ui.screen

import android.content.res.Resources
import android.content.res.TypedArray
import com.mikepenz.iconics.animation.IconicsAnimationProcessor
import java.lang.reflect.Modifier
import ui.animation.AnimatedIconDrawable

class DrawableAttributes {
    val resources: Resources
    val theme: Resources.Theme?
    val typedArray: TypedArray

    /**
     * Within this class only intAttr17 is read, as the index of the animations string in
     * typedArray.
     */
    val intAttr1: Int
    val intAttr2: Int
    val intAttr3: Int
    val intAttr4: Int
    val intAttr5: Int
    val intAttr6: Int
    val intAttr7: Int
    val intAttr8: Int
    val intAttr9: Int
    val intAttr10: Int
    val intAttr11: Int
    val intAttr12: Int
    val intAttr13: Int
    val intAttr14: Int
    val intAttr15: Int
    val intAttr16: Int
    val intAttr17: Int
    val intAttr18: Int

    /**
     * This short form passes 0 for intAttr5 and intAttr6 and shifts the rest up by two. For
     * example, attr5 = 42 gives intAttr5 = 0, intAttr6 = 0 and intAttr7 = 42, and attr16 lands in
     * intAttr18.
     */
    constructor(
        res: Resources,
        theme: Resources.Theme?,
        typedArray: TypedArray,
        attr1: Int,
        attr2: Int,
        attr3: Int,
        attr4: Int,
        attr5: Int,
        attr6: Int,
        attr7: Int,
        attr8: Int,
        attr9: Int,
        attr10: Int,
        attr11: Int,
        attr12: Int,
        attr13: Int,
        attr14: Int,
        attr15: Int,
        attr16: Int) : this(
            res,
            theme,
            typedArray,
            attr1,
            attr2,
            attr3,
            attr4,
            0,
            0,
            attr5, attr6, attr7, attr8, attr9, attr10, attr11, attr12, attr13,
            attr14,
            attr15,
            attr16
        )

    constructor(
        res: Resources,
        theme: Resources.Theme?,
        typedArray: TypedArray,
        attr1: Int,
        attr2: Int,
        attr3: Int,
        attr4: Int,
        attr5: Int,
        attr6: Int,
        attr7: Int,
        attr8: Int,
        attr9: Int,
        attr10: Int,
        attr11: Int,
        attr12: Int,
        attr13: Int,
        attr14: Int,
        attr15: Int,
        attr16: Int,
        attr17: Int,
        attr18: Int) {
        this.resources = res
        this.theme = theme
        this.typedArray = typedArray
        this.intAttr1 = attr1
        this.intAttr2 = attr2
        this.intAttr3 = attr3
        this.intAttr4 = attr4
        this.intAttr5 = attr5
        this.intAttr6 = attr6
        this.intAttr7 = attr7
        this.intAttr8 = attr8
        this.intAttr9 = attr9
        this.intAttr10 = attr10
        this.intAttr11 = attr11
        this.intAttr12 = attr12
        this.intAttr13 = attr13
        this.intAttr14 = attr14
        this.intAttr15 = attr15
        this.intAttr16 = attr16
        this.intAttr17 = attr17
        this.intAttr18 = attr18
    }

    /**
     * Applies these attributes to a drawable and attaches the animation processors
     * named in the animations attribute.
     *
     * @param input drawable to start from, or null to create a new one
     * @return the resulting drawable
     */
    fun applyAnimations(input: qa.e_2?, disableColor: Boolean): qa.e_2 {

        // With disableColor, a non-null input goes through qa.e_2.b(it, null, -1); a null input
        // stays null either way and gets a fresh drawable below.
        var colorState = if (disableColor) {
            input?.let { qa.e_2.b(it, null, -1) }
        } else input

        if (colorState == null) colorState = qa.e_2(resources, theme)
        colorState.a(w2.a_2(1, this, false))

        // Create a processor for each tag of the "|"-separated animations attribute
        val processors = typedArray.getString(intAttr17)?.let {
            if (it.isNotBlank()) {
                // Trailing empty pieces are dropped, so "fade|" yields one tag. A string of only
                // "|" yields an empty, non-null list, which still wraps the drawable in an
                // AnimatedIconDrawable below. A blank string gives null and no wrapping.
                return@let it.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                    .mapNotNull { tag ->
                        (qa.b_2.a[tag] as Class<*>?)?.let { cls ->
                            try {
                                // A public static final INSTANCE field, as a Kotlin object
                                // declares, is reused as the processor; otherwise the no-argument
                                // constructor makes a new one. Tags with no Class entry in
                                // qa.b_2.a are dropped by mapNotNull.
                                val field = runCatching { cls.getField("INSTANCE") }.getOrNull()
                                (if (field != null && Modifier.isFinal(field.modifiers) && Modifier.isStatic(field.modifiers)) {
                                    field.get(null)
                                } else {
                                    cls.newInstance()
                                }) as IconicsAnimationProcessor
                            } catch (e: IllegalAccessException) {
                                // Access and instantiation failures are logged and the tag is
                                // skipped; other exceptions are not caught here.
                                qa.b_2.c.o(qa.b_2.b, "Can't create processor for animation tag $tag", e)
                                null
                            } catch (e: InstantiationException) {
                                qa.b_2.c.o(qa.b_2.b, "Can't create processor for animation tag $tag", e)
                                null
                            }
                        }
                    }
            } else null
        }

        if (processors != null) {
            // If the returned value is not an AnimatedIconDrawable, this cast throws
            // ClassCastException.
            val animated = qa.e_2.b(colorState, AnimatedIconDrawable(colorState.c(), colorState.b), -2) as AnimatedIconDrawable
            colorState = animated

            // Processors keep attribute order: draw runs their pre-draw hooks in this order and
            // their post-draw hooks in reverse, and each processor gets the wrapper as its
            // drawable.
            processors.forEach { p -> p.drawable = animated; animated.processors.add(p) }
        }

        return colorState
    }

    companion object {
        /**
         * Obtain the provided dimension as a dp and convert it to a px value which can be used.
         *
         * @param typedArray a container for the attributes
         * @param index      the attribute index in the container
         * @return the extracted attribute value, or null when it is not set
         */
        fun getDimensionOrNull(me: DrawableAttributes, typedArray: TypedArray, index: Int): Int? {
            // -1 marks "not set", so a dimension that really resolves to -1 px is also reported as
            // null.
            val hasProp = typedArray.getDimensionPixelSize(index, -1)
            return if (hasProp != -1) hasProp else null
        }
    }
}
