/*
 * Shows one web page in a full-screen WebView with JavaScript on. The up arrow closes the screen
 * at once; the back key first steps back through the pages visited.
 */
package jp.co.quadedex.calcbas

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** Shows the page of the "url" extra (FAQ, question form, privacy policy) under the title "titleid". */
class WebViewActivity : AppCompatActivity() {
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleId = intent.getIntExtra("titleid", 0)
        // Without a titleid extra the activity keeps its own title.
        if (titleId != 0) setTitle(titleId)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        webView = WebView(this)
        // A plain WebViewClient makes links open inside this WebView rather than in a browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }
}
