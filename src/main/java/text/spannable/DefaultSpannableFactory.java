package text.spannable;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * A Spannable source comes back as the same object, so span edits reach the caller's text.
 */
public final class DefaultSpannableFactory extends Spannable.Factory {

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final Spannable newSpannable(CharSequence source) {
        // Existing spannables are returned as they are instead of being copied
        return source instanceof Spannable ? (Spannable) source : new SpannableString(source);
    }

}
