/*
 * Timer task that updates a CalcView's animation state on each tick and picks its job from
 * taskType. Type 0 moves the auto review one step forward while review mode is on in state 2, and
 * at the last step it switches to state 1. Any other type moves the sub-status of each of 56
 * buttons through CalcView.progressSubStatus and skips buttons already at 10 when pressed or at 0
 * when released. It then requests a redraw if any value moved.
 */
package calc.draw;

import androidx.emoji2.text.DebugLogger;
import logging.LogBuilder;
import app.debug.DebugConfig;
import app.ui.DebugLog;

import java.util.TimerTask;

import jp.co.quadedex.calcbas.calcview.CalcView;

public final class CalcViewTask extends TimerTask {
    public final int taskType;
    public final CalcView calcView;

    public CalcViewTask(CalcView calcView, int taskType) {
        this.taskType = taskType;
        this.calcView = calcView;
    }

    @Override
    public final void run() {
        int type = this.taskType;
        CalcView view = this.calcView;
        // 0: advance the auto review one step; otherwise: progress the button sub-status animation
        switch (type) {
            case 0:
                // Runs only in review mode, in state 2 and with a nonzero step count; with zero
                // steps the clamp below would set the step to -1.
                if (view.isAutoReviewMode && view.autoReviewState == 2 && view.autoReviewStepCount != 0) {
                    if (DebugConfig.isDebugEnabled()) {
                        DebugLog.throwAppended(LogBuilder.INSTANCE.appendAll(view.getLogTag(), ": moveAutoReviewStep [", view.autoReviewStep, "]/[", view.autoReviewStepCount), "]");
                    }
                    view.autoReviewStep++;
                    // Clamp at the last step: with 5 steps, step 4 becomes 5, is reset to 4 and
                    // the state changes to 1, so later ticks do nothing.
                    if (view.autoReviewStep >= view.autoReviewStepCount) {
                        view.autoReviewStep = view.autoReviewStepCount - 1;
                        view.autoReviewState = 1;
                        if (DebugConfig.isDebugEnabled()) {
                            DebugLogger.e(view.getLogTag(), ": moveAutoReviewStep オートレビュー停止");
                        }
                    }
                    // Redraws after every step taken, including the final clamped one.
                    ButtonRenderer.refreshDisplay(view);
                    break;
                }
                break;
            default:
                // Set only when some sub-status actually moved, so a tick where everything is at
                // rest requests no redraw.
                boolean changed = false;
                // With step-break on, pressed buttons (state 1) below 10 advance by the press
                // step, and released buttons (state 0) above 0 advance by the release step.
                if (view.getPref().getBtn_stepbreak()) {
                    for (int i = 0; i < 56; i++) {
                        if (view.getButtonState()[i] == 1) {
                            int i5 = view.getButtonStateSub()[i];
                            if (i5 != 10) {
                                view.getButtonStateSub()[i] = CalcView.progressSubStatus(i5, view.getPressProgressStep());
                                // progressSubStatus may return its input unchanged, so the change
                                // is detected by comparing before and after.
                                if (i5 != view.getButtonStateSub()[i]) {
                                    changed = true;
                                }
                                if (DebugConfig.isDebugEnabled()) {
                                    DebugLog.throwAppendedWithInt(LogBuilder.INSTANCE.appendAll(view.getLogTag(), ": ProgressButtonSubStatus 押下 [", i, "] [", i5), " > ", view.getButtonStateSub()[i], "]");
                                }
                            }
                        }
                        if (view.getButtonState()[i] == 0) {
                            int i6 = view.getButtonStateSub()[i];
                            if (i6 != 0) {
                                view.getButtonStateSub()[i] = CalcView.progressSubStatus(i6, view.getReleaseProgressStep());
                                if (i6 != view.getButtonStateSub()[i]) {
                                    changed = true;
                                }
                                if (DebugConfig.isDebugEnabled()) {
                                    DebugLog.throwAppendedWithInt(LogBuilder.INSTANCE.appendAll(view.getLogTag(), ": ProgressButtonSubStatus 解放 [", i, "] [", i6), " > ", view.getButtonStateSub()[i], "]");
                                }
                            }
                        }
                    }
                } else {
                    // Without step-break, every button whose sub-status is neither 0 nor 10
                    // advances by the press step, whatever its button state.
                    for (int i = 0; i < 56; i++) {
                        int i7 = view.getButtonStateSub()[i];
                        if (!(i7 == 0 || i7 == 10)) {
                            view.getButtonStateSub()[i] = CalcView.progressSubStatus(i7, view.getPressProgressStep());
                            if (i7 != view.getButtonStateSub()[i]) {
                                changed = true;
                            }
                            if (DebugConfig.isDebugEnabled()) {
                                DebugLog.throwAppendedWithInt(LogBuilder.INSTANCE.appendAll(view.getLogTag(), ": ProgressButtonSubStatus 押下 [", i, "] [", i7), " > ", view.getButtonStateSub()[i], "]");
                            }
                        }
                    }
                }
                // A change raises redrawRequestCount by one, and it is then capped at 1, so it
                // acts as a pending-redraw flag rather than a running count.
                if (changed) {
                    view.redrawRequestCount++;
                }
                if (view.redrawRequestCount > 1) {
                    view.redrawRequestCount = 1;
                }
                if (changed) {
                    // With a surface present, the count is raised and capped again. Without one,
                    // the view is invalidated with postInvalidate, which Android allows from a
                    // non-UI thread such as this timer's.
                    if (view.getCalcsurf() != null) {
                        view.redrawRequestCount++;
                        if (view.redrawRequestCount > 1) {
                            view.redrawRequestCount = 1;
                            break;
                        }
                    } else {
                        view.postInvalidate();
                        break;
                    }
                }
                break;
        }
    }
}
