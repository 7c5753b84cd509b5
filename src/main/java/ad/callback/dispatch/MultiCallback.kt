package ad.callback.dispatch

import android.content.Context
import android.graphics.Bitmap

import com.applovin.exoplayer2.ac_2
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.common.base.e_2
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.exoplayer2.dispatch.o_2
import com.applovin.impl.mediation.debugger.ui.d.d_2
import com.applovin.impl.privacy.a.c_2
import com.applovin.impl.sdk.n_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import scheduling.ServiceFactory
import persistence.EventStore
import metrics.DropReason
import synchronization.GuardedTask

import java.util.Date

import kotlin.jvm.internal.Ref

import app.gallery.CategoryAdapter
import app.gallery.GalleryAdapter
import app.ui.DebugLog

import net.nend.android.NendAdNative
import net.nend.android.w.g_2

/**
 * Each instance stands in for one of several callbacks. tag picks the branch, and target and
 * argument are cast to whatever that branch needs, so a mismatched pair throws ClassCastException.
 */
class MultiCallback(
    @JvmField val tag: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) :
    p_2.a_2,
    p_2.b_2,
    d_2.a_2,
    c_2.a_2,
    GuardedTask,
    Continuation<Any?, Any?>,
    NendAdNative.OnClickListener,
    net.nend.android.q.d_2,
    g_2.b_2,
    net.nend.android.q.g_2 {
    /**
     * Tags 19 and 20 have their own branches, and any other tag goes to the g_2.d branch.
     */
    override fun a_6(p0: Any?): Any? {
        return when (tag) {
            19 -> net.nend.android.p.d_2.f(
                target as net.nend.android.p.d_2?,
                argument as Context?,
                p0 as net.nend.android.e.a_2?,
            )
            20 -> net.nend.android.p.d_2.a_2.b(target as String?, argument as Bitmap?, p0 as Bitmap?)
            else -> net.nend.android.p.g_2.d(
                target as net.nend.android.p.g_2?,
                argument as Context?,
                p0 as net.nend.android.i.d_2?,
            )
        }
    }
    /**
     * Tag 11 deletes stored events by id, and every other tag records drop counts. Both paths
     * return null.
     */
    override fun execute(): Any? {
        when (tag) {
            11 -> {
                val factory = target as ServiceFactory
                val ids = argument as Iterable<*>
                val store = factory.eventStore as EventStore
                // With no ids, no DELETE is built, which avoids an empty IN list.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    store.getDatabase().compileStatement(sql).execute()
                }
            }
            else -> {
                val factory = target as ServiceFactory
                val counts = argument as Map<*, *>
                for (entry in counts.entries) {
                    // A null or non-Int count throws here, before anything is recorded for that
                    // entry.
                    val count = (entry.value as Int).toLong()
                    // Every key is recorded under this one reason.
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String?
                    val metrics = factory.metricsStore as EventStore
                    // Each entry gets its own transaction, so a failure on one key leaves earlier
                    // keys recorded.
                    metrics.inTransaction(com.applovin.exoplayer2.a.d_2(key, count, reason))
                }
            }
        }
        return null
    }
    /**
     * Any tag not listed here, 3 included, falls through to h0.
     */
    override fun invoke(p0: Any?) {
        val castedTarget = target as com.applovin.exoplayer2.a.b_2.a_2?
        when (tag) {
            1 -> com.applovin.exoplayer2.a.a_2.v(castedTarget, argument as an.a_2?, p0 as com.applovin.exoplayer2.a.b_2?)
            2 -> com.applovin.exoplayer2.a.a_2.g0(castedTarget, argument as ak?, p0 as com.applovin.exoplayer2.a.b_2?)
            4 -> com.applovin.exoplayer2.a.a_2.W(castedTarget, argument as ac_2?, p0 as com.applovin.exoplayer2.a.b_2?)
            5 -> com.applovin.exoplayer2.a.a_2.d0(
                castedTarget,
                argument as com.applovin.exoplayer2.g.a_2?,
                p0 as com.applovin.exoplayer2.a.b_2?,
            )
            6 -> com.applovin.exoplayer2.a.a_2.k(castedTarget, argument as am?, p0 as com.applovin.exoplayer2.a.b_2?)
            7 -> com.applovin.exoplayer2.a.a_2.w(castedTarget, argument as o_2?, p0 as com.applovin.exoplayer2.a.b_2?)
            else -> com.applovin.exoplayer2.a.a_2.h0(castedTarget, argument as m_2?, p0 as com.applovin.exoplayer2.a.b_2?)
        }
    }
    /**
     * This method and the other single-purpose overrides below ignore tag.
     */
    override fun onClick(
        p0: com.applovin.impl.mediation.debugger.ui.d.a_2?,
        p1: com.applovin.impl.mediation.debugger.ui.d.c_2?,
    ) {
        com.applovin.impl.mediation.debugger.ui.f.a_2.a(
            target as com.applovin.impl.mediation.debugger.ui.f.a_2?,
            argument as n_2?,
            p0,
            p1,
        )
    }
    override fun onFlowCompleted(p0: com.applovin.impl.privacy.a.a_2?) {
        c_2.e(target as c_2?, argument as c_2.a_2?, p0)
    }
    /**
     * The fetch date captured at creation is passed along with the finished task.
     */
    override fun then(p0: Task<Any?>): Any? {
        return ConfigFetchHandler.c(target as ConfigFetchHandler?, argument as Date?, p0)
    }
    override fun a(p0: Any?) {
        net.nend.android.c.b_2.a(
            target as net.nend.android.c.b_2?,
            argument as NendAdNative.Callback?,
            p0 as Bitmap?,
        )
    }
    override fun invoke(p0: Any?, p1: com.applovin.exoplayer2.l.m_2?) {
        com.applovin.exoplayer2.a.a_2.N(
            target as com.applovin.exoplayer2.a.a_2?,
            argument as an?,
            p0 as com.applovin.exoplayer2.a.b_2?,
            p1,
        )
    }
    /**
     * Both branches log the same message and differ only in the adapter type. Ref.IntRef is a
     * mutable box, so the position logged is its value at click time.
     */
    override fun onClick(nativeAd: NendAdNative?) {
        when (tag) {
            15 -> {
                val castedTarget = target as CategoryAdapter
                val castedArgument = argument as Ref.IntRef
                if (DebugLog.isEnabled()) {
                    e_2.t(castedTarget.logTag, ": OnClickListener [position:", castedArgument.element, "] Nend")
                }
            }

            else -> {
                val castedTarget = target as GalleryAdapter
                val castedArgument = argument as Ref.IntRef
                if (DebugLog.isEnabled()) {
                    e_2.t(castedTarget.logTag, ": OnClickListener [position:", castedArgument.element, "] Nend")
                }
            }
        }
    }
    /**
     * The exception is passed through unchanged and may be null.
     */
    override fun a(p0: Any?, p1: Exception?) {
        net.nend.android.c.b_2.d(target as net.nend.android.c.b_2?, argument as Context?, p0 as String?, p1)
    }
}
