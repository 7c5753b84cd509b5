/*
 * Process-wide application object that sets up shared state once at start-up and exposes it to the
 * rest of the app. In onCreate it builds the HTTP client on a Conscrypt-backed TLS stack and
 * creates the preference guard. It then hands the remaining start-up work to background threads
 * and to coroutines on appScope, so many lateinit fields are filled later and may still be empty
 * when an activity first runs. The long block of alias members maps many names onto the same few
 * fields. Its nullable variants let callers test whether a field is ready instead of hitting an
 * exception.
 */
package jp.co.quadedex.calcbas

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.emoji2.text.DebugLogger

import app.ui.AdsInitTask
import app.ui.AppInitCoroutine
import app.ui.AppLocaleInitLambda
import app.ui.AppState
import app.ui.DatabaseInitLambda
import app.ui.DebugLog
import app.ui.NendInitTask
import app.ui.SharedCountGuard
import app.ui.TlsSocketFactory

import http.ConnectionSpecs
import http.HttpClient

import com.google.firebase.analytics.FirebaseAnalytics

import multidex.MultiDexHelper

import java.security.Security
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.db.ButtonSetDao
import jp.co.quadedex.calcbas.db.CSetSetDao
import jp.co.quadedex.calcbas.db.CalcDB
import jp.co.quadedex.calcbas.db.ColorSetDao
import jp.co.quadedex.calcbas.db.HistoryDao

import kotlin.concurrent.thread

import org.conscrypt.Conscrypt

import coroutines.CoroutineDispatchers
import coroutines.CoroutineLauncher
import coroutines.CoroutineScopes

import scopes.AppCoroutineScope

/**
 * アプリケーションクラス
 */
class CalcbasApp :Application() {
	private val tag = "CalcbasApp"

	/**
	 * These preference handles have public getters but private setters, so outside this class they
	 * can only be replaced through the var aliases below. Reading one before it is assigned throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var sharedPrefs :SharedPreferences
		private set
	lateinit var sharedPrefsW :SharedPreferences
		private set
	lateinit var sharedPrefsBoot :SharedPreferences
		private set

	lateinit var sharedPrefsHist: SharedPreferences
		private set
	lateinit var sharedPrefsMisc :SharedPreferences
		private set

	lateinit var guard :SharedCountGuard
		private set
	lateinit var guardB :SharedCountGuard
		private set

	lateinit var firebaseAnalytics :FirebaseAnalytics
		private set

	/**
	 * name and label back the lang and country aliases, and both stay empty until some start-up
	 * code assigns them.
	 */
	var name		:String = ""
	var label		:String = ""

	var startTime	:Long = 0

	// データベース
	lateinit var db :CalcDB
		private set

	/**
	 * The database and DAO fields are never assigned in this class body. They get values only
	 * through the nullable setters further down, such as calcDB and historyDaoOrNull.
	 */
	lateinit var cSetSetDao :CSetSetDao
		private set
	lateinit var colorSetDao :ColorSetDao
		private set
	lateinit var buttonSetDao :ButtonSetDao
		private set

	lateinit var historyDao :HistoryDao
		private set

	/**
	 * guardC has no public getter of its own; guardOrNull is the only way to read or set it from
	 * outside.
	 */
	private lateinit var guardC :SharedCountGuard

	lateinit var httpClient :HttpClient
		private set

