/*
 * Builds a dialog whose layout and content depend on contentType: a help item fetched over
 * Retrofit in a chosen language (defaultType), a web page in a WebView (typeUrl), local Markdown
 * rendered into a RecyclerView (typeLocal), or a QR bitmap with save and share buttons (typeQr).
 * Callers set the public fields before the dialog is created, because onCreateDialog reads them
 * once while building the views. The activity captured in onAttach supplies display metrics, the
 * package manager, the HTTP client and file access. shareContents and saveContents both write
 * qrBitmap as PNG, one to a shared file and one to a user-chosen document. The dialog dismisses
 * itself in onPause.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.app.ShareCompat
import io.noties.markwon.linkify.LinkifyPlugin
import androidx.activity.result.contract.ActivityResultContracts
import android.webkit.WebViewClient
import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.IApiService
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import io.noties.markwon.Markwon as TextStyler
import io.noties.markwon.recycler.SimpleEntry
import io.noties.markwon.recycler.MarkwonAdapter as MultiTypeAdapter
import org.commonmark.node.FencedCodeBlock
import io.noties.markwon.ext.tables.TablePlugin as CorePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin as ListPlugin
import io.noties.markwon.recycler.table.TableEntry as ViewBinderFactory
import org.commonmark.ext.gfm.tables.TableBlock as MarkdownCodeBlock
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin as StrikePlugin
import touch.OutsideTouchListener
import util.MathStringUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.ui.CalcUtils.setBackgroundAndFindView

class HelpDialogFragment : BaseDialogFragment(){
    /**
     * Prefix for every debug log line this fragment writes.
     */
    @JvmField
    val tag = "HelpDialogFlagment"
    /**
     * Compared with contentType in onCreateDialog, together with defaultType (0) from the
     * companion object. Any other value gets the fragment_info layout but matches no content
     * branch, so its title is never filled.
     */
    val typeUrl = 1
    val typeLocal = 2
    val typeQr = 3

    /**
     * Read only when contentType is typeUrl, as the page loaded into the WebView.
     */
    var url = ""
    var title = ""
    /**
     * Rendered as Markdown for typeLocal and shown as plain text under the QR image for typeQr.
     */
    var message = ""
    /**
     * Help item requested in the defaultType branch; loadContents overwrites it, but the request
     * is only made while the dialog is being built.
     */
    var itemId = 0
    /**
     * When false in QR mode, the save and share controls are both disabled and given the negative
     * button background.
     */
    var shareEnabled = true
    @JvmField
    var activity: Activity? = null
    @JvmField
    var dialog: Dialog? = null
    /**
     * Source for the QR image, the shared file and the saved document; when null, each compress
     * call is skipped, so no image data is written.
     */
    var qrBitmap: Bitmap? = null
    /**
     * Suggested name handed to the document picker in saveContents.
     */
    var fileName = ""
    var contentType = defaultType
    /**
     * Replaced with the running activity's prefInfo each time onCreateDialog runs.
     */
    var prefInfo = PrefInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activity = context as Activity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (DebugLog.isDebug()) {
            androidx.emoji2.text.DebugLogger.e(tag, ": onCreateDialog")
        }
        // AppContainer.activity must already be set; otherwise the !! throws before any view is
        // built.
        val app = AppContainer.activity!!

        prefInfo = app.prefInfo!!
        dialog = Dialog(getActivity()!!, R.style.DialogAnimTheme)
        val window = dialog!!.window
        // A window feature must be requested before setContentView, which is why this comes ahead
        // of the layout choice.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        if (contentType == defaultType) {
            dialog!!.setContentView(R.layout.fragment_info)
        }
        else if (contentType == typeUrl) {
            dialog!!.setContentView(R.layout.webviewdlg)
        }
        else if (contentType == typeLocal) {
            dialog!!.setContentView(R.layout.fragment_markon)
        }
        else if (contentType == typeQr) {
            dialog!!.setContentView(R.layout.fragment_qr_show)
        }
        else {
            dialog!!.setContentView(R.layout.fragment_info)
        }
        val scale = activity!!.resources.displayMetrics.density
        // Width is the screen width minus 10dp, truncated to an int: for example 1080px at density
        // 2.75 gives 1080 - 27.5 = 1052.5, so 1052. The -2 height is WRAP_CONTENT.
        val width = (activity!!.resources.displayMetrics.widthPixels - 10 * scale).toInt()
        dialog!!.window!!.setLayout(width, -2)
        dialog!!.window!!.setGravity(Gravity.CENTER)

        // Lets the window receive ACTION_OUTSIDE touches, which the listener on the decor view
        // below then handles.
        dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)

        val decorView = dialog!!.window?.decorView
        decorView!!.setOnTouchListener(OutsideTouchListener(1, this, dialog!!))

        val title: TextView = setBackgroundAndFindView(defaultType, window, dialog!!, androidx.core.R.id.title) as TextView
        val button_container = dialog!!.findViewById<LinearLayout>(R.id.button_container)
        // Only some layouts contain button_container, hence the null check; it stays visible for
        // the QR layout alone.
        if (button_container != null) {
            if (contentType != typeQr) {
                button_container.visibility = View.GONE
            }
        }
        // Every layout chosen above must contain close_button, because the result is used without
        // a null check.
        val close_btn = dialog!!.findViewById<Button>(R.id.close_button)
        close_btn.setOnClickListener(KeyItemClickListener(0, this))

        if (contentType == defaultType) {
            title.text = getString(R.string.generic_msg_help)
            val lang = Locale.getDefault().language
            val country = Locale.getDefault().country
            // Lower-cased so it can be compared with "cn" when the default language is Chinese.
            val lowerCountry = country.lowercase(Locale.getDefault())
            if (DebugLog.isDebug()) {
                MathStringUtils.logText(
                    MathStringUtils.joinParts(tag, ": InitControls Default [", lang, "/", lowerCountry), "]")
            }

            val pm = activity!!.packageManager
            val resources = pm.getResourcesForApplication("android")

            val app = AppContainer.app!!
            val dl = app.lang
            val preferences = app.getPreferences()
            // Resolves the language sent to the service. A stored "zh_CN" stays "zh_CN", "zh_TW"
            // becomes "zh", and any other explicit value passes through unchanged. "default" (also
            // the fallback when the key is missing) uses app.lang, except that "zh" with country
            // "cn" becomes "zh_CN". For example, pref "default", app.lang "zh" and locale country
            // "CN" give "zh_CN".
            var ln = preferences.getString("pref_lang", "default")
            var ln2 = dl
            if (ln == null) {
                ln = ln2
            }
            if (ln != "default") {
                if (DebugLog.isDebug()) {
                    MathStringUtils.logText(MathStringUtils.joinParts(tag, ": InitControls [", dl, "]->[", ln), "]")
                }
                ln2 = if (ln == "zh_CN") {
                    "zh_CN"
                } else if (ln == "zh_TW") {
                    "zh"
                } else {
                    ln
                }
            }
            else {
                if (DebugLog.isDebug()) {
                    MathStringUtils.logParts(tag, ": InitControls default ->[", dl, "]")
                }
                if (dl == "zh" && lowerCountry == "cn") {
                    ln2 = "zh_CN"
                }
            }

            // A new Retrofit instance is built for each dialog but reuses the application's
            // OkHttpClient; the application must be a CalcbasApp with that client set.
            val retrofit = Retrofit.Builder()
                .baseUrl("https://help.service.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(
                    (activity?.application as CalcbasApp).okHttpClient!!
                )
                .build()
            val service = retrofit.create(IApiService::class.java)

            if (DebugLog.isDebug()) {
                MathStringUtils.logParts(tag, ": lang ->[", ln2, "]")
            }
            // The call runs asynchronously and its result goes to a CalcViewHelper built with this
            // fragment. onCreateDialog returns the dialog before any response arrives.
            val call = service.getHelpItem(itemId, ln2)
            call.enqueue(CalcViewHelper(this, 0))
        }
        else if (contentType == typeUrl) {
            title.text = this.title
            val url = url
            if (DebugLog.isDebug()) {
                androidx.emoji2.text.DebugLogger.e(tag, ": InitControlsURL")
            }
            val webView = dialog!!.findViewById<WebView>(R.id.webview)!!
            // Installing a WebViewClient keeps link navigation inside this WebView rather than
            // handing it to another app. The default user agent is set explicitly, and JavaScript
            // is enabled before loading.
            val webViewClient = WebViewClient()
            webView.webViewClient = webViewClient
            val settings = webView.settings
            settings?.userAgentString = WebSettings.getDefaultUserAgent(webView.context)
            val settings1 = webView.settings
            settings1?.javaScriptEnabled = true
            webView.loadUrl(url)
        }
        else if (contentType == typeLocal) {
            title.text = this.title
            val md = message
            if (DebugLog.isDebug()) {
                androidx.emoji2.text.DebugLogger.e(tag, ": InitControlsLocal")
            }
            // Each top-level Markdown node becomes one RecyclerView entry: by default a TextView
            // from adapter_default_entry. Fenced code blocks get their own layout, and table
            // blocks are bound through the table entry.
            val builder = MultiTypeAdapter.builderTextViewIsRoot(R.layout.adapter_default_entry)
            builder.include(FencedCodeBlock::class.java, SimpleEntry.createTextViewIsRoot(R.layout.adapter_fenced_code_block))
            builder.include(MarkdownCodeBlock::class.java, ViewBinderFactory.create(com.applovin.exoplayer2.m.t_2(26)))
            val adapter = builder.build()
            val recyclerView = dialog!!.findViewById<RecyclerView>(net.nend.android.R.id.recycler_view)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            // setMarkdown parses md into entries with the Markwon instance from createMarkwon;
            // notifyDataSetChanged makes the RecyclerView show them.
            adapter.setMarkdown(createMarkwon(activity!!), md)
            adapter.notifyDataSetChanged()
        }
        else if (contentType == typeQr) {
            title.text = this.title
            if (DebugLog.isDebug()) {
                androidx.emoji2.text.DebugLogger.e(tag, ": InitControlsQR")
            }
            val imageView = dialog!!.findViewById<ImageView>(R.id.qr)
            imageView.setImageBitmap(qrBitmap)
            // The message view is optional in the QR layout, so message is shown only when the
            // view exists.
            val messageView = dialog!!.findViewById<TextView>(com.daasuu.bl.R.id.message)
            if (messageView != null) {
                messageView.text = message
            }
            // Index 1 marks the save button and index 2 the share layout for the shared click
            // listener type; index 0 is the close button.
            val saveButton = dialog!!.findViewById<Button>(R.id.button_positive)
            saveButton.setOnClickListener(KeyItemClickListener(1, this))

            val shareButton = dialog!!.findViewById<LinearLayout>(R.id.share_layout)
            shareButton.setOnClickListener(KeyItemClickListener(2, this))

            if (!shareEnabled) {
                shareButton.isEnabled = false
                shareButton.setBackgroundResource(R.drawable.bt_dialog_negative)

                saveButton.isEnabled = false
                saveButton.setBackgroundResource(R.drawable.bt_dialog_negative)
            }
        }
        // Key events on the dialog go to a DialogKeyListener built with this fragment.
        dialog!!.setOnKeyListener(DialogKeyListener(this, 0))

        return dialog!!
    }

    /**
     * The context is cast to Activity for the table plugin, so passing a non-Activity context
     * throws. Plugins add link detection, tables, task lists, strikethrough and a
     * MarkwonConfigurer built with 0.
     */
    fun createMarkwon(context: Context): TextStyler {
        val builder = TextStyler.builder(context)
        builder.usePlugin(
            LinkifyPlugin.create()
        )
        builder.usePlugin(CorePlugin.create(context as Activity))
        builder.usePlugin(ListPlugin.create(context))
        builder.usePlugin(StrikePlugin())
        builder.usePlugin(MarkwonConfigurer(0))
        return builder.build()
    }

    fun shareContents()  {
        if (DebugLog.isDebug()) {
            MathStringUtils.appendAndLog(StringBuilder(), tag, ": ShareContents")
        }
        // getExternalFilesDir returns null when external storage is unavailable, in which case the
        // !! throws. The file name is fixed, so each share overwrites sharing.png.
        val path = activity!!.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        val file = File(path, "sharing.png")
        val outputStream = FileOutputStream(file)
        // The quality value is ignored for PNG, which is lossless.
        qrBitmap?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        outputStream.close()
        val builder = ShareCompat.IntentBuilder(activity!!)
        builder.setChooserTitle(getString(R.string.menu_share))
        val text = getString(R.string.menu_share_text)
        builder.setText(text)
        builder.setType("image/png")
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        val photoURI: Uri = FileProvider.getUriForFile(
            activity as Context, activity!!.packageName + ".provider", file)
        builder.addStream(photoURI)
        builder.startChooser()
    }

    /**
     * Asks the user for a destination through the storage access framework and writes the QR
     * bitmap there.
     */
    fun saveContents() {
        if (DebugLog.isDebug()) {
            MathStringUtils.appendAndLog(StringBuilder(), tag, ": SaveContents")
        }
        // Lets the user choose where the PNG file is created; the chosen file receives qrBitmap.
        createDocument.launch(fileName)
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * as the Activity Result API requires. The contract is overridden only to set the MIME type to
     * image/png. A null uri means the user cancelled, so nothing is written; use closes the stream
     * after compressing.
     */
    private val createDocument = registerForActivityResult(object : ActivityResultContracts.CreateDocument() {
        override fun createIntent(context: Context, input: String) = super.createIntent(context, input).setType("image/png")
    }) { uri ->
        if (uri != null) activity!!.contentResolver.openOutputStream(uri)?.use { qrBitmap?.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Only updates itemId, on the main thread and after this call returns. Once the dialog exists,
     * this alone does not send a new help request.
     */
    fun loadContents(position: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            itemId = position
        }
    }

    /**
     * Dismissing here means that leaving the screen closes the dialog instead of keeping it for
     * later.
     */
    override fun onPause() {
        if (DebugLog.isDebug()) {
            MathStringUtils.appendAndLog(StringBuilder(), tag, ": onPause")
        }
        super.onPause()
        dismiss()
    }

    companion object {
        /**
         * Value contentType starts with, selecting the help-item view.
         */
        const val defaultType: Int = 0
    }
}
