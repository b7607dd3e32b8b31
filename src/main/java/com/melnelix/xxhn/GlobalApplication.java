/*
 * Application subclass that sets up app-wide libraries and holds static session fields. Share
 * platform keys are registered in an instance initializer, which runs while the object is
 * constructed and so before onCreate. onCreate then installs the Fragmentation manager and sets
 * the default refresh header and footer classes.
 */
package com.melnelix.xxhn;

import android.app.Application;
import android.widget.Toast;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.umeng.socialize.PlatformConfig;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class GlobalApplication extends Application {
    /**
     * These static fields are process-wide and start as false, 0 and null. Any screen may read or
     * write them, and they are lost when the process dies.
     */
    public static boolean isLogin = false;
    public static long API_INTERVAL = 0L;
    public static String TOKEN;
    public static String UID;
    public static String SHOP;
    public static String DY;
    {
        // The instance initializer block runs before onCreate and before any activity starts, so
        // the social SDK already has these keys when a share screen first opens.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFragmentation();   //Fragment管理框架
        initRefreshAndLoadMore();//上下拉列表控件
    }

    /**
     * 下拉刷新、上拉加载更多的全局初始化
     */
    private void initRefreshAndLoadMore() {
        //全局设置默认的下拉刷新和上拉加载风格
        TwinklingRefreshLayout.setDefaultHeader(ProgressLayout.class.getName());
        // The header and footer styles are given by fully qualified class name rather than as
        // instances.
        TwinklingRefreshLayout.setDefaultFooter(LoadingView.class.getName());
    }

    private void initFragmentation() {
        // Fragmentation初始化
        Fragmentation.builder()
                // 显示悬浮球
                .stackViewMode( Fragmentation.BUBBLE)
                .debug(false)
                // Fragment异常捕获,以Toast的方式显示异常
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // Uses the application context, so the Toast does not depend on any
                        // activity still being alive.
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .install();
    }
}
