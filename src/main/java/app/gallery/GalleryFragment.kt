/*
 * Shows gallery lists fetched over HTTP inside a scroll view, in the view mode given by the
 * ARG_VIEWMODE argument. onCreateView binds the layout's views into binding and scrollRoot. Every
 * onResume calls initControls, which hides the lists and enqueues the Retrofit calls for the
 * current mode. buildRecycleViewHome and buildRecycleViewItem turn categoryItems, bodyItems or
 * itemItems into adapters, but only once the matching ad-ready flag and enabled flag are true. An
 * empty list shows a no-item text instead. onDestroy clears the pager slot that belongs to the
 * current mode.
 */
package app.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.emoji2.text.DebugLogger
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.DebugLog
import shared.SharedCallbacks
import com.applovin.exoplayer2.common.base.e_2
import com.bumptech.glide.d_2
import com.google.android.flexbox.FlexboxLayoutManager
import databinding.GalleryBinding
import http.HttpCache
import http.HttpClientBuilder
import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.IApiService
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import logging.LogBuilder as LogUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

class GalleryFragment() : Fragment(), View.OnClickListener {
    val logTag = "GalleryFragment2"
    var scrollRoot: ScrollView? = null
    /**
     * Set in onAttach; getGalleryActivity throws UninitializedPropertyAccessException if it is
     * called before the fragment is attached.
     */
    private var ga: GalleryActivity? = null
    fun getGalleryActivity(): GalleryActivity {
        return ga ?: throw UninitializedPropertyAccessException("lateinit property ga has not been initialized")
    }

    companion object {
        /**
         * Home mode. It is the starting value of viewMode and selects the 0 branch in
         * initControls, which loads the header and category lists.
         */
        val VMODE_HOME = 0
    }

    var categoryAdapter: CategoryAdapter? = null
    var bodyAdapter: CategoryAdapter? = null
    /**
     * headEnabled, bodyEnabled and itemEnabled gate the matching build step. While one is false,
     * that step returns at once and its list stays hidden, as initControls left it.
     */
    var headEnabled = false
    var bodyEnabled = false
    var itemAdapter: GalleryAdapter? = null
    var itemEnabled = false
    var binding: GalleryBinding? = null
    var viewMode = VMODE_HOME
    var categoryId = -1
    /**
     * Saved scroll positions for the head, body and item lists. -1 means no saved position; any
     * other value is scrolled to when that list's adapter is rebuilt.
     */
    var headScrollPos = -1
    var bodyScrollPos = -1
    var itemScrollPos = -1
    /**
     * Source lists for the head, body and item adapters. Each one is handed to an adapter only
     * when it is non-empty.
     */
    val categoryItems = ArrayList<Any>()
    val bodyItems = ArrayList<Any>()
    val itemItems = ArrayList<Any>()
    init {
        @Suppress("UNUSED_EXPRESSION")
        PrefInfo()
    }

    /**
     * Sets up the API service and sends the requests for viewMode. scrollRoot and binding must
     * already be set by onCreateView, or the !! checks throw. A mode outside 0 to 3 sends nothing
     * and leaves both lists and the no-item text hidden.
     */
    fun initControls(galleryActivity: GalleryActivity) {
        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": InitControls in")
        scrollRoot!!
        val res = galleryActivity.resources
        val language = Locale.getDefault().language

        // Cache limit in bytes: 5 * 1024 * 1024 = 5,242,880.
        val cacheSize = 5 * 1024 * 1024
        val httpCache = HttpCache(galleryActivity.cacheDir, cacheSize.toLong())

        val builder = HttpClientBuilder()
        builder.cache = httpCache
        builder.proxy = null
        builder.setConnectTimeout(TimeUnit.SECONDS)
        builder.setReadTimeout(TimeUnit.SECONDS)
        builder.setWriteTimeout(TimeUnit.SECONDS)
        builder.setCallTimeout(TimeUnit.SECONDS)

