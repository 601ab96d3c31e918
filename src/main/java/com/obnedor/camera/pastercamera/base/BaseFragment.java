/*
 * Base for the app's fragments: onCreateView inflates the layout from getLayoutId, binds its views
 * and calls init, then onViewCreated runs initKotlinWidget once per fragment instance. It also
 * offers a loading dialog and self-closing tips built on the host activity, timed by
 * BaseActivity.TIP_DURATION, and cancels the latest of each in onDestroy.
 */
package com.obnedor.camera.pastercamera.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {


    protected Context mContext;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    /**
     * Stays true until the first onViewCreated, so later view creations on the same instance skip
     * initKotlinWidget.
     */
    private boolean isFirst=true;




    @Override
    protected View onCreateView() {
        mContext = getContext();
        // Inflated without a parent, so the root view's layout_ attributes are not applied at this
        // point.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // init runs after binding, each time the view is created, unlike initKotlinWidget.
        init();
        return view;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        if (isFirst) {
            //需要执行的kotlin 的init方法
            initKotlinWidget();
            //设置第一次为false
            isFirst = false;
        }
    }

    protected void init(){};



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

//-------------封装ToastDialog Fragment

    public void showLoading(String tipText) {
        // The earlier dialog is closed first: the field keeps only the new one.
        hideLoading();
        loadingDialog = null;
        // The dialog is built on the host activity, so the fragment must be attached when this is
        // called.
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tipText)
                .create();
        loadingDialog.show();
    }

    /**
     * Only dismisses; the dialog stays referenced until it is replaced or cancelled in onDestroy.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showErrorTip(View view, String tipText) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(tipText)
                .create();
        tipDialog.show();
        // A local copy lets the delayed dismiss close this very tip after TIP_DURATION, even when
        // a later call has replaced the field.
        QMUITipDialog tip = tipDialog;
        view.postDelayed(() -> dismissTip(tip), BaseActivity.TIP_DURATION);
    }

    public void showSuccessTip(View view, String tipText) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(tipText)
                .create();
        tipDialog.show();
        QMUITipDialog tip = tipDialog;
        view.postDelayed(() -> dismissTip(tip), BaseActivity.TIP_DURATION);
    }

    public void showNormalTip(View view, String tipText) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(tipText)
                .create();
        tipDialog.show();
        QMUITipDialog tip = tipDialog;
        view.postDelayed(() -> dismissTip(tip), BaseActivity.TIP_DURATION);
    }

    private void dismissTip(QMUITipDialog tip) {
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
    }

    protected abstract int getLayoutId();

    //KotlinFragment需要的方法
    protected void initKotlinWidget() {
    }

}
