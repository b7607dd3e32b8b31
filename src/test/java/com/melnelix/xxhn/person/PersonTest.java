/*
 * Walks the own page of MainActivity. Logged in, each entry view must open its screen, and back
 * must return to MainFragment. Logged out, the first seven entries only show a login prompt, while
 * About and the user header still navigate. Further tests check the About version and sharing to
 * the WEIXIN_CIRCLE platform, and the order in which the feedback form validates its input.
 */
package com.melnelix.xxhn.person;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.melnelix.xxhn.MainActivity;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.ui.fragment.MainFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.AboutFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.ActivityFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.CollectFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.HistoryFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.InfoFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.LoginFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.OrderFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.PointFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.QuestFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.SuggestionFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The own page and its entries, feedback and about. */
public class PersonTest extends PersonTestBase {
    /**
     * ENTRIES and SCREENS are parallel arrays: the view at index i must open SCREENS[i], so both
     * need the same length and order. The first seven entries require a login; the last two, About
     * and the user header, do not.
     */
    static final int[] ENTRIES = {R.id.tv_collect_person_fragment, R.id.tv_history_person_fragment, R.id.tv_point_person_fragment,
            R.id.tv_quest_person_fragment, R.id.tv_order_person_fragment, R.id.tv_activity_person_fragment,
            R.id.tv_suggestion_person_fragment, R.id.tv_about_person_fragment, R.id.ll_user_person_fragment};
    static final Class<?>[] SCREENS = {CollectFragment.class, HistoryFragment.class, PointFragment.class, QuestFragment.class,
            OrderFragment.class, ActivityFragment.class, SuggestionFragment.class, AboutFragment.class, InfoFragment.class};

    @Test
    public void loggedInEntriesOpenTheirScreens() throws Exception {
        MainActivity a = startLoggedIn();
        assertEquals("张三", text(a, R.id.tv_name_person_fragment));
        assertEquals(PHONE, text(a, R.id.tv_phone_person_fragment));
        // Each screen is given settle() before back, and back must land on MainFragment again
        // before the next entry is tried.
        for (int i = 0; i < ENTRIES.length; i++) {
            clickId(a, ENTRIES[i]);
            assertSame(SCREENS[i], top(a).getClass());
            settle();
            a.onBackPressed();
            idle(300);
            assertTrue(top(a) instanceof MainFragment);
        }
    }

    @Test
    public void loggedOutEntriesAskForLogin() throws Exception {
        MainActivity a = startMain();
        clickId(a, R.id.tv_person_main_fragment);
        assertEquals("点击登录", text(a, R.id.tv_name_person_fragment));
        // 7 is the number of login-gated entries at the front of ENTRIES. The toast is reset each
        // time, so the assertion sees only the toast from this click.
        for (int i = 0; i < 7; i++) {
            ShadowToast.reset();
            clickId(a, ENTRIES[i]);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertTrue(top(a) instanceof MainFragment);
        }
        clickId(a, R.id.tv_about_person_fragment);
        assertTrue(top(a) instanceof AboutFragment);
        a.onBackPressed();
        idle(300);
        // Logged out, the user header opens LoginFragment instead of InfoFragment.
        clickId(a, R.id.ll_user_person_fragment);
        assertTrue(top(a) instanceof LoginFragment);
    }

    @Test
    public void aboutShowsVersionAndSharesTheApp() throws Exception {
        MainActivity a = startMain();
        clickId(a, R.id.tv_person_main_fragment);
        clickId(a, R.id.tv_about_person_fragment);
        // "2.3" is the installed version name in these tests; UpdateTest expects 2.4 to be offered
        // above it.
        assertEquals("2.3", text(a, R.id.tv_version));
        clickId(a, R.id.action_share_about);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_wechat_friend_select_share));
        idle(300);
        // The share recorded by ShareAction must target WEIXIN_CIRCLE and carry the download URL
        // and title string resources, and choosing a target closes the picker dialog.
        ShareAction shared = ShareAction.lastShared();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        assertEquals(a.getString(R.string.share_download_url), shared.getMedia().toUrl());
        assertEquals(a.getString(R.string.share_title), shared.getMedia().getTitle());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void feedbackNeedsTypeAndTextThenGoesBack() throws Exception {
        MainActivity a = startLoggedIn();
        clickId(a, R.id.tv_suggestion_person_fragment);
        // The type is checked before the text, so submitting an empty form reports the missing
        // type first.
        clickId(a, R.id.btn_suggestion_suggestion_fragment);
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());

        clickId(a, R.id.tv_select_suggestion_fragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_select)).setValue(2);
        click(dialog.findViewById(R.id.tv_submit_select_suggestion));
        assertEquals("死机", text(a, R.id.tv_select_suggestion_fragment));
        clickId(a, R.id.btn_suggestion_suggestion_fragment);
        assertEquals("请输入情况说明", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_suggestion_suggestion_fragment)).setText("打开文章时卡住");
        clickId(a, R.id.btn_suggestion_suggestion_fragment);
        // A successful submit shows the thanks toast and returns to MainFragment.
        waitForToast("感谢您的反馈！");
        idle(300);
        assertTrue(top(a) instanceof MainFragment);
    }
}