	// The members above under the names the start-up helpers and the activities use: the five
	// preference files (data, widget, boot, hist, inq), the preference latch, tag, language and country.
	val logTag get() = tag
	/**
	 * Each var alias forwards both ways, so assigning widgetPrefs replaces sharedPrefsW itself.
	 */
	var dataPrefs get() = sharedPrefs; set(v) { sharedPrefs = v }
	var widgetPrefs get() = sharedPrefsW; set(v) { sharedPrefsW = v }
	var bootPrefs get() = sharedPrefsBoot; set(v) { sharedPrefsBoot = v }
	var histPrefs get() = sharedPrefsHist; set(v) { sharedPrefsHist = v }
	var inqPrefs get() = sharedPrefsMisc; set(v) { sharedPrefsMisc = v }
	/**
	 * The JvmName renames this getter because its default JVM name, getPreferences, would clash
	 * with the getPreferences() function below.
	 */
	@get:JvmName("preferencesRef") val preferences: SharedPreferences get() = sharedPrefs
	fun preferences() = sharedPrefs
	fun prefs() = sharedPrefs
	fun getPrefs() = sharedPrefs
	fun getPreferences() = sharedPrefs
	fun urlDatePrefs() = sharedPrefs
	var cssHelpListDate = 0L
	var cssHelpFileDate get() = cssHelpListDate; set(v) { cssHelpListDate = v }
	/**
	 * The nullable views check isInitialized first, so they return null instead of throwing while
	 * start-up is still running. For example, okHttpClient stays null for good if the TLS setup in
	 * onCreate failed.
	 */
	val sharedCountGuard: SharedCountGuard? get() = if (::guard.isInitialized) guard else null
	val spLatch get() = sharedCountGuard
	var lang get() = name; set(v) { name = v }
	var country get() = label; set(v) { label = v }
	fun getLanguage() = lang
	/**
	 * Setters on the nullable views use !!, so assigning null throws NullPointerException rather
	 * than clearing the field.
	 */
	var dbGuard: SharedCountGuard? get() = if (::guardB.isInitialized) guardB else null; set(v) { guardB = v!! }
	fun dataPrefs() = sharedPrefs
	fun dataPreferences() = sharedPrefs
	fun settings() = sharedPrefs
	fun getAppPrefs() = sharedPrefs
	fun widgetPrefs() = sharedPrefsW
	fun histPrefs() = sharedPrefsHist
	fun getPreferences2() = sharedPrefsHist
	fun inqPrefs() = sharedPrefsMisc
	fun appPrefs() = sharedPrefsBoot
	fun langPrefs() = sharedPrefsBoot
	fun settingPreferences() = sharedPrefsBoot
	val countryDefault get() = country
	fun getLanguageCode() = lang
	val scope get() = appScope
	fun getAdPrefs() = sharedPrefs
	val defaultLanguage: String? get() = lang
	val okHttpClient: HttpClient? get() = if (::httpClient.isInitialized) httpClient else null
	var csetSetDao: CSetSetDao? get() = if (::cSetSetDao.isInitialized) cSetSetDao else null; set(v) { cSetSetDao = v!! }
	var calcDB: CalcDB? get() = if (::db.isInitialized) db else null; set(v) { db = v!! }
	var colorSetDaoOrNull: ColorSetDao? get() = if (::colorSetDao.isInitialized) colorSetDao else null; set(v) { colorSetDao = v!! }
	var buttonSetDaoOrNull: ButtonSetDao? get() = if (::buttonSetDao.isInitialized) buttonSetDao else null; set(v) { buttonSetDao = v!! }
	var historyDaoOrNull: HistoryDao? get() = if (::historyDao.isInitialized) historyDao else null; set(v) { historyDao = v!! }
	var guardOrNull: SharedCountGuard? get() = if (::guardC.isInitialized) guardC else null; set(v) { guardC = v!! }

	/**
	 * Created when the object is constructed, before attachBaseContext or onCreate. Every
	 * coroutine launched in onCreate therefore runs on the IO dispatcher of this one scope.
	 */
	val appScope: AppCoroutineScope = CoroutineScopes.create(CoroutineDispatchers.io)

	/**
	 * attachContext must call super first, because baseContext is only set by
	 * super.attachBaseContext and the multidex install that follows reads it.
	 */
	override fun attachBaseContext(base: Context?) {
		this.attachContext(base)
		MultiDexHelper.install(baseContext)
	}

	fun attachContext(base: Context?) {
		super.attachBaseContext(base)
		MultiDexHelper.install(this)
	}

