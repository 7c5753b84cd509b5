/*
 * Defines one single-argument function object whose behavior is fixed by caseId, with the
 * companion holding shared instances for each case. invoke switches on caseId and casts the
 * argument to the type that case expects. A wrong argument type throws ClassCastException. Style
 * cases hand a ColorState to applyStyle, and file-filter cases hand a File to accept. Other cases
 * handle zip entry outputs, byte-to-hex text, lowercase base names and a View argument. Any caseId
 * that invoke does not match falls to its else branch and is styled like the default.
 */
package androidx.lifecycle

import android.graphics.Color
import android.view.View
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.mikepenz.iconics.IconicsDrawable as ColorState
import app.ui.ZipEntryOutput
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * caseId is set once at construction and selects the branch in invoke, applyStyle and accept
 * alike; Lambda(1) declares an arity of one.
 */
class q0_2(@JvmField val caseId: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /* Statics */
    companion object {
    
        /**
         * Case 0 has no branch in invoke, so it falls to the else branch and applies the white, 20
         * style to a ColorState.
         */
        @JvmField val INITIALIZER = q0_2(0)

        /**
         * These instances for cases 1 to 6 are not stored; each would also reach invoke's else
         * branch.
         */
        init {
            q0_2(1)
            q0_2(2)
            q0_2(3)
            q0_2(4)
            q0_2(5)
            q0_2(6)
        }

        @JvmField val WRITABLE_FILTER = q0_2(7)

        init {
            q0_2(8)
        }

        /**
         * accept has no branch for 9, so this returns true for any path that is not a directory.
         */
        @JvmField val DIRECTORY_FILTER = q0_2(9)
        /**
         * For example, "Report.TXT" gives "report"; the lowercasing uses the device default
         * locale.
         */
        @JvmField val BASE_NAME_LOWERCASE = q0_2(10)
        /**
         * Cases 11, 12, 13, 15 and 16 have no branch in invoke, so each expects a ColorState and
         * gets the white, 20 style.
         */
        @JvmField val RECYCLER_OVERSCROLL = q0_2(11)
        @JvmField val SCROLL_OVERSCROLL = q0_2(12)
        @JvmField val DIALOG_CANCEL = q0_2(13)
        @JvmField val VIEW_CLICK = q0_2(14)
        @JvmField val CAST_TO_RESULT = q0_2(15)
        @JvmField val NULL_BLOCK = q0_2(16)
        @JvmField val HEX_FORMAT = q0_2(17)
        @JvmField val MAKE_PARENT_DIRS = q0_2(18)
        @JvmField val NOT_DIRECTORY = q0_2(19)
        @JvmField val APPLY_STYLE_1 = q0_2(20)
        @JvmField val APPLY_STYLE_2 = q0_2(21)
        @JvmField val APPLY_STYLE_BLUE = q0_2(22)
        @JvmField val APPLY_STYLE_3 = q0_2(23)
        @JvmField val APPLY_STYLE_4 = q0_2(24)
        @JvmField val APPLY_STYLE_5 = q0_2(25)
        @JvmField val APPLY_STYLE_6 = q0_2(26)
        @JvmField val APPLY_STYLE_7 = q0_2(27)
        @JvmField val APPLY_STYLE_8 = q0_2(28)
        @JvmField val APPLY_STYLE_DEFAULT = q0_2(29)
        /**
         * These reuse the same instances, so s === APPLY_STYLE_2 and so on.
         */
        @JvmField val s = APPLY_STYLE_2; @JvmField val t = APPLY_STYLE_BLUE; @JvmField val u = APPLY_STYLE_3
        @JvmField val v = APPLY_STYLE_4; @JvmField val w = APPLY_STYLE_5; @JvmField val x = APPLY_STYLE_6
        @JvmField val y = APPLY_STYLE_7; @JvmField val z = APPLY_STYLE_8; @JvmField val A = APPLY_STYLE_DEFAULT

    }

    /* Function */
    override fun invoke(param1: Any?): Any? = when(caseId) {
    
        // Each style case returns Unit, since applyStyle returns nothing.
        22 -> applyStyle(param1 as ColorState)        
        28 -> applyStyle(param1 as ColorState)
        27 -> applyStyle(param1 as ColorState)
        26 -> applyStyle(param1 as ColorState)
        25 -> applyStyle(param1 as ColorState)
        24 -> applyStyle(param1 as ColorState)
        23 -> applyStyle(param1 as ColorState)
        
        29 -> applyStyle(param1 as ColorState)
        
        20 -> applyStyle(param1 as ColorState)
        21 -> applyStyle(param1 as ColorState)
        
        19 -> {
        
            val out : ZipEntryOutput = param1 as ZipEntryOutput
            
            // True for file entries and false for directories, so it can act as a filter
            // predicate.
            out.entry.isDirectory.not()
        }
        18 -> {
        
            val out : ZipEntryOutput = param1 as ZipEntryOutput
            
            val file : File = out.output                
            val parent : File? = file.parentFile             
            
            // parent is null for a bare name such as File("a.txt"); the result of mkdirs is
            // ignored, and the same object is returned so calls can chain.
            if ((parent != null) && !parent.exists()) {
                parent.mkdirs()
            }
            out
        }
        17 -> {
        
            // Values are narrowed to a byte first, so 300 becomes 44 ("2c"); a negative byte
            // formats unsigned, so -1 gives "ff" and 10 gives "0a".
            val byte : Byte = (param1 as Number).toByte()
            String.format(Locale.ENGLISH, "%02x", byte)
        }
        9 -> accept(param1 as File)
        8 -> accept(param1 as File)   
        7 -> accept(param1 as File)
        
        10 -> { 
        
            val file : File = param1 as File             
            file.nameWithoutExtension.lowercase(Locale.getDefault())
        }
        14 -> {

            // The cast only checks the type; nothing else is done.
            param1 as View

            Unit
        } 
        else -> applyStyle(param1 as ColorState)
    }
    
    /**
     * Mutates the given drawable in place, passing one color to d_2.F1 and one number to c_2.b1
     * per case.
     */
    fun applyStyle(it : ColorState) {
    
        when (caseId) {
        
            22 -> it.apply {
            
                d_2.F1(this, Color.BLUE)
                c_2.b1(this, 20)
                // Only case 22 also sets alpha, to 128 of 255.
                alpha = 128
            }
            28 -> it.apply {
            
                  d_2.F1(this, Color.BLUE); c_2.b1(this, 12)
            }
            27 -> it.apply {
                
                    d_2.F1(this, Color.BLUE); c_2.b1(this, 12)
            }
            26 -> it.apply {
                    
                    d_2.F1(this, Color.BLUE); c_2.b1(this, 12)
            }
            25 -> it.apply {
                    
                    d_2.F1(this, Color.BLUE); c_2.b1(this, 12)
            }
            24 -> it.apply {
                    
                    d_2.F1(this, Color.BLUE); c_2.b1(this, 12)
            }
            23 -> it.apply {
                
                    d_2.F1(this, Color.WHITE); c_2.b1(this, 14)
            }
            
            29 -> it.apply {
            
                d_2.F1(this, Color.WHITE); c_2.b1(this, 20)
            }
            
            20 -> it.apply {
            
                d_2.F1(this, Color.RED); c_2.b1(this, 12)
            }
            21 -> it.apply {
            
                d_2.F1(this, Color.WHITE); c_2.b1(this, 14)
            }
            
            else -> it.apply {
            
                d_2.F1(this, Color.WHITE); c_2.b1(this, 20)
            }
        }
    }
    
    /**
     * A path that does not exist is not a directory, so the default branch returns true for it.
     */
    fun accept(file: File): Boolean = when (caseId) {
        
        7 -> !file.isHidden && file.canWrite() //Writable 
        8 -> !file.isHidden && file.canRead()  //Readable
        
        else -> !file.isDirectory              //default
    }
}
