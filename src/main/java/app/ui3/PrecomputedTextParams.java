/*
 * Value object for the settings that shape precomputed text: paint, direction heuristic, break
 * strategy and hyphenation frequency. equals, hashCode and toString consider only the paint
 * properties the running API level offers, so the same pair of objects may compare differently on
 * different devices. It can be built from these four values or from a platform
 * PrecomputedText.Params.
 */
package app.ui3;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import hashing.HashUtils;

public final class PrecomputedTextParams {

    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public PrecomputedTextParams(TextPaint paint,
            TextDirectionHeuristic textDir, int strategy, int frequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            // The built params are not kept
            new PrecomputedText.Params.Builder(paint).setBreakStrategy(strategy)
                    .setHyphenationFrequency(frequency).setTextDirection(textDir).build();
        }
        textPaint = paint;
        textDirection = textDir;
        breakStrategy = strategy;
        hyphenationFrequency = frequency;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PrecomputedTextParams)) {
            return false;
        }
        PrecomputedTextParams other = (PrecomputedTextParams) o;

        int sdkInt = android.os.Build.VERSION.SDK_INT;
        boolean equal = true;

        // Break strategy and hyphenation count only from API 23. Letter spacing and font features
        // count only from 21. Locales are compared as a list from 24 but as a single locale below
        // that. For example, two params that differ only in break strategy are equal on API 22 and
        // unequal on 23.
        if ((sdkInt >= 23 && (breakStrategy != other.breakStrategy
                || hyphenationFrequency != other.hyphenationFrequency))
                || !(textPaint.getTextSize() == other.textPaint.getTextSize())
                || !(textPaint.getTextScaleX() == other.textPaint.getTextScaleX())
                || !(textPaint.getTextSkewX() == other.textPaint.getTextSkewX())
                || (sdkInt >= 21
                && !((textPaint.getLetterSpacing() == other.textPaint.getLetterSpacing())
                && TextUtils.equals(textPaint.getFontFeatureSettings(),
                other.textPaint.getFontFeatureSettings())))
                || textPaint.getFlags() != other.textPaint.getFlags()
                || !(sdkInt >= 24
                ? textPaint.getTextLocales().equals(other.textPaint.getTextLocales())
                : textPaint.getTextLocale().equals(other.textPaint.getTextLocale()))
                || !(textPaint.getTypeface() == null ? other.textPaint.getTypeface() == null
                : textPaint.getTypeface().equals(other.textPaint.getTypeface()))) {
            equal = false;
        }
        // The direction heuristic must be the very same instance, not merely an equal one.
        return equal && this.textDirection == other.textDirection;
    }

    @Override
    public final int hashCode() {
        int sdkInt = android.os.Build.VERSION.SDK_INT;

        // From API 24 the hash uses the locale list. From 21 it uses the single locale plus letter
        // spacing and elegant text height. Below 21 it leaves out those two extras.
        return (sdkInt >= 24) ? HashUtils.hash(textPaint.getTextSize(),
                this.textPaint.getTextScaleX(), this.textPaint.getTextSkewX(),
                this.textPaint.getLetterSpacing(), this.textPaint.getFlags(),
                this.textPaint.getTextLocales(), this.textPaint.getTypeface(),
                this.textPaint.isElegantTextHeight(), this.textDirection, breakStrategy,
                hyphenationFrequency) :
                (Build.VERSION.SDK_INT >= 21) ? HashUtils.hash(
                        textPaint.getTextSize(), textPaint.getTextScaleX(),
                        textPaint.getTextSkewX(), textPaint.getLetterSpacing(),
                        textPaint.getFlags(), textPaint.getTextLocale(), textPaint.getTypeface(),
                        textPaint.isElegantTextHeight(), textDirection, breakStrategy,
                        hyphenationFrequency
                ) :
                        HashUtils.hash(textPaint.getTextSize(), textPaint.getTextScaleX(),
                                textPaint.getTextSkewX(), textPaint.getFlags(),
                                textPaint.getTextLocale(), textPaint.getTypeface(), textDirection,
                                breakStrategy, hyphenationFrequency
                        );
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("{");
        builder.append("textSize=");
        builder.append(this.textPaint.getTextSize());
        builder.append(", textScaleX=");
        builder.append(this.textPaint.getTextScaleX());
        builder.append(", textSkewX=");
        builder.append(this.textPaint.getTextSkewX());
        // Letter spacing and elegant text height are printed only from API 21, locales as a list
        // from 24, and variation settings from 26.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            builder.append(", letterSpacing=");
            builder.append(this.textPaint.getLetterSpacing());
            builder.append(", elegantTextHeight=");
            builder.append(this.textPaint.isElegantTextHeight());
        }

        if (android.os.Build.VERSION.SDK_INT >= 24) {
            builder.append(", textLocale=").append(this.textPaint.getTextLocales());
        } else {
            builder.append(", textLocale=").append(this.textPaint.getTextLocale());
        }

        builder.append(", typeface=");
        builder.append(this.textPaint.getTypeface());
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            builder.append(", variationSettings=");
            builder.append(this.textPaint.getFontVariationSettings());
        }

        builder.append(", textDir=");
        builder.append(this.textDirection);
        builder.append(", breakStrategy=");
        builder.append(this.breakStrategy);
        builder.append(", hyphenationFrequency=");
        builder.append(this.hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Copies the four settings straight from the platform params, without running the builder.
     */
    public PrecomputedTextParams(PrecomputedText.Params params) {
        textPaint = params.getTextPaint();
        textDirection = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

}
