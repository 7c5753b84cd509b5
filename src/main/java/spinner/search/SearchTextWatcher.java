/*
 * Text watcher that, after each edit, runs the adapter's filter with the edit field's current
 * text; the before-change and on-change hooks do nothing. The dialog reference is used only for
 * the null check.
 */
package spinner.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import in.galaxyofandroid.spinerdialog.c_2;

public final class SearchTextWatcher implements TextWatcher {

    public final c_2 dialog;

    public final SearchArrayAdapter adapter;

    public final EditText editText;

    public SearchTextWatcher(c_2 dialog, in.galaxyofandroid.spinerdialog.a_2 searchArrayAdapter,
            EditText editText) {
        this.dialog = dialog;
        adapter = searchArrayAdapter;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Fails fast if the dialog is null
        dialog.getClass();
        // Filter.filter does its work off the calling thread and publishes the results to the
        // adapter afterwards.
        adapter.getFilter().filter(editText.getText().toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
