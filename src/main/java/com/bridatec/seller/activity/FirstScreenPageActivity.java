/*
 * Entry screen shown before login: it hides the header, asks the server for the latest app version
 * and offers login or registration. When the presenter reports a version string that differs from
 * the installed one, an update dialog is built from an inflated layout whose views are injected
 * into this activity's fields. Pressing update downloads the package to external storage and shows
 * progress in the same dialog. The file must carry this app's package name and signatures before
 * the system installer is started. A successful login result closes this screen.
 */
package com.bridatec.seller.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridatec.seller.R;
import com.bridatec.seller.base.BaseActivity;
import com.bridatec.seller.bean.PatchVsersion;
import com.bridatec.seller.login.LoginActivity;
import com.bridatec.seller.register.RegisterActivity;
import com.bridatec.seller.utils.DialogUtils;
import com.bridatec.seller.utils.HttpRequest;
import com.bridatec.seller.utils.UIUtils;
import com.bridatec.seller.version.INewPatchView;
import com.bridatec.seller.version.NewPatchPresenter;
import com.bridatec.seller.view.CustomDialog;

import java.io.File;
import java.util.Arrays;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 
* @description：未登录状态下手机应用的第一个界面
*/
public class FirstScreenPageActivity extends BaseActivity implements INewPatchView {

	@ViewInject(R.id.dialog_message)
	private TextView mDialogMessage;
	@ViewInject(R.id.pb_dialog_progress)
	private ProgressBar mDialogProgressBar;
	@ViewInject(R.id.dialog_title)
	private TextView mDialogTitle;
	@ViewInject(R.id.positiveButton)
	private TextView mPositive;
	@ViewInject(R.id.negativeButton)
	private TextView mNegative;

	private CustomDialog dialog;

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_first_screen_page;
	}

	@Override
	public void initSuccessView() {
		mHeadRoot.setVisibility(View.GONE);
		checkVersion();
	}

	/**
	 * @description:查询服务端是否有新版本
	 */
	private void checkVersion() {
		PatchVsersion vo = new PatchVsersion();
		vo.setType(2);
		vo.setPhoneType(1);
		new NewPatchPresenter(this).loadJson(vo, true);
	}

	@Event(value = { R.id.first_screen_login, R.id.first_screen_register })
	private void click(View v) {
		switch (v.getId()) {
		// 登录
		case R.id.first_screen_login:
			// Login is opened for a result so onActivityResult can close this screen afterwards;
			// registration is opened without one.
			UIUtils.openActivityForResult(this, LoginActivity.class);
			break;
		// 注册
		case R.id.first_screen_register:
			UIUtils.openActivity(this, RegisterActivity.class);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result closes this screen; a cancelled login leaves it open.
		if (RESULT_OK == resultCode) {
			finish();
		}
	}

	@Override
	public void showNewPatchResult(PatchVsersion result) {
		final String downloadUrl = result.getUrl();
		PackageManager pm = getPackageManager();
		// Stays null if the package lookup fails; equals then returns false, so the update dialog
		// is still offered.
		String versionName = null;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Any difference counts, not only a higher version: a server version of 2.0 against an
		// installed 2.1 also shows the dialog.
		if (!result.getVersion().equals(versionName)) {
			// 提示面板
			DialogUtils dialogUtils = new DialogUtils(this);
			View view = View.inflate(this, R.layout.dialog_layout, null);
			// Injecting against the inflated view binds the dialog fields to this layout; they are
			// null until this runs, so the button listeners and download callbacks depend on this
			// step.
			x.view().inject(this, view);
			mDialogTitle.setText("更新提示");
			mPositive.setText("更新");
			mDialogMessage.setText(result.getName());
			mPositive.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					downloadNewVersion(downloadUrl);
				}
			});
			dialog = dialogUtils.createCustomViewDialog(view);
			// Not cancelable, so back presses and outside taps don't close it; only the negative
			// button's listener or the download callbacks dismiss it.
			dialog.setCancelable(false);
			if (result.getIsCompulsory()) {// 强制升级
				// 取消键不可点击
				mNegative.setClickable(false);
			} else {
				mNegative.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		}
	}

	@Override
	public void onLoadStart(boolean showDialog) {
	}

	@Override
	public void onLoadSuccess() {
	}

	@Override
	public void onLoadFail(Throwable ex, boolean isOnCallback) {
	}

	private Intent installAction() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/nnsaleseller.apk"),
				"application/vnd.android.package-archive");
		return intent;
	}

	private boolean hasSameSigner(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Rejects an archive that can't be parsed, has no signatures or declares another package
		// name, before any signature comparison.
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element in order, so both
			// the count and each signature must match.
			return installedInfo.signatures != null
					&& Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void downloadNewVersion(String downloadUrl) {
		HttpRequest.DownLoadFile(downloadUrl, Environment.getExternalStorageDirectory() + "/nnsaleseller.apk",
				new org.xutils.common.Callback.ProgressCallback<File>() {

					@Override
					// success
					public void onSuccess(File result) {
						// A null result or a file that fails the signer check is deleted and
						// reported as a failed download, and the installer is not started.
						if (result == null || !hasSameSigner(result)) {
							if (result != null) {
								result.delete();
							}
							mDialogMessage.setText("下载失败");
							mDialogProgressBar.setVisibility(View.GONE);
							dialog.dismiss();
							return;
						}
						dialog.dismiss();
						startActivity(installAction());
					}

					@Override
					public void onStarted() {

					}

					@Override
					// failure
					public void onError(Throwable ex, boolean isOnCallback) {
						mDialogMessage.setText("下载失败");
						mDialogProgressBar.setVisibility(View.GONE);
						dialog.dismiss();
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onLoading(long total, long current, boolean isDownloading) {
						// Percentage of bytes received, truncated to an int: 512 of 2048 bytes
						// gives 0.25 * 100 = 25.
						int index = (int) ((float) current / total * 100);
						// Both buttons are hidden once progress arrives, so the dialog can't be
						// dismissed or the download restarted while it runs.
						mPositive.setVisibility(View.GONE);
						mNegative.setVisibility(View.GONE);
						mDialogMessage.setText("正在下载：" + index + "%");
						mDialogProgressBar.setVisibility(View.VISIBLE);
						mDialogProgressBar.setProgress(index);
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

					}

					@Override
					public void onWaiting() {

					}
				});
	}
}
