/*
 * The shop dialog lists purchasable items from the host's adUnits, or shows a centered message
 * when that list is null or empty. Tapping a row that has no purchase yet starts the billing flow
 * for its SKU details through the host's billing client, and then the dialog closes. The adapter
 * built here is also stored on the host as bridge.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.emoji2.text.DebugLogger
import com.android.billingclient.api.BillingFlowParams
import jp.co.quadedex.calcbas.R
import util.CommonUtils

class ShopDialogFragment : BaseDialogFragment(), AdapterView.OnItemClickListener {
    val logTag: String = "ShopFlagment"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlgBuilder = AlertDialog.Builder(activity!!)
        dlgBuilder.setTitle(getString(R.string.msg_shop_titile))
        dlgBuilder.setNegativeButton(getString(R.string.generic_msg_cancel)) { dialog, _ -> }

        val dlgInf = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // A null or empty adUnits list gets a plain text view instead of a list, so no item click
        // listener is set in that case.
        if(mainActivity?.adUnits == null || mainActivity?.adUnits!!.size == 0) {
            val tv = dlgInf.inflate(R.layout.textview, null) as TextView
            tv.text = getString(R.string.msg_shop_none)
            tv.gravity = Gravity.CENTER
            dlgBuilder.setView(tv)
            if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onCreateDialog: text_view: none")
        } else {
            val lv = dlgInf.inflate(R.layout.listview, null) as ListView
            lv.onItemClickListener = this@ShopDialogFragment
            if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onCreateDialog: this.activity._productsAdapter")
            // The adapter is kept on the host as bridge as well as set on the list, so the host
            // holds the same instance the list shows.
            mainActivity!!.bridge = ProductAdapter(requireActivity(), mainActivity!!.adUnits)
            if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onCreateDialog: list_view.Adapter")
            lv.adapter = mainActivity!!.bridge
            if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onCreateDialog: list_view.Adapter")
            dlgBuilder.setView(lv)
        }
        return dlgBuilder.create()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if(view != null){
            (view.findViewById<View>(R.id.textName) as TextView?)?.text
        }
        if(view != null){
            (view.findViewById<View>(R.id.textCode) as TextView?)?.text
        }

        // Positions past the end of adUnits do nothing and leave the dialog open; the !! calls
        // throw if the host or its list is null.
        if(position < mainActivity!!.adUnits?.size!!){
            // The cast throws if the element is not a PurchaseHolder.
            val holder = (mainActivity!!.adUnits!!.get(position) as PurchaseHolder)
            // Only a row without a purchase launches billing; rows already purchased just close
            // the dialog.
            if(holder?.purchase == null){
                mainActivity?.let {
                    holder?.skuDetails?.apply {
                        if(getSku() != null) {

                            if(DebugLog.isEnabled())CommonUtils.logJoined(it.logTag, ": StartBillingIAP:[", getSku(), "]")

                            // Purchase parameters for the selected SKU
                            // The launch result (null without a billing client) is only used for the debug log below.
                            val params = BillingFlowParams.newBuilder().setSkuDetails(this).build()
                            val outcome = it.billingClient?.launchBillingFlow(it, params)
                            if (DebugLog.isEnabled()) {
                                DebugLog.log("${it.logTag}: StartBillingIAP: responseCode:[${outcome?.responseCode}]")
                            }
                        }
                    }
                }
            }
            // This runs for every valid position, whether or not billing was launched.
            dismiss()
        }
    }

    companion object{
        val NONE: Int = 0
    }
}
