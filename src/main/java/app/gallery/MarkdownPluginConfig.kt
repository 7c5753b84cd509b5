/*
 * Markwon plugin that resolves image destinations through UriDestinationResolver and renders
 * fenced code blocks with the shared FencedCodeBlockRenderer in place of the default visitor.
 */
package app.gallery

import io.noties.markwon.AbstractMarkwonPlugin as AbstractPlugin
import io.noties.markwon.MarkwonConfiguration.Builder as RenderContext
import io.noties.markwon.MarkwonVisitor.Builder as RendererRegistry
import org.commonmark.node.FencedCodeBlock

class MarkdownPluginConfig : AbstractPlugin() {
    override fun configureConfiguration(builder: RenderContext) {
        builder.imageDestinationProcessor(UriDestinationResolver())
    }

    override fun configureVisitor(builder: RendererRegistry) {
        builder.on(FencedCodeBlock::class.java, FencedCodeBlockRenderer.instance)
    }
}
