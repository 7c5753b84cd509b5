/*
 * A one-shot gate on AbstractQueuedSynchronizer shared mode: state starts at 1, shared acquires
 * wait for 0, and each release lowers it.
 */
package app.ui;

import java.util.concurrent.locks.AbstractQueuedSynchronizer;

// カウント（初期値 1）が 0 になるまで待機させる共有ロック実装
public final class CountLatch extends AbstractQueuedSynchronizer {
    public CountLatch(){
        setState(1);
    }
    // 現在の状態を取得
    public final int currentCount(){ return getState(); }
    @Override
    public final int tryAcquireShared(int acquires) {
        // カウントが 0 ならロック取得可能として 1 を返す。
        // それ以外なら、ロック取得待機状態にする。
        return (getState() == 0) ? 1 : -1;
    }
    @Override
    public final boolean tryReleaseShared(int releases) {
        for(;;) { // CAS が成功するまで再試行する
            final int state_ = getState();
            // Releasing at 0 is a no-op returning false, so the count never goes negative; from 1,
            // one release returns true and wakes waiters.
            if ( state_ == 0 ) return false;
            int newState = state_ - 1;
            if ( compareAndSetState(state_, newState) )
                { return (newState == 0);} // カウントが 0 になったかの判定
        }
    }
}
