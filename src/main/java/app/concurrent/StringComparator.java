/*
 * Orders objects as Strings; any non-String argument throws ClassCastException, and a null throws
 * NullPointerException.
 */
package app.concurrent;

import java.util.Comparator;

// String の自然順序（辞書順）で比較する
public final class StringComparator implements Comparator {
    @Override
    public final int compare(final Object o1 , final Object o2 ) {
        return ((String)o1).compareTo((String)o2);
    }
}
