package spinner.search;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;

/**
 * ArrayAdapter over the passed list; getFilter is final and returns ArrayAdapter's own filter,
 * which SearchTextWatcher feeds with the typed text.
 */
public abstract class SearchArrayAdapter extends ArrayAdapter {

    public SearchArrayAdapter(Activity activity, int resource,
            ArrayList arrayList) {
        super(activity, resource, arrayList);

        // The copy is made but not kept
        final ArrayList<Object> listFilter = new ArrayList<>();
        listFilter.addAll(arrayList);
    }

    @Override
    public final Filter getFilter() {
        return super.getFilter();
    }

}
