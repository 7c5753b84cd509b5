/*
 * Click listener that hides the clicked view with GONE, which also frees its layout space; every
 * kind value behaves the same.
 */
package app.ui;

import android.view.View;

// リスナはクリックされたら自分自身のビューを非表示にするだけ
public final class HideOnClickListener implements View.OnClickListener {
    public final int kind;
    public HideOnClickListener( int kind ){ this.kind= kind; }
    @Override
    public final void onClick(View v) {
            switch( kind ){
                case 0:
                default:
                    v.setVisibility(View.GONE);
            }
    }
}
