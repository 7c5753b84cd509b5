/*
 * Picks a language code and fires two asynchronous Retrofit requests, info date then gal date,
 * each answered by an ApiDataCallback tagged 1 or 0. Any exception while building or enqueuing is
 * caught and logged only when debug logging is on.
 */
package app.ui

import jp.co.quadedex.calcbas.IApiService
import jp.co.quadedex.calcbas.MainActivity
import logging.LogBuilder as LogUtils
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

fun fetchUpdateDates(activity: MainActivity) {
    val logTag = activity.logTag
    try {
        val defLang = Locale.getDefault().language
        // The country is lowercased so the check against "cn" also matches "CN".
        val defCountry = Locale.getDefault().country.lowercase(Locale.getDefault())
        if (DebugLog.isEnabled()) {
            DebugLog.log("$logTag: GetGalUpdateDate Default [$defLang/$defCountry]")
        }
        var lang = activity.app!!.lang
        // A missing key yields "default"; the ?: applies only if the store returns null.
        val pref = activity.app!!.langPrefs().getString("pref_lang", "default") ?: lang
        if (pref != "default") {
            if (DebugLog.isEnabled()) {
                DebugLog.log("$logTag: GetGalUpdateDate [$lang]->[$pref]")
            }
            // zh_TW is sent as plain zh, and every other stored value, zh_CN included, is sent
            // unchanged; e.g. zh_TW → zh, ja → ja.
            lang = when (pref) {
                "zh_CN" -> pref
                "zh_TW" -> "zh"
                else -> pref
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.log("$logTag: GetGalUpdateDate default ->[$lang]")
            }
            // With no stored choice, zh becomes zh_CN only when the device country is cn.
            if (lang == "zh" && defCountry == "cn") {
                lang = "zh_CN"
            }
        }
        val retrofit = Retrofit.Builder()
            .baseUrl("https://backend.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(activity.app!!.httpClient!!)
            .build()
        val service = retrofit.create(IApiService::class.java)
        if (DebugLog.isEnabled()) {
            DebugLog.log("$logTag: GetGalUpdateDate lang ->[$lang] Start request.")
        }
        // enqueue returns at once, so this function ends before either response arrives.
        val infoRes = service.infoDate(lang)
        (infoRes as Call<Any>).enqueue(ApiDataCallback(1, activity))
        val galRes = service.galDate(lang)
        (galRes as Call<Any>).enqueue(ApiDataCallback(0, activity))
    } catch (e: Exception) {
        if (DebugLog.isEnabled()) LogUtils.logConcat(logTag, ": GetGalUpdateDate ERROR ", e.toString())
    }
}
