/*
 * Base for the app's activities: onCreate sets the status bar text colour, plays the enter
 * animation, sets the layout from getContentViewId, binds views, then calls init. It also offers a
 * loading dialog that stays until hideLoading and short tips that close themselves after
 * TIP_DURATION. When the activity is destroyed it cancels whichever of each it still holds.
 */
package com.obnedor.camera.pastercamera.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.obnedor.camera.pastercamera.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public  abstract  class  BaseActivity extends QMUIActivity {
    protected Activity activity;
    protected Context mContext;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    /**
     * Milliseconds a tip stays on screen before its delayed dismiss runs.
     */
    public static final int TIP_DURATION = 1000;

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }else{
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        mContext = this;
        activity=this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Subclass hook that runs before the layout is set, for work that has to come before
        // setContentView.
        setContentViewBefore();
        setContentView(getContentViewId());
        // Binding has to follow setContentView so the views exist, and init runs last so
        // subclasses see bound views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent tip and loading dialog are held, so only those are cancelled here.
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
        // Called after super.finish so the back animation replaces the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    protected void setContentViewBefore() {

    }

    /**
     * The default of true selects light status bar mode, meaning dark text; subclasses return
     * false for light text on a dark bar.
     */
    protected boolean isStatusTextBlack() {
        return true;
    }

//    --------------弹窗方法
   public void showLoading(String tipText) {
        // Each call closes the earlier dialog, then builds a new one that the field keeps.
        hideLoading();
        loadingDialog = null;
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tipText)
                .create();
        loadingDialog.show();
    }

    /**
     * Only dismisses; the field keeps the dialog until the next showLoading replaces it or
     * onDestroy cancels it.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showErrorTip(View view, String tipText) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(tipText)
                .create();
        tipDialog.show();
        // The tip is copied to a local so the delayed dismiss closes this tip, even if a newer one
        // has since taken the field.
        QMUITipDialog tip = tipDialog;
        view.postDelayed(() -> dismissTip(tip), TIP_DURATION);
    }

    public void showSuccessTip(View view, String tipText) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(tipText)
                .create();
        tipDialog.show();
        QMUITipDialog tip = tipDialog;
        view.postDelayed(() -> dismissTip(tip), TIP_DURATION);
    }

    public void showNormalTip(View view, String tipText) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(tipText)
                .create();
        tipDialog.show();
        QMUITipDialog tip = tipDialog;
        view.postDelayed(() -> dismissTip(tip), TIP_DURATION);
    }

    public void showNoIconTip(View view, String tipText) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(tipText)
                .create();
        tipDialog.show();
        QMUITipDialog tip = tipDialog;
        view.postDelayed(() -> dismissTip(tip), TIP_DURATION);
    }

    /**
     * Closes the given tip, the one its own delayed call was posted for, if it is still showing.
     */
    private void dismissTip(QMUITipDialog tip) {
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
    }

    protected abstract int getContentViewId();


}
