/*
 * Declares the server endpoints as a Retrofit interface. Each method maps to one relative URL, and
 * calling it returns an unstarted Call that the caller executes or enqueues to get the decoded
 * body. Most GET methods pass the display language as the hl query parameter. Path arguments fill
 * the braces in the URL, and the two POST methods send their arguments as a form-encoded body.
 * Result types range from a plain Int or String to lists of models.
 */
package jp.co.quadedex.calcbas

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import jp.co.quadedex.calcbas.models.Category
import jp.co.quadedex.calcbas.models.Info
import jp.co.quadedex.calcbas.models.Inquiry
import jp.co.quadedex.calcbas.models.Item
import jp.co.quadedex.calcbas.models.Purchase
import jp.co.quadedex.calcbas.models.PurchaseEx
import jp.co.quadedex.calcbas.models.Ticket

import kotlin.Pair

/**
 * サーバー API 定義
 */
interface IApiService {

	// 個別コンテンツ購入
	@POST("storebuy")
	@FormUrlEncoded
	fun storebuy(	@Field("id") idf:Int,
					@Field("uguid") uguid:String,
					@Field("receipt") receipt:String,
					@Field("signature") signature:String,
					@Field("orderId") orderId:Int,
					@Field("packageName") packageName:String,
					@Field("productId") productId:String,
					@Field("purchaseToken") purchaseToken:String,
					@Field("purchaseTime") purchaseTime:Long,
					@Field("developerPayload") developerPayload:String,
					@Field("updateTime") updateTime:Long,
					@Field("itid1") itid1:Int):Call<Int>

	/**
	 * tkid, the user GUID and hl are all sent with one GET, and the reply is decoded into the same
	 * PurchaseEx model used by the buy endpoints below.
	 */
	@GET("newticketguid")
	fun newTicketGuid(@Path("tkid") tkid:Int, @Path("uguid") uGUID:String, @Query("hl") hlStr:String):Call<PurchaseEx>
	/**
	 * The reply must decode to a single integer for the converter to succeed; the same holds for
	 * every method returning Call<Int>.
	 */
	@GET("applyticket")
	fun applyTicket(@Path("uguid") uGUID:String, @Path("ivid") ivid:Int, @Path("puid") puid:Int, @Query("hl") hlStr:String):Call<Int>

	/**
	 * For example, itemSW(12, "ja", "x") requests itemsw/12?hl=ja&desc=x relative to the base URL.
	 * The Int argument is named ctid, but it fills the {itid} segment.
	 */
	@GET("itemsw/{itid}")
	fun itemSW(@Path("itid") ctid:Int, @Query("hl") hlStr:String, @Query("desc") descStr:String):Call<Int>

	/**
	 * Same shape as itemSW, differing only in the path prefix; its ctid argument also fills
	 * {itid}.
	 */
	@GET("itemdl/{itid}")
	fun itemDL(@Path("itid") ctid:Int, @Query("hl") hlStr:String, @Query("desc") descStr:String):Call<Int>

	/**
	 * Differs from newTicketGuid only in that no user GUID is passed, and it returns the same
	 * PurchaseEx model.
	 */
	@GET("newticket")
	fun newTicket(@Path("tkid") tkid:Int, @Query("hl") hlStr:String):Call<PurchaseEx>
	/**
	 * Takes the user GUID and ivid like applyTicket but no puid, and also answers with an Int.
	 */
	@GET("actticket")
	fun actTicket(@Path("uguid") uGUID:String, @Path("ivid") ivid:Int, @Query("hl") hlStr:String):Call<Int>

	// 一覧更新
	@GET("catlist")
	fun catList(@Query("hl") hlStr:String):Call<MutableList<Category>>

	// Head Items
	@GET("headlist")
	fun headList(@Query("hl") hlStr:String):Call<MutableList<Category>>

	// 新着一覧
	@GET("newitems")
	fun newItems(@Query("hl") hlStr:String):Call<MutableList<Item>>
	
	// 話題一覧更新
	@GET("hotitems")
	fun hotItems(@Query("hl") hlStr:String):Call<MutableList<Item>>
	
	// Infoの最新更新日時
	@GET("infodate")
	fun infoDate(@Query("hl") hlStr:String):Call<String>
	
