// Stand-in for SpinnerDialog (in.galaxyofandroid.spinerdialog), not served by any registry: a searchable pick-one list dialog; members carry the names the app calls.
package in.galaxyofandroid.spinerdialog;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.*;
import java.util.ArrayList;
public class SpinnerDialog {
  private final Activity activity; private final ArrayList<String> items; private final String title, closeTitle;
  private AlertDialog dialog;
  /** Told of the picked item. */
  public OnSpinerItemClick e;
  /** h: the dialog can be cancelled; i: the keyboard opens with it. */
  public boolean h, i;
  /** l: colour of the search hint; m: colour of the search text. */
  public int l = 0xFF888888, m = 0xFF000000;
  public SpinnerDialog(Activity a, ArrayList<String> items, String title, String closeTitle) { activity = a; this.items = items; this.title = title; this.closeTitle = closeTitle; }
  /** Shows the list with a search field that filters it; a pick reports the item and its index in the full list. */
  public void showSpinerDialog() {
    LinearLayout box = new LinearLayout(activity);
    box.setOrientation(LinearLayout.VERTICAL);
    TextView head = new TextView(activity); head.setText(title); head.setTextSize(18);
    EditText search = new EditText(activity); search.setSingleLine(); search.setHintTextColor(l); search.setTextColor(m); search.setHint(android.R.string.search_go);
    ListView list = new ListView(activity);
    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(items));
    list.setAdapter(adapter);
    box.addView(head); box.addView(search);
    box.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    search.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
      public void onTextChanged(CharSequence s, int a, int b, int c) {}
      public void afterTextChanged(Editable e) { adapter.getFilter().filter(e.toString()); }
    });
    dialog = new AlertDialog.Builder(activity).setView(box).setCancelable(h)
        .setNegativeButton(closeTitle, (d, w) -> d.dismiss()).create();
    list.setOnItemClickListener((p, v, pos, id) -> {
      String item = adapter.getItem(pos);
      if (e != null) e.onClick(item, items.indexOf(item));
      dialog.dismiss();
    });
    if (!i) dialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    dialog.show();
  }
}
