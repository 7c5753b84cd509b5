/*
 * Supplies the pages of a ViewPager2 for three hosting screens: a twelve-page settings screen, a
 * six-page gallery screen and a two-page inquiry screen. The constructor overload, chosen by the
 * host's type, fixes a mode number, a page count and a slot array of that size. createFragment
 * switches first on the mode and then on the position, builds the page, and records it in its slot
 * so that getItemInstanced can later hand the host the latest instance. The settings keypad page
 * also rebuilds KeypadFragment.sharedKeys from resources each time it is created. clearFragment
 * empties a slot; after that the settings lookup yields null and the inquiry branch builds a fresh
 * instance.
 */
package app.config

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.gallery.GalleryFragment
import app.gallery.GalleryInfoFragment
import app.gallery.KeepFontFragment
import app.gallery.KeepThemeFragment
import app.gallery.MarkdownFragment
import app.inquiry.InquiryFragment
import app.inquiry.InquiryFragment2
import app.ui.AppState
import app.ui.DebugLog
import java.util.Locale
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.inquiry.InquiryActivity
import jp.co.quadedex.calcbas.models.Parts

/**
 * Each instance serves one host screen: mode, itemCount and the fragments array are all fixed at
 * construction and never reassigned.
 */
class PagerAdapter : FragmentStateAdapter {
    /**
     * 0 selects settings pages, 1 selects gallery pages and any other value selects inquiry pages;
     * the constructors set it only to 0, 1 or 2.
     */
    private val mode: Int
    /**
     * Stored as the base type and cast back to the concrete activity in each createFragment
     * branch; the cast matches because each constructor pairs its mode with its own activity type.
     */
    private val activity: AppCompatActivity
    private val itemCount: Int
    /**
     * One slot per page index, all null at first; a slot holds the most recent fragment stored for
     * that position, or null if none was created or clearFragment emptied it.
     */
    private val fragments: Array<Fragment?>

    constructor(activity: ConfigActivity, fm: FragmentManager) : super(activity) {
        this.mode = 0
        this.activity = activity
        // Twelve settings pages, positions 0 to 11, each matched by its own branch in
        // createFragment.
        this.itemCount = 12
        this.fragments = arrayOfNulls<Fragment>(itemCount)
    }
    constructor(activity: GalleryActivity, fm: FragmentManager) : super(activity) {
        this.mode = 1
        this.activity = activity
        // Positions 2 to 4 of these six pages switch their content on the rewarded flag.
        this.itemCount = 6  // tab数
        this.fragments = arrayOfNulls<Fragment>(itemCount)
    }
    constructor(activity: InquiryActivity, fm: FragmentManager) : super(activity) {
        this.mode = 2
        this.activity = activity
        // InquiryFragment sits at position 0 and InquiryFragment2 at position 1.
        this.itemCount = 2
        this.fragments = arrayOfNulls<Fragment>(itemCount)
    }

