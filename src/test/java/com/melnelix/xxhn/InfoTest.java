/*
 * Robolectric tests of the seeded user's profile page: it opens from the person tab, shows the
 * seeded values, takes edits through picker dialogs and the unit-code check, and saves to the
 * server. The first test saves changed values, reopens the page to see them kept, then saves the
 * seeded values again so each run starts from the same profile. The second checks that save
 * refuses an empty name and an unknown unit code.
 */
package com.melnelix.xxhn;

import android.app.Activity;
import android.widget.EditText;

import com.melnelix.xxhn.ui.fragment.MainFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.InfoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile of the seeded user loads, edits through the pickers and the unit check, and saves (then is restored). */
public class InfoTest extends AppTestSupport {

    private static MainActivity openInfo() throws Exception {
        MainActivity a = startLoggedIn();
        clickId(a, R.id.ll_user_person_fragment);
        // The content scroll view shows only once the profile has loaded, so waiting on it avoids
        // reading empty fields.
        waitUntil("profile", () -> a.findViewById(R.id.sv_content_info_fragment).isShown());
        return a;
    }

    private static void pick(Activity a, int field, int option) {
        clickId(a, field);
        // Both pickers share these option ids: tv_no_select_dy gives 女 on the sex field and 否 on
        // the tv_select_dy field, tv_yes_select_dy gives 男 and 是, as the checks after saving show.
        click(ShadowDialog.getLatestDialog().findViewById(option));
        idle(200);
    }

    private static void save(MainActivity a) throws Exception {
        // Clearing toasts first means the wait can only match the toast this save raises.
        ShadowToast.reset();
        clickId(a, R.id.tv_save_info_fragment);
        waitForToast("保存成功");
        idle(500);
        assertTrue(top(a) instanceof MainFragment);
    }

    @Test
    public void profileLoadsEditsAndSaves() throws Exception {
        MainActivity a = openInfo();
        assertEquals("张三", text(a, R.id.et_name_info_fragment));
        assertEquals("男", text(a, R.id.tv_sex_info_fragment));
        assertEquals(PHONE, text(a, R.id.tv_phone_info_fragment));
        assertEquals("未绑定", text(a, R.id.tv_wechat_info_fragment));
        assertEquals("未绑定", text(a, R.id.tv_QQ_info_fragment));
        assertEquals("市委宣传部", text(a, R.id.et_unit_info_fragment));
        assertEquals("是", text(a, R.id.tv_select_dy_info_fragment));
        assertEquals("340400001", text(a, R.id.et_dwdm_info_fragment));
        assertEquals("中共淮南市委宣传部", text(a, R.id.tv_dwmc_info_fragment));

        pick(a, R.id.tv_sex_info_fragment, R.id.tv_no_select_dy);
        pick(a, R.id.tv_select_dy_info_fragment, R.id.tv_no_select_dy);
        // Answering no on the tv_select_dy picker hides the unit-code check row, and after reload
        // the unit name row too.
        assertFalse(a.findViewById(R.id.ll_test_info_fragment).isShown());
        ((EditText) a.findViewById(R.id.et_unit_info_fragment)).setText("田家庵区");
        save(a);

        clickId(a, R.id.ll_user_person_fragment);
        waitUntil("profile", () -> a.findViewById(R.id.sv_content_info_fragment).isShown());
        assertEquals("女", text(a, R.id.tv_sex_info_fragment));
        assertEquals("否", text(a, R.id.tv_select_dy_info_fragment));
        assertEquals("田家庵区", text(a, R.id.et_unit_info_fragment));
        assertFalse(a.findViewById(R.id.ll_dwmc_info_fragment).isShown());

        pick(a, R.id.tv_sex_info_fragment, R.id.tv_yes_select_dy);
        pick(a, R.id.tv_select_dy_info_fragment, R.id.tv_yes_select_dy);
        ((EditText) a.findViewById(R.id.et_unit_info_fragment)).setText("市委宣传部");
        ((EditText) a.findViewById(R.id.et_dwdm_info_fragment)).setText("340400001");
        clickId(a, R.id.tv_test_info_fragment);
        // The check fills in the unit name asynchronously, so the wait ends only once the seeded
        // name is back before saving.
        waitUntil("unit name", () -> "中共淮南市委宣传部".equals(text(a, R.id.tv_dwmc_info_fragment)));
        save(a);
    }

    @Test
    public void saveRefusesEmptyNameAndUncheckedUnit() throws Exception {
        MainActivity a = openInfo();
        EditText name = a.findViewById(R.id.et_name_info_fragment);
        name.setText("");
        clickId(a, R.id.tv_save_info_fragment);
        // An empty name is refused first; the unit code is only judged once a name is present.
        waitForToast("请输入姓名");
        name.setText("张三");
        ((EditText) a.findViewById(R.id.et_dwdm_info_fragment)).setText("999");
        clickId(a, R.id.tv_save_info_fragment);
        waitForToast("请输入正确党委名称");
        clickId(a, R.id.tv_test_info_fragment);
        waitForToast("检测失败党委代码不存在");
        // Neither refused save nor the failed check leaves the profile page.
        assertTrue(top(a) instanceof InfoFragment);
    }
}
