package app.markdown

import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.CoreProps
import org.commonmark.node.Node

/** A code or html block rendered as a block of its own: info picks the highlighting, literal is the text. */
object HtmlBlockRenderer {
    fun renderHtmlBlock(visitor: MarkwonVisitor, info: String?, literal: String, node: Node) {
        visitor.blockStart(node)
        val start = visitor.length()
        visitor.builder().append('\u00A0').append('\n').append(visitor.configuration().syntaxHighlight().highlight(info, literal))
        visitor.ensureNewLine()
        visitor.builder().append('\u00A0')
        CoreProps.CODE_BLOCK_INFO.set(visitor.renderProps(), info)
        visitor.setSpansForNodeOptional(node, start)
        visitor.blockEnd(node)
    }
}
