/*
 * Dispatches view attach and detach events to one of six behaviours chosen by kind, with target
 * cast to the type that kind expects. Kinds 0 and 1 do nothing on attach; on detach they remove
 * their target's global layout listener and unregister themselves. Kinds 3 and 4 add an
 * accessibility state listener on attach and remove it on detach. Kind 2 and the default branch
 * toggle flags on their targets.
 */
package app.menu

import accessibility.AccessibilityHelper
import ad.bridge.HeartbeatTask
import android.view.View
import com.google.ads.mediation.nend.NendAdapter
import com.google.android.material.search.SearchBar
import viewcompat.ViewAnimationCompat
import viewcompat.ViewAttachState
import viewcompat.ViewCompatStore
import views.DriveTaskFailureListener

/**
 * target must match kind, or its cast throws ClassCastException; every kind from 5 upward falls
 * into the HeartbeatTask branch.
 */
class ViewAttachListener(val target: Any?, val kind: Int) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {
                return  
            }
            1 -> {
                return  
            }
            2 -> {
                (target as NendAdapter).apply {
                    // loadAd runs only when m is true, and m is reset so that a later attach does
                    // not repeat it; l is cleared here and set again on detach.
                    this.e.setListener(this@apply)
                    if(this.m) {
                        this@apply.e.loadAd()
                        this@apply.m = false
                    }
                    this.l = false
                }
                return  
            }
            3 -> {
                val searchBar = target as SearchBar
                AccessibilityHelper.addStateListener(searchBar.h0, searchBar.i0)
                return
            }
            4 -> {
                val driveTaskFailureListener = target as DriveTaskFailureListener
                val defaultMode = DriveTaskFailureListener.defaultMode
                if (driveTaskFailureListener.stateListener != null) {
                    val manager = driveTaskFailureListener.accessibilityManager
                    if (manager != null) {
                        val viewMap = ViewCompatStore.viewMap
                        // The listener is added only while the target still counts as attached and
                        // both the listener and the manager are non-null.
                        if (ViewAttachState.isAttached(driveTaskFailureListener)) {
                            AccessibilityHelper.addStateListener(manager, driveTaskFailureListener.stateListener)
                        }
                    }
                }
                return
            }
            else -> {
                (target as HeartbeatTask).apply {
                    // The flag is raised before the task is posted, and the detach branch clears
                    // it.
                    attached = true
                    val task = androidx.appcompat.widget.k_2(this, view, 18)
                    val viewMap = ViewCompatStore.viewMap
                    ViewAnimationCompat.postRunnable(view, task)
                }
                return
            }
        }
    }


    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                (target as RequestCallback).apply {
                    val observer = treeObserver
                    if (observer != null) {
                        if(!observer.isAlive) {
                            // A ViewTreeObserver that is no longer alive throws when listeners are
                            // removed from it, so the view's current observer replaces it first.
                            treeObserver = view.viewTreeObserver
                        }
                        treeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener)
                    }
                }
                // The listener removes itself after one detach, so it fires once per registration.
                view.removeOnAttachStateChangeListener(this)
                return
            }
            1 -> {
                (target as AdWebModule).apply {
                    val observer = treeObserver
                    if (observer != null) {
                        if(!observer.isAlive) {
                            treeObserver = view.viewTreeObserver
                        }
                        treeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener)
                    }
                }
                view.removeOnAttachStateChangeListener(this)
                return
            }
            2 -> {
               (target as NendAdapter).l = true
               return
            }
            3 -> {
                val searchBar = target as SearchBar
                AccessibilityHelper.removeStateListener(searchBar.h0, searchBar.i0)
                return
            }
            4 -> {
                val driveTaskFailureListener = target as DriveTaskFailureListener
                val defaultMode = DriveTaskFailureListener.defaultMode
                val listener = driveTaskFailureListener.stateListener
                if (listener != null) {
                    val manager = driveTaskFailureListener.accessibilityManager
                    if (manager != null) {
                        // Mirrors the attach branch, except that it does not check the attach
                        // state, so removal happens whenever both the listener and the manager are
                        // present.
                        AccessibilityHelper.removeStateListener(manager, listener)
                    }
                }
                return
            }
            else -> {
                (target as HeartbeatTask).apply {
                    attached = false
                }
                return
            }
        }
    }
}
