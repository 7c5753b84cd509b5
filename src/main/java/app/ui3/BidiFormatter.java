/*
 * Wraps text so it keeps its own direction inside a paragraph of a fixed context direction, using
 * Unicode marks and embeddings. unicodeWrap asks a heuristic whether the text is right-to-left. It
 * may add an LRM or RLM before the text and wraps the text in an RLE or LRE … PDF pair when its
 * direction differs from the context. It then may add a mark after the text. getEntryDirection and
 * getExitDirection scan the start and the end of the text to help choose those marks.
 */
package app.ui3;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {

    /**
     * Left-to-right mark U+200E and right-to-left mark U+200F: invisible characters with a strong
     * direction that keep neighbouring text from reordering the wrapped string.
     */
    public static final String LRM = Character.toString((char) 0x200E);
    public static final String RLM = Character.toString((char) 0x200F);

    /**
     * Direction of the surrounding context; text whose direction differs from it gets wrapped in
     * an embedding in unicodeWrap.
     */
    public final boolean isRtl;

    /**
     * Bit 2 turns on the mark before the text.
     */
    public final int flags;
    public final MeasureTaskBase heuristic;

    /**
     * Shared instances for left-to-right and right-to-left contexts, both with the before-mark
     * flag set.
     */
    public static final BidiFormatter LTR =
            new BidiFormatter(false, 2, DirectionalityHeuristics.LTR);

    public static final BidiFormatter RTL =
            new BidiFormatter(true, 2, DirectionalityHeuristics.LTR);

    public BidiFormatter(boolean isRtlContext, int flags,
            MeasureTaskBase heuristic) {
        this.isRtl = isRtlContext;
        this.flags = flags;
        this.heuristic = heuristic;
    }

    /**
     * Direction judged from the start of the text: -1 left-to-right, 1 right-to-left, 0 unknown.
     */
    public static int getEntryDirection(CharSequence str) {
        // Scans forward until the level of the first non-neutral character inside an embedding is
        // fixed, counting how deeply explicit embeddings nest along the way.
        TextScanner scanner = new TextScanner(str);
        scanner.charIndex = 0;
        int firstNonEmptyLevel = 0;
        int embeddingLevelDir = 0;
        int embeddingLevel = 0;
        while (scanner.charIndex < scanner.length && firstNonEmptyLevel == 0) {
            CharSequence text = scanner.text;
            byte dirType;
            scanner.lastChar = text.charAt(scanner.charIndex);
            // A surrogate pair is read as one code point, and the index moves past both chars.
            if (Character.isHighSurrogate(scanner.lastChar)) {
                int codePoint = Character.codePointAt(text, scanner.charIndex);
                scanner.charIndex += Character.charCount(codePoint);
                dirType = Character.getDirectionality(codePoint);
            } else {
                scanner.charIndex++;
                char lastChar = scanner.lastChar;
                // Characters below U+0700 take their type from the scanner's cached table; all
                // others ask Character.getDirectionality.
                if (lastChar < '\u0700') {
                    dirType = TextScanner.DIR_TYPE_CACHE[lastChar];
                } else {
                    dirType = Character.getDirectionality(lastChar);
                }
            }
            // Type numbers are Character's DIRECTIONALITY constants: 0 L, 1 R, 2 AL, 9 boundary
            // neutral, 14 and 15 LRE and LRO, 16 and 17 RLE and RLO, 18 PDF.
            switch (dirType) {
                case 0:
                    // A strong character outside any embedding decides at once; inside one, its
                    // level is recorded instead and the loop ends.
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    break;
                case 9:
                    continue;
                case 14:
                case 15:
                    embeddingLevel++;
                    embeddingLevelDir = -1;
                    continue;
                case 16:
                case 17:
                    embeddingLevel++;
                    embeddingLevelDir = 1;
                    continue;
                case 18:
                    embeddingLevel--;
                    embeddingLevelDir = 0;
                    continue;
                // Other weak or neutral types record the current level too, so at level 0 the scan
                // goes on, while inside an embedding it stops there.
                default:
                    break;
            }
            firstNonEmptyLevel = embeddingLevel;
        }
        // No character inside an embedding was reached, so the direction is unknown.
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // When the last explicit code seen was an opener, its direction is the answer. For
        // example, RLE followed by "a" leaves level 1 with direction 1, so the method returns 1.
        if (embeddingLevelDir != 0) {
            return embeddingLevelDir;
        }
        // Walk back to find the embedding that opened the first strong character
        while (scanner.charIndex > 0) {
            // Walking back, each PDF raises the level and each other opener lowers it, until the
            // opener at the first character's level gives the direction.
            switch (scanner.dirTypeBackward()) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    break;
                case 18:
                    embeddingLevel++;
                    continue;
                default:
                    continue;
            }
            embeddingLevel--;
        }
        return 0;
    }

    /**
     * Direction judged from the end of the text: -1 left-to-right, 1 right-to-left, 0 unknown.
     */
    public static int getExitDirection(CharSequence str) {
        // Scans backward from the end. Here PDF raises the level and openers lower it, the mirror
        // of the forward scan.
        TextScanner scanner = new TextScanner(str);
        scanner.charIndex = scanner.length;
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        while (scanner.charIndex > 0) {
            byte dirType = scanner.dirTypeBackward();
            switch (dirType) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    // Once lastNonEmptyLevel is set, later characters no longer change it; only an
                    // opener at that level can then decide.
                    if (lastNonEmptyLevel != 0) {
                        continue;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel != 0) {
                        continue;
                    }
                    break;
                case 9:
                    continue;
                case 14:
                case 15:
                    // An opener at the recorded level decides. For example, "a", RLE, a Hebrew
                    // letter and PDF read backward: PDF raises the level to 1, the letter records
                    // level 1, and RLE at level 1 returns 1.
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    continue;
                case 16:
                case 17:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    continue;
                case 18:
                    embeddingLevel++;
                    continue;
                default:
                    if (lastNonEmptyLevel != 0) {
                        continue;
                    }
                    break;
            }
            // Records the level of the character nearest the end that was not skipped.
            lastNonEmptyLevel = embeddingLevel;
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence input,
            MeasureTaskBase heuristic) {
        if (input == null) {
            return null;
        }
        // The passed heuristic, not the heuristic field, judges the direction over the whole text.
        boolean isRtl = heuristic.isRtlText(input, input.length());
        SpannableStringBuilder result = new SpannableStringBuilder();

        // Mark before the text, only when flag bit 2 is set
        if ((flags & 2) != 0) {
            // PLAIN_RTL and PLAIN_LTR have no resolver, so isRtlText returns their fixed flag, and
            // entry always equals isRtl.
            final boolean entry = (isRtl ? DirectionalityHeuristics.PLAIN_RTL
                    : DirectionalityHeuristics.PLAIN_LTR).isRtlText(input, input.length());
            // In a left-to-right context, text judged right-to-left gets LRM; in a right-to-left
            // context, text judged left-to-right gets RLM; otherwise nothing is added.
            result.append(
                    (!this.isRtl && (entry || getEntryDirection(input) == 1)) ? LRM :
                            (this.isRtl && (!entry || getEntryDirection(input) == -1)) ?
                                    RLM : "");
        }

        // Text in a direction other than the context's is wrapped in an embedding
        if (isRtl != this.isRtl) {
            // RLE opens right-to-left text and LRE opens left-to-right text; PDF then closes the
            // embedding right after the text.
            result.append(isRtl ? '\u202b' : '\u202a');
            result.append(input);
            result.append('\u202c');
        } else {
            result.append(input);
        }

        // Mark after the text
        final boolean exit = (isRtl ? DirectionalityHeuristics.PLAIN_RTL
                : DirectionalityHeuristics.PLAIN_LTR).isRtlText(input, input.length());
        // Same choice as the entry mark, but using the exit direction. For example, a
        // left-to-right context with Hebrew text yields LRM, RLE, the text, PDF, LRM.
        result.append(
                (!this.isRtl && (exit || getExitDirection(input) == 1)) ? LRM :
                        (this.isRtl && (!exit || getExitDirection(input) == -1)) ?
                                RLM : "");
        return result;
    }

}
