/*
 * A layout shown as a dialog that asks whether to install a recommended app. init() inflates
 * message_dialog_install_recommend_app into this view, finds its text, arrow and button views, and
 * builds slide animations. setData() then fills in the name, version, size and introduction. Key
 * presses go from dispatchKeyEvent to performKeyDown. Up and down move the selection between
 * confirm and cancel, and Enter calls the keyCallBack set through setCallBack. The selection lives
 * in mNowIndex and starts at confirm.
 */
package com.dalrerio.live.module.recommendapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MImageView;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basectrl.Util;
import com.quadarix.basefunction.CommonDefine;

import java.util.ArrayList;

public class IsInstallRecommendAppDialog extends MAbsoluteLayout {

	private static final int INDEX_CONFIRM = 0;

	private static final int INDEX_CANCLE = 1;

	private MTextView mAppVersion;
	private MTextView mAppSize;
	private MTextView mAppIntroduce;
	private MTextView mAppName;

	private MImageView mImgPageLeftArrow;
	private MImageView mImgPageRightArrow;

	private MTextView mUpdateBtn;
	private MTextView mNotupdate;
	private MImageView mBtnUpShadow;
	private MImageView mBtnNotUpShadow;

	/**
	 * Built in animationInit with w = Util.convertIn(652), each lasting 500 ms: OneLeft moves 0 to
	 * -w, TwoLeft moves w to 0, OneRight moves -w to 0, and TwoRight moves 0 to w.
	 */
	private Animation mOneLeftTranslate;
	private Animation mTwoLeftTranslate;
	private Animation mOneRightTranslate;
	private Animation mTwoRightTranslate;
	/**
	 * Each set pairs one translation with the shared constant-opacity alpha animation.
	 */
	private AnimationSet mOneLeftDismissSet;
	private AnimationSet mTwoRightDismissSet;

	private boolean bIsFirst;
	/**
	 * setData sets this from mTxtPageList; only when it is true are both page arrows made visible.
	 */
	private boolean bHasToTurnUpPage; 

	// 根布局
	private View mUpdateView = null;
	/**
	 * Below 2, left and right keys are swallowed; showArrow treats mTotalPageCount - 1 as the last
	 * page index.
	 */
	private int mTotalPageCount;
	private int mPageIndex = 0;

	private MTextView mTxtTwo;
	private ArrayList<String> mTxtPageList = new ArrayList<String>();

	/**
	 * Stays null until setCallBack, so Enter is still reported as handled but calls nothing.
	 */
	private PluginPromDialog.keyCallBack keyCb = null;

	// 选择的按键：0确认，1取消
	private int mNowIndex = INDEX_CONFIRM;

	/**
	 * While true, up and down leave the selection unchanged but are still reported as handled when
	 * they would have moved it.
	 */
	private boolean isForceUpgrade = false;

