/*
 * Exposes savedTypeface, read through the given delegate on every access.
 */
package ui.fonts

import com.mikepenz.iconics.typeface.ITypeface
import kotlin.properties.ReadOnlyProperty

class TypefaceDelegates(
    typefaceDelegate: ReadOnlyProperty<TypefaceDelegates, ITypeface>
) {

    val savedTypeface: ITypeface by typefaceDelegate
}
