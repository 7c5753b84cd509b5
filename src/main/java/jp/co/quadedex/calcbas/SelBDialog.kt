/*
 * Shows a settings screen with two spinners, one for rounding and one for decimal places, and
 * keeps the chosen integer values in this activity. onCreate reads the current values from the
 * application's shared preferences and builds each spinner through setupSpinner. setupSpinner
 * loads label/value pairs from nested array resources and preselects the entry matching the stored
 * value. After that, onItemSelected turns each user choice back into an Int. The positive,
 * negative and close buttons get listener objects from the common package.
 */
package jp.co.quadedex.calcbas

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.AppState
import app.ui.DebugLog as AppUtils
import common.CloseButtonListener
import common.NegativeButtonListener
import common.PairSpinnerAdapter
import common.PositiveButtonListener

class SelBDialog : AppCompatActivity(), AdapterView.OnItemSelectedListener, View.OnClickListener {

    /** アプリケーション情報 */
    private var roundValue = 0
    /**
     * roundValue and decimalValue hold the integer parsed from the first element of the selected
     * pair; they start as the preference values and are then overwritten by onItemSelected.
     */
    private var decimalValue = 0

    /** Spinnerアダプター */
    private var roundAdapter: PairSpinnerAdapter? = null
    /**
     * Kept so onItemSelected can map a position back to its pair; while an adapter is still null,
     * a selection on its spinner sets the value to 0.
     */
    private var decimalAdapter: PairSpinnerAdapter? = null

    /** ログ用タグ情報 */
    private val logTag = "SelBDialog"

    /**
     *
     * ダイアログ関連
     *
     */

    /**
     * AttachBaseContext処理。ラップしたコンテキストが得られた場合はそれを使用する。
     */
    override fun attachBaseContext(newBase: Context?) {
        // Falls back to the unwrapped context whenever wrapContext returns null, so the activity
        // always gets a base context.
        val wrappedContext = AppUtils.wrapContext(newBase)
        if (wrappedContext != null) {
            super.attachBaseContext(wrappedContext)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Spinnerオブジェクトの生成および内容の設定。
     *
     * @param context コンテキスト。
     * @param spinner Spinnerオブジェクト。
     * @param resourceId 配列リソースID。
     * @param defaultValue デフォルト値。
     */
    fun setupSpinner(context: Context, spinner: Spinner, resourceId: Int, defaultValue: String): PairSpinnerAdapter {

        val resources = context.resources

        // 設定中はリスナーを解除する。
        spinner.onItemSelectedListener = null

        val contentList = ArrayList<Pair<String, String>>()

        // 配列リソースからID一覧を取得する。
        val arrayData = context.resources.obtainTypedArray(resourceId)
        // The range is empty when the typed array has no items, which leaves an empty adapter;
        // items that are not resource references return -1 and are skipped.
        for (itemIndex in 0 .. arrayData.length() - 1) {
            val itemIdId = arrayData.getResourceId(itemIndex, -1)
            if (itemIdId != -1) {
                val entries = resources.getStringArray(itemIdId)
                // Each nested string array needs at least two entries or indexing throws; the
                // first entry is what onItemSelected later parses as the numeric value.
                contentList.add(Pair(entries[0], entries[1]))
            }
        }
        // The typed array is recycled only after every item has been read, since it must not be
        // used afterwards.
        arrayData.recycle()

        // ArrayList<Pair>を使ってアダプターを作成。
        val adapter = PairSpinnerAdapter(context, android.R.layout.simple_spinner_item, contentList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // SpinnerにAdapterをセットし、デフォルト値と一致するデータを選択させる。
        spinner.adapter = adapter
        // Selects without animation the position whose value matches defaultValue, e.g.
        // decimalValue 5 gives positionOf("5").
        spinner.setSelection(adapter.positionOf(defaultValue), false)

        spinner.onItemSelectedListener = this

        return adapter
    }

    /**
     * View.OnClickListener
     *
     * @param v View
     */
    override fun onClick(v: View?) {
        if (null != v) {
            // Finishes the activity only for the close button; clicks from any other view are
            // ignored.
            if (v.id == R.id.close_button) {
                finish()
            }
        }
    }

    /**
     * Activity の作成処理。<br></br>
     * <br></br>
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        if (AppUtils.isDebug()) {
            val str = "$logTag: onCreate"
        }

        // Viewのセット
        setContentView(R.layout.fragment_selb)

        val actionBar = supportActionBar
        actionBar?.g()

        // Requires AppState.mainActivity and its calcbasApp to be set before this activity is
        // created, otherwise the !! throws NullPointerException.
        val activity = AppState.mainActivity!!
        val calcbasApp = activity.calcbasApp!!

        val pref = calcbasApp.sharedPreferences()

        // アプリ情報の読み込み。
        roundValue = com.google.android.gms.internal.ads.d_2.c(pref, "pref_round_sel", "0")

        // アプリ情報の読み込み。
        decimalValue = com.google.android.gms.internal.ads.d_2.c(pref, "pref_dec_sel", "5")

        (findViewById<View>(R.id.title) as TextView).text = getString(R.string.grpCaption01)

        val spinner1 = findViewById<View>(R.id.pref_round_sel) as Spinner
        // The preference values must be read before this call, because their toString() is the
        // text setupSpinner matches to pick the initial entry.
        roundAdapter = setupSpinner(this, spinner1, R.array.spinner_data_round_sel, roundValue.toString())

        val spinner2 = findViewById<View>(R.id.pref_dec_sel) as Spinner
        decimalAdapter = setupSpinner(this, spinner2, R.array.spinner_data_dec_sel, decimalValue.toString())

        (findViewById<View>(R.id.button_positive) as Button).setOnClickListener (PositiveButtonListener(this, 4))

        (findViewById<View>(R.id.button_negative) as Button).setOnClickListener (NegativeButtonListener(this, 2))

        (findViewById<View>(R.id.close_button) as Button).setOnClickListener (CloseButtonListener(this, 2))

    }

    /**
     * Spinner項目選択処理。
     *
     * @param parent 親ビュー
     * @param view View
     * @param position 位置
     * @param id Id
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        if (null != parent) {

            val item: Pair<*, *>?

            parent.selectedItemPosition

            // Spinners with other ids are ignored.
            when (parent.id) {
                R.id.pref_round_sel -> {
                    // Each branch reads the pair at the spinner's current position from its own
                    // adapter and parses the first element with toInt(). A missing adapter or item
                    // yields 0, and a non-numeric element throws NumberFormatException. Example: a
                    // pair whose first element is "3" sets roundValue to 3.
                    item = if (null == roundAdapter) null else roundAdapter!!.getItem(parent.selectedItemPosition) as Pair<*, *>?

                    val itemValue = item?.first as String?
                    roundValue = if (null == itemValue) 0 else itemValue.toInt()
                }
                R.id.pref_dec_sel -> {
                    item = if (null == decimalAdapter) null else decimalAdapter!!.getItem(parent.selectedItemPosition) as Pair<*, *>?

                    val itemValue = item?.first as String?
                    decimalValue = if (null == itemValue) 0 else itemValue.toInt()
                }
                else -> {
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    companion object {

        const val DEFAULT_INDEX = 0

    }
}
