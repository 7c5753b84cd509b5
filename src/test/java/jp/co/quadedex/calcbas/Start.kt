package jp.co.quadedex.calcbas

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import jp.co.quadedex.calcbas.calcview.CalcView
import org.junit.Test
import stubserver.StubServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app from the manifest's launcher, taps the views named in -Dtaps (id names or texts, or
 * the calculator's key names such as NUM1, PLUS, EQ; comma separated), writes target/screen.png and
 * prints the texts on screen and the calculator's display.
 * mvn test -Dtest=Start -Dtaps=NUM1,PLUS,NUM2,EQ
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // the stand-in server, on a copy of its data (it stores what the app sends)
        StubServer.start(0, kotlin.io.path.createTempDirectory("server-data").toFile().also { File("stubs/server-data").copyRecursively(it, true) })
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val root = activity.window.decorView.rootView
        settle()
        val calc = root.findViewById<CalcView?>(R.id.calcview)
        for (tap in System.getProperty("taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val id = activity.resources.getIdentifier(tap, "id", activity.packageName)
            val view = (if (id != 0) root.findViewById(id) else null) ?: views(root).firstOrNull {
                it is TextView && it.isShown && it.text.toString() == tap
            }
            val key = calc?.key_name?.indexOf(tap) ?: -1
            println("tap $tap: " + (view?.performClick() ?: if (key >= 0) "key".also { calc!!.pressButton(key) } else "no such view"))
            settle()
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        views(root).filter { it is TextView && it.isShown && it.text.isNotEmpty() }
            .forEach { println("text: " + (it as TextView).text) }
        println("display: " + calc?.strDISP)
    }

    /** Lets the app's background threads finish and the main looper run what they post. */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
