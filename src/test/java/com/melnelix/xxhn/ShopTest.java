/*
 * Robolectric tests of the activities tab, the shop tab, goods detail and its exchange dialog.
 * Small helpers are shared: view and text look ids up in the top fragment only, pullUp loads the
 * next page by a real upward swipe, submit steps the dialog's count with its buttons, and userXx
 * asks the server for the user's 学习豆. The list tests wait on item counts, page until the end
 * toast, then open a row's detail. The exchange test reads the balance before and after, so its
 * counts follow from before / 80 and the unit price of 80.
 */
package com.melnelix.xxhn;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.bean.BeanPoint;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.fragment.child.activity.child.ActivityDetailFragment;
import com.melnelix.xxhn.ui.fragment.child.shop.child.ShopDetailFragment;
import com.melnelix.xxhn.ui.fragment.child.shop.child.ShopRecommendFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activities tab, the shop tab and the goods detail with its exchange dialog. */
public class ShopTest extends AppTestSupport {

    /** Binds the row's holder to another item, as recycling does: the image request of the first is not left running. */
    static void assertRebindDropsOldImage(RecyclerView list, int from, int to, int imageId) {
        list.scrollToPosition(from);
        idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        ImageView image = holder.itemView.findViewById(imageId);
        // Glide keeps its current request in the ImageView's tag; the check passes if rebinding
        // kept that very request or cleared it.
        Request old = (Request) image.getTag();
        list.getAdapter().bindViewHolder(holder, to);
        assertTrue(old == image.getTag() || old.isCleared());
        // Binds the holder back to its own position so the list shows what it did before.
        list.getAdapter().bindViewHolder(holder, from);
    }

