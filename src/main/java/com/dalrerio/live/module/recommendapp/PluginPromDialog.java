/*
 * Shows a full-screen translucent dialog whose content view is chosen by a
 * PluginDialogHelper.DialogType, and turns key presses and content-view callbacks into calls on a
 * caller-supplied KeyClickListener. The content view reports the user's choice through the
 * internal keyCallBack, which forwards it to the listener and then dismisses the dialog. Callers
 * set the listener and the display data with the setData overloads, setIsInstallData or
 * setProgress, then call show, which posts the real show to the handler from StaticFunction.
 * Key-down events are consumed here for Back and otherwise handed to the content view that matches
 * the type.
 */
package com.dalrerio.live.module.recommendapp;

import android.app.Dialog;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.message.dialog.b;
import com.quadarix.baseview.message.dialog.c;
import com.quadarix.baseview.message.dialog.d;
import com.quadarix.baseview.message.dialog.e;
import com.quadarix.baseview.message.dialog.f;
import com.quadarix.helper.LogHelper;

public class PluginPromDialog extends Dialog {

    private static final String TAG = "PromDialog";
    private KeyClickListener mListener;//按键点击回调接口
    /**
     * Each callback notifies mListener first, if one is set, and then dismisses, so the listener
     * runs while the dialog is still showing.
     */
    private keyCallBack keyCallBack = new keyCallBack() {
        @Override
        public void cancle() {
            if (mListener != null)
                mListener.cancle();
            dismiss();
        }

        // The content view's dismissDialog is reported as backDismiss, the same event that a Back
        // key press gives.
        @Override
        public void dismissDialog() {
            if (mListener != null)
                mListener.backDismiss();
            dismiss();
        }

        @Override
        public void operation() {
            if (mListener != null)
                mListener.operation();
            dismiss();
        }
    };

    /**
     * These are the content views for the other dialog types; each setter and setProgress checks
     * for null, so a call aimed at a view that was not created does nothing.
     */
    private d one;
    private e install;
    private f mUpDate;
    private b mDownload;
    private c mMortTvInstall;
    private IsInstallRecommendAppDialog mIsInstallRecommendApp;
    /**
     * This is fixed at construction and selects which content view receives keys, progress and
     * failure updates.
     */
    private PluginDialogHelper.DialogType showType;

    public PluginPromDialog(PluginDialogHelper.DialogType showType) {
        // The dialog is built on the context from StaticFunction rather than an activity, with a
        // full-screen translucent theme without a title bar.
        super(StaticFunction.getContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.showType = showType;
        // Only the DIALOG_RECOMMEND_INSTALL type builds and installs a content view here, filling
        // the whole window and wired to keyCallBack.
        switch (showType) {
            case DIALOG_RECOMMEND_INSTALL:
                if (mIsInstallRecommendApp == null) {
                    mIsInstallRecommendApp = new IsInstallRecommendAppDialog(getContext());
                }
                setContentView(mIsInstallRecommendApp, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mIsInstallRecommendApp.setCallBack(keyCallBack);
                break;
        }

        // A dialog built on a non-activity context needs a window type that does not depend on an
        // activity token, so TYPE_TOAST is used from KitKat on and TYPE_SYSTEM_ALERT below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            this.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        else
            this.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Only key-down is handled; key-up and other actions return false and pass on.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            int keyCode = CommonDefine.KeyCode.getKeyCode(event);
            LogHelper.debugLog(TAG, "dispatchKeyEvent:" + keyCode);
            // Back is compared against the code from CommonDefine.KeyCode.getKeyCode, and it
            // always notifies backDismiss, dismisses and consumes the event, whatever the type.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mListener != null)
                    mListener.backDismiss();
                dismiss();
                handled = true;
            } else
                switch (showType) {
                    // Any other key goes to the content view for showType, and that view's return
                    // value decides whether the event counts as handled.
                    case DIALOG_RECOMMEND_INSTALL:
                        handled = mIsInstallRecommendApp.dispatchKeyEvent(event);
                        break;
                    case DIALOG_NORMAL:
                        handled = install.dispatchKeyEvent(event);
                        break;
                    case DIALOG_ONEBUTTON:
                        handled = one.dispatchKeyEvent(event);
                        break;
                    case DIALOG_UPDATA:
                        handled = mUpDate.dispatchKeyEvent(event);
                        break;
                    case DIALOG_DOWN:
                        handled = mDownload.dispatchKeyEvent(event);
                        break;
                    case DIALOG_MORETV_INSTALL:
                        handled = mMortTvInstall.dispatchKeyEvent(event);
                        break;
                }
        }
        return handled;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 下载弹框设置名字
     *
     * @param message
     */
    public void setData(String message) {
        if (mDownload != null)
            mDownload.a(message);
    }

    /**
     * MortTV
     *
     * @param packageName
     * @param a
     */
    public void setData(String packageName, String a) {
        if (mMortTvInstall != null) mMortTvInstall.a(packageName, a);
    }

    /**
     * 升级设置用戶提示语
     *
     * @param title
     * @param message
     * @param isForce
     */
    public void setData(String title, String message, boolean isForce) {
        // The force flag is set before the title and message are passed on.
        if (mUpDate != null) {
            mUpDate.setForceUpgrade(isForce);
            //设置数据
            mUpDate.a(title, message);
        }
    }

    public void setIsInstallData(String appName, String appVersion, String appSize, String appIntroduce) {
        if (mIsInstallRecommendApp != null)
            mIsInstallRecommendApp.setData(appName, appVersion, appSize, appIntroduce);
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(KeyClickListener listener) {
        mListener = listener;
    }


    /**
     * Only the DIALOG_DOWN and DIALOG_MORETV_INSTALL types show progress; any other type ignores
     * the value.
     */
    public void setProgress(int progress) {
        switch (showType) {
            case DIALOG_DOWN:
                if (mDownload != null)
                    mDownload.setProgress(progress);
                break;
            case DIALOG_MORETV_INSTALL:
                if (mMortTvInstall != null)
                    mMortTvInstall.setProgress(progress);
                break;
        }

    }

    @Override
    public void show() {
        // The real show runs later on the handler, so this returns before the dialog is on screen;
        // the qualified super call is needed because a plain show() here would call this override
        // again and post endlessly.
        StaticFunction.getHandler().post(new Runnable() {
            @Override
            public void run() {
                PluginPromDialog.super.show();
            }
        });
    }

    /**
     * Failure is shown only for DIALOG_MORETV_INSTALL; other types ignore the call.
     */
    public void showFaile() {
        switch (showType) {
            case DIALOG_MORETV_INSTALL:
                if (mMortTvInstall != null)
                    mMortTvInstall.a();
                break;
        }
    }

    //监听接口
    public interface KeyClickListener {
        /**
         * The caller implements this; each method fires just before the dialog dismisses itself.
         */
        void operation();

        void cancle();

        void backDismiss();
    }

    //下一级回调接口
    public interface keyCallBack {
        void operation();

        void cancle();

        void dismissDialog();
    }

}
