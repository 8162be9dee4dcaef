/*
 * Keeps at most one PluginPromDialog and routes its key callbacks to a listener the caller
 * supplies. The caller sets that listener with setKeyClickListener and then calls
 * isInstallRecommendAppDialog. The dialog is shown only when the jump helper's page id is neither
 * page_id_unknown nor page_id_start. The dialog reports to mListenerProxy, which passes each
 * callback to mListenerUser and then hides the dialog, clearing both.
 */
package com.dalrerio.live.module.recommendapp;

import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.LogHelper;

public class PluginDialogHelper {
    private static final String TAG = "PluginDialogHelper";
    public enum DialogType {
		DIALOG_ONEBUTTON,
		DIALOG_DOWN,//下载对话框
		DIALOG_NORMAL,//普通提醒对话框
		DIALOG_UPDATA,//程序升级对话框
		DIALOG_MORETV_INSTALL,//是否更新moretv对话框
		DIALOG_RECOMMEND_INSTALL, //是否安装推荐app对话框
	}

    private PluginPromDialog currentDialog = null;
    private IsInstallRecommendAppDialog mIsInstallRecommendApp = null;

    private RecommendAppParameters mRecommendAppInfo;

    private PluginPromDialog.KeyClickListener mListenerUser = null;
    
    /**
	 * hideDialog()
	 * 隐藏弹出的dialog
	 */
	public void hideDialog(boolean bCallHide) {
		if (bCallHide && mListenerUser != null) {
			mListenerUser.backDismiss();
		}
		try {
  		if (currentDialog != null) {
			mListenerUser = null;
			currentDialog.dismiss();
			currentDialog = null;
		}
        } catch(Exception e){
            LogHelper.releaseLog(TAG,"dialog dismiss error");
        }
	}

    private boolean showable(){
        int pageId = StaticFunction.getJumpHelper().getPageId();
        if(pageId == R.string.page_id_unknown || pageId == R.string.page_id_start){
            LogHelper.releaseLog(TAG,"is not showable");
            return false;
        } else {
            LogHelper.releaseLog(TAG,"is showable");
            return true;
        }

    }

  
    
    /**
     * Each method calls the user listener before hideDialog(false), because hideDialog sets
     * mListenerUser to null.
     */
    private PluginPromDialog.KeyClickListener mListenerProxy = new PluginPromDialog.KeyClickListener()
    {

       
        public void cancle()
        {
        	if(mListenerUser != null){
        		mListenerUser.cancle();
        	}
			hideDialog(false);
        	
        }

     
        public void operation()
        {
        	if(mListenerUser != null){
        		mListenerUser.operation();
        	}
            hideDialog(false);
        	
        }

        public void backDismiss()
        {
        	if(mListenerUser != null){
        		mListenerUser.backDismiss();
        	}
            hideDialog(false);
        }

    };
    
    public void setKeyClickListener(PluginPromDialog.KeyClickListener listener){
    	mListenerUser = listener;
    }

	/**
	 * 是否安装推荐app
	 */
	public void isInstallRecommendAppDialog(String appName, String appVersion, String appSize,String appIntroduce) {
		if (showable()) {
			if (currentDialog != null) {
				// A dialog already showing is dismissed without any callback before it is
				// replaced.
				hideDialog(false);
			}
			currentDialog = new PluginPromDialog(
					DialogType.DIALOG_RECOMMEND_INSTALL);
			currentDialog.setIsInstallData(appName,appVersion,appSize,appIntroduce);
			if (currentDialog != null) {
				// The dialog gets the proxy, not the user listener, so it is hidden after every
				// callback.
				currentDialog.setListener(mListenerProxy);
				currentDialog.show();
			}
		}
	}
	



}