	override fun onCreate() {
		super.onCreate()

		if (DebugLog.IsEnabled()) { DebugLogger.e(this.tag, ": onCreate in") }

		// アクティビティー名
		DebugLog.log("$tag: onCreate MainActivity:[${MainActivity::class.java.name}]")
		DebugLog.log("$tag: onCreate ConfigActivity:[${ConfigActivity::class.java.name}]")

		// Runs on a plain new thread in parallel with the rest of onCreate; the second AdsInitTask
		// at the end of onCreate gets 1 instead of 0.
		thread(block = AdsInitTask(this, 0))
		// Analytics and the AppState registration happen before any coroutine below is launched,
		// so those tasks can already reach both.
		firebaseAnalytics = FirebaseAnalytics.getInstance(this)
		// アプリのインスタンスを登録
		AppState.newApp(this)

		DebugLog.log("$tag: onCreate Conscrypt 初期化 開始")
		// 自作 TLS Socket Factory 対応 Client
		// Conscrypt による強化SSLソケットファクトリー
		val conscryptProvider = Conscrypt.newProvider()
		// Position 1 makes Conscrypt the first JCA provider for the whole process, so later
		// lookups that name no provider also prefer it. It is inserted before the SSLContext
		// lookup below, which asks for this provider directly.
		Security.insertProviderAt(conscryptProvider, 1)
		try {
			// HTTP クライアント
			val builder = HttpClient().newBuilder()
			builder.connectionSpecs(listOf(ConnectionSpecs.MODERN_TLS))  // 現代的な TLS 設定

			// TrustManager と SSLContext を構築
			val tm = Conscrypt.getDefaultX509TrustManager()
			val sslContext = SSLContext.getInstance("TLS", conscryptProvider)
			sslContext?.init(null, arrayOf<TrustManager>(tm), null)

			builder.sslSocketFactory(TlsSocketFactory(sslContext?.socketFactory), tm)
			builder.connectTimeout(10, TimeUnit.SECONDS)        // 接続タイムアウト
			builder.readTimeout(10, TimeUnit.SECONDS)           // 読み込みタイムアウト
			builder.writeTimeout(10, TimeUnit.SECONDS)          // 書き込みタイムアウト
			builder.callTimeout(0, TimeUnit.SECONDS)
			stubserver.ExampleHosts.install(builder)
			this.httpClient = builder.build()
		} catch (e: Exception) {
			// Any exception in the client setup is only logged. httpClient then stays
			// uninitialized, so reading it throws and okHttpClient returns null.
			DebugLogger.f(this.tag, ": onCreate Conscrypt 初期化 ERR:[", e, "]")
		}
		DebugLog.log("$tag: onCreate Conscrypt 初期化 完了")

		// Assigned on the main thread before the launches below, so sharedCountGuard is already
		// non-null when any start-up coroutine runs.
		this.guard = SharedCountGuard()

		// These launches share appScope and nothing here waits for them, so onCreate returns while
		// locale, database and other init may still be running.
		CoroutineLauncher.launch(this.appScope, null, AppInitCoroutine(this, null), 3)
		CoroutineLauncher.launch(this.appScope, null, AppLocaleInitLambda(this, null), 3)
		CoroutineLauncher.launch(this.appScope, null, { DatabaseInitLambda(this@CalcbasApp).run() }, 3)

		thread(block = AdsInitTask(this, 1))
		CoroutineLauncher.launch(this.appScope, null, NendInitTask(this, null), 3)
	}

	// Applicationオブジェクト終了
	override fun onTerminate() {
		super.onTerminate()

		// Android does not call onTerminate on production devices, so these logs appear only in
		// emulated runs.
		if (DebugLog.IsEnabled()) { DebugLogger.e(this.tag, ": onTerminate in") }

		if (DebugLog.IsEnabled()) { DebugLogger.e(this.tag, ": onTerminate out") }
	}
}
