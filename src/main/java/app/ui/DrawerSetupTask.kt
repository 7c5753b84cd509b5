package app.ui

import androidx.drawerlayout.widget.DrawerLayout
import android.view.View
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref

class DrawerSetupTask(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        // Blocks the calling thread for two seconds before any view lookup.
        Thread.sleep(2000L)

        // ここはGUIの構築
        if (DebugLog.isLoggable()) androidx.emoji2.text.DebugLogger.e(
            activity.logTag,
            ": DoCreate メニュー項目の設定 in"
        )
        val drawerLayout = activity.findViewById<DrawerLayout>(R.id.drawer_layout) // メインのレイアウトを取得

        // A shared reference, so DrawerOpenRunnable sees the drawer view found here.
        val drawer = Ref.ObjectRef<View?>()
        drawer.element = activity.findViewById(R.id.left_drawer)  // ドロワーの View を取得

        // Posted even when drawerLayout turns out to be null.
        activity.runOnUiThread(HomeScreenRefresher(drawerLayout, 0))

        val tag = activity.logTag // タグを取得

        // drawerLayout が null かどうかを確認
        if (drawerLayout != null) {
            // MainActivity をドロワーのリスナーとして登録
            // Each run adds the activity again, so invoking this twice registers it twice.
            drawerLayout.addDrawerListener(activity)


            // drawer が null の場合の処理 (view 取得と post 処理)
            if (drawer.element == null) {
                // viewを取得してからpost
                drawer.element = activity.findViewById(R.id.left_drawer) // View取得
                // The lookup is retried once. A view found on retry gets mode 0, one found at
                // first gets mode 1.
                if (drawer.element == null) {
                    // View取得失敗時のログ出力
                    if (DebugLog.isLoggable()) androidx.emoji2.text.DebugLogger.e(tag, ": DoCreate drawer null")
                } else {
                    // 新しい View がnot nullの場合のpost処理
                    activity.runOnUiThread(DrawerOpenRunnable(activity, drawerLayout, drawer, 0))
                }
            } else {
                // 既存の View（drawer）が not null の場合のpost処理
                activity.runOnUiThread(DrawerOpenRunnable(activity, drawerLayout, drawer, 1))
            }
        }
        if (DebugLog.isLoggable()) androidx.emoji2.text.DebugLogger.e(
            tag,
            ": DoCreate メニュー項目の設定 out"
        )
    }
}
