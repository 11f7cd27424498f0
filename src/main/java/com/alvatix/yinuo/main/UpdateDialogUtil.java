/*
 * Checks the server for a newer app version as soon as it is constructed and, when one exists,
 * shows an update dialog. The dialog's confirm button first downloads the APK on a background
 * thread; a later tap opens the saved file with the system package installer. The download thread
 * reports progress and outcome only by posting Runnables to mHandler, so all view changes run on
 * the thread that constructed this object. isDownLoad, mAppInfoModel and the dialog views are
 * shared by the click handler, the download thread and those Runnables. The context is cast to
 * Activity to show the dialog and to build the file Uri.
 */
package com.alvatix.yinuo.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.image.ImageUtil;
import com.alvatix.yinuo.listener.ProgressListener;
import com.alvatix.yinuo.misc.utils.AppUtil;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.LogUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.main.AppInfoModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.Config;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.FileUtils;
import com.alvatix.yinuo.utils.HttpDownloader;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.io.File;
import java.io.IOException;

public class UpdateDialogUtil {

    /**
     * False until the first confirm tap; true means the next tap opens the file instead of
     * downloading. ToastRunnable resets it after a failed download.
     */
    private boolean isDownLoad = false;
    private Button mConformButton;
    private TextView mDownLoadCount;

    private View mDownLoadDetail;
    private Context context;
    private ProgressBar mProgressBar;
    private Dialog mUpdateDialog;

    /**
     * Created with the constructing thread's Looper, so every UI update posted from
     * DownloadFileThread runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds for each progress post and for the failure post. The failure toast is
     * posted last with the same delay, so it runs after the progress updates.
     */
    private int time = 500;
    /**
     * Set only when a response carries a version id, and the download URL is built from it.
     */
    AppInfoModel mAppInfoModel;

    public UpdateDialogUtil(Context context) {
        this.context = context;
        getAppInfo();
    }

    //获取当前版本是否更新
    public void getAppInfo() {
        // Sends the current version code. A non-empty versionId in the response means an update is
        // available.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getAppInfo(AppUtil.getVersionCode(context)), new DataObserver<AppInfoModel>() {
            @Override
            public void onNext(AppInfoModel appInfoModel) {
                if (appInfoModel != null) {
                    if (!TextUtils.isEmpty(appInfoModel.getVersionId())) {
                        PrefUtils.putBoolean("isShowRead", true);
                        mAppInfoModel = appInfoModel;
                        // Only one dialog at a time: if the earlier one is still showing, a new
                        // response only updates mAppInfoModel.
                        if (mUpdateDialog == null || !mUpdateDialog.isShowing()) {
                            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
                            TextView tvDetail = contentView.findViewById(R.id.tv_detail);
                            TextView tvVersion = contentView.findViewById(R.id.tv_version);
                            tvVersion.setBackground(DrawableUtil.getShapeDrawable(context.getResources().getDimensionPixelSize(R.dimen.dialog_update_btn_radius), context.getResources().getColor(R.color.color_amount_ascension_rz_text)));

                            mConformButton = contentView.findViewById(R.id.btn_conform);
                            mConformButton.setBackground(DrawableUtil.getShapeDrawable(context.getResources().getDimensionPixelSize(R.dimen.dialog_update_btn_radius), context.getResources().getColor(R.color.color_amount_ascension_rz_text)));
                            mDownLoadDetail = contentView.findViewById(R.id.ll_download_detail);
                            mDownLoadCount = contentView.findViewById(R.id.tv_download_count);
                            mConformButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The first tap starts the download and disables the button so
                                    // no second thread starts; the button is re-enabled only by
                                    // the success or failure post. Later taps open the APK at the
                                    // same path the download writes to.
                                    if (!isDownLoad) {
                                        CountlyUtils.userBehaviorStatistics(BuryPointType.FORCE_UPDATE_DIGLOG_UPDATE_NOW_IN);
                                        new DownloadFileThread().start();
                                        mConformButton.setEnabled(false);
                                    } else {
                                        CountlyUtils.userBehaviorStatistics(BuryPointType.FORCE_UPDATE_DIGLOG_LEAVE_OLD_VERSION_IN);
                                        openAPK(Environment.getExternalStorageDirectory() + File.separator + "yinuohy" + "/" + "new-apk.apk");
                                    }
                                    // Set after both branches, so once a download has started, the
                                    // next enabled tap opens the file.
                                    isDownLoad = true;
                                }
                            });
                            mProgressBar = contentView.findViewById(R.id.pb_detail_progress);
                            tvVersion.setText(StringUtils.formatString(appInfoModel.getVersionName()));
                            tvDetail.setText(StringUtils.formatString(appInfoModel.getDescription()));
                            mUpdateDialog = DialogUtils.showDialog((Activity) context, contentView, Gravity.CENTER, true, context.getResources().getDimensionPixelSize(R.dimen.dialog_update_width));
                            CountlyUtils.userBehaviorStatistics(BuryPointType.FORCE_UPDATE_DIGLOG_EXPOSURE_IN);
                        }
                    } else {
                        // No version id means the app is up to date. The latest-version toast is
                        // skipped on the very first check, because isFirstCome defaults to true,
                        // and shown on every later check.
                        PrefUtils.putBoolean("isShowRead", false);
                        if (!PrefUtils.getBoolean("isFirstCome", true)) {
                            ToastUtil.showToast("已经是最新版本了");
                        } else {
                            PrefUtils.putBoolean("isFirstCome", false);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, true);
    }

