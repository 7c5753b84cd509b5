/*
 * Shows one gallery entry rebuilt from intent extras and downloads its data into the local store.
 * onCreate turns the extras into an ItemModel, fills the title, description and tags, puts the
 * non-empty picture URLs in a flexbox grid, and makes the save button call PermissionSave.
 * PermissionSave runs PermissionSaveAction on the IO scope. normalDownloadTask fetches the data,
 * verifies it, parses it and stores it off the main thread, then switches to Main only to show the
 * result dialog. The scope is cancelled in onDestroy, so any work launched from it stops with the
 * screen.
 */
package jp.co.quadedex.calcbas.gallery

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.GalleryItemBinding
import app.gallery.ColorSetSaveAction
import app.gallery.GalleryMessageDialogFragment
import app.gallery.ItemModel
import app.gallery.PermissionSaveAction
import app.gallery.PictureAdapter
import app.gallery.deleteCSetSetCoroutine
import app.gallery.deleteColorSetCoroutine
import app.gallery.insertCSetSetCoroutine
import app.ui.AppState
import app.ui.CSetSetListLoader
import app.ui.ColorSetLoader
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.gms.ads.nativead.NativeAd
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiNative
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.IApiService
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.nend.android.NendAdView
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Page of one gallery item (the extras ItemClickListener puts): pictures, text and the download of its set. */
class GalleryItemActivity : AppCompatActivity() {
    val logTag = "GalleryItemActivity"
    lateinit var binding: GalleryItemBinding
    var itemInfo: ItemModel? = null
    /**
     * Everything launched here may block on network or database work, so any UI step must switch
     * to Dispatchers.Main, as normalDownloadTask does.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    var adNetwork = 0
    var adNetworkMode = 0
    var adSourceType = 0
    var admobNativeAd: NativeAd? = null
    var fanNativeAd: com.facebook.ads.NativeAd? = null
    var fanBannerView: com.facebook.ads.AdView? = null
    var nendAdView: NendAdView? = null
    var inMobiBanner: InMobiBanner? = null
    var inMobiNative: InMobiNative? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_item)
        binding = GalleryItemBinding(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val x = intent
        // A missing string extra becomes "" and a missing int extra becomes 0. For example, an
        // item opened without "formatid" gets formatId 0 and is stored as a set, not as a colour
        // set, by normalDownloadTask.
        itemInfo = ItemModel().apply {
            id = x.getIntExtra("id", 0); itemTypeId = x.getIntExtra("itid", 0)
            keyName = x.getStringExtra("keyname") ?: ""; name = x.getStringExtra("name") ?: ""
            title = x.getStringExtra("title") ?: ""; description = x.getStringExtra("description") ?: ""
            tags = x.getStringExtra("tags") ?: ""
            picture1 = x.getStringExtra("picture1") ?: ""; picture2 = x.getStringExtra("picture2") ?: ""
            picture3 = x.getStringExtra("picture3") ?: ""; picture4 = x.getStringExtra("picture4") ?: ""
            data = x.getStringExtra("data") ?: ""; md5 = x.getStringExtra("md5") ?: ""
            flags = x.getStringExtra("flags") ?: ""; authorId = x.getIntExtra("authorid", 0)
            price = x.getIntExtra("price", 0); ticketClass = x.getIntExtra("ticketcls", 0)
            formatId = x.getIntExtra("formatid", 0); versionNumber = x.getIntExtra("vernum", 0)
            createDate = x.getStringExtra("createdate") ?: ""
        }
        // itemInfo was assigned on the line above, so the non-null assertion holds here.
        val item = itemInfo!!
        title = item.title
        binding.title.text = item.title
        binding.description.text = item.description
        binding.tags.text = item.tags
        binding.pictures.layoutManager = FlexboxLayoutManager(this)
        // Empty picture slots are dropped and the order is kept. An item with only picture1 and
        // picture3 set shows two pictures, picture1 first.
        binding.pictures.adapter = PictureAdapter(this, arrayListOf(item.picture1, item.picture2, item.picture3, item.picture4).filter { it != "" } as ArrayList<String>)
        binding.saveButton.setOnClickListener { PermissionSave() }
    }

    /** Download after the storage permission (PermissionSaveAction, save mode 0). */
    fun PermissionSave() {
        scope.launch { PermissionSaveAction(0, this@GalleryItemActivity).perform() }
    }

