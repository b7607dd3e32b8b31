/*
 * Sets up the app's single activity and, on a fresh start only, asks the backend whether a newer
 * version exists. checkUpdate reads the installed version name and passes it to ApiRequest.update.
 * The success callback hands a usable reply to showUpdate, whose dialog starts a download of the
 * offered url when confirmed. A failed request is only logged, so the user sees nothing when the
 * check cannot run.
 */
package com.melnelix.xxhn;

import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.api.download.DownloadManager;
import com.melnelix.xxhn.bean.BeanUpdate;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.fragment.MainFragment;
import com.melnelix.xxhn.utils.Utils;

import me.yokeyword.fragmentation.SupportActivity;

import retrofit2.Response;

/**
 * Hosts the main screen and every page started from it; on start it asks whether a newer version
 * exists and offers to download it.
 */
public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A non-null bundle means the fragment manager is restoring the existing root fragment, so
        // loading another here would stack a second MainFragment; the update check is skipped on
        // such restores too, so rotating the screen does not ask again.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container_main_activity, MainFragment.newInstance());
            checkUpdate();
        }
    }

    private void checkUpdate() {
        String versionName;
        try {
            // Flag 0 asks for no extra package details; only versionName is needed.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Without a version name there is nothing to send, so no request is made.
            return;
        }
        ApiRequest.getInstance().update(versionName, new CallBackListener<Response<Result<BeanUpdate>>>() {
            @Override
            public void onSuccess(Response<Result<BeanUpdate>> result) {
                Result<BeanUpdate> body = result.body();
                Utils.debugLogE("update success:" + result.toString());
                // "200" names a newer version; any other answer means there is nothing to offer
                if (body != null && body.getCode().equals("200") && body.getData() != null && !isFinishing()) {
                    showUpdate(body.getData());
                }
            }

            @Override
            public void onFailure() {
                Utils.debugLogE("update failure");
            }
        });
    }

    private void showUpdate(final BeanUpdate update) {
        // Confirm and cancel both dismiss the dialog with its animation; only confirm starts the
        // download.
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.update_title_nav) + " " + update.getVersion())
                .setContentText(update.getContent())
                .setConfirmText(getString(R.string.update_confirm_nav))
                .setCancelText(getString(R.string.update_cancel_nav))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // The application context is passed, so this argument does not tie the
                        // download to this activity's lifetime.
                        new DownloadManager(getApplicationContext()).downloadWithNotificationAndDynamicUrlSync(update.getUrl());
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
}
