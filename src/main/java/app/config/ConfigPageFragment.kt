/*
 * A settings page that wires its buttons, a language spinner and a purchase summary to the hosting
 * ConfigActivity, acting itself as click and spinner listener. onAttach must run first, since it
 * stores the activity that onCreate, bindViews and every click branch read. bindViews does the
 * wiring and runs from onCreateView, onResume and refresh, so listeners, the spinner adapter and
 * the purchase text are rebuilt each time. Most buttons open a dialog fragment on the activity's
 * fragment manager, while a language choice is written into prefInfo, which onCreate and refresh
 * take from configActivity.pref.
 */
package app.config

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import app.ui.AppState
import app.ui.CalcUtils
import app.ui.DebugLog
import app.ui.GdprDialogFragment
import app.ui.PairSpinnerAdapter
import app.ui.PurchaseHolder
import app.ui.RunnableDispatcher
import app.libs.LibsConfig
import dialogs.DialogFactory
import coroutines.CoroutineLauncher as CoroutineHelper
import util.MathStringUtils
import progress.ProgressDrawable
import snackbar.SnackbarBuilder

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.WebViewActivity
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.models.PrefInfo

import kotlin.Pair

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConfigPageFragment : Fragment(), AdapterView.OnItemSelectedListener, View.OnClickListener {
	val logTag = "ConfigFragment4" // ログ用タグ
	/**
	 * Set in onCreateView; while it is null, bindViews returns at once.
	 */
	var rootView: View? = null
	/**
	 * Assigned in onAttach by casting the context; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var configActivity: ConfigActivity
	//ユーザー設定情報
	private var prefInfo = PrefInfo()
	/**
	 * Kept so onItemSelected can turn the selected position back into its key and label pair.
	 */
	private var languageAdapter: PairSpinnerAdapter? = null
	/**
	 * Purchase summary shown in txtIAPInfo and copied by the copy button; it keeps its last value
	 * when a later bind finds no purchase.
	 */
	private var iapInfoText:String="";
	private var iapInfoView:TextView?=null;
	private var iapCopyButton:Button?=null;
	private var gdprLayout:LinearLayout?=null;

	/**
	 * Safe to call repeatedly: setOnClickListener replaces any earlier listener, and the spinner
	 * gets a new adapter each call.
	 */
	fun bindViews(activity:ConfigActivity){
		val view=rootView
		val resources=activity.resources;
		//処理出来ない状態では即座に抜ける
		view?:return;

		view.findViewById<Button>(R.id.button_man)?.setOnClickListener(this)
		view.findViewById<Button>(R.id.button_cfg_save)?.setOnClickListener(this)
		view.findViewById<Button>(R.id.button_cfg_load)?.setOnClickListener(this)
		view.findViewById<Button>(R.id.button_cfg_reset)?.setOnClickListener(this)
		view.findViewById<Button>(R.id.button_cfg_pp)?.setOnClickListener(this)
		view.findViewById<Button>(R.id.button_cfg_gdpr)?.setOnClickListener(this)
		view.findViewById<Button>(R.id.button_gds_save)?.setOnClickListener(this)
		view.findViewById<Button>(R.id.button_gds_load)?.setOnClickListener(this)
		view.findViewById<Button>(R.id.button_cfg_oss)?.setOnClickListener(this)

		iapInfoView=view.findViewById(R.id.txtIAPInfo)
		iapCopyButton=view.findViewById(R.id.button_iap_copy)
		if(iapCopyButton!=null){
			iapCopyButton!!.setOnClickListener(this)
			// Each bind starts with copying disabled; it is enabled again only when a purchase is
			// found below.
			iapCopyButton!!.isEnabled=false;
		}
		//製品情報の表示を更新
		if(AppState.activity!!.adUnits.size>0){
			val info=AppState.activity!!.adUnits[0] as PurchaseHolder?
			if(info!=null && info.purchase!=null){
				if(iapCopyButton!=null){
					iapCopyButton!!.isEnabled=true;
				}
				val ph3=info.skuDetails!!.title
				val ph4="\n"
				val ph5=activity.getString(R.string.iap_orderid)
				val ph6=":"
				// A blank order id is passed on as null rather than as an empty string.
				val ph7=info.purchase!!.orderId.let{if (TextUtils.isEmpty(it)) null else it}
				val ph8="\n"
				val ph9=activity.getString(R.string.iap_date)
				val ph10=":"
				val ph11=DebugLog.formatDateTime(info.purchase!!.purchaseTime)
				// After the first five pieces, the appends add a newline, the date label, a colon
				// and the purchase time formatted by DebugLog.
				iapInfoText= MathStringUtils.buildFiveStrings(ph3,ph4,ph5,ph6,ph7).append(ph8).append(ph9).append(ph10).append(ph11).toString()
				iapInfoView?.text = iapInfoText;
			}
		}
		view.findViewById<Button>(R.id.pref_support_key)?.setOnClickListener(this)
		configActivity.runOnUiThread(RunnableDispatcher(this, 5))

		//アプリ言語スピナー
		val lang_spinner=view.findViewById<Spinner>(R.id.pref_lang)!!
		// The listener is detached while the adapter is replaced and the saved position set, so
		// these steps cannot reach onItemSelected and overwrite pref_lang.
		lang_spinner.onItemSelectedListener=null
		var adapter:PairSpinnerAdapter?=null
		val items=ArrayList<Pair<String, String>>()
		val tarray = resources.obtainTypedArray(R.array.spinner_data_lang)
		// Each entry of spinner_data_lang refers to another string array whose element 0 becomes
		// Pair.first, the key stored in pref_lang; entries that are not resource references read
		// as -1 and are skipped.
		for(iii in 0 until tarray.length()){
			val id = tarray.getResourceId(iii, -1)
			if (id != -1) {
				val item = resources.getStringArray(id)
				items.add(kotlin.Pair(item[0], item[1]))
			}
		}
		// The TypedArray must be recycled once read and is not used after this.
		tarray.recycle()
		adapter = PairSpinnerAdapter(activity, items)
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
		lang_spinner.adapter = adapter
		// 保存されてたユーザ設定を反映
		val lang=prefInfo.pref_lang
		// Selects the entry whose key matches the saved language, without animation.
		lang_spinner.setSelection(adapter.indexOfKey(lang), false)
		lang_spinner.onItemSelectedListener=this;//イベント設定
		languageAdapter=adapter;
		//GDS処理中インジケータ
		val gdProgBar = view.findViewById<ProgressBar>(R.id.gds_progress);
		// A 100 by 100 drawable in a fixed color replaces the bar's default indeterminate
		// animation.
		val progressDrawable = ProgressDrawable(1);
		progressDrawable.setBounds(0, 0, 100, 100);
		progressDrawable.setColor(-0x33a4);
		gdProgBar.indeterminateDrawable = progressDrawable;
		gdprLayout=view.findViewById(R.id.linearLayoutGDPR);
		// A stored ad_personalized of 9 hides the GDPR row, and a missing key reads as -1 and
		// leaves it shown; no branch makes the row visible again once hidden.
		if(AppState.app!!.sharedPrefs.getInt("ad_personalized", -1)==9){
			gdprLayout?.visibility=View.GONE;
		}
	}

	// 設定値を取り直して画面を更新する
	fun refresh(){
		val logTagLocal=logTag
		if(DebugLog.isDebugEnabled()){androidx.emoji2.text.DebugLogger.e(logTagLocal,": UpdateFragment in");}
		// Takes the activity's current preferences before rebinding, so the spinner shows their
		// saved language.
		prefInfo = configActivity.pref
		bindViews(configActivity)
		if(DebugLog.isDebugEnabled()){androidx.emoji2.text.DebugLogger.e(logTagLocal,": UpdateFragment out");}
	}


	override fun onAttach(context: Context){
		super.onAttach(context)
		// The host must be a ConfigActivity, otherwise this cast throws ClassCastException on
		// attach.
		configActivity= context as ConfigActivity
	}

	/**
	 * Dispatches on the clicked view's id; a null view or an unlisted id does nothing.
	 */
	override fun onClick(view: View?){
		if(view==null)return
		val vid = view.id
		if (vid == R.id.button_man) {        //操作説明
			// The manual button's tag holds its state: "disabled" ignores the click, "running"
			// stops the work, and anything else, including no tag, starts it.
			if(view.tag=="disabled"){
				//判定を無効化
			}else if ((view.tag ?: "").toString() == "running") {
				// Cancelling the children of the activity scope stops the running job; the button
				// then gets its download caption back and an empty tag, so the next click starts
				// again.
				CoroutineHelper.cancelChildren(configActivity.scope.coroutineContext)
				val newFragment = configActivity.pagerAdapter?.getItemInstanced(11) as ConfigPageFragment
				val button_man = configActivity.findViewById<Button>(R.id.button_man)
				button_man?.apply{
					text = configActivity.getString(R.string.config_msg_man_dl)
					tag = ""
				}
			} else {
				CoroutineHelper.cancelChildren(configActivity.scope.coroutineContext)
				// On Android 6.0 and later the first click only sets pref_perm_01, stores it as
				// "true" and shows DialogFactory.create(2, ...); later clicks create the PDF in a
				// coroutine on the main thread, and older versions call createManualPdf directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (!configActivity.pref.pref_perm_01) {
						configActivity.pref.pref_perm_01 = true
						configActivity.putPrefString("pref_perm_01", "true")
						DialogFactory.create(2, configActivity).show(configActivity.supportFragmentManager, "")
					} else {
						GlobalScope.launch(Dispatchers.Main) {
							configActivity.createManualPdf()
						}
					}
				} else {
					configActivity.createManualPdf()
				}
			}
		} else if (vid == R.id.button_gds_save) {
			// Each of these buttons shows a fresh dialog instance with an empty tag.
			val newFragment: DialogFragment = GdsSaveDialogFragment()	//新規ダイアログ
			newFragment.show(configActivity.supportFragmentManager, "")	//ダイアログ表示
		} else if (vid == R.id.button_gds_load) {
			val newFragment: DialogFragment = GdsLoadDialogFragment()
			newFragment.show(configActivity.supportFragmentManager, "")
		} else if(vid==R.id.button_cfg_save){
			val newFragment: DialogFragment = ConfigSaveDialogFragment()
			newFragment.show(configActivity.supportFragmentManager, "")
		} else if(vid==R.id.button_cfg_load){
			val newFragment: DialogFragment = ImportConfigDialogFragment()
			newFragment.show(configActivity.supportFragmentManager, "")
		} else if (vid == R.id.button_cfg_reset) {
			val newFragment: DialogFragment = ConfigResetDialogFragment()
			newFragment.show(configActivity.supportFragmentManager, "")
		} else if (vid == R.id.button_cfg_pp) { //プライバシーポリシーボタン
			// Opens WebViewActivity with the policy page address and the caption resource id as
			// extras.
			val newIntent = Intent(configActivity, WebViewActivity::class.java)
			newIntent.putExtra("url", "https://www.calcapp.example/app-privacy/")
			newIntent.putExtra("titleid", R.string.grpCaptionPP)
			startActivity(newIntent)
			configActivity.pagerAdapter!!
		} else if (vid == R.id.button_cfg_gdpr) { //GDPR設定ボタンのクリック処理
			val newFragment = GdprDialogFragment()
			newFragment.hostActivity = configActivity
			newFragment.show(configActivity.supportFragmentManager, "")
		} else if(vid == R.id.button_iap_copy) { //コピーボタン
			val clipboard = configActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			// Copies the text built by the last bindViews under an empty clip label.
			clipboard.setPrimaryClip(ClipData.newPlainText("", iapInfoText));
			// Android 13 and later get a snackbar with fixed colors, a margin of 48 and duration
			// 1; older versions get a long toast.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				val toastMsg = getString(R.string.iap_copied)
				SnackbarBuilder(configActivity).apply{
					message = toastMsg
					textColor = Color.BLACK
					backgroundColor = Color.argb(255, 255, 255, 225)
					applyStyle()
					setActionColor(Color.BLUE)
					margin = 48
					duration = 1
				}.show()
			}else{
				Toast.makeText(configActivity, getString(R.string.iap_copied), Toast.LENGTH_LONG).show();
			}
		}else if (vid==R.id.pref_support_key) {
			val newFragment= SupportDialogFragment();
			newFragment.configActivity = configActivity
			newFragment.show(configActivity.supportFragmentManager, "")
		}else if(vid==R.id.button_cfg_oss){
			//  OSSライセンス表示ボタンを処理する
			val libsBuilder=LibsConfig();
			// With theme 3 the check below is true, so the style name from
			// CalcUtils.activityStyleName(3) is added beside the theme extra of -1.
			libsBuilder.theme=3
			val context: Context = configActivity
			val length = libsBuilder.includeFilters.size
			val intent = Intent(context, libsBuilder.activityClass)
			intent.putExtra("data", libsBuilder)
			intent.putExtra("ABOUT_LIBRARIES_THEME", -1)
			if(libsBuilder.theme!=0){
				intent.putExtra("ABOUT_LIBRARIES_STYLE", CalcUtils.activityStyleName(libsBuilder.theme))
			}
			// NEW_TASK lets the start succeed from a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			context.startActivity(intent)
		}
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		val logTagLocal=logTag
		if(DebugLog.isDebugEnabled()){ MathStringUtils.appendAndLog(StringBuilder(), logTagLocal, ": onCreate") }
		super.onCreate(savedInstanceState)
		// onAttach has run by now, so configActivity is set.
		prefInfo = configActivity.pref
	}
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
		val logTagLocal=logTag
		val view=inflater.inflate(R.layout.configlayout4, container, false)
		rootView=view
		// Views are bound right after inflation and again on every onResume.
		bindViews(configActivity)
		if(DebugLog.isDebugEnabled()){ MathStringUtils.appendAndLog(StringBuilder(), logTagLocal, ": onCreateView out") }
		return view
	}
	override fun onDestroy() {
		if(DebugLog.isDebugEnabled()){ MathStringUtils.appendAndLog(StringBuilder(), logTag, ": onDestroy [11]x") }
		// Clears index 11 in the pager adapter, the same index whose instance the manual button
		// branch requests.
		configActivity.pagerAdapter!!.clearFragment(11);
		super.onDestroy()
	}
	override fun onItemSelected(parent: AdapterView<*>?, view: View?, position:Int, id: Long){
		if(parent==null)return
		// スピナーの選択
		parent.selectedItemPosition
		when(parent.id){
			R.id.pref_lang -> {
				// The pair is looked up by the spinner's current position; with no adapter or no
				// pair, pref_lang becomes an empty string.
				val langItem=if(languageAdapter!=null){languageAdapter!!.getItem(parent.selectedItemPosition) as Pair<String, String>?}else null
				prefInfo.pref_lang = langItem?.first?:""
			}
		}
	}
	override fun onNothingSelected(parent: AdapterView<*>?){}
	override fun onPause(){
		val logTagLocal=logTag
		if(DebugLog.isDebugEnabled()){ MathStringUtils.appendAndLog(StringBuilder(), logTagLocal, ": onPause") }
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		val logTagLocal=logTag
		if(DebugLog.isDebugEnabled()){ MathStringUtils.appendAndLog(StringBuilder(), logTagLocal, ": onResume") }
		// Rebinding on resume refreshes the purchase text and resets the spinner to the saved
		// language.
		bindViews(configActivity);
	}

	companion object{
		@JvmField val factory=DialogFactory(5, 0);
	}
}
