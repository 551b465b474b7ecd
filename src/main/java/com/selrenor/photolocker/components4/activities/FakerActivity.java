/*
 * Presents a calculator keypad whose four-character entries double as a secret code. Key taps fill
 * an edit field and a list of typed digits, and "=" evaluates the expression into a result row
 * before passing the digits to a stage-driven check. In setup the code is entered twice and, if
 * both match, stored in KnitConfig; launcher components are then switched and the screen closes
 * after a second. In the begin stage a match leaves for the app instead. The stage comes from the
 * start-mode extra read in onCreate before the views are built, and repeated failures raise an
 * error dialog that may also take a camera picture.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import cn.mhonor.ntwmrxb.R;

import activity.ComponentManager;

import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.CameraHelper;
import com.selrenor.photolocker.apputil.EditFieldHelper;
import com.selrenor.photolocker.apputil.PathUtil;
import com.selrenor.photolocker.apputil.PhotoCamera;
import com.selrenor.photolocker.apputil.ThreadUtils;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.controlview.photofaker.FakerCalculator;
import com.selrenor.photolocker.controlview.photofaker.FakerElement;
import com.selrenor.photolocker.controlview.photofaker.FakerUserEdit;
import com.selrenor.photolocker.controlview.photofaker.FakerUserTypeText;
import com.selrenor.photolocker.controlview.photofaker.FakerUserWidget;
import com.selrenor.photolocker.controlview.photofaker.KeyItem;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.recyclerlist.adapters.FakerElementAdapter;
import com.selrenor.photolocker.recyclerlist.adapters.FakerUserAdapter;
import com.selrenor.photolocker.screen.dialogs.IdentifyDialog;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.selrenor.photolocker.talentlockers.knitutils.KnitSerializer;
import com.selrenor.photolocker.talentlockers.knitutils.KnitUtils;
import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
	 * 允许用户使用计算器进行各种加减法运算,根据运算结果打开某个加密应用
	 * 第一次记录下用户的密码，第二次输入密码进行匹配，若匹配正确,将用户的密码保存到配置文件中
	 */
	public class FakerActivity extends BaseActivity implements FakerElement.KeyActionListener, TextWatcher, View.OnClickListener {
		/**
		 * Setup runs FIRST then SECOND, guide mode starts at THIRD, and begin mode uses BEGIN,
		 * which is also the stage kept when the mode extra is missing or unknown.
		 */
		public static final int STAGE_FIRST = 1;
		public static final int STAGE_SECOND = 2;
		public static final int STAGE_THIRD = 3; // verify the saved code
		public static final int STAGE_BEGIN = 4; // enter the saved code to open the app
		public static final int PIN_LENGTH = 4; // length of the code
		public static final int ERROR_LIMIT = 3; // failures before the error dialog
		public static final String EXTRA_START_MODE = "the_one_start";
		public static final String EXTRA_RETURN_MAIN = "the_one_base";
		public static final String MODE_BUILD = "the_one_build";
		public static final String MODE_GUIDE = "the_one_guide";
		public static final String MODE_BEGIN = "the_one_begin";
		private static final String PAST_WIDGETS_KEY = "the_one_past";
		private static final String TEMP_WIDGET_KEY = "the_one_temp";
		/**
		 * True only right after a Clear key, so a second Clear in a row empties the result list
		 * instead of just the input.
		 */
		private boolean clearPending = false;
		/**
		 * Digits typed for the current entry, in order; KnitSerializer.encodePath turns them into
		 * the string compared with the stored code, while operators never enter this list.
		 */
		private List<Integer> digitHistory = new LinkedList<>();
		/**
		 * Counts checked attempts; showErrorDialog does nothing until it reaches ERROR_LIMIT and
		 * then sets it back to zero.
		 */
		private int errorCount;
		private boolean fromTutorial;
		private String startMode;
		private boolean returnToMain;
		/**
		 * Holds the encoded first setup entry, but the third and begin stages overwrite it with
		 * the encoded current entry, and onUnlockSuccess stores whatever it holds at that moment.
		 */
		private String expectedPin;
		private RecyclerView keyList;
		private RecyclerView resultList;
		private TextView toastText;
		private TextView toastDescText;
		private FakerUserTypeText mathText;
		private FakerUserEdit userEdit;
		/**
		 * Expression being typed; it is null between entries so the next key press opens a fresh
		 * one and clears the field.
		 */
		private FakerUserWidget currentWidget;
		private FakerUserAdapter resultAdapter;
		private int stage = STAGE_BEGIN;
		/**
		 * Shared with resultAdapter as its backing list and written to instance state, so changes
		 * here need a notify call on the adapter.
		 */
		private ArrayList<FakerUserWidget> pastWidgets = new ArrayList<>();
		private SurfaceHolder surfaceHolder;
		private PhotoCamera surfaceWatcher;
		public SurfaceView surfaceView;
		/**
		 * Applied to the result text after every submission.
		 */
		private int errorColor = Color.WHITE;

		/**
		 * @param activity ShadowActivity plugin
		 * @param mode     start mode
		 * @param code     request code
		 *
		 *                 打开计算器页面的方法
		 */
		public static void launchForResult (ShadowActivity activity, String mode, int code) {
			// The caller receives RESULT_OK from onUnlockSuccess, or RESULT_CANCELED when back is
			// pressed outside the begin stage.
			Intent intent = new Intent(activity, FakerActivity.class);
			intent.putExtra(EXTRA_START_MODE, mode);
			activity.startActivityForResult(intent, code);
		}

		/**
		 * @param source     源ShadowActivity
		 * @param startMode  启动模式
		 * @param toMainPage 密码正确后是否打开首页
		 */
		public static void launch (ShadowActivity source, String startMode, boolean toMainPage) {
			// Starts without a result; toMainPage is read in onCreate into returnToMain and
			// defaults to false when absent.
			Intent intent = new Intent(source, FakerActivity.class);
			intent.putExtra(EXTRA_START_MODE, startMode);
			intent.putExtra(EXTRA_RETURN_MAIN, toMainPage);
			source.startActivity(intent);
		}

		@Override public void onClick (View v) {

		}

		@Override public void afterTextChanged (Editable s) {//如果当前控件是空,则不更新
			// Copies the field's cleaned text into the open expression on every edit, so
			// submitWidget and fillWidgetResult always read the latest input.
			if (currentWidget == null) {
				return;
			}
			currentWidget.leftText = new StringBuilder(userEdit.getCleanText());
		}

		/**
		 * fill the right text of widget
		 * 判断运算结果
		 */
		private void fillWidgetResult () {
			// An empty expression yields "0"; if FakerCalculator throws, rightText keeps its
			// previous value and only the stack trace is printed.
			if (currentWidget != null && currentWidget.leftText != null) {

				FakerUserWidget currentWidget = this.currentWidget;
				if (TextUtils.isEmpty(currentWidget.leftText.toString())) {
					currentWidget.rightText = new StringBuilder("0");
				} else {
					try {
						String result = FakerCalculator.getInstance().evaluate(currentWidget.leftText.toString());
						currentWidget.rightText = new StringBuilder(result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * init widget
		 */
		private void initViews (Bundle icicle) {
			toastText = findViewById(R.id.tvToastOfFaker);
			toastDescText = findViewById(R.id.tvToastOfFakerDesc);
			// Both prompt texts are hidden in begin mode and shown in setup and guide modes.
			toastDescText.setVisibility(MODE_BEGIN.equals(startMode) ? View.GONE : View.VISIBLE);
			toastText.setVisibility(MODE_BEGIN.equals(startMode) ? View.GONE : View.VISIBLE);
			keyList = findViewById(R.id.fakerList);
			keyList.setLayoutManager(new LinearLayoutManager(fixContext(), RecyclerView.VERTICAL, false));
			keyList.setAdapter(new FakerElementAdapter(fixContext(), fromTutorial, this));
			// Snaps the key list so scrolling settles on one page at a time.
			PagerSnapHelper helper = new PagerSnapHelper();
			helper.attachToRecyclerView(keyList);
			resultList = findViewById(R.id.fakerResultList);
			LinearLayoutManager layoutManager = new LinearLayoutManager(fixContext(), RecyclerView.VERTICAL, false);
			// Stacks rows from the bottom so the newest result sits next to the input.
			layoutManager.setStackFromEnd(true);
			resultList.setLayoutManager(layoutManager);
			resultAdapter = new FakerUserAdapter(pastWidgets, fixContext());
			resultAdapter.setListener(FakerActivity::ignoreResultClick);
			resultList.setAdapter(resultAdapter);
			userEdit = findViewById(R.id.fakerUserEdit);
			mathText = findViewById(R.id.tvMathFillOut);
			EditFieldHelper.attach(userEdit);
			userEdit.addTextChangedListener(this);
			mathText.setText("0");//初始值
			// onSaveInstanceState writes the list only when an expression was open, so the list
			// can be absent even when the bundle exists.
			if (icicle != null) {//恢复保存的状态
				currentWidget = icicle.getParcelable(TEMP_WIDGET_KEY);
				fillWidgetResult();
				@SuppressWarnings ("unchecked") ArrayList<FakerUserWidget> list = icicle.getParcelableArrayList(PAST_WIDGETS_KEY);
				if (list != null) {
					pastWidgets.clear();
					pastWidgets.addAll(list);
					resultAdapter.notifyDataSetChanged();
				}
			}
			if (MODE_BUILD.equals(startMode)) { // hide the results during setup
				resultList.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * ok button of dialog
		 */
		private void onDialogOk (DialogInterface dialog, int which) {
			// Outside the begin stage, OK restarts setup from the first entry with cleared input;
			// in the begin stage it opens the reset screen.
			if (stage != STAGE_BEGIN) {
				stage = STAGE_FIRST;
				resetInput();
				toastText.setText(Html.fromHtml(getString(R.string.faker_kik_base)));
			} else {
				openResetScreen();
			}
		}

		private static void onDialogCancel (DialogInterface dialog, int which) {
			dialog.dismiss();
		}

		/**
		 * clear the current input
		 */
		private void resetInput () {
			// Setting the field to "0" fires afterTextChanged, which copies the cleaned text into
			// the open expression if there is one.
			digitHistory.clear();
			userEdit.setText("0");
			mathText.setText("0");
		}

		/**
		 * switch the launcher components
		 */
		private void disableComponents () {
			// Disables every component and then enables the one at index 1, so the manager must
			// list at least two components or get(1) throws.
			for (ComponentName component : ComponentManager.getInstance().getComponents()) {
				ComponentManager.getInstance().disableComponent(component);
			}
			ComponentManager.getInstance().enableComponent(ComponentManager.getInstance().getComponents().get(1));
			ComponentManager.getInstance().killLauncherProcesses();
			Toast.makeText(AppContextHolder.getContext(), getString(R.string.weok_mov_logo), Toast.LENGTH_SHORT).show();
		}

		@Override public boolean onKeyLongClick (View v, KeyItem item) {//长按back键，清除所有的输入
			if ("BACK".equals(item.getLabel())) {
				userEdit.clearText();
				digitHistory.clear();
				return true;
			}
			return false;
		}

		/**
		 * 按当前阶段处理输入的密码
		 */
		private void processInput () {
			// Reached only from submitWidget with an entry of exactly PIN_LENGTH characters. For
			// example, typing 1,2,3,4 in the first stage saves encodePath([1,2,3,4]) as
			// expectedPin and moves to the second stage. Then 1234 again stores it and succeeds,
			// while 1243 shows the hint and stays in the second stage.
			switch (stage) {
				case STAGE_FIRST: // 第一次 enter normal password
					expectedPin = KnitSerializer.encodePath(digitHistory);
					stage = STAGE_SECOND;
					resetInput();
					toastDescText.setText(R.string.faker_kik_sec);
					toastText.setText(Html.fromHtml(getString(R.string.faker_kik_base)));
					break;
				case STAGE_SECOND://第二次,重复输入
					String pin = KnitSerializer.encodePath(digitHistory);
					resetInput();
					if (TextUtils.equals(expectedPin, pin)) {//两次输入相同,保存
						KnitConfig.getInstance().setCipherDigit(expectedPin);
						stage = STAGE_THIRD;
						toastDescText.setText(R.string.faker_kik_tir);
						toastText.setText(Html.fromHtml(getString(R.string.faker_kik_done)));
						onUnlockSuccess();
					} else {
						showHint(Html.fromHtml(getString(R.string.faker_kik_noright)));
					}
					break;
				case STAGE_THIRD://此时应该输入的密码来自KnitConfig#cipherDigit
					String target = KnitConfig.getInstance().getCipherDigit();
					expectedPin = KnitSerializer.encodePath(digitHistory);
					// Every attempt counts here, the correct one included; the counter is not
					// reset on success because the screen finishes.
					errorCount++;
					if (TextUtils.equals(expectedPin, target)) {//验证KnitConfig中的密码是否正确
						onUnlockSuccess();
					} else {
						showErrorDialog();
						showHint(Html.fromHtml(getString(R.string.faker_kik_noright)));
					}
					break;
				case STAGE_BEGIN://伪装开启后进入此页面,验证密码
					target = KnitConfig.getInstance().getCipherDigit();
					expectedPin = KnitSerializer.encodePath(digitHistory);
					String user = userEdit.getCleanText();
					// Only all-digit entries of four characters count, so a four-character
					// expression such as "1+23" is checked but never adds to errorCount.
					if (PathUtil.isDigitsOnly(user) && user.length() == PIN_LENGTH) {
						errorCount++;
					}
					if (TextUtils.equals(expectedPin, target)) {
						exitToMain();
					} else {//失败三次后才显示对话框
						showErrorDialog();
						// showHint returns early in this stage, so the digit list is cleared here
						// directly.
						digitHistory.clear();
					}
					break;
			}
		}

		private void showErrorDialog () {
			// With ERROR_LIMIT 3, the first two counted failures return here and the third shows
			// the dialog.
			if (errorCount < ERROR_LIMIT) {
				return;
			}
			// surfaceHolder is non-null only when loadWidget found the intruder switch on, camera
			// support and permission, which also guarantees surfaceWatcher was created.
			if (surfaceHolder != null && AppPrefs.isIntruderSelfieSwitch()//拍摄入侵者照片
					&& CameraHelper.hasCameraPermission(AppContextHolder.getContext())
					&& stage == STAGE_BEGIN) {
				surfaceWatcher.takePicture();
			}
			// Resetting here means each later dialog needs another three counted failures.
			errorCount = 0;
			IdentifyDialog.DgBuild builder = new IdentifyDialog.DgBuild(this);
			IdentifyDialog dialog = builder.setCanceledOnTouchOutside(false)
					.setDetailText(getString(R.string.bed_memery))
					.setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL)
					.setOkButton(getString(R.string.faker_ok), this::onDialogOk)
					.setCancelListener(FakerActivity::onDialogCancel).build();
			dialog.setDetailBold();
			dialog.configureWindow();
			dialog.setDetailGravity(Gravity.CENTER);
			dialog.setLogo(getResources().getDrawable(R.mipmap.faker_error));
			dialog.show();
		}

		/**
		 * clear the result list
		 */
		private void clearPastWidgets () {
			pastWidgets.clear();
			resultAdapter.notifyDataSetChanged();
		}

		/**
		 * goto reset activity
		 */
		private void openResetScreen () {
			ResetActivity.start(this, true);
			// Passing 0 for both animations makes the switch to the reset screen instant; finish
			// does the same when closing.
			overridePendingTransition(0, 0);
		}

		@Override public void finish () {
			super.finish();
			overridePendingTransition(0, 0);
		}

		@Override public void loadWidget () {
			setupToolbar();
			// When the preference, camera support or permission check fails, surfaceHolder stays
			// null and no picture is ever attempted.
			surfaceView = findViewById(R.id.fakerSurface);
			if (AppPrefs.isIntruderSelfieSwitch() &&
					CameraHelper.checkCameraSupported(false)
					&& CameraHelper.hasCameraPermission(AppContextHolder.getContext())) {
				surfaceHolder = surfaceView.getHolder();
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				surfaceWatcher = new PhotoCamera(this);
				surfaceHolder.addCallback(surfaceWatcher);
			}
		}

		/**
		 * 顶部工具栏
		 */
		private void setupToolbar () {
			Toolbar bar = findViewById(R.id.toolbar);
			bar.setNavigationIcon(R.mipmap.global_pre);
			TextView name = bar.findViewById(R.id.tvRootName);
			name.setText(getString(R.string.faker_realname));
			setSupportActionBar(bar);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(false);
			}
			// ShadowOnClickListener routes the click to onOriginClick, which runs the same path as
			// the system back key.
			bar.setNavigationOnClickListener(new ShadowOnClickListener() {
				@Override public void onOriginClick (View v) {
					FakerActivity.this.onBackPressed();
				}

				@Override public void onClick (View v) {
					super.onClick(v);
				}
			});
		}

		/**
		 * show a hint and reset the input
		 */
		private void showHint (Spanned html) {
			// In the begin stage wrong entries get no visible hint and the input is not reset
			// here.
			if (stage == STAGE_BEGIN) {
				return;
			}
			toastDescText.setText(html);
			resetInput();
		}

		/**
		 * user input is correct, begin to disguise
		 */
		private void onUnlockSuccess () {
			toastDescText.setText(R.string.faker_kik_tir);
			toastText.setText(R.string.faker_kik_doit);
			// In the third stage expectedPin equals the saved code at this point, so storing it
			// again leaves the value unchanged.
			KnitConfig.getInstance().setCipherDigit(expectedPin);
			KnitConfig.getInstance().setCipherType(2);
			AppPrefs.setEnableDisguise(true);
			AppPrefs.setDisguiseBefore(true);
			// Components are switched and the result set before finish runs, which ThreadUtils
			// delays by 1000 ms while the done prompts stay on screen.
			disableComponents();
			setResult(RESULT_OK);
			ThreadUtils.postDelayed(new Runnable() {
				@Override public void run () {
					finish();
				}
			}, 1000L);
		}

		/**
		 * code matched, leave the page
		 */
		private void exitToMain () {
			// MainActivity is opened only when the launcher passed true for EXTRA_RETURN_MAIN.
			if (returnToMain) {
				startActivity(new Intent(this, MainActivity.class));
			}
			AdManager.getInstance().showSplashAd(this, "");
			finish();
		}

		@Override public void onSaveInstanceState (Bundle outState) {
			super.onSaveInstanceState(outState);
			// Both values are saved only while an expression is open, so a rotation between
			// entries keeps neither the expression nor the result list.
			if (currentWidget != null) {
				outState.putParcelable(TEMP_WIDGET_KEY, currentWidget);
				outState.putParcelableArrayList(PAST_WIDGETS_KEY, pastWidgets);
			}
		}

		@Override public void onBackPressed () {
			super.onBackPressed();
			// Outside the begin stage, the launchForResult caller is told the setup was cancelled;
			// in begin mode the whole app is exited.
			if (stage != STAGE_BEGIN) {
				setResult(RESULT_CANCELED);
			}
			if (MODE_BEGIN.equals(startMode)) {
				KnitUtils.exitApp(this);
				finish();
			}
		}

		@Override public int loadViewLayout () {
			return R.layout.activity_faker;
		}

		@Override public BasePresenter preBuild () {
			return null;
		}

		/**
		 * readStartMode must run before initViews, which reads startMode and fromTutorial, and
		 * showFirstPrompt needs the views that initViews looks up.
		 */
		@Override public void onCreate (Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (getIntent() != null) {
				returnToMain = getIntent().getBooleanExtra(EXTRA_RETURN_MAIN, false);
			}
			updateTheBack();
			readStartMode();
			initViews(savedInstanceState);
			showFirstPrompt();
		}

		/**
		 * 当第一次进入时,给用户的提示
		 */
		private void showFirstPrompt () {
			toastDescText.setText(R.string.faker_kik_fst);
			toastText.setText(Html.fromHtml(getString(R.string.faker_kik_base)));
		}

		/**
		 * 读取启动模式
		 */
		private void readStartMode () {
			// Any other or missing value leaves stage at its STAGE_BEGIN default and fromTutorial
			// false.
			startMode = getIntent().getStringExtra(EXTRA_START_MODE);
			if (MODE_BUILD.equals(startMode)) {
				fromTutorial = true;
				stage = STAGE_FIRST;
			} else if (MODE_GUIDE.equals(startMode)) {
				fromTutorial = true;
				stage = STAGE_THIRD;
			} else if (MODE_BEGIN.equals(startMode)) {
				stage = STAGE_BEGIN;
			}
		}

		@Override public void beforeTextChanged (CharSequence s, int start, int count, int after) {
		}

		@Override public void onTextChanged (CharSequence s, int start, int before, int count) {
		}

		/**
		 * 点击=时,将当前运算添加到list中
		 */
		public void submitWidget () {
			// currentWidget is never null here because onKeyClick opens an expression before
			// dispatching "=".
			String content = currentWidget.leftText.toString();
			// Outside the begin stage a short entry shows a toast and stays open for more keys; in
			// the begin stage any length goes on.
			if (stage != STAGE_BEGIN && content.length() < PIN_LENGTH) {
				ToastUtil.showToast(getString(R.string.faker_kik_four));//不足四位
				return;
			}
			if (TextUtils.isEmpty(content)) {
				digitHistory.clear();
				return;
			}
			try {
				String evaluate = FakerCalculator.getInstance().evaluate(content);
				mathText.setText("=" + evaluate);
			} catch (Exception ignored) {
				mathText.showError();
			}
			fillWidgetResult();
			// Guards against adding the same expression twice if it is submitted again.
			if (!pastWidgets.contains(currentWidget)) {
				pastWidgets.add(currentWidget);
			}
			currentWidget = null;
			mathText.setTextColor(errorColor);
			// Entries longer than PIN_LENGTH can only occur in the begin stage, where showHint
			// does nothing and only the digit list is cleared.
			if (content.length() == PIN_LENGTH) {
				processInput();
			} else {
				showHint(Html.fromHtml(getString(R.string.faker_kik_noright)));
				digitHistory.clear();
			}
		}

		/**
		 * 处理按键:需要时新建一条运算,再按按键更新输入
		 */
		@Override public void onKeyClick (View v, KeyItem item) {
			String key = item.getLabel();
			// Outside the begin stage, once the field holds four characters only "=" and BACK are
			// accepted.
			if (stage != STAGE_BEGIN && !"=".equals(key) && !"BACK".equals(key) && userEdit.getCleanText().length() >= 4) {
				ToastUtil.showToast(getString(R.string.faker_kik_toastname));
				return;
			}
			// In the begin stage the previous result disappears as soon as a new key is pressed.
			if (stage == STAGE_BEGIN) {
				mathText.setText("0");
			}
			// Opening a new expression refreshes the list so the submitted row appears, then
			// scrolls to the last row.
			if (currentWidget == null) {
				resultAdapter.notifyDataSetChanged();
				currentWidget = new FakerUserWidget();
				userEdit.clearText();
				if (resultAdapter.getItemCount() > 0) {
					resultList.scrollToPosition(resultAdapter.getItemCount() - 1);
				}
			}
			switch (key) {
				case "=":
					submitWidget();
					break;
				case "Clear":
					if (clearPending) {//连按两次Clear清空结果列表
						clearPastWidgets();
						clearPending = false;
						return;
					} else {
						mathText.setText("0");
						userEdit.clearText();
						digitHistory.clear();
					}
					break;
				case "BACK":
					// The last digit is dropped from the history only when the history is
					// non-empty and backspace returns an all-digit string.
					String now = userEdit.backspace();
					if (!digitHistory.isEmpty() && PathUtil.isDigitsOnly(now)) {
						digitHistory.remove(digitHistory.size() - 1);
					}
					break;
				default:
					// Only numeric labels are recorded as digits; operator labels only go into the
					// text.
					if (PathUtil.isDigitsOnly(key)) {
						digitHistory.add(Integer.valueOf(key));
					}
					userEdit.append(key);
			}
			// Any key other than Clear breaks the double-press chain; the second Clear returns
			// above and sets the flag to false itself.
			clearPending = "Clear".equals(item.getLabel());
		}

		/**
		 * ignored click of result view
		 *
		 * @param widget widget input before
		 * @param index  position from zero
		 */
		private static void ignoreResultClick (FakerUserWidget widget, int index) {
			// do nothing, just block the click event
		}
	}
