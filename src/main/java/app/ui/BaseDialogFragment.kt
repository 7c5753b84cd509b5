/*
 * A dialog fragment base class that registers itself with the main activity while it is alive and
 * removes itself when it closes. onAttach binds the activity and asks it to dismiss its current
 * dialog. onCreate then puts the fragment in the activity's adHelper slot, or in adManagerB if
 * adHelper is already taken. A back-key release, handleBackKey and onPause each clear those slots
 * through detachFromActivity and dismiss the dialog.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import jp.co.quadedex.calcbas.MainActivity
import logging.LogBuilder.logV

open class BaseDialogFragment : DialogFragment(), DialogInterface.OnKeyListener {
    var mainActivity: MainActivity? = null

    override fun onAttach(context: Context) {
        if (DEBUG) {
            logV("BaseDialogFragment: onAttach [", context.javaClass.name, "]")
        }
        super.onAttach(context)

        // The exact runtime class name is compared, so a subclass of the activity or any other
        // host leaves mainActivity null and skips all registration below.
        if (context.javaClass.name == "jp.co.quadedex.calcbas.MainActivity") {
            mainActivity = context as MainActivity
            mainActivity!!.dismissDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (DEBUG) {
            logV("BaseDialogFragment: onCreate [", this.javaClass.name, "]")
        }
        super.onCreate(savedInstanceState)
        if (null != mainActivity) {
            // 既に他のFragmentが開いている場合は adManagerB にセットする
            if (null != mainActivity!!.adHelper) {
                mainActivity!!.adManagerB = this
            } else {
                mainActivity!!.adHelper = this
            }
        }
    }

    override final fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (DEBUG) {
            // onViewCreated
        }
        super.onViewCreated(view, savedInstanceState)
        return
    }

    /**
     * The dialog is dereferenced with !! here, so it must already exist when onCreateView runs.
     */
    override final fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (DEBUG) {
            logV("BaseDialogFragment: onCreateView [", this.javaClass.name, "]")
        }

        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (null != mainActivity) {
            // FLAG_NOT_FOCUSABLE is added only when an activity is bound, so the dialog window
            // does not take input focus.
            this.dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        this.dialog!!.setOnKeyListener(this)
        return view
    }


    //    backボタンの通知
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the release of the back key unregisters and dismisses. True is returned for every
        // key and action, so no key event reaches the dialog's default handling.
        if (null != event) {
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (DEBUG) {
                        // onKey dismiss
                    }
                    detachFromActivity()
                    this.dismiss()
                }
            }
        }
        return true
    }

    open fun handleBackKey() {
        if (DEBUG) {
            // ProcessBackKey
        }
        detachFromActivity()
        this.dismiss()
    }

    /**
     * Each slot is cleared only if its holder has this fragment's class name. Matching is by name
     * and not by instance, so another dialog of the same class is cleared too.
     */
    fun detachFromActivity() {
        if (null != mainActivity) {
            if (null != mainActivity!!.adManagerB) {
                // このClassが持っていた場合は解除する
                if (this.javaClass.name == mainActivity!!.adManagerB!!.javaClass.name) {
                    mainActivity!!.adManagerB = null
                }
            }
            if (null != mainActivity!!.adHelper) {
                if (this.javaClass.name == mainActivity!!.adHelper!!.javaClass.name) {
                    mainActivity!!.adHelper = null
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Activity に登録されている自身の参照を解除する
        detachFromActivity()

        // Calculator view updates end only when no other dialog fragment is open and the drawer is
        // closed. In every case the dialog is dismissed on pause.
        if (null != mainActivity) {
            if (mainActivity!!.isDialogFragmentOpened()) {
                if (DEBUG) {
                    // onPause ほかのフラグメントが開いている
                }
            } else {
                if (DEBUG) {
                    // onPause ほかのフラグメントは無い
                }
                if (mainActivity!!.isDrawerOpened()) {
                    if (DEBUG) {
                        // onPause ドロワ開いている
                    }
                } else {
                    if (DEBUG) {
                        // onPause ドロワ閉じていた
                    }
                    mainActivity!!.endCalcViewUpdate()
                }
            }
        }
        this.dismiss()
    }
}
