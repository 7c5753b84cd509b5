/*
 * Renders Markwon fenced code blocks as plain text. It casts the node to FencedCodeBlock, trims
 * its literal and appends that to the visitor's builder with no styling.
 */
package app.inquiry

import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Node

object FencedCodeBlockRenderer : MarkwonVisitor.NodeVisitor<Node> {
    override fun visit(visitor: MarkwonVisitor, node: Node) {
        // The cast throws for any other node type; MarkdownPlugin registers this visitor only for
        // FencedCodeBlock.
        val codeBlock = node as FencedCodeBlock

        val screenF = visitor.configuration().syntaxHighlight()
        val info = codeBlock.info
        val literal = codeBlock.literal

        // The trimmed code text is appended unchanged
        val lk = literal.trim()
        screenF.javaClass
        visitor.builder().append(lk)
    }
}
