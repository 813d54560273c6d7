/*
 * Tests the classified insect query: the form whose rows open name pickers, the results screen it
 * starts, and the menu's VIP gate. The form passes each condition to ClassResultActivity as a
 * string extra. The results tests therefore build that intent directly, then check the listed
 * insects, the detail URL and the access token handed to WebInfoActivity. Picker names come from
 * the server, which is why tap waits for a name to appear before clicking it.
 */
package com.qf.insect.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.model.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classified query: its form with the name pickers, and the insects it finds. */
public class QueryClassTest extends AppTestBase {

    /** Waits until the screen shows the text, and taps it. */
    private void tap(Activity screen, String text) throws Exception {
        // Searches the screen's decor view, and waits first, because the picker's names arrive
        // only after the row is tapped.
        View shown = screen.getWindow().getDecorView();
        waitForText(shown, text);
        withText(shown, text).performClick();
    }

    /**
     * Opens the picker behind a form row and taps the named entry.
     */
    private void pick(QueryClassActivity form, int row, String name) throws Exception {
        form.findViewById(row).performClick();
        tap(form, name);
    }

    @Test
    public void theFormIsFilledFromThePickersAndSentToTheResults() throws Exception {
        // A vipEndTime one day ahead (86400000 ms) lets the home menu open the query; without it
        // the menu shows a permission alert, as the last test checks.
        server.account("forest01").addProperty("vipEndTime", System.currentTimeMillis() + 86400000L);
        logIn("forest01", "123456");
        QueryClassActivity form = openFromHome(0, QueryClassActivity.class);

        pick(form, R.id.layout_order, "鳞翅目");
        assertEquals("鳞翅目", text(form, R.id.tv_order));
        form.findViewById(R.id.layout_family).performClick();
        tap(form, "舟蛾科");
        // Once an order is chosen, a family that is offered when no order is chosen no longer
        // appears; withText gives null when no view has the text.
        assertTrue(withText(form.findViewById(R.id.recyclerview), "天牛科") == null);
        assertEquals("舟蛾科", text(form, R.id.tv_family));
        pick(form, R.id.layout_dis_area, "辽宁");
        pick(form, R.id.layout_damage_parts, "叶部");
        pick(form, R.id.layout_forest_category, "防护林");
        type(form, R.id.et_host, "杨");
        form.findViewById(R.id.tv_query).performClick();

        Intent query = waitForStart(ClassResultActivity.class);
        assertEquals("鳞翅目", query.getStringExtra("orderName"));
        assertEquals("舟蛾科", query.getStringExtra("familyName"));
        assertEquals("辽宁", query.getStringExtra("distributionArea"));
        assertEquals("叶部", query.getStringExtra("damageParts"));
        assertEquals("防护林", query.getStringExtra("forestCategory"));
        assertEquals("杨", query.getStringExtra("host"));
        // A condition left blank is still sent, as an empty string.
        assertEquals("", query.getStringExtra("specificName"));
    }

    @Test
    public void theResultsListTheMatchingInsectsAndOpenTheirPage() throws Exception {
        UserInfo user = logIn("forest01", "123456");
        // Builds the form's intent directly, with blank conditions as empty strings, the way the
        // form sends them.
        Intent query = new Intent().putExtra("orderName", "鳞翅目").putExtra("familyName", "舟蛾科")
                .putExtra("distributionArea", "四川").putExtra("specificName", "").putExtra("host", "");
        final ClassResultActivity results = open(ClassResultActivity.class, query);
        tapRow(results.findViewById(R.id.recyclerview), "杨扇舟蛾");
        // The list shows another matching insect but not one outside the query, and its rows show
        // a family line.
        assertTrue(withText(results.getWindow().getDecorView(), "杨小舟蛾") != null);
        assertTrue(withText(results.getWindow().getDecorView(), "美国白蛾") == null);
        assertTrue(withText(results.getWindow().getDecorView(), "科        名    舟蛾科") != null);

        Intent page = waitForStart(WebInfoActivity.class);
        assertEquals("杨扇舟蛾", page.getStringExtra("title"));
        // The detail URL carries the insect's id, and the user's access token goes to the page as
        // an extra.
        assertEquals(server.url() + "/app/api/category/insect/info?id=4", page.getStringExtra("url"));
        assertTrue(served(page.getStringExtra("url")).contains("<title>杨扇舟蛾</title>"));
        assertEquals(user.getData().getAccessToken(), page.getStringExtra("accessToken"));

        ((SmartRefreshLayout) results.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        waitForToast("无数据!");
    }

    @Test
    public void fewerThanTwoConditionsAreRefused() throws Exception {
        logIn("forest01", "123456");
        QueryClassActivity form = open(QueryClassActivity.class);
        // A single picked condition is refused before any request, with a toast asking for at
        // least two.
        pick(form, R.id.layout_order, "鞘翅目");
        form.findViewById(R.id.tv_query).performClick();
        assertEquals("至少提供两个查询条件!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuKeepsTheQueryBehindTheVipGateAndPickedRowsCanBeCleared() throws Exception {
        UserInfo user = logIn("forest01", "123456");
        MainActivity main = open(MainActivity.class);
        settle();
        // With no vipEndTime set, tile 0 of the home menu is refused with a permission alert.
        tapTile(main, 0);
        assertEquals("权限不足，请联系客服，开启权限！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        QueryClassActivity form = open(QueryClassActivity.class);
        pick(form, R.id.layout_order, "鞘翅目");
        final QueryClassActivity shown = form;
        // Reopening the picker with an order already chosen shows customProDialog while it loads;
        // waiting for it to close lets the following taps reach the form.
        form.findViewById(R.id.layout_order).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown.customProDialog.isShowing();
            }
        });
        form.findViewById(R.id.tv_clear).performClick();
        assertEquals("", text(form, R.id.tv_order));
        // With no order chosen the family picker offers every family.
        form.findViewById(R.id.layout_family).performClick();
        tap(form, "天牛科");
        // The explanation link opens the category explanation page and passes it the user's token.
        tap(form, "分类说明");
        Intent explain = waitForStart(WebInfoActivity.class);
        assertEquals(server.url() + "/app/api/category/explain", explain.getStringExtra("url"));
        assertEquals(user.getData().getAccessToken(), explain.getStringExtra("accessToken"));

        // Two conditions that match nothing give an empty list and a no-data toast.
        ClassResultActivity none = open(ClassResultActivity.class,
                new Intent().putExtra("orderName", "膜翅目").putExtra("damageParts", "根部"));
        waitForToast("无数据!");
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
