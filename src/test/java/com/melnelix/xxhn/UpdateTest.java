/*
 * Checks the update check that MainActivity runs on start. When version 2.4 is on offer and the
 * installed version is older, a dialog offers it. Confirming writes xxhn_2.4.apk into the app's
 * external files directory, posts one notification at progress 100 and starts an ACTION_VIEW
 * intent with the package-archive type. When the installed version name already equals 2.4, no
 * dialog appears. Both tests read ShadowDialog.getLatestDialog, so any other dialog shown during
 * startup would disturb them.
 */
package com.melnelix.xxhn;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On start MainActivity offers a newer version; the download is written, notified and handed to the installer. */
public class UpdateTest extends AppTestSupport {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        startMain();
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 2.4", ((TextView) offer.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        click(offer.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));

        // The success toast marks the end of the download. The extra idle gives the notification
        // and the install intent time to be posted before they are read.
        waitForToast("下载成功");
        idle(500);
        File apk = new File(app.getExternalFilesDir(null), "xxhn_2.4.apk");
        assertTrue(apk.length() > 0);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Exactly one notification is expected, so progress updates must reuse it rather than post
        // new ones.
        assertEquals(1, posted.size());
        assertEquals("下载完成，点击安装", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(100, posted.get(0).extras.getInt(Notification.EXTRA_PROGRESS));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sameVersionIsNotOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the installed versionName in the shadow package manager to the "2.4" the first test
        // expects to be offered. This happens before MainActivity starts and compares versions.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = "2.4";
        startMain();
        // No event signals that a dialog will not come, so the test runs idle(10) and a 25 ms
        // sleep 40 times. That is about one second of real time for a background check to answer
        // before the absence is asserted.
        for (int i = 0; i < 40; i++) {
            idle(10);
            Thread.sleep(25);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
