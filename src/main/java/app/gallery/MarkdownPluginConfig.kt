package app.gallery

import markdown.core.AbstractPlugin
import markdown.core.RenderContext
import markdown.core.RendererRegistry
import markdown.node.FencedCodeBlock

/**
 * Routes link destinations through UriDestinationResolver and renders fenced code blocks as
 * trimmed plain text.
 */
class MarkdownPluginConfig : AbstractPlugin() {
    override fun configureContext(builder: RenderContext) {
        builder.destinationResolver = UriDestinationResolver()
    }

    override fun configureRenderers(builder: RendererRegistry) {
        builder.register(FencedCodeBlock::class.java, FencedCodeBlockRenderer.instance)
    }
}
