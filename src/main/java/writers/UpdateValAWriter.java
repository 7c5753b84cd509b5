/*
 * Wraps one history update as a Callable. The constructor captures the DAO and the arguments.
 * call() runs updateValAByTypeNameSync on whichever thread invokes it and returns Kotlin's Unit as
 * its result.
 */
package writers;

import app.history.dao.HistoryDaoImpl;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import kotlin.Unit;

/** Task form of HistoryDaoImpl.updateValAByTypeNameSync for the suspending update. */
public final class UpdateValAWriter implements Callable<Object> {
    public final HistoryDaoImpl dao;
    public final BigDecimal val;
    public final String name;
    public final int type;

    public UpdateValAWriter(HistoryDaoImpl dao, BigDecimal val, String name, int type) {
        this.dao = dao;
        this.val = val;
        this.name = name;
        this.type = type;
    }

    @Override
    public final Object call() {
        // The argument order differs from the constructor's: name, type, then value.
        dao.updateValAByTypeNameSync(name, type, val);
        return Unit.INSTANCE;
    }
}
