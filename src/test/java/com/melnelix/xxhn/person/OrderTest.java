/*
 * Covers the exchange records on the own page. requestExchange places an order directly through
 * ApiRequest, outside the UI, and BackendServer then supplies the code it issued. That lets the
 * test walk the record list, the detail page and the code-submit dialog with blank, wrong and
 * correct input. A second test opens the first joined activity and matches the detail's toolbar
 * title against the text of the clicked row.
 */
package com.melnelix.xxhn.person;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.MainActivity;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.fragment.child.activity.child.ActivityDetailFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.OrderDetailFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.OrderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Exchange records with the exchange-code submit, and the joined activities. */
public class OrderTest extends PersonTestBase {

    /** Orders one badge the way the goods detail does and returns the order id. */
    static String requestExchange() throws Exception {
        // A one-element array lets the anonymous callback, which can only capture effectively
        // final locals, pass the body back to the waiting test. onFailure leaves it null, so a
        // failed request never satisfies the wait.
        final Result<?>[] result = new Result<?>[1];
        ApiRequest.getInstance().requestExchange(GlobalApplication.UID, GlobalApplication.TOKEN, "12", "1", new CallBackListener<Response<Result<String>>>() {
            @Override
            public void onSuccess(Response<Result<String>> response) {
                result[0] = response.body();
            }

            @Override
            public void onFailure() {
            }
        });
        waitUntil("exchange", () -> result[0] != null);
        // The server's message is the assertion text, so a refused order shows its reason; a code
        // of "200" marks success.
        assertEquals(result[0].getMsg(), "200", result[0].getCode());
        return (String) result[0].getData();
    }

    /**
     * Opens the submit dialog from the detail page's button and fills in the code. It relies on
     * that dialog being the latest one shown.
     */
    static void submitCode(MainActivity a, String code) {
        clickId(a, R.id.btn_order_detail_fragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_exchange_code_submit_exchange_view)).setText(code);
        click(dialog.findViewById(R.id.btn_submit_submit_exchange_view));
    }

    @Test
    public void exchangeCodeMarksOrderExchanged() throws Exception {
        MainActivity a = startLoggedIn();
        String oid = requestExchange();
        String code = BackendServer.lastExchangeCode();
        clickId(a, R.id.tv_order_person_fragment);
        final RecyclerView rv = list(a, R.id.rv_order_fragment);
        waitUntil("orders", () -> count(rv) > 0);
        // row() ends each text with "|", so the order id and the waiting state are matched as
        // whole fields. The new order is expected to be the first row.
        assertTrue(row(rv, 0), row(rv, 0).contains(oid + "|") && row(rv, 0).contains("等待兑换|"));

        clickRow(rv, 0);
        assertTrue(top(a) instanceof OrderDetailFragment);
        final TextView state = a.findViewById(R.id.tv_state_order_detail_fragment);
        waitUntil("detail", () -> "等待兑换".equals(state.getText().toString()));
        assertEquals(oid, ((TextView) a.findViewById(R.id.tv_id_order_detail_fragment)).getText().toString());

        // A blank code triggers the empty-input toast and leaves the dialog open, which is why it
        // is cancelled before the next attempt.
        submitCode(a, " ");
        waitForToast("请输入兑换码");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_submit_exchange_view));
        submitCode(a, "wrong");
        waitForToast("兑换失败,兑换码错误");
        submitCode(a, code);
        waitForToast("兑换成功");
        // After success the detail shows the exchanged state and hides the submit button, so no
        // second code can be entered.
        assertEquals("已兑换", state.getText().toString());
        assertEquals(android.view.View.GONE, a.findViewById(R.id.btn_order_detail_fragment).getVisibility());

        // Returning to the list is expected to reload it, so the first row now reads as exchanged.
        a.onBackPressed();
        idle(300);
        assertTrue(top(a) instanceof OrderFragment);
        waitUntil("reloaded", () -> count(rv) > 0 && row(rv, 0).contains("已兑换|"));
    }

    @Test
    public void joinedActivitiesOpenTheirDetail() throws Exception {
        MainActivity a = startLoggedIn();
        clickId(a, R.id.tv_activity_person_fragment);
        final RecyclerView rv = list(a, R.id.rv_person_activity_fragment);
        // At least two joined activities are expected before the first is opened.
        waitUntil("activities", () -> count(rv) >= 2);
        String row = row(rv, 0);
        clickRow(rv, 0);
        assertTrue(top(a) instanceof ActivityDetailFragment);
        Toolbar toolbar = top(a).getView().findViewById(R.id.toolbar);
        // One of the row's "|"-terminated fields must equal the title on the detail page's
        // toolbar.
        assertTrue(row, row.contains(toolbar.getTitle() + "|"));
    }
}