    // 下载文件到本地
    class DownloadFileThread extends Thread {

        @Override
        public void run() {
            // For example, a versionId of 42 gives BASE_URL followed by
            // fireeye/terminal/check/download?versionId=42.
            String url = Config.BASE_URL + "fireeye/terminal/check/download?versionId=" + mAppInfoModel.getVersionId();
            FileUtils fileUtils = new FileUtils();

            // 得到文件大小
            int size = 0;
            // If the size lookup throws, size stays 0 and the download still runs with that size.
            try {
                size = fileUtils.getSize(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            HttpDownloader downloader = new HttpDownloader();
            // The file is saved as yinuohy/new-apk.apk, the same path openAPK later opens. A
            // result of 0 is treated as success and any other value as failure.
            final int result = downloader.downloadFiles(size, url, "yinuohy", "new-apk.apk", new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    mHandler.postDelayed(new DownRunnable(progress), time);
                }
            });
            if (result == 0) {
                mHandler.post(new Runnable() {
                    public void run() {
                        // Checks that the dialog is still showing after the download; then it
                        // relabels and re-enables the button so the next tap opens the file.
                        if (mUpdateDialog != null && mUpdateDialog.isShowing() && mConformButton != null) {
                            mConformButton.setText("离开旧版本");
                            mConformButton.setEnabled(true);
                        }
                    }
                });
            } else {
                mHandler.postDelayed(new ToastRunnable(), time);
            }
            LogUtil.e("path", "" + result);
        }

    }

    /**
     * Failure path: after the toast, the button comes back and the progress panel is hidden, so
     * the user can tap again to retry the download.
     */
    class ToastRunnable implements Runnable {

        @Override
        public void run() {
            ToastUtil.showToast("文件下载失败，请检查网络或权限配置");
            // Runs after the progress updates, and offers the download again.
            isDownLoad = false;
            mConformButton.setEnabled(true);
            mConformButton.setVisibility(View.VISIBLE);
            mDownLoadDetail.setVisibility(View.GONE);
        }
    }

    class DownRunnable implements Runnable {
        private int progress;

        public DownRunnable(int progress) {
            this.progress = progress;
        }

        public void run() {
            // The first progress update swaps the button for the progress panel. At 100 the swap
            // is reversed, but the button stays disabled until the success post enables it.
            if (mDownLoadDetail.getVisibility() == View.GONE) {
                mDownLoadDetail.setVisibility(View.VISIBLE);
                mConformButton.setVisibility(View.GONE);
            }
            if (progress >= 100) {
                mConformButton.setVisibility(View.VISIBLE);
                mDownLoadDetail.setVisibility(View.GONE);
            }
            mProgressBar.setProgress(progress);
            // For example, a progress of 37 fills "37%" into the download_count string.
            mDownLoadCount.setText(context.getString(R.string.download_count, progress + "%"));
        }
    }

    private void openAPK(String path) {
        File apkFile = new File(Uri.parse(path).getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The Uri comes from ImageUtil for this file, and the read-permission flag lets the
        // installer open it.
        Uri apkUri = ImageUtil.getUri((Activity) context, apkFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
