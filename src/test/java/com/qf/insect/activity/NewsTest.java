/*
 * Tests the news screens against the test server's seeded news: the category list and its detail
 * links, keyword search with its empty and offline cases, the older ListView screen with its
 * category popup, and the Liaoning edition's own endpoints. Detail pages open in WebInfoActivity.
 * assertNewsPage therefore checks the started intent's URL against the server's base URL, then
 * fetches that URL to confirm the page is for the expected item.
 */
package com.qf.insect.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.weight.NewShowPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** News by category, the news search, the older news list and the Liaoning edition. */
public class NewsTest extends AppTestBase {

    /** Checks that the app opened the news page at this path, and that the page names its news item. */
    private void assertNewsPage(String path, String title) throws Exception {
        // Waits for the web screen to start, so this must be called right after the tap that opens
        // it.
        String url = waitForStart(WebInfoActivity.class).getStringExtra("url");
        assertEquals(server.url() + path, url);
        assertTrue(served(url).contains("<title>" + title + "</title>"));
    }

    @Test
    public void newsAreListedByCategoryAndOpenTheirPage() throws Exception {
        logIn("forest01", "123456");
        final NewsChangeActivity news = openFromHome(4, NewsChangeActivity.class);
        RecyclerView list = (RecyclerView) news.findViewById(R.id.recyclerview_news);
        waitForCount(list, 8);
        // findViewById on the activity returns the first tv_content in the view tree, which is the
        // top row's.
        assertEquals("光肩星天牛成虫羽化期监测提示", text(news, R.id.tv_content));
        assertEquals(4, ((RecyclerView) news.findViewById(R.id.recyclerview_top)).getAdapter().getItemCount());

        // Picking a category reloads the list with that category's three items.
        tapRow(news.findViewById(R.id.recyclerview_top), "防治技术");
        waitForCount(list, 3);
        // The top row's text is polled rather than read, because the count check alone does not
        // show the rows were rebound.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "大连白蜡窄吉丁监测与防治".equals(text(news, R.id.tv_content));
            }
        });
        tapRow(list, "沈阳开展春季草履蚧阻隔防治");
        Intent page = waitForStart(WebInfoActivity.class);
        assertEquals("新闻详情", page.getStringExtra("title"));
        // The detail URL carries the tapped item's newsId on the server's base URL.
        assertEquals(server.url() + "/app/news/detail?newsId=2", page.getStringExtra("url"));
        assertTrue(served(page.getStringExtra("url")).contains("<title>沈阳开展春季草履蚧阻隔防治</title>"));
    }

    @Test
    public void theSearchFindsNewsByKeyword() throws Exception {
        logIn("forest01", "123456");
        NewsChangeActivity news = open(NewsChangeActivity.class);
        waitForCount((RecyclerView) news.findViewById(R.id.recyclerview_news), 8);
        news.findViewById(R.id.layout_search_center).performClick();
        NewsSearchActivity search = open(NewsSearchActivity.class, waitForStart(NewsSearchActivity.class));
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerview);
        waitForCount(list, 8);

        type(search, R.id.et_search, "白蛾");
        search.findViewById(R.id.tv_right).performClick();
        // The keyword narrows the list to its one matching item.
        waitForCount(list, 1);
        tapRow(list, "辽宁发布美国白蛾第二代幼虫防治预警");
        assertNewsPage("/app/news/detail?newsId=1", "辽宁发布美国白蛾第二代幼虫防治预警");

        type(search, R.id.et_search, "沙棘");
        search.findViewById(R.id.tv_right).performClick();
        // A keyword with no match empties the list, and the screen reports this by toast.
        waitForToast("无数据!");
        assertEquals(0, list.getAdapter().getItemCount());

        ((SmartRefreshLayout) search.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        // Pulling to refresh drops the keyword, emptying the box and loading all eight items
        // again.
        waitForCount(list, 8);
        assertEquals("", text(search, R.id.et_search));

        // With the server gone the search tells the network failed.
        server.stop();
        search.findViewById(R.id.tv_right).performClick();
        waitForToast("网络连接失败，请稍后重试");
    }

    @Test
    public void theOlderNewsListFiltersByThePickedCategory() throws Exception {
        logIn("forest01", "123456");
        NewsActivity news = open(NewsActivity.class);
        // The older screen uses a ListView that fills asynchronously, so its adapter count is
        // polled.
        final ListView list = (ListView) news.findViewById(android.R.id.list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 9;
            }
        });

        news.findViewById(R.id.layout_category).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The category popup is a shared instance, so the test reaches it through
                // getInstance instead of through the screen.
                return NewShowPopupWindow.getInstance().isShowing();
            }
        });
        tapRow(NewShowPopupWindow.getInstance().getContentView().findViewById(R.id.recyclerview), "防治技术");
        assertEquals("防治技术", text(news, R.id.tv_category));
        // The filter is applied by tapping layout_search, after which four items remain.
        news.findViewById(R.id.layout_search).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        // Clicks list position 1, the second entry, passing its item id.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        assertNewsPage("/app/news/detail?newsId=8", "大连白蜡窄吉丁监测与防治");
    }

    @Test
    public void theLiaoningEditionListsItsOwnNews() throws Exception {
        // Switches to the Liaoning edition before logging in, so the screen loads that edition's
        // three items and links to its own detail path.
        usePackageType("liaoning_base");
        logIn("forest01", "123456");
        NewsChangeActivity news = open(NewsChangeActivity.class);
        waitForCount((RecyclerView) news.findViewById(R.id.recyclerview_news), 3);
        assertEquals("辽宁发布美国白蛾第二代幼虫防治预警", text(news, R.id.tv_content));
        news.findViewById(R.id.layout_top_item).performClick();
        assertNewsPage("/app/news/detail/liaoning?newsId=1", "辽宁发布美国白蛾第二代幼虫防治预警");
    }

    @Test
    public void loadingPastTheLastNewsKeepsTheHeader() throws Exception {
        logIn("forest01", "123456");
        NewsChangeActivity news = open(NewsChangeActivity.class);
        waitForCount((RecyclerView) news.findViewById(R.id.recyclerview_news), 8);
        ((SmartRefreshLayout) news.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        // Loading more after the last item gives no data; the toast shows this, and the top row
        // stays as it was.
        waitForToast("无数据!");
        assertEquals("光肩星天牛成虫羽化期监测提示", text(news, R.id.tv_content));
    }
}
