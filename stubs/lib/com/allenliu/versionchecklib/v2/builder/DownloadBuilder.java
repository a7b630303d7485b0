// Stand-in for CheckVersionLib: shows the release notes in a dialog; "download" hands the URL to the system (no download engine).
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

public class DownloadBuilder {
    private final UIData uiData;
    private boolean forceRedownload;
    private ForceUpdateListener forceUpdateListener;
    private OnCancelListener downloadFailedCancelListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** Kept for the caller; the system fetches the file afresh each time here, as no copy is cached. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /** With this set the update is required: the dialog cannot be dismissed, and declining calls it. */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        this.forceUpdateListener = listener;
        return this;
    }

    /** Called when the download cannot start (no URL, or nothing on the device opens it). */
    public DownloadBuilder setDownloadFailedCancelListener(OnCancelListener listener) {
        this.downloadFailedCancelListener = listener;
        return this;
    }

    public void executeMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton("立即下载", (dialog, which) -> download(context))
                .setNegativeButton("取消", (dialog, which) -> {
                    if (forceUpdateListener != null) {
                        forceUpdateListener.onShouldForceUpdate();
                    }
                })
                .show();
    }

    private void download(Context context) {
        String url = uiData.getDownloadUrl();
        try {
            if (TextUtils.isEmpty(url)) {
                throw new ActivityNotFoundException("no download url");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (downloadFailedCancelListener != null) {
                downloadFailedCancelListener.onCancel();
            }
        }
    }
}
