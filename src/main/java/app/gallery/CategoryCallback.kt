/*
 * Receives a Retrofit category list and copies it into one of two GalleryFragment lists, chosen by
 * listType: 1 fills categoryItems and sets headEnabled, and 2 fills bodyItems and sets
 * bodyEnabled. Each entry becomes a CategoryModel, tagged NEW when its createDate sorts after the
 * saved gallery date stamp. The fragment then rebuilds its home RecyclerView for that listType. A
 * null body leaves the lists untouched and skips the rebuild, showing a toast only for listType 2,
 * and a failed call is only logged in debug builds.
 */
package app.gallery

import android.widget.Toast

import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.Category
import util.MathStringUtils.isTrimmedEqual

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryCallback(private val fragment: GalleryFragment, private val listType: Int) : Callback<Any?> {

    /**
     * A failure changes no fragment state, so the lists and enabled flags keep their previous
     * values.
     */
    override fun onFailure(call: Call<Any?>?, throwable: Throwable?) {
        if (DebugLog.isDebug()) {
            val error = throwable.toString()
            DebugLog.log("ApiDataCallbackCategory: onFailure [${this.listType}][$error]")
        }
    }

    override fun onResponse(
        call: Call<Any?>?,
        response: Response<Any?>?
    ) {
        // The cast is unchecked, so an element that is not a Category throws ClassCastException
        // only when the loop below reads it.
        @Suppress("UNCHECKED_CAST")
        val body = if (response != null) response.body() as List<Category>? else null  // List<Category>

        if (DebugLog.isDebug()) {
            DebugLog.log("ApiDataCallbackCategory: onResponse [" + this.listType + "]")
        }

        if (body == null) {

            if (this.listType == 2) {
                Toast.makeText(
                        this.fragment.getGalleryActivity(),
                        this.fragment.getGalleryActivity().getString(R.string.gall_msg_comm_err),
                        Toast.LENGTH_LONG
                ).show()
            }

        } else {

            @Suppress("UNCHECKED_CAST")
            val bodyList = if (response != null) response.body() as List<Category>? else null  // List<Category>

            // Both the non-empty and the empty branch set the enabled flag, and the rebuild
            // follows either way; only the non-empty branch adds entries.
            if (bodyList!!.size > 0) {

                if (this.listType == 1) {
                    // Clearing before the loop makes each response replace the earlier list rather
                    // than append to it.
                    this.fragment.categoryItems.clear()
                }
                if (this.listType == 2) {
                    this.fragment.bodyItems.clear()
                }

                // The stamp must be non-null; it is read once and compared against every entry.
                val galdateStamp = AppState.activity!!.prefInfo.galdate_stamp!!
                var nCount = 0

                @Suppress("UNCHECKED_CAST")
                val bodyList2 = if (response != null) response.body() as List<Category>? else null  // List<Category>

                for (categoryEntity in bodyList2!!) {

                    nCount++
                    val categoryModel = CategoryModel()
                    categoryModel.categoryId = categoryEntity.id
                    categoryModel.lcid = categoryEntity.lcid
                    categoryModel.contentTypeId = categoryEntity.ctid
                    categoryModel.type = categoryEntity.type
                    categoryModel.name = categoryEntity.name ?: ""
                    categoryModel.picture = categoryEntity.picture ?: ""
                    categoryModel.color = categoryEntity.color ?: ""
                    categoryModel.itemCount = categoryEntity.icount
                    categoryModel.disabled = categoryEntity.disabled
                    categoryModel.displayOrder = categoryEntity.dorder
                    categoryModel.flags = categoryEntity.flags
                    categoryModel.actType = categoryEntity.acttype
                    categoryModel.actValue = categoryEntity.actvalue
                    categoryModel.createDate = categoryEntity.createdate

                    // createDate and flags must be non-null here, and createDate is compared with
                    // the stamp as a string. When it is newer, flags "HOT" becomes "NEW,HOT",
                    // "NEW,HOT" stays unchanged, and blank flags become "NEW".
                    if (!isTrimmedEqual(categoryModel.createDate!!, "")) {
                        if (galdateStamp < (categoryModel.createDate)!!) {
                            if (!isTrimmedEqual(categoryModel.flags!!, "")) {
                                if (categoryModel.flags!!.indexOf("NEW,") == -1) {
                                    categoryModel.flags = "NEW," + categoryModel.flags
                                }
                            } else {
                                categoryModel.flags = "NEW"
                            }
                        }
                    }

                    if (this.listType == 1) {

                        this.fragment.categoryItems!!.add(categoryModel)
                    }
                    if (this.listType == 2) {

                        this.fragment.bodyItems!!.add(categoryModel)
                    }
                }

                if (this.listType == 1) {
                    this.fragment.headEnabled = (true)
                }
                if (this.listType == 2) {
                    this.fragment.bodyEnabled = (true)
                }

                if (DebugLog.isDebug()) {
                    DebugLog.log("ApiDataCallbackCategory: onResponse [${this.listType}][nCount:$nCount]")
                }

            } else {
                if (this.listType == 1) {
                    this.fragment.categoryItems.clear()
                }
                if (this.listType == 2) {
                    this.fragment.bodyItems.clear()
                }

                if (this.listType == 1) {
                    this.fragment.headEnabled = (true)
                }
                if (this.listType == 2) {
                    this.fragment.bodyEnabled = (true)
                }
            }

            // Runs for both empty and non-empty bodies, always after the matching enabled flag has
            // been set.
            this.fragment.buildRecycleViewHome(this.listType)
        }
    }
}
