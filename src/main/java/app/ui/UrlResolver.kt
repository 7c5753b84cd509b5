/*
 * Markwon image-destination processor. The no-argument constructor fixes mode 2 and a base URL,
 * and the Int constructor keeps its mode and builds one such resolver.
 */
package app.ui

import android.net.Uri
import android.text.TextUtils
import io.noties.markwon.image.destination.ImageDestinationProcessor as d_2
import java.net.MalformedURLException
import java.net.URL

class UrlResolver : d_2 {
    private val mode: Int
    private var baseUrl: URL? = null
    private var processor: UrlResolver? = null

    constructor() {
        mode = 2
        this.baseUrl = try {
            // シードとなる URL 文字列を URL オブジェクトに変換する
            URL("https://www.appsite.example/calcbas/md/")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }
    }

    // modes 0 and 1 pass destinations without a scheme to a base-URL resolver
    constructor(i: Int) {
        mode = i
        processor = UrlResolver()
    }

    override fun process(destination: String): String {
        if (mode == 0 || mode == 1) {
            var url = destination
            if (TextUtils.isEmpty(Uri.parse(destination).scheme)) {
                url = processor!!.process(destination)
            }
            return url
        }
        // Mode 2 resolves with java.net.URL rules, so img/a.png lands under the base's directory
        // and an absolute URL stays as it is. Other modes have no base and return the destination
        // unchanged, as does a malformed result.
        var url = destination
        if (baseUrl != null) {
            // もし baseUrl が指定されていた場合は相対パスを展開する
            try {
                url = URL(baseUrl, destination).toString()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
        }
        return url
    }
}
