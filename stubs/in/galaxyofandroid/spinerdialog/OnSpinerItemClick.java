// Stand-in for SpinnerDialog (in.galaxyofandroid.spinerdialog), not served by any registry: a searchable pick-one list dialog.
package in.galaxyofandroid.spinerdialog;
public interface OnSpinerItemClick { void onClick(String item, int position); }