    @Test
    public void activitiesTabPagesAndOpensDetail() throws Exception {
        MainActivity activity = startMain();
        clickId(activity, R.id.tv_activity_main_fragment);
        RecyclerView list = activity.findViewById(R.id.rv_activity_fragment);
        // Page 1 holds 10 activities; the first swipe adds 1, the second raises the end toast with
        // the count held at 11.
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 10);
        assertRebindDropsOldImage(list, 0, 1, R.id.iv_cover_activity_item);
        pullUp(activity.findViewById(R.id.trl_activity_fragment), list);
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 11);
        pullUp(activity.findViewById(R.id.trl_activity_fragment), list);
        waitForToast("没有更多信息了");
        assertEquals(11, list.getAdapter().getItemCount());

        clickRow(list, 0);
        assertTrue(top(activity) instanceof ActivityDetailFragment);
        assertEquals("学党章 守党规 主题知识竞赛", ((Toolbar) view(activity, R.id.toolbar)).getTitle());
        ViewGroup page = (ViewGroup) view(activity, R.id.fl_content_activity_detail_fragment);
        // The WebView is the first child of the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.getChildAt(0)).getChildAt(0);
        assertTrue(loadedUrl(web).endsWith("Activity/index?id=1"));
        // onPageFinished is called by hand on the loaded URL; logged out, the bridge still holds
        // no UID or token.
        shadowOf(web).getWebViewClient().onPageFinished(web, loadedUrl(web));
        ActivityDetailFragment.JsAndroidInterface bridge =
                (ActivityDetailFragment.JsAndroidInterface) shadowOf(web).getJavascriptInterface("android");
        assertNull(bridge.getUid());
        assertNull(bridge.getToken());
    }

    @Test
    public void shopTabShowsHeaderPagesAndOpensGoods() throws Exception {
        MainActivity activity = startMain();
        clickId(activity, R.id.tv_shop_main_fragment);
        RecyclerView list = activity.findViewById(R.id.rv_shop_fragment);
        // Position 0 is a header as wide as the list, followed by the goods rows, 11 rows in all.
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 11);
        assertNotNull(activity.findViewById(R.id.iv_cover_shop_head));
        assertEquals(list.getWidth(), list.findViewHolderForAdapterPosition(0).itemView.getWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_recommend_shop_head).getVisibility());
        assertEquals("笔记本", text(activity, R.id.tv_name_one_shop_recommend_item));
        assertEquals("保温杯", text(activity, R.id.tv_name_two_shop_recommend_item));
        assertEquals("300", text(activity, R.id.tv_xx_two_shop_recommend_item));
        // Starts at 1 because position 0 is the header, not a goods row.
        assertRebindDropsOldImage(list, 1, 2, R.id.iv_img_goods_item);

        pullUp(activity.findViewById(R.id.trl_shop_fragment), list);
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 13);
        pullUp(activity.findViewById(R.id.trl_shop_fragment), list);
        waitForToast("没有更多信息了");
        assertEquals(13, list.getAdapter().getItemCount());

        // Scrolling back to the top lays the header out again so its more button can be tapped.
        list.scrollToPosition(0);
        idle(100);
        click(activity.findViewById(R.id.tv_more_recommend_shop_head));
        assertTrue(top(activity) instanceof ShopRecommendFragment);
        RecyclerView recommends = (RecyclerView) view(activity, R.id.rv_shop_recommend_fragment);
        waitUntil("recommended goods", () -> recommends.getAdapter().getItemCount() == 3);
        clickRow(recommends, 2);
        waitUntil("goods detail", () -> "党章（新修订版）".equals(text(activity, R.id.tv_name_goods_fragment)));

        // Two backs pop the goods detail and the recommend page, back to the shop list.
        activity.onBackPressed();
        activity.onBackPressed();
        idle(300);
        // Position 12 is the last of the 13 rows loaded above.
        clickRow(list, 12);
        assertTrue(top(activity) instanceof ShopDetailFragment);
        waitUntil("goods detail", () -> "徽章".equals(text(activity, R.id.tv_name_goods_fragment)));
    }

    @Test
    public void goodsDetailTabsAndLoggedOutBuy() throws Exception {
        MainActivity activity = startMain();
        clickId(activity, R.id.tv_shop_main_fragment);
        RecyclerView list = activity.findViewById(R.id.rv_shop_fragment);
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 11);
        clickRow(list, 1);
        waitUntil("goods detail", () -> "笔记本".equals(text(activity, R.id.tv_name_goods_fragment)));
        // Detail and rule pages of goods id 1 load into separate WebViews; the two tab labels
        // switch which one is VISIBLE.
        assertTrue(loadedUrl(view(activity, R.id.wv_detail_goods_fragment)).endsWith("Goods/detail?id=1"));
        assertTrue(loadedUrl(view(activity, R.id.wv_rule_goods_fragment)).endsWith("Goods/rule?id=1"));
        click(view(activity, R.id.tv_rule_goods_fragment));
        assertEquals(View.VISIBLE, view(activity, R.id.wv_rule_goods_fragment).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.wv_detail_goods_fragment).getVisibility());
        click(view(activity, R.id.tv_detail_goods_fragment));
        assertEquals(View.GONE, view(activity, R.id.wv_rule_goods_fragment).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.wv_detail_goods_fragment).getVisibility());
        click(view(activity, R.id.tv_buy_goods_fragment));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        idle(300);
        clickRow(list, 4);
        waitUntil("sold-out goods", () -> "帆布包".equals(text(activity, R.id.tv_name_goods_fragment)));
        // A sold-out item's buy button shows the sold-out text.
        assertEquals("物品已兑完", text(activity, R.id.tv_buy_goods_fragment));
    }

    @Test
    public void exchangeDialogCountsChecksPointsAndExchanges() throws Exception {
        MainActivity activity = startLoggedIn();
        int before = userXx();
        clickId(activity, R.id.tv_shop_main_fragment);
        RecyclerView list = activity.findViewById(R.id.rv_shop_fragment);
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 11);
        clickRow(list, 7);
        waitUntil("goods detail", () -> "理论读本".equals(text(activity, R.id.tv_name_goods_fragment)));
        int stock = Integer.parseInt(text(activity, R.id.tv_stock_goods_fragment));

        Dialog pay = openPay(activity);
        // The count floors at 1, so minus at 1 leaves it there; one item costs 80 学习豆 and no 现金豆.
        pay.findViewById(R.id.iv_minus_edit_pay).performClick();
        assertEquals("1", text(pay, R.id.tv_count_edit_pay));
        assertEquals("80 学习豆 + 0 现金豆", text(pay, R.id.tv_sum_price_edit_pay));
        // Adding stock + 1 times must stop at the stock: with stock 5 the count is 5 and the sum
        // 400.
        for (int i = 0; i <= stock; i++) {
            pay.findViewById(R.id.iv_add_edit_pay).performClick();
        }
        assertEquals(String.valueOf(stock), text(pay, R.id.tv_count_edit_pay));
        assertEquals(80 * stock + " 学习豆 + 0 现金豆", text(pay, R.id.tv_sum_price_edit_pay));
        // one more than the points pay for: refused here, nothing is sent
        submit(pay, before / 80 + 1);
        // With before = 500: 500 / 80 = 6, so 7 items at 560 are asked for, more than 500, and
        // refused with the insufficient-points toast.
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());

        String lastCode = BackendServer.lastExchangeCode();
        submit(openPay(activity), 1);
        waitForToast("下单成功");
        // A successful order changes the server's last exchange code and costs 80 points.
        assertNotEquals(lastCode, BackendServer.lastExchangeCode());
        assertEquals(before - 80, userXx());

        // within the points the page loaded with, but more than is left: the server refuses it
        submit(openPay(activity), before / 80);
        // With before = 500 the page still allows 6 × 80 = 480, but the server holds 420 and
        // refuses; the balance stays at 420.
        waitForToast("下单失败,积分不足");
        assertEquals(before - 80, userXx());

        activity.onBackPressed();
        idle(300);
        clickRow(list, 7);
        // Reopening the goods shows the stock lowered by the one item exchanged.
        waitUntil("goods detail", () -> String.valueOf(stock - 1).equals(text(activity, R.id.tv_stock_goods_fragment)));
    }

    private static String loadedUrl(View webView) {
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    private static Dialog openPay(MainActivity activity) {
        click(view(activity, R.id.tv_buy_goods_fragment));
        return ShadowDialog.getLatestDialog();
    }

    /** Sets the count with the dialog's minus and add buttons and submits it. */
    private static void submit(Dialog pay, int count) {
        // Precondition: count must lie between 1 and the stock, since minus stops at 1 and add at
        // the stock, and these loops would otherwise not end.
        while (Integer.parseInt(text(pay, R.id.tv_count_edit_pay)) > count) {
            pay.findViewById(R.id.iv_minus_edit_pay).performClick();
        }
        while (Integer.parseInt(text(pay, R.id.tv_count_edit_pay)) < count) {
            pay.findViewById(R.id.iv_add_edit_pay).performClick();
        }
        assertEquals(String.valueOf(count), text(pay, R.id.tv_count_edit_pay));
        click(pay.findViewById(R.id.tv_submit_edit_pay));
        // The idle lets a local refusal raise its toast before the caller reads it.
        idle(200);
    }

    /** The user's 学习豆 as the server holds them. */
    private static int userXx() throws Exception {
        // The callback may run on another thread, so the value goes through an AtomicReference
        // that waitUntil polls; onFailure leaves it null.
        AtomicReference<String> point = new AtomicReference<>();
        ApiRequest.getInstance().getPoint(GlobalApplication.UID, GlobalApplication.TOKEN, new CallBackListener<Response<Result<BeanPoint>>>() {
            @Override
            public void onSuccess(Response<Result<BeanPoint>> result) {
                point.set(result.body().getData().getPoint());
            }

            @Override
            public void onFailure() {
            }
        });
        waitUntil("points", () -> point.get() != null);
        // The server returns the balance as a string.
        return Integer.parseInt(point.get());
    }

    /** The page on top (Glide keeps fragments of its own in the activity too). */
    private static View view(MainActivity activity, int id) {
        // Only the top fragment's view is searched, so the same ids in pages lower in the back
        // stack never match.
        return top(activity).getView().findViewById(id);
    }

    private static String text(MainActivity activity, int id) {
        View v = view(activity, id);
        // null when the id is absent from the top page, so waitUntil conditions like
        // "x".equals(text(...)) stay false until the page arrives instead of throwing.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end and swipes up over the refresh layout, as a user loads the next page. */
    private static void pullUp(View layout, RecyclerView list) {
        // The list is scrolled to its last item first, as a user reaches the end before swiping.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // x is the center and y starts at 80% of the height, rising 150 px per step to at most
            // 300: height 1000 gives 800, 650, 500, 500, 20 ms apart.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, y - Math.min(i, 2) * 150, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        idle(50);
    }
}
