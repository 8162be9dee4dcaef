/*
 * An activity that either starts a recommended app or offers to install it, working from Intent
 * extras. onCreate and onNewIntent read the extras with getRecommendAppInfo and pass them to
 * jumpToRecommendApp. That method starts the app when mAppManager.c(packageName) returns true, and
 * otherwise shows the install dialog through PluginDialogHelper. MyClickListener handles the
 * dialog: confirm leads to installRecommendApp, while cancel and back upload a log and finish.
 * mSourcePage, taken from the sourcePage extra, is passed into every uploaded log.
 */
package com.dalrerio.live.module.recommendapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.LogHelper;
import com.quadarix.helper.c;
import com.quadarix.helper.home.EventManagerHelper;
import com.belravex.api.a.a;
import com.belravex.api.a.g;
import com.belravex.api.f.d;

public class MainActivity extends Activity {

	private PluginDialogHelper mPluginDialogHelper;
	private g mAppManager;

	/**
	 * Refreshed from the sourcePage extra in onCreate and onNewIntent; MyClickListener reads it
	 * when it uploads logs.
	 */
	private String mSourcePage;
	private String TAG = "MainActivity";
	/**
	 * Only assigned inside setRemindType, just before use.
	 */
	private d mClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		RecommendAppParameters recommendAppInfo = getRecommendAppInfo();