	public IsInstallRecommendAppDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each of the three constructors ends in init(), so the child views exist whichever one
		// the inflater or code uses.
		init();
	}

	public IsInstallRecommendAppDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IsInstallRecommendAppDialog(Context context) {
		super(context);
		init();
	}

	private void init() {
		// With attachToRoot true, the layout becomes a child of this view and inflate returns this
		// view, so the lookups below search its new children.
		mUpdateView = LayoutInflater.from(getContext()).inflate(
				R.layout.message_dialog_install_recommend_app, this, true);
		mAppVersion = mUpdateView.findViewById(R.id.message_dialog_appversion);
		mAppSize = mUpdateView.findViewById(R.id.message_dialog_appsize);
		mAppIntroduce = mUpdateView.findViewById(R.id.message_dialog_appintroduce);
		mTxtTwo = mUpdateView.findViewById(R.id.message_dialog_second_tv);
		mTxtTwo.setMLineSpacing(18);
		mAppName = mUpdateView.findViewById(R.id.message_dialog_appname);
		mImgPageLeftArrow = mUpdateView.findViewById(R.id.message_dialog_update_pageleft_arrow);
		mImgPageRightArrow = mUpdateView.findViewById(R.id.message_dialog_update_pageright_arrow);
 		mUpdateBtn = mUpdateView.findViewById(R.id.message_dialog_updateBtn);
		mNotupdate = mUpdateView.findViewById(R.id.message_dialog_not_updateBtn);
		mBtnUpShadow = mUpdateView.findViewById(R.id.message_dialog_updateBtn_shadow);
		mBtnNotUpShadow = mUpdateView.findViewById(R.id.message_dialog_not_updateBtn_shadow);
		// Starting state: the detail lines are visible, the second text view is gone, and the
		// right arrow is hidden until setData decides on paging.
		mAppVersion.setVisibility(View.VISIBLE);
		mAppSize.setVisibility(View.VISIBLE);
		mAppIntroduce.setVisibility(View.VISIBLE);
		mTxtTwo.setVisibility(View.GONE);
		mImgPageRightArrow.setVisibility(View.INVISIBLE);
		bIsFirst = true;
		bHasToTurnUpPage = false;

		animationInit();

	}

	/**
	 * 动画初始化
	 */
	private void animationInit() {
		// The same alpha object is added to both dismiss sets below.
		Animation alpha1 = new AlphaAnimation(1, 1);// 根据需求，如果不要透明度，这个就保持1
		alpha1.setDuration(500);// 动画时长
		alpha1.setFillAfter(false);// 是否停留再最后一帧
		alpha1.setDuration(500);
		final int leftSize = Util.convertIn(652);
		mOneLeftTranslate = new TranslateAnimation(0, -leftSize, 0, 0);
		mOneLeftTranslate.setDuration(500);
		mOneLeftTranslate.setFillAfter(false);// 是否停留再最后一帧
		mOneLeftTranslate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});

		mTwoLeftTranslate = new TranslateAnimation(leftSize, 0, 0, 0);
		mTwoLeftTranslate.setDuration(500);
		mTwoLeftTranslate.setFillAfter(false);// 是否停留再最后一帧
		mTwoLeftTranslate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});

		mOneRightTranslate = new TranslateAnimation(-leftSize, 0, 0, 0);
		mOneRightTranslate.setDuration(500);
		mOneRightTranslate.setFillAfter(false);// 是否停留再最后一帧
		mOneRightTranslate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});

		mTwoRightTranslate = new TranslateAnimation(0, leftSize, 0, 0);
		mTwoRightTranslate.setDuration(500);
		mTwoRightTranslate.setFillAfter(false);// 是否停留再最后一帧
		mTwoRightTranslate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});

		// True makes every animation in the set use the set's interpolator.
		mOneLeftDismissSet = new AnimationSet(true);
		mOneLeftDismissSet.addAnimation(mOneLeftTranslate);
		mOneLeftDismissSet.addAnimation(alpha1);

		mTwoRightDismissSet = new AnimationSet(true);
		mTwoRightDismissSet.addAnimation(mTwoRightTranslate);
		mTwoRightDismissSet.addAnimation(alpha1);
	}

	/**
	 * Only key-down is acted on; key-up returns false. Super is not called, so children of this
	 * layout do not get keys through this method.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		// The raw event is mapped through CommonDefine.KeyCode.getKeyCode before the switch, so
		// the cases match the mapped code.
		return performKeyDown(CommonDefine.KeyCode.getKeyCode(event), event);
	}

	/**
	 * Returns false, so with two or more pages a left key is reported as unhandled and can reach
	 * other handlers.
	 */
	private boolean keyLeft(KeyEvent event) {
		return false;
	}

	private boolean keyRight(KeyEvent event) {
		return false;
	}

	public void setCallBack(PluginPromDialog.keyCallBack keyCb) {
		this.keyCb = keyCb;
	}

	/**
	 * Returns true only when the key was used. Example: mNowIndex is 1 and not forced, and up is
	 * pressed, so the index becomes 0, the confirm shadow shows, confirm text turns white and
	 * cancel turns white_50. Pressing up again when the index is already 0 returns false.
	 */
	private boolean performKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP: // 上
			if (mNowIndex != INDEX_CONFIRM) {
				if (!isForceUpgrade) {
					mNowIndex = INDEX_CONFIRM;
					mBtnUpShadow.setVisibility(VISIBLE);
					mBtnNotUpShadow.setVisibility(INVISIBLE);
					mUpdateBtn.setTextColor(getResources().getColor(R.color.white));
					mNotupdate.setTextColor(getResources().getColor(R.color.white_50));
				}
				handled = true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN: // 下
			if (INDEX_CANCLE != mNowIndex) {
				if (!isForceUpgrade) {
					mNowIndex = INDEX_CANCLE;
					mBtnUpShadow.setVisibility(INVISIBLE);
					mBtnNotUpShadow.setVisibility(VISIBLE);
					mUpdateBtn.setTextColor(getResources().getColor(R.color.white_50));
					mNotupdate.setTextColor(getResources().getColor(R.color.white));
				}
				handled = true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT: // 左
			if (mTotalPageCount < 2) {
				handled = true;
			}else{
				handled = keyLeft(event);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: // 右
			if (mTotalPageCount < 2) {
				handled = true;
			}else{
				handled = keyRight(event);
			}
			break;
		// Enter is always consumed. It calls operation() for confirm or cancle() for cancel, and
		// only when a callback is set.
		case KeyEvent.KEYCODE_ENTER: // 确认
			if (mNowIndex == INDEX_CONFIRM) {
				if (keyCb != null) {
					keyCb.operation();
				}
			} else if (INDEX_CANCLE == mNowIndex) {
				if (keyCb != null) {
					keyCb.cancle();
				}
			}
			handled = true;
			break;
		}
		return handled;
	}

	/**
	 * Each branch changes only the arrows it names. With mTotalPageCount 3, index 0 disables the
	 * left arrow, index 2 disables the right, and index 1 restores both. Moving from 1 to 0 leaves
	 * the right arrow as it was.
	 */
	private void showArrow(int index) {
		if (index == 0) {
			mImgPageLeftArrow.setBackgroundResource(R.drawable.common_icon_arrow_left_disable);
		} else if (index == mTotalPageCount - 1) {
			mImgPageRightArrow.setBackgroundResource(R.drawable.common_icon_arrow_right_disable);
		} else {
			mImgPageLeftArrow.setBackgroundResource(R.drawable.common_icon_arrow_left_normal);
			mImgPageRightArrow.setBackgroundResource(R.drawable.common_icon_arrow_right_normal);
		}
	}

	/**
	 * Text is shown with the prefixes 版本：, 大小： and 简介：. The buttons get their normal and selected
	 * backgrounds back, and the cancel shadow is hidden, matching the confirm selection that
	 * mNowIndex starts with.
	 */
	public void setData(String appName, String version, String size, String introduce) {
		mAppName.setText(appName);
		mAppVersion.setText("版本："+version);
		mAppSize.setText("大小："+ size);
		mAppIntroduce.setText("简介：" + introduce);
		mBtnUpShadow.setBackgroundResource(R.drawable.dialog_btn_bg_selected_noshadow);
		mBtnNotUpShadow.setBackgroundResource(R.drawable.dialog_btn_bg_selected_noshadow);
		mUpdateBtn.setBackgroundResource(R.drawable.dialog_btn_bg_normal);
		mNotupdate.setBackgroundResource(R.drawable.dialog_btn_bg_normal);
		mUpdateBtn.setVisibility(VISIBLE);
		mBtnNotUpShadow.setVisibility(INVISIBLE);
		// Two or more text pages turn paging on; otherwise the arrows keep the visibility set
		// earlier.
		if (mTxtPageList.size() >= 2) {
			bHasToTurnUpPage = true;
		} else {
			bHasToTurnUpPage = false;
		}
		if (bHasToTurnUpPage) {
			mImgPageLeftArrow.setVisibility(View.VISIBLE);
			mImgPageRightArrow.setVisibility(View.VISIBLE);
		}
	}
}
