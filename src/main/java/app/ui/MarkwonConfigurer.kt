/*
 * Markdown plugin whose kind picks the variant: kind 0 uses UrlResolver(0) for image destinations
 * and FENCED_CODE_BLOCK for fenced code, while any other kind uses UrlResolver(1) and
 * INDENTED_CODE_BLOCK.
 */
package app.ui

import app.markdown.MarkdownNodeRenderer
import io.noties.markwon.AbstractMarkwonPlugin as MarkdownPlugin
import io.noties.markwon.MarkwonConfiguration.Builder as RenderContext
import io.noties.markwon.MarkwonVisitor.Builder as VisitorBuilder
import org.commonmark.node.FencedCodeBlock

// Markdown plugin that sets the URL resolver and the code block renderer chosen by kind.
class MarkwonConfigurer(private val kind: Int) : MarkdownPlugin() {
    override fun configureConfiguration(builder: RenderContext) {
        when (kind) {
            0 -> builder.imageDestinationProcessor(UrlResolver(0))
            else -> builder.imageDestinationProcessor(UrlResolver(1))
        }
    }
    override fun configureVisitor(builder: VisitorBuilder) {
        when (kind) {
            0 -> {
                builder.on(
                    FencedCodeBlock::class.java,
                    MarkdownNodeRenderer.FENCED_CODE_BLOCK
                )
            }
            else -> {
        // The node type stays FencedCodeBlock here, so fenced blocks get the indented renderer.
        builder.on(
            FencedCodeBlock::class.java,
            MarkdownNodeRenderer.INDENTED_CODE_BLOCK)
            }
        }
    }
}