		LogHelper.debugLog(TAG, "onCreate：");
		mSourcePage = getIntent().getStringExtra("sourcePage");
		jumpToRecommendApp(StaticFunction.getContext(), recommendAppInfo);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Must come before getRecommendAppInfo, which reads getIntent(); without it the old
		// intent's extras would be used.
		setIntent(intent);
		mSourcePage = intent.getStringExtra("sourcePage");
		jumpToRecommendApp(StaticFunction.getContext(), getRecommendAppInfo());
	}

	/**
	 * 获取推荐app信息
	 */
	private RecommendAppParameters getRecommendAppInfo() {
		Intent intent = getIntent();

		RecommendAppParameters parameters = new RecommendAppParameters();
		parameters.appDownUrl = intent.getStringExtra("app_url");
		parameters.appPackageName = intent.getStringExtra("app_package_name");
		parameters.appMD5 = intent.getStringExtra("apkMd5");
		parameters.appSize = intent.getStringExtra("app_size");
		// URL, package, MD5 and size are all required, and any empty one returns null after a
		// toast. Name, version and introduction may stay null.
		if (TextUtils.isEmpty(parameters.appPackageName)
				|| TextUtils.isEmpty(parameters.appDownUrl)
				|| TextUtils.isEmpty(parameters.appMD5)
				|| TextUtils.isEmpty(parameters.appSize)) {
			StaticFunction.showToast(R.string.tips_argument_error, 2000L);
			return null;
		}
		parameters.appIntroduce = intent.getStringExtra("recommend");
		parameters.appName = intent.getStringExtra("app_name");
		parameters.appVersion = intent.getStringExtra("app_version");

		return parameters;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// EventManagerHelper sees every key first; the return value still comes from normal
		// dispatch.
		EventManagerHelper.dispatchKeyEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 下载安装推荐app
	 */
	public void installRecommendApp(RecommendAppParameters recommendAppInfo, g manager)  {

		if (recommendAppInfo != null) {
			if (!StaticFunction.netConnected()) {
				StaticFunction.showToast(R.string.tip_unconnect_network, 3000L);
				return;
			}

			// The progress dialog is shown and the activity finished before the size is parsed and
			// the download handed to manager.a.
			StaticFunction.getDialog().b("请稍等，正在为您加速下载[" + recommendAppInfo.appName + "]", "下载中...");
			StaticFunction.getDialog().a(0);
			finish();
			int size;
			try {
				// A size that is not a plain int, e.g. "12.5M", throws, so 20971520 is used
				// instead.
				size = Integer.parseInt(recommendAppInfo.appSize);
			} catch (Exception e) {
				size = 20971520;
				e.printStackTrace();
			}
			manager.a(new a(recommendAppInfo.appPackageName,
					recommendAppInfo.appVersion, recommendAppInfo.appDownUrl,
					recommendAppInfo.appMD5, size));

		} else {
			StaticFunction.showToast(R.string.tip_unconnect_network, 3000L);
		}
	}

	/**
	 * 跳转到指定app,直接启动或者下载安装
	 * 
	 * @param context
	 * @param recommendAppInfo
	 */
	public void jumpToRecommendApp(Context context,
			RecommendAppParameters recommendAppInfo) {

		// Null means getRecommendAppInfo already showed the argument-error toast.
		if (recommendAppInfo == null) {
			finish();
			return;
		}
		// With no network, a toast is shown and the method returns without finishing the activity.
		if (!StaticFunction.netConnected()) {
			StaticFunction.showToast(R.string.tip_unconnect_network, 3000L);
			return;
		}

		mAppManager = g.a(context);

		try {
			if (mAppManager.c(
					recommendAppInfo.appPackageName)) {
				LogHelper.debugLog(TAG, "isAppInstalled：");
				startRecommendApp(recommendAppInfo.appPackageName);
				
			} else {
				LogHelper.debugLog(TAG, "isInstallRecommendAppDialog：");
				showInstallRecommendAppDialog(recommendAppInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			StaticFunction.showToast(R.string.tips_intent_error, 3000L);
			finish();
		}

	}

	/**
	 * 显示安装app对话框
	 */
	public void showInstallRecommendAppDialog(
			RecommendAppParameters recommendAppInfo) {

		// When StaticFunction.getActivity() is null, no dialog is shown and this activity stays
		// open.
		if (StaticFunction.getActivity() != null) {
			mPluginDialogHelper = new PluginDialogHelper();
			PluginPromDialog.KeyClickListener listener = new MyClickListener(recommendAppInfo);
			mPluginDialogHelper.setKeyClickListener(listener);
			mPluginDialogHelper
					.isInstallRecommendAppDialog(
							recommendAppInfo.appName,
							recommendAppInfo.appVersion,
							recommendAppInfo.appSize,
							recommendAppInfo.appIntroduce);
		}
	}

	/**
	 * 立即启动推荐app
	 */
	public void startRecommendApp(String appPackage) {
		// getLaunchIntentForPackage returns null when the package has no launch activity; either
		// way the activity finishes.
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appPackage);

		if (launchIntent != null) {
			startActivity(launchIntent);
		} else {
			StaticFunction.showToast(R.string.tips_intent_error, 3000L);
		}
		finish();
	}

	/** 上报跳转第三方app日志 */
	public void uploadRecommendAppLog(String appName, String actionType,
			String sourcePage) {
		new RecommendAppInstallLog(appName, actionType, sourcePage).b();
	}

	/**
	 * Keeps the parameters for the dialog it was made for, so each callback logs that app's name.
	 */
	private class MyClickListener implements PluginPromDialog.KeyClickListener {
		RecommendAppParameters mRecommendAppInfo;

		public MyClickListener(RecommendAppParameters mRecommendAppInfo) {
			super();
			this.mRecommendAppInfo = mRecommendAppInfo;
		}

		@Override
		public void backDismiss() {
			StaticFunction.getDialog().a(false);
			uploadRecommendAppLog(mRecommendAppInfo.appName, "cancel", mSourcePage);
			finish();

		}

		@Override
		public void cancle() {
			// Only cancel records the remind type; back just closes and logs "cancel".
			setRemindType(c.b.a);
			StaticFunction.getDialog().a(false);
			uploadRecommendAppLog(mRecommendAppInfo.appName, "cancel", mSourcePage);
			finish();
        
        }

		@Override
		public void operation() {
			// installRecommendApp finishes the activity itself when the network is up; the
			// "update" log is uploaded either way.
			g manager = g.a(StaticFunction.getContext());
			installRecommendApp(mRecommendAppInfo, manager);
			uploadRecommendAppLog(mRecommendAppInfo.appName, "update", mSourcePage);
		}

	}

	/**
	 * 弹窗推荐策略配置
	 * 
	 * @param type
	 */
	public void setRemindType(c.b type) {
		//设置client
		mClient = StaticFunction.getMiddleware().l();
		// c.b.a sends d.a.b to the client and c.b.b sends d.a.a; any other value does nothing.
		switch (type) {
		case a: // 稍后提醒
			LogHelper.releaseLog(TAG, "setRemindType:later");
			mClient.a(d.a.b);
			break;
		case b: // 忽略提醒
			LogHelper.releaseLog(TAG, "setRemindType:ignore");
			mClient.a(d.a.a);
			break;
		default:
			break;
		}
	}

}
