/*
 * Renders commonmark nodes into a Markwon SpannableBuilder, with one node kind per instance chosen
 * by type. Each branch casts the node, appends text or new lines, and visits the children where
 * there are any. It then stores render props and calls setSpansForNodeOptional from the start
 * offset it recorded. The props must be set before that call, because span factories read them
 * from renderProps while the spans are built.
 */
package app.markdown

import io.noties.markwon.MarkwonVisitor.NodeVisitor as f_2
import io.noties.markwon.MarkwonVisitor as h_2
import io.noties.markwon.SpannableBuilder as n_2
import io.noties.markwon.SpanFactory
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.CoreProps.ListItemType as ListType
import io.noties.markwon.image.ImageProps
import org.commonmark.node.Emphasis as g_2
import org.commonmark.node.Heading as j_2
import org.commonmark.node.Image as m_2
import org.commonmark.node.Link as o_2
import org.commonmark.node.ListBlock as q_2
import org.commonmark.node.ListItem as r_2
import org.commonmark.node.Node as s_2
import org.commonmark.node.OrderedList as t_2
import org.commonmark.node.Paragraph as u_2
import org.commonmark.node.SoftLineBreak as v_2
import org.commonmark.node.StrongEmphasis as w_2
import org.commonmark.node.ThematicBreak as y_2

/**
 * Renders one kind of markdown node; [type] selects which kind this instance handles.
 */
class MarkdownNodeRenderer(@JvmField val type: Int) : f_2<s_2> {