        val cacheControlInterceptor = CacheControlInterceptor(this)
        builder.interceptors.add(cacheControlInterceptor)
        builder.build()
        // Retrofit requires the base URL to end with a slash, and the paths of IApiService are
        // resolved beneath it.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.example/galleryapi/")
            .addConverterFactory(GsonConverterFactory.create())
            .client((getGalleryActivity().application!! as CalcbasApp).httpClient!!)
            .build()
        val apiService = retrofit.create(IApiService::class.java)
        if (binding!!.rviewHead == null) {
            return
        }
        if (binding!!.rviewBody == null) {
            return
        }
        // Both lists and the no-item text are hidden on every call. Only a build method makes them
        // visible again once data is there, so until then the screen stays blank.
        binding!!.rviewHead.visibility = View.GONE
        binding!!.rviewBody.visibility = View.GONE
        binding!!.txtNoItem.text = ""
        binding!!.txtNoItem.visibility = View.GONE
        when (viewMode) {
            0 -> {
                // The two calls run independently and may finish in either order. CategoryCallback
                // gets 1 for the header request and 2 for the category request.
                getGalleryActivity().title = galleryActivity.getString(R.string.activity_gallery)
                //headerInfoList
                (apiService.headList(language) as retrofit2.Call<Any>).enqueue(CategoryCallback(this@GalleryFragment, 1))
                (apiService.catList(language) as retrofit2.Call<Any>).enqueue(CategoryCallback(this@GalleryFragment, 2))
            }
            // Asks for the items of the category in categoryId, which stays at -1 until it is
            // assigned.
            1 -> {
                //itemList
                (apiService.catItems(categoryId, language) as retrofit2.Call<Any>).enqueue(ItemCallback(this))
            }
            2 -> {
                //new goods
                (apiService.newItems(language) as retrofit2.Call<Any>).enqueue(ItemCallback(this))
            }
            3 -> {
                //hot goods
                (apiService.hotItems(language) as retrofit2.Call<Any>).enqueue(ItemCallback(this))
            }
        }
        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": InitControls out")
    }
    override fun onPause() {

        if (DebugLog.isDebug()) LogUtils.appendLog(StringBuilder(), logTag, ": onPause")
        // pauseTask runs on a new thread, so onPause returns without waiting for it.
        thread(block = SharedCallbacks.pauseTask)
        super.onPause()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }
    override fun onDestroy() {
        if (DebugLog.isDebug()) LogUtils.appendLog(StringBuilder(), logTag, ": onDestroy")
        // Picks the pager slot to clear from the mode. Modes 0, 1 and 9 clear slot 2, mode 2
        // clears slot 3, and mode 3 clears slot 4; any other mode clears nothing. For example, a
        // fragment in mode 1 calls clearFragment(2).
        if (viewMode == 0 || viewMode == 1 || viewMode == 9) {
            getGalleryActivity().pagerAdapter!!.clearFragment(2)
        }
        else if (viewMode == 2) {
            getGalleryActivity().pagerAdapter!!.clearFragment(3)
        }
        else if (viewMode == 3) {
            getGalleryActivity().pagerAdapter!!.clearFragment(4)
        }
        super.onDestroy()
    }
    /**
     * Builds one of the two home lists. Type 1 is the horizontal header from categoryItems; type 2
     * is the body grid from bodyItems; any other type does nothing. Each branch returns early,
     * leaving its list hidden, until the activity's matching ad-ready flag and the enabled flag
     * are both true.
     */
    fun buildRecycleViewHome(type: Int) {
        if (DebugLog.isDebug()) e_2.t(logTag, ": buildRecycleViewHome [", type, "]")
        if (type == 1) {
            if (DebugLog.isDebug()) e_2.t(logTag, ": buildRecycleViewHome [", type, "] ADP_HEADER")
            if (!getGalleryActivity().firstAdReady) {
                return
            }
            if (!headEnabled) return
            if (binding!!.rviewHead == null) return
            if (categoryItems.size != 0) {
                // One row laid out horizontally, so the header scrolls sideways.
                binding!!.rviewHead.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
                categoryAdapter = CategoryAdapter(
                    getGalleryActivity(),
                    this,
                    1,
                    categoryItems,
                    null,
                    true
                )
                binding!!.rviewHead.adapter = categoryAdapter
                // The saved position is applied after the adapter is set, so it refers to the new
                // items.
                if (headScrollPos != -1) {
                    binding!!.rviewHead.scrollToPosition(headScrollPos)
                }
                binding!!.rviewHead.visibility = View.VISIBLE
            }
            else {
                // An empty header list only hides the strip; unlike the body, it shows no no-item
                // text.
                binding!!.rviewHead.visibility = View.GONE
            }
        }
        if (type == 2) {
            if (!getGalleryActivity().secondAdReady) {
                return
            }
            if (!bodyEnabled) return
            if (binding!!.rviewBody == null) return
            if (DebugLog.isDebug()) e_2.t(logTag, ": buildRecycleViewHome [", type, "] ADP_BODY")
            if (bodyItems.size != 0) {
                // Wrapping flex layout for the body grid; buildRecycleViewItem uses the same
                // settings.
                val mLayoutManager = FlexboxLayoutManager(getGalleryActivity()).apply {
                    flexDirection = 0
                    flexWrap = 1
                    justifyContent = 0
                    alignItems = 4
                }
                binding!!.rviewBody.layoutManager = mLayoutManager
                // Unlike the header adapter, this one receives the activity's facebookAdsManager
                // and false as its last argument.
                bodyAdapter = CategoryAdapter(
                    getGalleryActivity(),
                    this,
                    2,
                    bodyItems,
                    getGalleryActivity().facebookAdsManager,
                    false
                )
                binding!!.rviewBody.adapter = bodyAdapter
                binding!!.rviewBody.isNestedScrollingEnabled = true
                binding!!.txtNoItem.text = ""
                binding!!.txtNoItem.visibility = View.GONE
                binding!!.rviewBody.visibility = View.VISIBLE
                if (bodyScrollPos != -1) {
                    binding!!.rviewBody.scrollToPosition(bodyScrollPos)
                }
            }
            else {
                binding!!.txtNoItem.text = getGalleryActivity().getString(R.string.cfg_gal_noitem)
                binding!!.txtNoItem.visibility = View.VISIBLE
                binding!!.rviewBody.visibility = View.GONE
            }
        }
    }
    /**
     * Fills rviewBody from itemItems in the same way as the body branch of buildRecycleViewHome.
     * It is gated by secondAdReady and itemEnabled, and shows the no-item text when itemItems is
     * empty.
     */
    fun buildRecycleViewItem() {
        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": buildRecycleViewItem ")
        if (!getGalleryActivity().secondAdReady) {
            return
        }
        if (!itemEnabled) return
        if (binding!!.rviewBody == null) return
        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": buildRecycleViewItem ADP_BODY")
        if (itemItems.size != 0) {
            val mLayoutManager = FlexboxLayoutManager(getGalleryActivity()).apply {
                flexDirection = 0
                flexWrap = 1
                justifyContent = 0
                alignItems = 4
            }
            binding!!.rviewBody.layoutManager = mLayoutManager
            itemAdapter = GalleryAdapter(
                getGalleryActivity(),
                this,
                itemItems as ArrayList<ItemModel>,
                getGalleryActivity().facebookAdsManager
            )
            binding!!.rviewBody.adapter = itemAdapter
            binding!!.rviewBody.isNestedScrollingEnabled = true
            if (itemScrollPos != -1) binding!!.rviewBody.scrollToPosition(itemScrollPos)
            binding!!.txtNoItem.text = ""
            binding!!.txtNoItem.visibility = View.GONE
            binding!!.rviewBody.visibility = View.VISIBLE
        }
        else {
            binding!!.txtNoItem.text = getGalleryActivity().getString(R.string.cfg_gal_noitem)
            binding!!.txtNoItem.visibility = View.VISIBLE
            binding!!.rviewBody.visibility = View.GONE
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the hosting activity is anything other than
        // GalleryActivity.
        this.ga = context as GalleryActivity
    }
    override fun onClick(v: View?) {
        if (v == null) return
        val id = v.id
    }
    override fun onResume() {
        super.onResume()
        if (DebugLog.isDebug()) LogUtils.appendLog(StringBuilder(), logTag, ": onResume")
        // Each resume hides the lists and sends the mode's requests again, so coming back to the
        // screen reloads its data.
        initControls(getGalleryActivity())
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // ARG_VIEWMODE is stored as a string. A missing argument keeps the mode the pager set, and a
        // non-numeric one makes toInt throw.
        viewMode = (arguments?.getString("ARG_VIEWMODE") ?: viewMode.toString()).toInt()
        if (DebugLog.isDebug()) DebugLog.log("$logTag: onCreate [$isAdded][$viewMode]")
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The layout's root is cast to ScrollView, which throws ClassCastException if it is
        // anything else, and is kept as scrollRoot.
        val rootView = inflater.inflate(R.layout.gallerylayout2, container, false)
        // The required views are looked up one after another, and the first missing one throws
        // NullPointerException naming its resource. linearLayoutCFG00 is only checked for presence
        // and is not stored.
        if ((d_2.p0(R.id.linearLayoutCFG00, rootView) as LinearLayout?) != null) {
            val rviewBody = d_2.p0(R.id.rviewBody, rootView) as RecyclerView?
            if (rviewBody != null) {
                val rviewHead = d_2.p0(R.id.rviewHead, rootView) as RecyclerView?
                if (rviewHead != null) {
                    val scrollView = rootView as ScrollView
                    val txtNoItem = d_2.p0(R.id.txtNoItem, rootView) as TextView?
                    if (txtNoItem != null) {
                        binding = GalleryBinding(scrollView, rviewBody, rviewHead, txtNoItem)
                        this.scrollRoot = scrollView
                        return binding!!.rootView
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                rootView.resources.getResourceName(R.id.txtNoItem)
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.rviewHead
                            )
                        )
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.rviewBody
                        )
                    )
                )
            }
        } else {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(R.id.linearLayoutCFG00)
                )
            )
        }
    }
}
