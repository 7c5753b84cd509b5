/*
 * Fills every summary value label with the same working message as a placeholder, which stays
 * until the labels are written again, as ConfigFragmentManager.run does for all eleven.
 */
package app.history

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.hist.HistActivity

/** Show the working message in all sum value labels. */
internal class ReloadStatusWorker(private val activity: HistActivity) {

    /**
     * getString resolves on the activity through activity.run, and the same string resource is
     * looked up once per label.
     */
    suspend fun run() {
        activity.run {
            binding.sumValue00.text = getString(R.string.generic_msg_working)
            binding.sumValue01.text = getString(R.string.generic_msg_working)
            binding.sumValue02.text = getString(R.string.generic_msg_working)
            binding.sumValue03.text = getString(R.string.generic_msg_working)
            binding.sumValue04.text = getString(R.string.generic_msg_working)
            binding.sumValue05.text = getString(R.string.generic_msg_working)
            binding.sumValue06.text = getString(R.string.generic_msg_working)
            binding.sumValue07.text = getString(R.string.generic_msg_working)
            binding.sumValue08.text = getString(R.string.generic_msg_working)
            binding.sumValue09.text = getString(R.string.generic_msg_working)
            binding.sumValue10.text = getString(R.string.generic_msg_working)
        }
    }
}
