/*
 * Handles button clicks in the inquiry detail dialog, with actionType choosing the action. With 0,
 * it looks up InquiryFragment2 at pager position 1 of the host InquiryActivity and takes the
 * Inquiry at the index held in typeRef. It builds a CRLF-separated text of that item's id, status,
 * dates, reply, memo and calc info, copies it to the clipboard and then dismisses the dialog. Any
 * other value opens a DeleteConfirmDialog that reports back to the same dialog fragment.
 */
package app.inquiry

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.inquiry.InquiryFragment2.InquiryDialogFragment
import app.ui.AppState
import app.ui.DebugLog
import com.applovin.impl.sdk.m0_2
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.Inquiry
import kotlin.jvm.internal.Ref
import util.MathStringUtils

/**
 * typeRef is a shared mutable holder whose element is read at click time, so an index set after
 * construction is the one used.
 */
class CopyInquiryClickListener(val fragmentHolder: InquiryDialogFragment, val typeRef: Ref.IntRef, val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                // If the dialog is no longer attached to an activity, the run branch below only
                // dismisses it and nothing is copied.
                fragmentHolder.activity?.let { activity ->
                    val qid = typeRef.element
                    val inquiryFragment =
                        ((activity as jp.co.quadedex.calcbas.inquiry.InquiryActivity).pagerAdapter?.getItemInstanced(1)) as InquiryFragment2
                    var validQG = ""
                    // An index at or above the adapter count, or a missing adapter (counted as 0),
                    // skips the copy and only dismisses.
                    if (qid < (inquiryFragment.adapter?.count ?: 0)) {
                        val selectedItem1 = inquiryFragment.adapter?.getItem(qid) as Inquiry
                        val qg = selectedItem1.qguid
                        val reqDt = selectedItem1.regdate
                        // regdate is asserted non-null here, so an inquiry without it throws
                        // before any text is built.
                        val reqDt2 = DebugLog.convertDateFormat(
                            reqDt!!
                        )
                        // The first line joins the title text directly to the guid label, followed
                        // by " : ", the qguid and CRLF.
                        validQG = "" + inquiryFragment.getString(
                            R.string.inq_table_title
                        ) + "" + inquiryFragment.getString(
                            R.string.inq_table_guid
                        ) + " : " + qg + "\r\n"
                        // The numeric stat is turned into a string and looked up in inqstat_items
                        // to get the status label shown to the user.
                        validQG = validQG + inquiryFragment.getString(
                            R.string.inq_table_stat
                        ) + " : " + DebugLog.lookupArrayValue(
                            inquiryFragment.activity!!,
                            R.array.inqstat_items,
                            selectedItem1.stat.toString()
                        ) + "\r\n"
                        validQG = validQG + "\r\n"
                        validQG = validQG + inquiryFragment.getString(
                            R.string.inq_table_regdate
                        ) + " : " + reqDt2 + "\r\n"
                        // The read and reply date lines are added only when the value is non-empty
                        // after trimming; the elvis makes a null count as empty.
                        if (!MathStringUtils.isTrimmedEqual(
                                selectedItem1.readdate ?: "",
                                ""
                            )
                        ) {
                            validQG = validQG + inquiryFragment.getString(
                                R.string.inq_table_readdate
                            ) + " : " + DebugLog.convertDateFormat(
                                selectedItem1.readdate!!
                            ) + "\r\n"
                        }
                        if (!MathStringUtils.isTrimmedEqual(
                                selectedItem1.repdate ?: "",
                                ""
                            )
                        ) {
                            validQG = validQG + inquiryFragment.getString(
                                R.string.inq_table_repdate
                            ) + " : " + DebugLog.convertDateFormat(
                                selectedItem1.repdate!!
                            ) + "\r\n"
                        }
                        validQG = validQG + "\r\n"
                        // memo2 is appended without a line break, so it runs straight into memo3.
                        // For example, "Thanks " and " Done" give "ThanksDone\r\n".
                        var repMsg: String = ""
                        if (!MathStringUtils.isTrimmedEqual(
                                selectedItem1.memo2 ?: "", ""
                            )
                        ) {
                            repMsg += (selectedItem1.memo2 ?: "").trim() + ""
                        }
                        if (!MathStringUtils.isTrimmedEqual(
                                selectedItem1.memo3 ?: "", ""
                            )
                        ) {
                            repMsg = repMsg +
                                (selectedItem1.memo3 ?: "").trim() +
                                "\r\n"
                        }
                        // The reply section appears only when at least one of memo2 or memo3 had
                        // text.
                        if (repMsg != "") {
                            validQG = validQG +
                                "\r\n" +
                                inquiryFragment.getString(
                                    R.string.inq_table_reply
                                ) +
                                " : \r\n" +
                                repMsg +
                                "\r\n"
                        }
                        // memo1 and appinfo2 are appended unconditionally and read without null
                        // handling, and every "####  " sequence is stripped from appinfo2.
                        validQG = validQG +
                            "\r\n" +
                            inquiryFragment.getString(
                                R.string.inq_table_memo
                            ) +
                            " : \r\n" +
                            selectedItem1.memo1.trim() +
                            "\r\n"
                        validQG = validQG +
                            "\r\n" +
                            inquiryFragment.getString(
                                R.string.inq_table_calc
                            ) +
                            " : \r\n" +
                            selectedItem1.appinfo2.trim()
                                .replace("####  ", "") +
                            "\r\n"
                        // The clip is plain text with an empty label.
                        val clipboard =
                            inquiryFragment.activity!!.getSystemService(
                                Context.CLIPBOARD_SERVICE
                            ) as ClipboardManager
                        clipboard.setPrimaryClip(
                            ClipData.newPlainText(
                                "",
                                validQG
                            )
                        )
                        // Posts the runnable from m0_2(14) to the UI thread of AppState.activity,
                        // which must be non-null here.
                        AppState.activity!!.runOnUiThread(m0_2(14))
                    }
                    // The dismiss runs whether or not the index was in range.
                    fragmentHolder.dismiss()
                } ?: run {
                    fragmentHolder.dismiss()
                }
            }
            else ->{
                // The confirmation dialog gets the dialog fragment as its listener and typeRef's
                // value as its fragment tag; the activity must still be attached because of the
                // !!.
                val newDataFolder = DeleteConfirmDialog()
                newDataFolder.listener = fragmentHolder
                newDataFolder.show(
                    fragmentHolder.activity!!.supportFragmentManager,
                    typeRef.element.toString()
                )
            }
        }
    }
}