    /**
     * In modes 0 and 1 every call builds a new fragment and overwrites the slot, while mode 2
     * returns the cached slot when it is already filled. A position past the page count falls into
     * an else branch that returns a new fragment without storing it.
     */
    override fun createFragment(position: Int): Fragment {
        return when(mode) {
            0 -> {
                if(DebugLog.isEnabled()) DebugLog.log("CustomPagerAdapter: createFragment: [${position}]")
                (activity as ConfigActivity).let {
                    when (position) {
                        0 -> {
                            // The let discards the result of applyType, so args always starts as a
                            // new empty Bundle; the same pattern repeats for the settings pages
                            // below.
                            val args: Bundle = ConfigFragment.DEFAULT_DIALOG_CONFIG.applyType().let { _ -> Bundle() }
                            // Every settings page built with a bundle here receives ARG_PAGE set
                            // to an empty string.
                            args.putString("ARG_PAGE", "")
                            fragments[0] = ConfigFragment().apply {
                                configActivity = it
                                arguments = args
                            }
                            // Read back through !! so the branch yields the non-null fragment just
                            // stored.
                            fragments[0]!!
                        }
                        1 -> {
                            // Page 1 alone is built through its newInstance factory and gets no
                            // ARG_PAGE bundle here.
                            fragments[1] = ConfigFragment3.newInstance(it)
                            fragments[1]!!
                        }
                        2 -> {
                            val args: Bundle = ExchangeRateConfigFragment.DEFAULT_PRECISION.prepareArgs().let { _ -> Bundle() }
                            args.putString("ARG_PAGE", "")
                            fragments[2] = ExchangeRateConfigFragment().apply {
                                arguments = args
                            }
                            fragments[2]!!
                        }
                        3 -> {
                            val args: Bundle = ColorSettingsFragment.DEFAULT_ARGS.applyType().let { _ -> Bundle() }
                            args.putString("ARG_PAGE", "")
                            fragments[3] = ColorSettingsFragment().apply {
                                configActivity = it
                                arguments = args
                            }
                            fragments[3]!!
                        }
                        4 -> {
                            val args: Bundle = KeypadFragment.CONFIG_RANGE.applyType().let { _ -> Bundle() }
                            args.putString("ARG_PAGE", "")
                            // Built first, but stored in slot 4 only after sharedKeys has been
                            // rebuilt below.
                            val f =KeypadFragment().apply {
                                configActivity = it
                                arguments = args
                                prefInfo = it.pref
                                // The saved key layout is one slash-separated string from the
                                // activity's pref; for example "A/B/C" gives three entries.
                                keyList = prefInfo.btn_key.split("/").toMutableList()
                                // Padding runs in three stages with separate size checks: under 24
                                // entries gets five BLANKs, then under 31 uses fillTo31, then
                                // under 45 uses fillTo45. For example, 20 entries become 25, which
                                // is still under 31, so fillTo31's result replaces the list;
                                // fillTo45 is applied only if that result is under 45.
                                if(keyList.size<24){
                                    keyList.add("BLANK")
                                    keyList.add("BLANK")
                                    keyList.add("BLANK")
                                    keyList.add("BLANK")
                                    keyList.add("BLANK")
                                }
                                if(keyList.size<31) keyList = keyList.fillTo31()

                                if(keyList.size<45) keyList = keyList.fillTo45()
                            }
                            var pa : Parts
                            // sharedKeys belongs to the KeypadFragment type rather than to this
                            // instance, so it is cleared first; otherwise each new creation of
                            // this page would append a second copy of every key.
                            KeypadFragment.sharedKeys.clear()
                            // Each element of this typed array refers to another string array, and
                            // each such array needs at least four items, because indexes 0, 2 and
                            // 3 are read.
                            val typedArray = it.resources.obtainTypedArray(R.array.spinner_data_key)
                            for (i in 0 until  typedArray.length()) {
                                // TypedArrayのresourceIdからarrayを取得
                                val resourceId = typedArray.getResourceId(i, -1)
                                // A value of -1 means the element is not a resource reference, so
                                // it adds no key.
                                if (resourceId == -1) {
                                    continue
                                }
                                val dropItems = it.resources.getStringArray(resourceId)
                                // getIdentifier returns 0 when no drawable has that name;
                                // lowercasing is locale-independent.
                                val rsrc = it.resources.getIdentifier(dropItems[2].lowercase(Locale.ROOT), "drawable", it.packageName)
                                // Only the name from index 0, the drawable id and the item at
                                // index 3 are filled; the remaining string fields are empty and
                                // the flag is false.
                                pa= Parts(dropItems[0].toString(),"", rsrc,"",dropItems[3].toString(),"","","", false)
                                KeypadFragment.sharedKeys.add(pa)
                            }
                            // The TypedArray is released only after the loop finishes, because its
                            // values must not be read after recycle.
                            typedArray.recycle()
                            fragments[4] = f
                            fragments[4]!!
                        }
                        5 -> {
                            val args: Bundle = KeyConfigFragment.DEFAULTS.prepareArgs().let { _ -> Bundle() }
                            args.putString("ARG_PAGE", "")
                            fragments[5] = KeyConfigFragment().apply {
                                configActivity = it
                                arguments = args
                            }
                            fragments[5]!!
                        }
                        6 -> {
                            val args: Bundle = SoundConfigFragment.defaults.prepareArgs().let { _ -> Bundle() }
                            args.putString("ARG_PAGE", "")
                            fragments[6] = SoundConfigFragment().apply {
                                configActivity = it
                                arguments = args
                            }
                            fragments[6]!!
                        }
                        7 -> {
                            val args: Bundle = ConfigSoundFragment.ZERO.prepareArgs().let { _ -> Bundle() }
                            args.putString("ARG_PAGE", "")
                            fragments[7] = ConfigSoundFragment().apply {
                                arguments = args
                            }
                            fragments[7]!!
                        }
                        8 -> {
                            val args: Bundle = TtsConfigFragment.DEFAULT_VERSION.prepareArgs().let { _ -> Bundle() }
                            args.putString("ARG_PAGE", "")
                            fragments[8] = TtsConfigFragment().apply {
                                arguments = args
                            }
                            fragments[8]!!
                        }
                        9 -> {
                            val args: Bundle = ConfigFragment2.DEFAULT_RANGE.prepareArgs().let { _ -> Bundle() }
                            args.putString("ARG_PAGE", "")
                            fragments[9] = ConfigFragment2().apply {
                                arguments = args
                            }
                            fragments[9]!!
                        }
                        10 -> {
                            val args: Bundle = ConfigPrefsFragment.DEFAULT_ARGS.prepareArgs().let { _ -> Bundle() }
                            args.putString("ARG_PAGE", "")
                            fragments[10] = ConfigPrefsFragment().apply {
                                arguments = args
                            }
                            fragments[10]!!
                        }
                        11 -> {
                            val args: Bundle = ConfigPageFragment.factory.prepareArgs().let { _ -> Bundle() }
                            args.putString("ARG_PAGE", "")
                            fragments[11] = ConfigPageFragment().apply {
                                configActivity = it
                                arguments = args
                            }
                            fragments[11]!!
                        }
                        else -> ConfigFragment3.newInstance(it)
                    }
                }
            }
            1 -> {
                // The rewardedLoaded flag is logged alongside the position because it decides what
                // positions 2 to 4 show.
                if(DebugLog.isEnabled()) DebugLog.log("CustomPagerAdapter: getItem: [position:${position}][bMaintenance:${AppState.activity?.rewardedLoaded}]")
                (activity as GalleryActivity).let {
                    when (position) {
                        0 -> {
                            fragments[0] = KeepThemeFragment().apply {
                                galleryActivity = it
                            }
                            fragments[0]!!
                        }
                        1 -> {
                            fragments[1] = KeepFontFragment().apply {
                                galleryActivity = it
                            }
                            fragments[1]!!
                        }
                        // While rewardedLoaded is false, the page is a GalleryFragment with a
                        // per-tab viewMode (0, 2 and 3 for positions 2, 3 and 4); when it is true,
                        // all three positions show a MarkdownFragment instead. The flag is read at
                        // creation time, so a page already built keeps its content until it is
                        // recreated.
                        2 -> if(!AppState.activity?.rewardedLoaded!!) {
                            fragments[2] = GalleryFragment().apply { viewMode = 0 }
                            fragments[2]!!
                        } else {
                            fragments[2] = MarkdownFragment()
                            fragments[2]!!
                        }
                        3 -> if(!AppState.activity?.rewardedLoaded!!) {
                            fragments[3] = GalleryFragment().apply { viewMode = 2 }
                            fragments[3]!!
                        } else {
                            fragments[3] = MarkdownFragment()
                            fragments[3]!!
                        }
                        4 -> if(!AppState.activity?.rewardedLoaded!!) {
                            fragments[4] = GalleryFragment().apply { viewMode = 3 }
                            fragments[4]!!
                        } else {
                            fragments[4] = MarkdownFragment()
                            fragments[4]!!
                        }
                        5 -> {
                            fragments[5] = GalleryInfoFragment().apply {
                                galleryActivity = it
                            }
                            fragments[5]!!
                        }
                        else -> {
                            // An out-of-range gallery position gets a new info page that is not
                            // stored in any slot.
                            GalleryInfoFragment().apply {
                                galleryActivity = it
                            }
                        }
                    }
                }
            }
            else -> {
                (activity as InquiryActivity).let {
                    if(DebugLog.isEnabled()) DebugLog.log("CustomPagerAdapter: getItem: [position:${position}][bMaintenance:${AppState.activity?.rewardedLoaded}]")
                    when (position) {
                        0 -> {
                            // Unlike the other modes, inquiry pages are created once and reused: a
                            // filled slot is returned as is until clearFragment empties it.
                            if(fragments[0] == null) {
                                fragments[0] = InquiryFragment().apply {
                                    inquiryActivity = it
                                }
                                fragments[0]!!
                            } else {
                                fragments[0]!!
                            }
                        }
                        1 -> {
                            if(fragments[1] == null) {
                                fragments[1] = InquiryFragment2().apply {
                                    inquiryActivity = it
                                }
                                fragments[1]!!
                            } else {
                                fragments[1]!!
                            }
                        }
                        else -> {
                            // An out-of-range inquiry position gets a new InquiryFragment that is
                            // not stored.
                            InquiryFragment().apply {
                                inquiryActivity = it
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * ViewPager2 requests positions below this count, so the page branches in createFragment line
     * up with the slot indexes.
     */
    override fun getItemCount(): Int {
        return this.itemCount
    }

    /**
     * Returns the page's live fragment (null for a settings page not shown or destroyed); the
     * gallery and inquiry pages are built on demand.
     */
    fun getItemInstanced(position: Int): Fragment? {
        if(DebugLog.isEnabled()) DebugLog.log("CustomPagerAdapter: GetItemInstanced: [${position}]")
        // For gallery and inquiry screens, an empty slot is filled by calling createFragment
        // directly, which stores the new instance, so a second call returns that same instance.
        // The position must be below itemCount, or the array access throws.
        return fragments[position] ?: if (mode == 0) null else createFragment(position)
    }

    fun clearFragment(position: Int){
        // Only the reference is dropped; the fragment itself stays with its FragmentManager. In
        // mode 2 the next createFragment for this position builds a new instance.
        fragments[position] = null
    }
}
