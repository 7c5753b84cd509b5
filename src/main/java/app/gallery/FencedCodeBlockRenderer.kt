/*
 * Renders fenced code blocks for Markwon by appending the block's literal text straight to the
 * visitor's output builder, with leading and trailing whitespace trimmed and no syntax
 * highlighting applied.
 */
package app.gallery

import io.noties.markwon.MarkwonVisitor as MarkdownVisitor
import io.noties.markwon.MarkwonVisitor.NodeVisitor as NodeRenderer
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Node

class FencedCodeBlockRenderer : NodeRenderer<Node> {
    companion object {
        /**
         * MarkdownPluginConfig registers this one shared instance.
         */
        val instance : FencedCodeBlockRenderer = FencedCodeBlockRenderer()
    }

    override fun visit(visitor: MarkdownVisitor, node: Node) {
        val fencedCodeBlock = node as FencedCodeBlock?
        val ensureScreenFactory = visitor.configuration().syntaxHighlight()

        val infoString = fencedCodeBlock!!.info
        val code = fencedCodeBlock.literal.trim() as String
        ensureScreenFactory.javaClass
        visitor.builder().append(code)
    }
}
