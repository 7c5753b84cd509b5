/*
 * Advances a database-conversion progress display by one step, setting the message and bar
 * together; kind picks the step. Android views may only be touched on the thread that created
 * them, so this Runnable needs to run there.
 */
package app.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.quadedex.calcbas.MainActivity;
import jp.co.quadedex.calcbas.R;

// DB 変換の進捗表示を段階ごとに更新する
public final class ProgressStepUpdater implements Runnable {
    public final int kind;
    public final TextView tv;
    public final ProgressBar pb;
    public final MainActivity activity;
    public ProgressStepUpdater( TextView tv , MainActivity activity , ProgressBar pb , int kind ){
        this.kind = kind;
        this.tv = tv;
        this.activity=activity;
        this.pb=pb;
    }
    @Override
    public final void run() {
        final String msg; final int progress;
        switch (kind){
            case 0:
                msg = activity.getString( R.string.db_conv_00_step2 );
                progress = 25;
                break;
            case 1:
                msg = activity.getString( R.string.db_conv_00_step3 );
                progress = 50;
                break;
            // Any kind besides 0 and 1 lands here, e.g. kind 2 gives the step-4 text at 75.
            default:
                msg = activity.getString( R.string.db_conv_00_step4 );
                progress = 75;
        }
        tv.setText( msg );
        pb.setProgress(progress);
    }
}
