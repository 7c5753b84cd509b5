package app.markdown

import mb.f_2
import mb.h_2
import mb.n_2
import ue.g_2
import ue.j_2
import ue.m_2
import ue.o_2
import ue.q_2
import ue.r_2
import ue.s_2
import ue.t_2
import ue.u_2
import ue.v_2
import ue.w_2
import ue.y_2

/**
 * Renders one kind of markdown node; [type] selects which kind this instance handles.
 */
class MarkdownNodeRenderer(@JvmField val type: Int) : f_2 {

    /**
     * Each branch casts the node to the class it expects, so a node of another class throws
     * ClassCastException.
     */
    override fun a(visitor: h_2, node: s_2) {
        when (type) {
            0 -> {
                val block = node as y_2

                // y() runs before start is taken, so anything it writes lies before the span range
                // passed to D.
                visitor.y()

                val start = visitor.B()

                // A no-break space is written so the span has at least one character.
                visitor.c.a('\u00A0')

                visitor.D(block, start)

                visitor.r(block)
            }
            1 -> {
                val block = node as j_2

                visitor.y()

                val start = visitor.B()

                visitor.F(block)
                c3.a_2.z.b(visitor.b, block.f)

                visitor.D(block, start)

                visitor.r(block)
            }
            2 -> {
                node as v_2
                visitor.c.a(' ')
            }
            3 -> {
                node as ue.i_2
                visitor.A()
            }
            4 -> {
                val block = node as u_2
                // Stays false when the item has no parent or no grandparent q_2, so the block then
                // gets y() and r().
                var isTight = false
                val parent = block.a as ue.a_2?

                // blocks inside a tight list get no separating new lines
                if (parent != null) {
                    val grandParent = parent.a as ue.a_2?
                    if (grandParent is q_2) {
                        isTight = grandParent.f
                    }
                }

                if (!isTight) {
                    visitor.y()
                }

                val start = visitor.B()

                visitor.F(block)
                c3.a_2.B.b(visitor.b, isTight)

                visitor.D(block, start)

                if (!isTight) {
                    visitor.r(block)
                }
            }
            // Unlike the block branches, there is no y() before it and no r(block) after it.
            5 -> {
                val block = node as o_2
                val start = visitor.B()

                visitor.F(block)
                c3.a_2.A.b(visitor.b, block.f)

                visitor.D(block, start)
            }
            6 -> {
                val block = node as w_2
                val start = visitor.B()

                visitor.F(block)

                visitor.D(block, start)
            }
            7 -> {
                val block = node as g_2
                val start = visitor.B()

                visitor.F(block)

                visitor.D(block, start)
            }
            8 -> {
                val block = node as ue.b_2

                visitor.y()

                val start = visitor.B()

                visitor.F(block)

                visitor.D(block, start)

                visitor.r(block)
            }
            9 -> {
                val code = node as ue.d_2
                val start = visitor.B()
                val builder = visitor.c

                // Both sides of the literal get a no-break space, so the span is two characters
                // longer than code.f.
                builder.a.append('\u00A0')
                builder.a.append(code.f)
                builder.a('\u00A0')

                visitor.D(code, start)
            }
            // Types 10, 15 and anything unmatched all go through renderFencedCode, which decides
            // again by type.
            10 -> renderFencedCode(visitor, node as ue.h_2)
            11 -> {
                val html = node as ue.n_2
                HtmlBlockRenderer.renderHtmlBlock(visitor, null, html.f, html)
            }
            12 -> {
                val image = node as m_2
                val factory = visitor.a.g.b(m_2::class.java)
                // With no factory, the children are still visited but no span is applied.
                if (factory == null) {
                    visitor.F(image)
                } else {
                    val start = visitor.B()

                    visitor.F(image)

                    val end = visitor.B()
                    val builder = visitor.c

                    // placeholder character so the span covers some text
                    if (start == end) {
                        builder.a('\uFFFC')
                    }

                    // isLink is true only when the image's direct parent is an o_2 node.
                    val isLink = image.a is o_2
                    val configuration = visitor.a

                    val destination = configuration.e.o1(image.f)

                    val props = visitor.b
                    com.bumptech.glide.e_2.J.b(props, destination)
                    com.bumptech.glide.e_2.K.b(props, isLink)
                    com.bumptech.glide.e_2.L.b(props, null)

                    n_2.d(builder, (factory as ob.a_2).a(configuration, props), start, builder.length())
                }
            }
            13 -> {
                val item = node as r_2
                val start = visitor.B()

                visitor.F(item)

                val parent = item.a as ue.a_2?
                val props = visitor.b

                // ordered items take the next number, bullet items their nesting depth
                if (parent is t_2) {
                    val number = parent.g

                    c3.a_2.w.b(props, ListType.ORDERED)
                    c3.a_2.y.b(props, number)

                    // The counter on the list node advances in place, so the next item in the same
                    // list takes the following number.
                    parent.g++
                } else {
                    // Starts at the parent, so a top-level bullet item has level 0 and one nested
                    // in another item has level 1.
                    var listLevel = 0
                    var current: s_2? = item.a as ue.a_2?

                    while (current != null) {
                        if (current is r_2) {
                            ++listLevel
                        }

                        current = current.c()
                    }

                    c3.a_2.w.b(props, ListType.BULLET)
                    c3.a_2.x.b(props, listLevel)
                }

                visitor.D(item, start)

                if (item.e != null) {
                    visitor.A()
                }
            }
            14 -> {
                visitor.y()

                val start = visitor.B()

                visitor.F(node)

                visitor.D(node, start)

                visitor.r(node)
            }
            15 -> renderFencedCode(visitor, node as ue.h_2)
            else -> {
                renderFencedCode(visitor, node as ue.h_2)
            }
        }
    }

    /**
     * Type 10 hands the code to the html renderer with block.i; every other type writes the
     * trimmed literal.
     */
    fun renderFencedCode(visitor: h_2, block: ue.h_2) {
        when (type) {
            10 -> {
                HtmlBlockRenderer.renderHtmlBlock(visitor, block.i, block.j, block)
            }
            15 -> {
                val literal = block.j.trim()
                visitor.c.b(literal)
            }
            else -> {
                val literal = block.j.trim()
                visitor.c.b(literal)
            }
        }
    }

    /**
     * 16 has no branch of its own and renders exactly like 15.
     */
    companion object {
        @JvmField
        val FENCED_CODE_BLOCK = MarkdownNodeRenderer(15)

        @JvmField
        val INDENTED_CODE_BLOCK = MarkdownNodeRenderer(16)
    }
}
