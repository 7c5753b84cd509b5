/*
 * Shares one DefaultSpannableFactory instance, created when this class is initialized.
 */
package text.spannable;

public abstract class SpannableHolder {
    public static final DefaultSpannableFactory DEFAULT_FACTORY = new DefaultSpannableFactory();


}
