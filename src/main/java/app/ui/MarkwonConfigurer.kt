package app.ui

import app.markdown.MarkdownNodeRenderer
import markdown.MarkdownPlugin
import markdown.RenderContext
import markdown.VisitorBuilder
import nodes.FencedCodeBlock

// Markdown plugin that sets the URL resolver and the code block renderer chosen by kind.
class MarkwonConfigurer(private val kind: Int) : MarkdownPlugin() {
    override fun configureConfiguration(builder: RenderContext) {
        // kind 0 pairs UrlResolver(0) with the fenced renderer. Any other kind pairs
        // UrlResolver(1) with the indented renderer. Both renderers are registered for
        // FencedCodeBlock nodes.
        when (kind) {
            0 -> builder.urlResolver = UrlResolver(0)
            else -> builder.urlResolver = UrlResolver(1)
        }
    }
    override fun configureVisitor(builder: VisitorBuilder) {
        when (kind) {
            0 -> {
                builder.register(
                    FencedCodeBlock::class.java,
                    MarkdownNodeRenderer.FENCED_CODE_BLOCK
                )
            }
            else -> {
        builder.register(
            FencedCodeBlock::class.java,
            MarkdownNodeRenderer.INDENTED_CODE_BLOCK)
            }
        }
    }
}