	// Info一覧更新
	@GET("infolist")
	fun infoList(@Query("hl") hlStr:String):Call<MutableList<Info>>

	// message更新
	@GET("message")
	fun getMessage(@Query("hl") hlStr:String):Call<String>

	// 一覧更新
	@GET("ticketlist")
	fun ticketList(@Query("hl") hlStr:String):Call<MutableList<Ticket>>

	// 一覧更新
	@GET("purchaselist/{uguid}")
	fun purchaselist(@Path("uguid") uGUID:String, @Query("hl") hlStr:String):Call<MutableList<Purchase>>

	// 再購入
	@GET("repbuy/{itid}/{uguid}")
	fun repBuyWithguid(@Path("itid") itid:Int, @Path("uguid") uGUID:String, @Query("hl") hlStr:String):Call<PurchaseEx>

	// 消耗品の購入処理
	@GET("consumebuy/{itid}/{uguid}")
	fun consumebuy(@Path("itid") itid:Int, @Path("uguid") uGUID:String, @Query("hl") hlStr:String):Call<Int>

	/**
	 * Takes only the item id, while repBuyWithguid above also puts the user GUID into the path.
	 * Both decode a PurchaseEx.
	 */
	@GET("newbuy/{itid}")
	fun newBuyWOguid(@Path("itid") itid:Int, @Query("hl") hlStr:String):Call<PurchaseEx>

	// 所有チケット一覧更新
	@GET("mytickets")
	fun myTickets(@Path("uguid") uGUID:String, @Query("hl") hlStr:String):Call<MutableList<Ticket>>
	
	// Items一覧更新
	@GET("catitems/{ctid}")
	fun catItems(@Path("ctid") ctid:Int, @Query("hl") hlStr:String):Call<MutableList<Item>>
	
	// カテゴリ別アイテム一覧更新
	@GET("catitemsd/{ctid}")
	fun catItemsD(@Path("ctid") ctid:Int, @Query("hl") hlStr:String):Call<MutableList<Item>>

	// items更新
	@GET("item/{itid}")
	fun item(@Path("itid") itid:Int, @Query("hl") hlStr:String):Call<Item>

	// IDからHelpDescを取得する
	@GET("helpitem/{itid}")
	fun getHelpItem(@Path("itid") itid:Int, @Query("hl") hlStr:String):Call<String>
	
	// 最新日付を取得する
	@GET("galdate")
	fun galDate(@Query("hl") hlStr:String):Call<String>

	// UGUIDからユーザーのPTを取得する
	@GET("getptbyuguid/{uguid}")
	fun getPTbyuGUID(@Path("uguid") pt:String, @Query("hl") hlStr:String):Call<String>

	// PTからユーザーのUGUIDを取得する
	@GET("getuguidbypt/{pt}")
	fun getuGUIDbyPT(@Path("pt") pt:String, @Query("hl") hlStr:String):Call<String>

	// 新しいGUIDの登録
	@GET("rewriteguid/{uguidold}/{uguidnew}")
	fun rewriteGUID(@Path("uguidold") uGUIDold:String, @Path("uguidnew") uGUIDnew:String, @Query("hl") hlStr:String):Call<String>

	// 問合せ登録
	@POST("inqreg")
	@FormUrlEncoded
	fun inquiry(@Field("data1") data1:String,
							@Field("memo1") memo1:String,
							@Field("appinfo1") appinfo1:String,
							@Field("appinfo2") appinfo2:String,
							@Field("sysinfo1") sysinfo1:String,
							@Field("sysinfo2") sysinfo2:String):Call<String>

	// お問合せ内容の取得
	@GET("inqcont/{qguid}")
	fun inqcont(@Path("qguid") qguid:String):Call<Inquiry>

	// お問合せステータスの取得
	@GET("inqstat/{qguid}")
	fun inqstat(@Path("qguid") qguid:String):Call<Int>

	// 通貨リストの取得
	@GET("curlist")
	fun curList(@Query("hl") hlStr:String):Call<List<Pair<String,String>>>

	// 通貨コードと通貨単位を取得
	@GET("getcur")
	fun getCur(@Query("q") qStr:String):Call<List<Pair<String,String>>>
}
