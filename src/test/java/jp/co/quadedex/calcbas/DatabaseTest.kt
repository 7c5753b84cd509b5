/*
 * Robolectric tests of the app's DAOs. Each test launches MainActivity so that start-up builds the
 * database with its presets, then runs DAO calls inside runBlocking on Dispatchers.IO and checks
 * rows by name. Each write test inserts a row under a new name, changes its display name, reads it
 * back and deletes it again.
 */
package jp.co.quadedex.calcbas

import jp.co.quadedex.calcbas.models.ButtonSet
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.History
import app.ui.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

/** The database as the app's start builds it, read and written through the app's DAOs. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private lateinit var app: CalcbasApp

    @Before
    fun start() {
        app = RuntimeEnvironment.getApplication() as CalcbasApp
        AppState.activity = null // a new process: no activity of an earlier test
        // The activity is not kept; the launch runs only for its start-up work.
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    }

    @Test
    fun opensWithPresets() = runBlocking(Dispatchers.IO) {
        // *SET01 is one of the preset names that start-up inserts.
        assertTrue(app.cSetSetDao.list().any { it.pref_cset_name == "*SET01" })
        assertTrue(app.colorSetDao.list().isNotEmpty())
        assertTrue(app.buttonSetDao.list().isNotEmpty())
    }

    @Test
    fun cSetSetWriteAndRead() = runBlocking(Dispatchers.IO) {
        val dao = app.cSetSetDao
        // A vorder one past the current maximum puts the new set last in the order.
        val set = CSetSet().apply { pref_cset_name = "T1"; vorder = dao.maxVorder() + 1 }
        dao.insert(set)
        // updateName changes only the display name, so the lookup by "T1" still finds the row.
        dao.updateName("T1", "Mine")
        assertEquals("Mine", dao.findByName("T1")!!.pref_cset_dispname)
        dao.deleteByName("T1")
        assertNull(dao.findByName("T1"))
    }

    @Test
    fun colorSetWriteAndRead() = runBlocking(Dispatchers.IO) {
        val dao = app.colorSetDao
        dao.insert(ColorSet().apply { pref_color_name = "C1" })
        dao.updateName("C1", "Mine")
        val read = dao.findByName("C1")!!
        assertEquals("Mine", read.pref_color_dispname)
        // Colour sets are deleted by the id that the database generated, read back after the
        // insert.
        dao.deleteById(read.id!!)
        assertNull(dao.findByName("C1"))
    }

    @Test
    fun buttonSetWriteAndRead() = runBlocking(Dispatchers.IO) {
        val dao = app.buttonSetDao
        // A null id lets the database assign one.
        dao.insert(ButtonSet(id = null, pref_set_name = "B1"))
        dao.updateName("B1", "Mine")
        val read = dao.findByName("B1")!!
        assertEquals("Mine", read.pref_set_dispname)
        dao.delete(read)
        assertNull(dao.findByName("B1"))
    }

    @Test
    fun historyWriteAndRead() = runBlocking(Dispatchers.IO) {
        val dao = app.historyDao
        // insertSync returns the new row id as a Long. The row has result 19 and no A value yet.
        val id = dao.insertSync(History().apply { id = null; type = 7; pref_cset_name = "H"; decValR = BigDecimal("19") }).toInt()
        // Sets decValA on the row with name H and type 7; decValR must stay as it was inserted.
        dao.updateValAByTypeName("H", 7, BigDecimal("12"))
        val read = dao.getByTypeNameLast("H", 7)!!
        assertEquals(BigDecimal("19"), read.decValR)
        assertEquals(BigDecimal("12"), read.decValA)
        dao.deleteByIdSync(id)
        // Once this row is deleted, type 7 has no rows, so no other history in this database uses
        // that type.
        assertEquals(0, dao.countByType(7))
    }
}
