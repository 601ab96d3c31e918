/*
 * Base for the app's fragment-hosting activities: onCreate plays the enter animation, sets the
 * layout from getContentViewId, binds views and then calls init, and finish plays the back
 * animation. Loading dialogs stay until hideLoading, and tips close after
 * BaseActivity.TIP_DURATION. onDestroy cancels the latest of each that is still held.
 */
package com.obnedor.camera.pastercamera.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.obnedor.camera.pastercamera.R;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class  BaseFragmentActivity extends QMUIFragmentActivity {
    protected abstract void init();

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // The layout has to be set before ButterKnife binds, and init runs last so subclasses find
        // their views bound.
        setContentView(getContentViewId());

        ButterKnife.bind(this);
        init();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Earlier tips are no longer referenced here; each one is closed only by its own delayed
        // dismiss.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this pair replaces the default exit animation.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    public void showLoading(String tipText) {
        // The earlier dialog is closed first: only the latest one is referenced, for hideLoading.
        hideLoading();
        loadingDialog = null;
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tipText)
                .create();
        loadingDialog.show();
    }

    /**
     * Leaves the reference in place; before any showLoading the field is null and this does
     * nothing.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showErrorTip(View view, String tipText) {
        // Each call replaces the field without closing the previous tip, so several tips can be on
        // screen at once, each timed separately.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(tipText)
                .create();
        tipDialog.show();
        // Captured as a final local so the Runnable dismisses this tip one second later, not
        // whichever tip the field holds by then.
        final QMUITipDialog tip = tipDialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTip(tip);
            }
        }, BaseActivity.TIP_DURATION);
    }

    public void showSuccessTip(View view, String tipText) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(tipText)
                .create();
        tipDialog.show();
        final QMUITipDialog tip = tipDialog;
        // Posted on the given view, so the delay runs on that view's message queue.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTip(tip);
            }
        }, BaseActivity.TIP_DURATION);
    }

    public void showNormalTip(View view, String tipText) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(tipText)
                .create();
        tipDialog.show();
        final QMUITipDialog tip = tipDialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTip(tip);
            }
        }, BaseActivity.TIP_DURATION);
    }

    /**
     * Closes the given tip, the one its own delayed call was posted for; skips one already gone.
     */
    private void dismissTip(QMUITipDialog tip) {
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
    }

    protected abstract int getContentViewId();

}
