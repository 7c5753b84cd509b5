/*
 * Gives Java code a static call for the debug log switch.
 */
package app.debug

import app.ui.DebugLog

object DebugConfig {
    @JvmStatic fun isDebugEnabled() = DebugLog.isDebugLogEnabled()
}
