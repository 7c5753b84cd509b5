/*
 * Markwon plugin that wires in the two custom pieces: fenced code blocks are drawn by
 * FencedCodeBlockRenderer, and image destinations go through a new LinkDestinationResolver. It
 * takes effect only once added to a Markwon builder.
 */
package app.inquiry

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.FencedCodeBlock

class MarkdownPlugin : AbstractMarkwonPlugin() {
    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(
            FencedCodeBlock::class.java,
            FencedCodeBlockRenderer
        )
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.imageDestinationProcessor(LinkDestinationResolver())
    }
}