    override fun visit(visitor: h_2, node: s_2) {
        when (type) {
            0 -> {
                val block = node as y_2

                visitor.ensureNewLine()

                val start = visitor.length()

                // A thematic break has no text of its own, so a non-breaking space gives its span
                // one character to cover.
                visitor.builder().append('\u00A0')

                visitor.setSpansForNodeOptional(block, start)

                visitor.blockEnd(block)
            }
            1 -> {
                val block = node as j_2

                visitor.ensureNewLine()

                val start = visitor.length()

                visitor.visitChildren(block)
                // Set after the children are visited but before the spans, so the span factory
                // sees this heading's level.
                CoreProps.HEADING_LEVEL.set(visitor.renderProps(), block.level)

                visitor.setSpansForNodeOptional(block, start)

                visitor.blockEnd(block)
            }
            2 -> {
                // Soft line breaks become a single space, so wrapped source lines join into one
                // line.
                node as v_2
                visitor.builder().append(' ')
            }
            3 -> {
                node as org.commonmark.node.HardLineBreak
                visitor.ensureNewLine()
            }
            4 -> {
                val block = node as u_2
                var isTight = false
                // A paragraph is tight when its grandparent is a ListBlock marked tight, as with a
                // paragraph inside a ListItem inside a ListBlock. A top-level paragraph has the
                // Document as parent and no list grandparent, so it stays loose.
                val parent = block.parent as org.commonmark.node.Block?

                // blocks inside a tight list get no separating new lines
                if (parent != null) {
                    val grandParent = parent.parent as org.commonmark.node.Block?
                    if (grandParent is q_2) {
                        isTight = grandParent.isTight
                    }
                }

                if (!isTight) {
                    visitor.ensureNewLine()
                }

                val start = visitor.length()

                visitor.visitChildren(block)
                CoreProps.PARAGRAPH_IS_IN_TIGHT_LIST.set(visitor.renderProps(), isTight)

                visitor.setSpansForNodeOptional(block, start)

                // Tight paragraphs skip both the leading new line and blockEnd, so the items of a
                // tight list sit on consecutive lines.
                if (!isTight) {
                    visitor.blockEnd(block)
                }
            }
            5 -> {
                val block = node as o_2
                val start = visitor.length()

                visitor.visitChildren(block)
                CoreProps.LINK_DESTINATION.set(visitor.renderProps(), block.destination)

                visitor.setSpansForNodeOptional(block, start)
            }
            6 -> {
                val block = node as w_2
                val start = visitor.length()

                visitor.visitChildren(block)

                visitor.setSpansForNodeOptional(block, start)
            }
            7 -> {
                val block = node as g_2
                val start = visitor.length()

                visitor.visitChildren(block)

                visitor.setSpansForNodeOptional(block, start)
            }
            8 -> {
                val block = node as org.commonmark.node.BlockQuote

                visitor.ensureNewLine()

                val start = visitor.length()

                visitor.visitChildren(block)

                visitor.setSpansForNodeOptional(block, start)

                visitor.blockEnd(block)
            }
            9 -> {
                val code = node as org.commonmark.node.Code
                val start = visitor.length()
                val builder = visitor.builder()

                // Inline code is padded with a non-breaking space on each side. The span starts
                // before the first space, so it covers the padding as well as the literal.
                builder.append('\u00A0')
                builder.append(code.literal)
                builder.append('\u00A0')

                visitor.setSpansForNodeOptional(code, start)
            }
            10 -> renderFencedCode(visitor, node as org.commonmark.node.FencedCodeBlock)
            11 -> {
                val html = node as org.commonmark.node.HtmlBlock
                // HTML blocks have no info string, so null is passed where fenced code passes its
                // info.
                HtmlBlockRenderer.renderHtmlBlock(visitor, null, html.literal, html)
            }
            12 -> {
                val image = node as m_2
                val factory = visitor.configuration().spansFactory().get(m_2::class.java)
                // Without a span factory registered for Image, only the image's children are
                // rendered, as plain text.
                if (factory == null) {
                    visitor.visitChildren(image)
                } else {
                    val start = visitor.length()

                    visitor.visitChildren(image)

                    val end = visitor.length()
                    val builder = visitor.builder()

                    // placeholder character so the span covers some text
                    if (start == end) {
                        // U+FFFC, the object replacement character, gives an image with empty alt
                        // text one character for its spans.
                        builder.append('\uFFFC')
                    }

                    // Records whether the image's direct parent is a link, for the
                    // REPLACEMENT_TEXT_IS_LINK prop.
                    val isLink = image.parent is o_2
                    val configuration = visitor.configuration()

                    val destination = configuration.imageDestinationProcessor().process(image.destination)

                    val props = visitor.renderProps()
                    ImageProps.DESTINATION.set(props, destination)
                    ImageProps.REPLACEMENT_TEXT_IS_LINK.set(props, isLink)
                    ImageProps.IMAGE_SIZE.set(props, null)

                    // Spans are set directly from start to the current end, using the factory
                    // looked up above, rather than through setSpansForNodeOptional.
                    n_2.setSpans(builder, (factory as SpanFactory).getSpans(configuration, props), start, builder.length)
                }
            }
            13 -> {
                val item = node as r_2
                val start = visitor.length()

                visitor.visitChildren(item)

                val parent = item.parent as org.commonmark.node.Block?
                val props = visitor.renderProps()

                // ordered items take the next number, bullet items their nesting depth
                if (parent is t_2) {
                    // Each ordered item takes the list's current startNumber and then raises it on
                    // the list node, so a list starting at 3 numbers its items 3, 4, 5.
                    val number = parent.startNumber

                    CoreProps.LIST_ITEM_TYPE.set(props, ListType.ORDERED)
                    CoreProps.ORDERED_LIST_ITEM_NUMBER.set(props, number)

                    parent.startNumber++
                } else {
                    // Counts the ListItem ancestors above the parent list. A top-level bullet gets
                    // level 0, and a bullet in a list nested inside another item gets 1.
                    var listLevel = 0
                    var current: s_2? = item.parent as org.commonmark.node.Block?

                    while (current != null) {
                        if (current is r_2) {
                            ++listLevel
                        }

                        current = current.parent
                    }

                    CoreProps.LIST_ITEM_TYPE.set(props, ListType.BULLET)
                    CoreProps.BULLET_LIST_ITEM_LEVEL.set(props, listLevel)
                }

                visitor.setSpansForNodeOptional(item, start)

                // Only items with a following sibling force a new line, so the last item ends
                // without one.
                if (item.next != null) {
                    visitor.ensureNewLine()
                }
            }
            14 -> {
                // Generic block rendering: a new line, the children, spans over them, then
                // blockEnd. It casts nothing, so it accepts any node kind.
                visitor.ensureNewLine()

                val start = visitor.length()

                visitor.visitChildren(node)

                visitor.setSpansForNodeOptional(node, start)

                visitor.blockEnd(node)
            }
            15 -> renderFencedCode(visitor, node as org.commonmark.node.FencedCodeBlock)
            else -> {
                renderFencedCode(visitor, node as org.commonmark.node.FencedCodeBlock)
            }
        }
    }

    /**
     * Switches on type again. Type 10 renders the block through HtmlBlockRenderer with the fence
     * info string. Every other type appends the trimmed literal as plain text and sets no spans.
     */
    fun renderFencedCode(visitor: h_2, block: org.commonmark.node.FencedCodeBlock) {
        when (type) {
            10 -> {
                HtmlBlockRenderer.renderHtmlBlock(visitor, block.info, block.literal, block)
            }
            15 -> {
                val literal = block.literal.trim()
                visitor.builder().append(literal)
            }
            else -> {
                val literal = block.literal.trim()
                visitor.builder().append(literal)
            }
        }
    }

    companion object {
        /**
         * Shared renderer instances. Neither type is 10, so both reach the plain-text path of
         * renderFencedCode.
         */
        @JvmField
        val FENCED_CODE_BLOCK = MarkdownNodeRenderer(15)

        @JvmField
        val INDENTED_CODE_BLOCK = MarkdownNodeRenderer(16)
    }
}
