/*
 * Downloads a file from a caller-given URL into the app's external files directory, shows its
 * progress in a notification, then launches the package installer on it. The download method
 * registers a ProgressManager listener for the URL and forwards each percentage as Message.what to
 * the handler. The handler rewrites the shared builder and reposts notification id 1. On success,
 * writeResponseBodyToDisk streams the body to the file and openFile starts the installer. The same
 * notification id is then replaced by one whose tap reopens the installer. The builder and
 * notificationManager fields are set by the download method and must exist before the handler
 * receives a message.
 */
package com.melnelix.xxhn.api.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.melnelix.xxhn.R;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadManager {
    private Context mContext;
    /**
     * Shared by the download method and the handler. Each progress message mutates this same
     * instance and rebuilds notification from it.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private Notification notification;

    public DownloadManager(Context context) {
        mContext = context;
    }


    public void downloadWithNotificationAndDynamicUrlSync(String url) {
        final int i = url.lastIndexOf("/");
        final String fileName = url.substring(i, url.length());
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating an existing channel id again does not add a
        // second channel, so repeated downloads can run this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(mContext, "download");
        // Starts as a determinate bar at 0 of 100. With auto-cancel off, it stays until the
        // finished notification replaces it.
        builder.setContentTitle("正在更新...").setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentText("下载进度:" + 0 + "%")
                .setProgress(100, 0, false);
        // Built here but not posted; it first appears when the handler receives a non-zero
        // percentage.
        notification = builder.build();
        // The listener is registered under this exact url string, which is the same one handed to
        // the download request below.
        ProgressManager.getInstance().addResponseListener(url, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                //获取百分比
                int percent = progressInfo.getPercent();
                Utils.debugLogE(percent + "");
                //切换到主线程
                Message message = new Message();
                // The percentage travels as Message.what. A value of 0 is ignored by the handler.
                message.what = percent;
                handler.sendMessage(message);
            }

            @Override
            public void onError(long id, Exception e) {

            }
        });
        ApiRequest.getInstance().downloadFileWithDynamicUrlSync(url, new CallBackListener<Response<ResponseBody>>() {


            @Override
            public void onSuccess(final Response<ResponseBody> result) {
                Utils.debugLogE("onSuccess: " + result.toString());

                // isSuccessful is true only for HTTP 2xx codes. Any other code lands in the
                // failure toast below, even though onSuccess was called.
                if (result.isSuccessful()) {
                    Utils.debugLogE("server contacted and has file");

                    boolean writtenToDisk = writeResponseBodyToDisk(result.body(), fileName);

                    Utils.debugLogE("file download was a success? " + writtenToDisk);
                    if (writtenToDisk) {
                        Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
                        // Must be built the same way as the path in writeResponseBodyToDisk, or
                        // the installer points at a file that was never written.
                        final File file = new File(mContext.getExternalFilesDir(null) + File.separator + fileName);
                        // openFile starts the installer at once. The intent built below is only
                        // attached to the notification for a later tap.
                        openFile(file, mContext);
                        Intent intent = new Intent();
                        Uri uri;
                        //7.0 需要设置Uri为FileProvider
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                            //参数1 上下文, 参数2 Manifest中的$(applicationId /).fileprovider, 参数3 共享的文件
                            uri = FileProvider.getUriForFile(mContext, "com.melnelix.xxhn.fileprovider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        //获取pendingIntent，点击时销毁通知栏
                        PendingIntent mainPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        notification = builder.setAutoCancel(true)
                                .setContentIntent(mainPendingIntent)
                                .build();
                        // Uses the same id 1 as the progress updates, so this replaces the
                        // progress notification instead of adding a second one.
                        notificationManager.notify(1, notification);
                    } else {
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    Utils.debugLogE("server contact failed");
                }


            }

            @Override
            public void onFailure() {
                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                Utils.debugLogE("onFailure");
            }
        });
    }

    /**
     * 打开已经下载完毕的文件
     */
    public void openFile(File file, Context context) {
        Log.e("OpenFile", file.getName());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            //参数1 上下文, 参数2 Manifest中的$(applicationId /).fileprovider, 参数3 共享的文件
            final Uri apkUri = FileProvider.getUriForFile(mContext, "com.melnelix.xxhn.fileprovider", file);
            final Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            mContext.startActivity(install);
        } else {
            Uri uri;
            uri = Uri.fromFile(file);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.debugLogE(msg.what + "");
            // Example: a value of 37 sets the bar to 37/100 with "下载进度:37%", and 100 switches the
            // text to the tap-to-install prompt. Skipping 0 means the notification first shows at
            // 1% or more.
            if (msg.what != 0) {
                builder.setProgress(100, msg.what, false);
                if (msg.what == 100) {
                    builder.setContentText("下载完成，点击安装");
                } else {
                    builder.setContentText("下载进度:" + msg.what + "%");
                }
                notification = builder.build();
                notificationManager.notify(1, notification);
            }
        }
    };

    /**
     * Streams the body into the named file and reports whether every read, write and flush
     * completed without an IOException.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String filename) {
        try {
            File apkFile = new File(mContext.getExternalFilesDir(null) + File.separator + filename);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Reads in 4 KB chunks. read returns the number of bytes filled or -1 at end of
                // stream, and only those filled bytes are written.
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(apkFile);

                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();

                // The finally block still runs after this return. If a close there throws, the
                // outer catch turns the result into false.
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
