/*
 * Pairs a ZipEntry with an output File; toString prints both under the label ZipIO.
 */
package app.ui

import java.io.File
import java.util.zip.ZipEntry

data class ZipEntryOutput(val entry: ZipEntry, val output: File) {
    override fun toString(): String {
        return "ZipIO(entry=" + entry + ", output=" + output + ")"
    }
}
