/*
 * Abstract base whose single pool field is read as a different type by each method: a Queue of
 * PooledItem in acquire and recycle, a LoaderSource in build, and a DirectionResolver in
 * isRtlText. The no-argument constructor makes pool a queue that keeps up to 20 recycled items.
 * The other constructor stores whatever it is given, such as the resolver FixedDirection passes
 * on. Subclasses supply item creation, rendering, measuring and the fallback direction.
 */
package app.ui3;

import java.util.ArrayDeque;
import java.util.Queue;

import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.LoaderSource;
import loader.SourceLoader;
import render.Measurer;
import render.Renderer;
import render.SpanConfig;
import request.RequestUtils;
import resource.PooledItem;
import tracking.Tracker;

public abstract class MeasureTaskBase implements LoaderFactory {

    public final Object pool;

    public MeasureTaskBase(Object pool) {
        this.pool = pool;
    }

    public static void clearBuilder(StringBuilder sb) {
        if (sb != null) {
            sb.delete(0, sb.length());
        }
    }

    public final PooledItem acquire() {
        // poll returns null on an empty queue, so a fresh item then comes from create.
        PooledItem result = (PooledItem) ((Queue) pool).poll();
        if (result == null) {
            result = create();
        }
        return result;
    }

    @Override
    public final Loader build(LoaderRegistry registry) {
        return new SourceLoader((LoaderSource) pool, 2);
    }

    public final boolean isRtlText(CharSequence text, int length) {
        // Rejects null text, a negative length, or a length past the text's end; for example, text
        // "ab" with length 3 throws.
        if (text == null || length < 0 || text.length() - length < 0) {
            throw new IllegalArgumentException();
        }
        if (pool == null) {
            return isRtl();
        }
        // A resolver result of 0 means right-to-left and 1 means left-to-right; any other value
        // defers to the subclass's isRtl.
        int dir = ((DirectionResolver) pool).resolve(text, length);
        switch (dir) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return isRtl();
        }
    }

    public final void recycle(PooledItem obj) {
        // The queue keeps at most 20 items; an object offered beyond that is simply not kept.
        if (((Queue) pool).size() < 20) {
            ((Queue) pool).offer(obj);
        }
    }

    public MeasureTaskBase() {
        // Touches RequestUtils so that its class is initialized
        char[] chars = RequestUtils.CHAR_TABLE;
        this.pool = new ArrayDeque<>(20);
    }

    public abstract PooledItem create();

    public abstract Renderer createRenderer(Tracker tracker);

    public abstract boolean isRtl();

    public abstract Measurer createMeasurer();

    public abstract SpanConfig resolveSpan(int index, SpanConfig config);

    public abstract float measureWidth(Object node);

    public abstract MeasureTaskBase copy();

    public abstract void setAdvance(Object node, float value);
}
