package ad.callback.dispatch

import android.os.CancellationSignal
import android.view.View
import android.widget.EditText

import app.config.KeyConfigFragment
import db.sqlite.DatabaseRow

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda

import database.DatabaseHolder

import futures.BaseFuture
import futures.Completer
import futures.Failure

import async.AsyncResult
import async.JobState
import async.WorkHandle
import async.WorkHandles

import dialog.BaseDialog

/**
 * whenX selects the behaviour, and yFun and qFun are read and cast according to it. The arity
 * passed to Lambda is 1.
 */
class SwitchLambda(
    @JvmField val whenX: Int,
    @JvmField val yFun: Any?,
    @JvmField val qFun: Any?,
) :
    Lambda<Any?>(1),
    Function1<Any?, Any?> {
    fun applyToDatabase(db: DatabaseRow): Any? {
        when (whenX) {
            1 -> {
                // qFun holds the bind arguments for the statement in yFun.
                db.exec(yFun as String?, qFun as Array<Any?>?)
                return null
            }
            else -> {
                yFun as DatabaseHolder
                db.setObserver(null)
                throw NullPointerException()
            }
        }
    }
    fun applyAction() {
        when (whenX) {
            4 -> {
                val fun2 = qFun as (Any?, Any?) -> Any?
                val dialog = yFun as BaseDialog?
                val text: Any? = com.bumptech.glide.d_2.t0(dialog).text
                fun2.invoke(dialog, text ?: "")
            }
            else -> {
                (yFun as EditText).setSelection((qFun as CharSequence).length)
            }
        }
    }
    override fun invoke(p0: Any?): Any? {
        when (whenX) {
            // Only the database branches return a value, and all other branches return Unit.
            1, 2 -> return applyToDatabase(p0 as DatabaseRow)
            // Tag 3 reaches the cancel branch of invoke(Throwable).
            0, 3 -> invoke(p0 as Throwable?)
            4, 5 -> applyAction()
            else -> (yFun as KeyConfigFragment).onItemClick((p0 as Number).toInt(), qFun as View)
        }
        return Unit
    }
    fun invoke(e: Throwable?) {
        when (whenX) {
            0 -> {
                // completes the pending future with the job's outcome
                if (e != null) {
                    // References are dropped only if the cancel succeeds, and a future that is
                    // already done keeps them.
                    if (e is CancellationException) {
                        with(yFun as Completer) {
                            // resolved is set before completion is tried, so it is true even when
                            // another path already completed the future.
                            resolved = true
                            val handle = future
                            if (handle != null && handle.delegate.cancel(true)) {
                                owner = null
                                future = null
                                onCancel = null
                            }
                        }
                    } else {
                        with(yFun as Completer) {
                            resolved = true
                            var done = false
                            val handle = future
                            if (handle != null) {
                                val delegate = handle.delegate
                                val failure = Failure(e)
                                // The compare-and-set from null lets only the first completion
                                // win. If a value is already there, done stays false.
                                if (BaseFuture.helper.compareAndSet(delegate, null, failure)) {
                                    BaseFuture.complete(delegate)
                                    done = true
                                }
                            }
                            if (done) {
                                owner = null
                                future = null
                                onCancel = null
                            }
                        }
                    }
                } else {
                    with(yFun as Completer) {
                        // The result is read before resolved is set.
                        val result = (qFun as AsyncResult as JobState).getResult()
                        resolved = true
                        var done = false
                        val handle = future
                        if (handle != null) {
                            val delegate = handle.delegate
                            // A null result is stored as NULL_VALUE, because null in the value
                            // slot still means not completed and the compare-and-set expects it.
                            val value = result ?: BaseFuture.NULL_VALUE
                            if (BaseFuture.helper.compareAndSet(delegate, null, value)) {
                                BaseFuture.complete(delegate)
                                done = true
                            }
                        }
                        // Clearing these fields drops the references once the future has taken a
                        // value.
                        if (done) {
                            owner = null
                            future = null
                            onCancel = null
                        }
                    }
                }
            }
            else -> {
                (yFun as CancellationSignal).cancel()
                WorkHandles.cancel(qFun as WorkHandle?)
            }
        }
    }
}
