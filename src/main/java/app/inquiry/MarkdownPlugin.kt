package app.inquiry

class MarkdownPlugin : mb.a_2() {
    override fun g(builder: mb.g_2) {
        builder.a(
            ue.h_2::class.java,
            FencedCodeBlockRenderer
        )
    }

    override fun d(builder: mb.d_2) {
        builder.e = LinkDestinationResolver()
    }
}
