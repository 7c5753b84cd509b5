package com.applovin.exoplayer2.a

import io.noties.markwon.recycler.table.TableEntry
import jp.co.quadedex.calcbas.R

/** Table blocks of the markdown lists (kind 0 gallery info, 1 gallery page, 2 inquiry): one table layout, one cell layout. */
class h_2(val kind: Int) : TableEntry.BuilderConfigure {
    override fun configure(builder: TableEntry.Builder) {
        builder.tableLayout(R.layout.adapter_table_block, R.id.table_layout).textLayoutIsRoot(R.layout.view_table_entry_cell)
    }
}
