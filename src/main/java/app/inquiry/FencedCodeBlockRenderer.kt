package app.inquiry

object FencedCodeBlockRenderer : mb.f_2 {
    override fun a(visitor: mb.h_2, node: ue.s_2) {
        val codeBlock = node as ue.h_2

        val screenF = visitor.a.c
        val info = codeBlock.i
        val literal = codeBlock.j

        // The trimmed code text is appended unchanged
        val lk = literal.trim()
        screenF.javaClass
        visitor.c.b(lk)
    }
}
