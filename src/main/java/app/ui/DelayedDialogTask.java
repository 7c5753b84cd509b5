/*
 * Runs a delayed action on a CalcDialog chosen by kind: kind 0 shows the dialog through its
 * fragment manager if the deadline has not passed, and any other kind dismisses it.
 */
package app.ui;

import androidx.fragment.app.a_2;
import androidx.fragment.app.q_2;

import jp.co.quadedex.calcbas.CalcDialog;

// 表示遅延 → フラグメントへ切替
public final class DelayedDialogTask implements Runnable {
    public final int kind;
    public final CalcDialog dialog;
    public DelayedDialogTask( CalcDialog dialog, int kind ){
        this.kind = kind;
        this.dialog=dialog;
    }
    @Override
    public final void run() {
        switch (kind){
            case 0:
                // Past the deadline the task does nothing and leaves shown unchanged; otherwise
                // shown is set to true before the transaction is built.
                if ( dialog.deadline > System.currentTimeMillis() ) {
                    dialog.shown = true;
                    q_2 g = (q_2) dialog.fragmentManager.C( dialog.fragmentId );
                    if ( g != null ) { // 当該フラグメントがあればそれを対象にする
                        a_2 transaction = new a_2( dialog.fragmentManager );
                        transaction.k( g );
                        transaction.f();
                    }
                    else { // 無ければ新規にフラグメントを追加する
                        a_2 transaction = new a_2( dialog.fragmentManager );
                        transaction.c( 0 , dialog , dialog.fragmentId , 1 );
                        transaction.f();
                    }
                }
                return;
            case 1:
            default:
                dialog.dismiss();
        }
    }
}
