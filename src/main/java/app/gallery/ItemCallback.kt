/*
 * Receives a Retrofit item list, turns it into ItemModel entries stored in
 * GalleryFragment.itemItems, then sets itemEnabled and rebuilds the item RecyclerView. Each
 * response replaces the previous list. Entries whose createDate sorts after the saved gallery date
 * stamp get a NEW flag. A null body changes nothing and skips the rebuild, and failures are only
 * logged in debug builds.
 */
package app.gallery

import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.models.Item
import util.MathStringUtils.isTrimmedEqual

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ItemCallback(private val fragment: GalleryFragment) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>?, throwable: Throwable?) {
        if (DebugLog.isDebug()) {
            val error = throwable.toString()
            DebugLog.log("ApiDataCallbackItem: onFailure [$error]")
        }
    }
    override fun onResponse(
        call: Call<Any?>?,
        response: Response<Any?>?
    ) {
        // The cast is unchecked, so an element that is not an Item throws ClassCastException
        // inside the loop.
        @Suppress("UNCHECKED_CAST")
        val body = if (response != null) response.body() as List<Item>? else null  // List<Item>

        if (DebugLog.isDebug()) {
            DebugLog.log("ApiDataCallbackItem: onResponse [" + this.fragment.viewMode + "]")
        }

        // With a null body, itemItems and itemEnabled keep their previous values and no rebuild
        // happens.
        if (body == null) {
            // nop
        } else {

            @Suppress("UNCHECKED_CAST")
            val bodyList = if (response != null) response.body() as List<Item>? else null  // List<Item>

            if (bodyList!!.size > 0) {

                // Cleared first, so the new response replaces the old items rather than appending
                // to them.
                this.fragment.itemItems!!.clear()

                val galdateStamp = AppState.activity!!.prefInfo.galdate_stamp!!
                var nCount = 0

                @Suppress("UNCHECKED_CAST")
                val bodyList2 = if (response != null) response.body() as List<Item>? else null  // List<Item>

                for (itemEntity in bodyList2!!) {  // items

                    nCount++
                    val itemData = ItemModel()
                    itemData.id = itemEntity.id
                    itemData.lcId = itemEntity.lcid
                    itemData.categoryTypeId = itemEntity.ctid
                    itemData.itemTypeId = itemEntity.itid
                    // Nullable text fields become empty strings; ids, dates, flags and numeric
                    // fields are copied as they are.
                    itemData.keyName = itemEntity.keyname ?: ""
                    itemData.name = itemEntity.name ?: ""
                    itemData.title = itemEntity.title ?: ""
                    itemData.description = itemEntity.description ?: ""
                    itemData.tags = itemEntity.tags ?: ""
                    itemData.picture1 = itemEntity.picture1 ?: ""
                    itemData.picture2 = itemEntity.picture2 ?: ""
                    itemData.picture3 = itemEntity.picture3 ?: ""
                    itemData.picture4 = itemEntity.picture4 ?: ""
                    itemData.data = itemEntity.data ?: ""
                    itemData.md5 = itemEntity.md5 ?: ""
                    itemData.createDate = itemEntity.createdate
                    itemData.disabled = itemEntity.disabled
                    itemData.authorId = itemEntity.authorid
                    itemData.displayOrder = itemEntity.dorder
                    itemData.flags = itemEntity.flags
                    itemData.price = itemEntity.price
                    itemData.ticketClass = itemEntity.ticketcls
                    itemData.formatId = itemEntity.formatid
                    itemData.versionNumber = itemEntity.vernum

                    // createDate and flags must be non-null here, and the date comparison is
                    // string-wise. With a newer createDate, flags "A" becomes "NEW,A", flags
                    // already containing "NEW," stay unchanged, and blank flags become "NEW".
                    if (!isTrimmedEqual(itemData.createDate!!, "")) {  // "New" flag
                        if (galdateStamp < (itemData.createDate)!!) {
                            if (!isTrimmedEqual(itemData.flags!!, "")) {
                                if (itemData.flags!!.indexOf("NEW,") == -1) {
                                    itemData.flags = "NEW," + itemData.flags
                                }
                            } else {
                                itemData.flags = "NEW"
                            }
                        }
                    }

                    this.fragment.itemItems!!.add(itemData)
                }

                this.fragment.itemEnabled = true
                if (DebugLog.isDebug()) {
                    DebugLog.log("ApiDataCallbackItem: onResponse [nCount:$nCount]")
                }

            } else {
                // An empty list still clears the old items and enables the view, so the rebuild
                // below sees an empty list rather than stale entries.
                this.fragment.itemItems!!.clear()
                this.fragment.itemEnabled = true
            }

            this.fragment.buildRecycleViewItem()
        }
    }
}
