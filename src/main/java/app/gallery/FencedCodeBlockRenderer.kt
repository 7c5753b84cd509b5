package app.gallery

import markdown.core.MarkdownVisitor
import markdown.core.NodeRenderer
import markdown.node.FencedCodeBlock
import markdown.node.Node

class FencedCodeBlockRenderer : NodeRenderer {
    companion object {
        val instance : FencedCodeBlockRenderer = FencedCodeBlockRenderer()
    }

    override fun render(visitor: MarkdownVisitor, node: Node) {
        // A node of any other type fails this cast; a null node fails at the !! below.
        val fencedCodeBlock = node as FencedCodeBlock?
        val ensureScreenFactory = visitor.configuration.codeFormatter

        val infoString = fencedCodeBlock!!.info
        // Surrounding whitespace is trimmed, so blank lines at either end of the block are not
        // appended.
        val code = fencedCodeBlock.literal.trim() as String
        ensureScreenFactory.javaClass
        visitor.builder.append(code)
    }
}
