/*
 * Lists the calculation history of one type, taken from the "sptype" extra, and keeps sums over
 * the rows on screen. onCreate reads the order and display settings from the "data" preferences,
 * wires the buttons and sum rows, then loads the rows and this type's set names on the IO scope
 * and hands the names to the UI thread. histories holds every loaded row, while the adapter's
 * displayedItems is the filtered view that the sums and copy use. Delete, pin and clear change the
 * database on the IO scope and then reload or recalculate. recalcHistSum runs its workers in a
 * fixed order between the main and IO threads.
 */
package jp.co.quadedex.calcbas.hist

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.databinding.HistBinding
import app.dispatch3.TaskRunnable
import app.history.*
import app.ui.AppState
import app.ui.PartsAdapter
import com.inmobi.ads.InMobiBanner
import java.math.BigDecimal
import java.math.RoundingMode
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.History
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** History screen: the rows of one type ("sptype"), with search, sort, pin, memo, copy, delete, clear and sums. */
class HistActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    val logTag = "HistActivity"
    lateinit var binding: HistBinding
    var adapter: HistoryAdapter? = null
    var cssAdapter: PartsAdapter? = null
    var histories = ArrayList<History>()
    /**
     * Database and sum work runs here on IO threads. The scope is cancelled in onDestroy so no
     * work outlives the screen.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    private val menuProvider = HistMenuProvider(this)

    var filterMode = 0          // history type
    var adSlotD = 0             // pref_hist_order
    var adSlotF = 0             // pref_nModMode
    var settingsMode = 0        // pref_disp_format
    /**
     * These three are passed unchanged to HistoryAdapter. The defaults 10, 0 and 5 apply when the
     * preference is missing.
     */
    private var nums = 10
    private var roundSel = 0
    private var decSel = 5
    var isFiltering = false     // sum panel open
    var categoryText: String? = ""
    var filterText: String? = ""
    var dateText: String? = ""
    var blankMarker = ""        // set picked in spCSS
    var sumDispType = 0

    var inMobiBanner: InMobiBanner? = null
    var adMode = -1
    private var adTried = false

    /**
     * These are filled by recalcSums from the rows on screen and stay zero until it first runs.
     */
    var itemValue00: BigDecimal = BigDecimal.ZERO
    var adjustedSum: BigDecimal = BigDecimal.ZERO
    var average: BigDecimal = BigDecimal.ZERO
    var itemValue03: BigDecimal = BigDecimal.ZERO
    var itemValue04: BigDecimal = BigDecimal.ZERO
    var countValue: BigDecimal = BigDecimal.ZERO
    var itemValue06: BigDecimal = BigDecimal.ZERO
    var itemValue07: BigDecimal = BigDecimal.ZERO
    var itemValue08: BigDecimal = BigDecimal.ZERO
    var itemValue09: BigDecimal = BigDecimal.ZERO
    var itemValue10: BigDecimal = BigDecimal.ZERO
    var averageAmount: BigDecimal = BigDecimal.ZERO
    var bhmsrSum: BigDecimal = BigDecimal.ZERO
    var balance: BigDecimal = BigDecimal.ZERO
    var remSum: BigDecimal = BigDecimal.ZERO
    var bhmsrSeen = false
    var extraRowsShown = false
    var expenseText = ""
    var balanceText = ""

    /**
     * The preferences are looked up on each access. All settings, the sum type and the panel state
     * are kept in the "data" file.
     */
    private val prefs get() = getSharedPreferences("data", Context.MODE_PRIVATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hist)
        binding = HistBinding(this)
        setTitle(R.string.hist_msg_main)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing, blank or non-numeric "sptype" gives type 0. For example, " 12 " is trimmed
        // and gives 12.
        filterMode = intent.getStringExtra("sptype")?.trim()?.toIntOrNull() ?: 0
        adSlotD = CommonUtils.getIntPref(prefs, "pref_hist_order", "0")
        adSlotF = CommonUtils.getIntPref(prefs, "pref_nModMode", "0")
        settingsMode = CommonUtils.getIntPref(prefs, "pref_disp_format", "0")
        nums = CommonUtils.getIntPref(prefs, "pref_nums", "10")
        roundSel = CommonUtils.getIntPref(prefs, "pref_round_sel", "0")
        decSel = CommonUtils.getIntPref(prefs, "pref_dec_sel", "5")
        sumDispType = CommonUtils.getIntPref(prefs, "sum_type", "0")
        categoryText = prefs.getString("pref_hist_list", "")
        // stored open, shown open: the toggle (code 26) flips it back
        isFiltering = !(prefs.getString("sum_open", "true").toBoolean())
        HistActivityClickListener(this, 26).onClick(binding.sumArrow)
        binding.sumArrow.setOnClickListener(HistActivityClickListener(this, 26))
        // A long press on row i makes i the sum type. The row order therefore has to match the
        // indices that refreshSelection highlights.
        for ((i, row) in binding.sumRows.withIndex()) row.setOnLongClickListener { setSumDispType(i); true }
        binding.listView.onItemClickListener = this
        requireViewById<View>(R.id.button_search).setOnClickListener { HistSearchDialogFragment().show(supportFragmentManager, "") }
        requireViewById<View>(R.id.button_copy).setOnClickListener { CopyConfirmDialog().show(supportFragmentManager, "") }
        requireViewById<View>(R.id.button_clear).setOnClickListener { ClearConfirmDialog().show(supportFragmentManager, "") }
        requireViewById<View>(R.id.button_clear).setOnLongClickListener { ClearHistoryDialog().show(supportFragmentManager, ""); true }
        // The rows load first and the names of this type after them. The names travel in a
        // reference holder to the task posted to the UI thread.
        scope.launch {
            reloadHistories()
            val names = Ref.ObjectRef<List<String>>()
            names.element = AppState.app!!.historyDao.listNamesByType(filterMode)
            runOnUiThread(TaskRunnable(18, this@HistActivity, names))
        }
        loadAdBanner()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuProvider.onCreateMenu(menu, menuInflater)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = menuProvider.onMenuItemSelected(item)

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** Pinned rows first, then by id in the stored order (0: newest first). */
    suspend fun loadHistories(type: Int) {
        val dao = AppState.app!!.historyDao
        val list = ArrayList<History>()
        if (adSlotD == 1) {
            list.addAll(dao.listPinned(type)); list.addAll(dao.listNotPinned(type))
        } else {
            list.addAll(dao.listPinnedRev(type)); list.addAll(dao.listNotPinnedRev(type))
        }
        histories = list
    }

    fun sortPinnedFirst() {
        // Sorting by !bPin puts pinned rows first. Ids then sort ascending when adSlotD is 1 and
        // descending otherwise, with a null id taken as 0. For example, ids 5, null and 9 in
        // descending mode come out as 9, 5, null.
        histories.sortWith(compareBy<History>({ !it.bPin }, { if (adSlotD == 1) (it.id ?: 0) else -(it.id ?: 0) }))
    }

    fun prepareHistAdapter() {
        adapter = HistoryAdapter(this, histories, nums, roundSel, decSel, settingsMode)
        binding.listView.adapter = adapter
        // A filter active before the rebuild is applied again, so a reload keeps the current
        // search and set choice.
        if (dateText != "" || filterText != "" || blankMarker != "") filterHistory(dateText ?: "", filterText ?: "")
        recalcHistSum()
    }

    /** Filters on "screen||memo||set" (HistoryFilter). */
    fun filterHistory(screen: String, memo: String) {
        dateText = screen
        filterText = memo
        // Only the memo is lowercased. For example, screen "12", memo "Rent" and set id "3" give
        // "12||rent||3".
        adapter?.filter?.filter(screen + "||" + memo.lowercase() + "||" + blankMarker)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val dlg = HistItemDialogFragment()
        // The position is passed as text under "POS". It is the row's place in the shown list,
        // which after filtering need not match its index in histories.
        dlg.arguments = Bundle().apply { putString("POS", position.toString()) }
        dlg.show(supportFragmentManager, "")
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A position with no matching part, or no adapter, clears the set marker, and the filter
        // is applied again at once.
        blankMarker = cssAdapter?.parts_?.getOrNull(position)?.id ?: ""
        filterHistory(dateText ?: "", filterText ?: "")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    fun putPrefString(key: String, value: String?) {
        // commit writes synchronously, so the calling thread waits until the value is saved.
        prefs.edit().putString(key, value).commit()
    }

    @JvmName("applySumDispType") fun setSumDispType(type: Int) {
        sumDispType = type
        putPrefString("sum_type", type.toString())
        refreshSelection()
    }

    /** Marks the row of the chosen sum type. */
    fun refreshSelection() {
        for ((i, row) in binding.sumRows.withIndex())
            // Only the chosen row gets the translucent yellow (alpha 64 of 255). A type outside
            // the row range leaves every row clear.
            row.setBackgroundColor(if (i == sumDispType) Color.argb(64, 255, 255, 0) else Color.TRANSPARENT)
    }

    fun recalcHistSum() {
        // The order is fixed: status reload on the main thread, sum reset and row fetch on IO,
        // then ConfigFragmentManager back on the main thread.
        scope.launch {
            withContext(Dispatchers.Main) { ReloadStatusWorker(this@HistActivity).run() }
            SumResetWorker(this@HistActivity).run()
            fetchHistories()
            withContext(Dispatchers.Main) { ConfigFragmentManager(this@HistActivity).run() }
        }
    }

    /** Sums over the rows on screen. */
    fun recalcSums() {
        // The filtered rows are used when an adapter exists, otherwise the full list.
        val rows = adapter?.displayedItems ?: histories
        val r = rows.map { it.decValR }
        val n = BigDecimal(rows.size)
        itemValue00 = r.fold(BigDecimal.ZERO, BigDecimal::add)
        // Only strictly positive results count here and only strictly negative ones in
        // itemValue06, so zero results fall into neither sum.
        adjustedSum = r.filter { it.signum() > 0 }.fold(BigDecimal.ZERO, BigDecimal::add)
        // The average keeps 10 decimals, rounded half up. For example, results 1, 2 and 2 give 5/3
        // = 1.6666666667. An empty list gives zero instead of dividing by zero.
        average = if (rows.isEmpty()) BigDecimal.ZERO else itemValue00.divide(n, 10, RoundingMode.HALF_UP)
        itemValue03 = r.maxOrNull() ?: BigDecimal.ZERO
        itemValue04 = r.minOrNull() ?: BigDecimal.ZERO
        countValue = n
        itemValue06 = r.filter { it.signum() < 0 }.fold(BigDecimal.ZERO, BigDecimal::add)
        itemValue07 = rows.fold(BigDecimal.ZERO) { s, h -> s.add(h.decValA) }
        itemValue08 = rows.fold(BigDecimal.ZERO) { s, h -> s.add(h.decValB) }
        // Last and first follow the shown order, which depends on the pinned-first sort and
        // adSlotD.
        itemValue09 = r.lastOrNull() ?: BigDecimal.ZERO
        itemValue10 = r.firstOrNull() ?: BigDecimal.ZERO
        averageAmount = adjustedSum
        val hms = rows.filter { it.bHMSR }
        bhmsrSeen = hms.isNotEmpty()
        bhmsrSum = hms.fold(BigDecimal.ZERO) { s, h -> s.add(h.decValR) }
        val rem = rows.filter { it.strOperator == "REM" }
        extraRowsShown = rem.isNotEmpty()
        // Remainder rows add their quotient to balance and their remainder to remSum.
        // extraRowsShown records whether any such row exists.
        balance = rem.fold(BigDecimal.ZERO) { s, h -> s.add(h.devValQUO) }
        remSum = rem.fold(BigDecimal.ZERO) { s, h -> s.add(h.devValREM) }
        // expenseText is cleared on each recalculation. copyAllHistories appends whatever it and
        // balanceText hold at copy time.
        expenseText = ""
    }

    fun deleteItem(position: Int) {
        // The row is looked up through the adapter, so position refers to the shown list, not to
        // histories.
        val item = adapter?.getItem(position) ?: return
        histories.remove(item)
        // The row is removed by identity from both lists before the database delete, so the screen
        // updates at once. recalcHistSum runs only after the delete has finished.
        adapter?.displayedItems = adapter!!.displayedItems.filter { it !== item }
        adapter?.items = histories
        adapter?.notifyDataSetChanged()
        scope.launch { deleteHistoryAction(item); recalcHistSum() }
    }

    fun pinHistoryItem(position: Int) {
        scope.launch { togglePin(position) }
    }

    /** Deletes the rows of this type: all of them, or only the unpinned ones. */
    fun clearHistory(withPinned: Boolean) {
        scope.launch {
            val dao = AppState.app!!.historyDao
            // With pinned rows included, one delete by type removes everything. Otherwise each
            // unpinned row in histories is deleted by its id. Either way the list is reloaded
            // afterwards.
            if (withPinned) dao.deleteByType(filterMode) else histories.filter { !it.bPin }.forEach { dao.deleteById(it.id!!) }
            reloadHistories()
        }
    }

    fun formatHistory(h: History): String {
        val a = adapter ?: return ""
        // A remainder row shows quotient and remainder in the form "7 REM 2 = 3 ... 1". Every
        // other row shows decValR.
        val v = if (h.strOperator == "REM") a.formatForDisplay(h.devValQUO) + " ... " + a.formatForDisplay(h.devValREM)
        else a.formatForDisplay(h.decValR)
        val s = a.formatForDisplay(h.decValA) + " " + h.strOperator + " " + a.formatForDisplay(h.decValB) + " = " + v
        // A memo made only of spaces adds nothing. Otherwise the untrimmed memo goes in brackets.
        return if (h.strMemo1.trim() != "") s + " [" + h.strMemo1 + "]" else s
    }

    fun copyToClipboard(text: String?) {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("hist", text ?: ""))
    }

    fun copyAndShowMessage(text: String?) {
        copyToClipboard(text)
        Toast.makeText(this, getString(R.string.hist_msg_item_1done), Toast.LENGTH_SHORT).show()
    }

    /** Copies the rows on screen and the sums. */
    fun copyAllHistories() {
        val rows = adapter?.displayedItems ?: histories
        // Rows are joined by newlines. expenseText and balanceText follow the last row directly,
        // with no separator added here.
        copyAndShowMessage(rows.joinToString("\n") { formatHistory(it) } + expenseText + balanceText)
    }

    /** Shows the banner that loaded (InMobi: 4). */
    fun updateAdVisibility() {
        // Any adMode other than 4 hides the banner.
        inMobiBanner?.visibility = if (adMode == 4) View.VISIBLE else View.GONE
    }

    /** Starts the InMobi banner once; a failed load leaves the banner hidden. */
    fun loadAdBanner() {
        // Only the first call posts the ad setup to the UI thread. Later calls just refresh the
        // banner's visibility.
        if (adTried) { updateAdVisibility(); return }
        adTried = true
        runOnUiThread(AdsInitRunnable(this, 0))
    }
}