    /** Fetches the item's data (a set or colour set as JSON), checks its MD5, stores it in place of a set of the same name and reports the outcome. */
    suspend fun normalDownloadTask() {
        // Without itemInfo the method returns at once and shows no dialog.
        val item = itemInfo ?: return
        val hl = Locale.getDefault().language
        val msg = try {
            val api = Retrofit.Builder().baseUrl("https://api.example/galleryapi/")
                .addConverterFactory(GsonConverterFactory.create())
                .client((application as CalcbasApp).httpClient).build().create(IApiService::class.java)
            // the served item when the server has it, else the data of the list entry
            val served = try { api.item(item.id, hl).execute().body() } catch (e: Exception) { null }
            // The fallback is chosen per field. If the served item has empty data but a non-empty
            // md5, the list entry's data is checked against the served md5.
            val json = served?.data?.ifEmpty { null } ?: item.data
            val md5 = served?.md5?.ifEmpty { null } ?: item.md5
            // When neither source has data, the error dialog shows the communication error text
            // followed by "[data]".
            if (json.isEmpty()) throw Exception("[data]")
            // BigInteger(1, digest) reads the 16 digest bytes as a positive number. %032x pads the
            // hex back to 32 digits, because a digest starting with a zero byte would otherwise
            // print shorter and never match.
            val sum = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(json.toByteArray())))
            // An empty expected sum skips the check. The comparison ignores case, so an upper-case
            // hex sum still matches.
            if (md5 != "" && !md5.equals(sum, true)) throw Exception("[md5]")
            // Unknown JSON properties are ignored. Any parse failure still ends in the catch
            // below.
            val mapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            val app = AppState.app!!
            if (item.formatId >= 1000) { // a colour set, as GalleryItemViewHolder tells them apart
                val cs = mapper.readValue<ColorSet>(json)
                // A stored colour set with the same pref_color_name is deleted before the new one
                // is saved, so a repeated download replaces it instead of adding a second copy.
                app.colorSetDao.findByName(cs.pref_color_name)?.let { deleteColorSetCoroutine(Ref.ObjectRef<ColorSet>().apply { element = it }) }
                ColorSetSaveAction(cs).save()
                AppState.activity?.let { ColorSetLoader(it).run() } // the theme picker lists it
            } else {
                val css = Ref.ObjectRef<CSetSet>().apply { element = mapper.readValue<CSetSet>(json) }
                // Sets are replaced the same way, matched on pref_cset_name, and the old one is
                // deleted before the insert.
                app.cSetSetDao.findByName(css.element.pref_cset_name)?.let { deleteCSetSetCoroutine(Ref.ObjectRef<CSetSet>().apply { element = it }) }
                insertCSetSetCoroutine(css)
                AppState.activity?.let { CSetSetListLoader(it)() } // the set picker lists it
            }
            // The download report runs only after a successful store. Its failure is swallowed and
            // does not change the success message.
            try { api.itemDL(item.id, hl, "").execute() } catch (e: Exception) {}
            getString(R.string.gal_download) + " : " + item.title
        } catch (e: Exception) {
            // Fetch, check, parse and store errors all land here. e.message carries the "[data]"
            // or "[md5]" marker thrown above.
            getString(R.string.gall_msg_comm_err) + " " + e.message
        }
        // The dialog must be built and shown on the main thread, while the steps above ran on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            val dlg = GalleryMessageDialogFragment()
            dlg.arguments = Bundle().apply { putString("ARG_MSG", msg); putString("ARG_ID", R.drawable.sel_cssshow.toString()) }
            dlg.show(supportFragmentManager, "")
        }
    }

    /** A native ad arrived: its container is shown. */
    fun readyAds() {
        binding.adContainer.visibility = View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate simply closes this screen.
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Stops any download still running so it cannot show its dialog after the screen is gone.
        scope.cancel()
        super.onDestroy()
    }
}
