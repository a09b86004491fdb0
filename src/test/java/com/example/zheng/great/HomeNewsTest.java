/*
 * Exercises the home screen, the news list and articles, the message list and the price pages
 * against the server that ServerTest provides. Most tests log in first, start a screen and wait
 * for a row or view to be filled from the server's answer. They then click and check the next
 * screen through next or through the intent Robolectric records. Private helpers add a start that
 * takes an Intent, a path to the first article, and a text search over the laid-out view tree for
 * pages held in pagers. The collect and paging tests also post to the server directly to set up or
 * verify its state.
 */
package com.example.zheng.great;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zheng.great.TAb.InforFragment_Tab;
import com.example.zheng.great.activity.ExponentActivity;
import com.example.zheng.great.activity.ExponentOneActivity;
import com.example.zheng.great.activity.InfoActivity;
import com.example.zheng.great.activity.InfoDetailActivity;
import com.example.zheng.great.activity.InformationDetailsActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.activity.MyMessageListActivity;
import com.example.zheng.great.activity.NewActivity;
import com.example.zheng.great.activity.PriceActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section B: home, news, messages, prices. */
public class HomeNewsTest extends ServerTest {


    /**
     * setClass points the given Intent at type, so callers can pass an Intent carrying only
     * extras; setup drives the activity through create, start and resume.
     */
    private static <T extends Activity> T start(Class<T> type, Intent i) {
        return Robolectric.buildActivity(type, i.setClass(app(), type)).setup().get();
    }


    /** The article InfoActivity opens from its first row (zid 1). */
    private static InformationDetailsActivity article() throws Exception {
        InfoActivity info = start(InfoActivity.class);
        // Row 0 is the first news item; clicking it starts the details screen that next then
        // returns.
        waitRow((RecyclerView) info.findViewById(R.id.infortab_recyclerview), 0).performClick();
        return next(info, InformationDetailsActivity.class);
    }

    @Test
    public void homeShowsBannerNewsAndShortcuts() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        // Waiting for row 0 ensures the news request has answered before the counts below are
        // read.
        View row = waitRow((RecyclerView) main.findViewById(R.id.recycle), 0);
        assertEquals("钢材价格本周小幅上涨", text(row, R.id.home_information_title_text));
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recycle)).getAdapter().getItemCount());
        ViewGroup banner = main.findViewById(R.id.xBanner);
        // The banner view's first child is a ViewPager, and its adapter count gives the banner
        // pages, 2 here.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        int news = ((RecyclerView) main.findViewById(R.id.recycle)).getAdapter().getItemCount();
        // Switching to the second tab and back makes the home tab reload; the counts after it must
        // equal those before, so the reload replaces rows rather than appending them.
        main.findViewById(R.id.linear_2).performClick();
        main.findViewById(R.id.linear_1).performClick();
        // Five rounds of a 100 ms sleep followed by draining the main looper give the background
        // requests time to answer and their callbacks time to run on the main thread.
        for (int i = 0; i < 5; i++) { // the home tab reloads its menu, banner and news when it shows again
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(news, ((RecyclerView) main.findViewById(R.id.recycle)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recyc)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // Index 3 is the fourth and last shortcut, since the count above is 4; its image opens the
        // news list.
        waitRow((RecyclerView) main.findViewById(R.id.recyc), 3).findViewById(R.id.img_item).performClick();
        next(main, InfoActivity.class);
        main.findViewById(R.id.ll_futures).performClick();
        // The futures shortcut is expected to pass the tag "2" to the screen it starts.
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("tag"));
    }

    @Test
    public void newsListOpensArticle() throws Exception {
        login();
        InfoActivity info = start(InfoActivity.class);
        RecyclerView list = info.findViewById(R.id.infortab_recyclerview);
        // The row at index 3 carries zid "4", just as row 0 carries zid 1.
        View row = waitRow(list, 3);
        assertEquals("铁路运输询价功能上线", text(row, R.id.holder1_title));
        row.performClick();
        // getNextStartedActivity returns the intent the click recorded without building that
        // screen.
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("zid"));
    }

    @Test
    public void articleShowsItsContent() throws Exception {
        login();
        final InformationDetailsActivity a = article();
        final WebView web = a.findViewById(R.id.information_details_web);
        // The article body arrives after a request, so this polls until the WebView has been
        // handed HTML through loadDataWithBaseURL.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("螺纹钢均价本周上涨约2%"));
    }

    @Test
    public void collectAndUncollectArticle() throws Exception {
        login();
        InformationDetailsActivity a = article();
        // The same button toggles: the first click collects and the second uncollects, and the
        // server's collect list of type 3 is queried after each to see the title appear and then
        // go.
        a.findViewById(R.id.inde_shou).performClick();
        waitForToast("收藏成功");
        assertTrue(post("/personal_cargo/collect", "token", token(), "type", "3").contains("钢材价格本周小幅上涨"));
        a.findViewById(R.id.inde_shou).performClick();
        waitForToast("已取消收藏");
        assertFalse(post("/personal_cargo/collect", "token", token(), "type", "3").contains("钢材价格本周小幅上涨"));
    }

    @Test
    public void shareReportsAppsNotInstalled() throws Exception {
        login();
        InformationDetailsActivity a = article();
        assertEquals(server.url() + "/html/news.html?zid=1", a.getIntent().getStringExtra("url")); // the link both shares send
        a.findViewById(R.id.inde_fen).performClick();
        // The share button opens a PopupWindow; the shadow application keeps the latest one, so
        // its options can be clicked.
        PopupWindow pop = shadowOf((Application) app()).getLatestPopupWindow();
        // With no QQ app installed under the test, this share ends in the failure toast and closes
        // the popup.
        pop.getContentView().findViewById(R.id.rl_qq_share).performClick();
        waitForToast("分享失败");
        assertFalse(pop.isShowing());
        // The popup is opened again so that the WeChat option can be tried, and it reports that
        // the client is not installed.
        a.findViewById(R.id.inde_fen).performClick();
        shadowOf((Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_wenxin_share).performClick();
        waitForToast("您还未安装微信客户端");
    }

    @Test
    public void newsPageShowsRelatedNews() throws Exception {
        login();
        // The page address and the category id go in as extras; start then sets the component.
        Intent i = new Intent().putExtra("key", server.url() + "/html/news.html?zid=1").putExtra("c_id", 1);
        InfoDetailActivity a = start(InfoDetailActivity.class, i);
        // The main WebView is expected to load exactly the address passed in the key extra.
        assertEquals(server.url() + "/html/news.html?zid=1", loaded(a, R.id.inde_webview));
        View row = waitRow((RecyclerView) a.findViewById(R.id.inde_recycler), 0);
        assertEquals("钢材价格本周小幅上涨", text(row, R.id.holder1_title));
    }

    @Test
    public void categoryTabListsNews() throws Exception {
        login();
        // A bare FragmentActivity hosts the tab so that it runs on its own; commitNow attaches it
        // at once, so getView is ready for the row search.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InforFragment_Tab tab = new InforFragment_Tab();
        Bundle args = new Bundle();
        args.putInt("c_id", 1);
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Row index 1 of category 1 (the c_id argument) is the second news item in that category.
        View row = waitRow((RecyclerView) tab.getView().findViewById(R.id.infortab_recyclerview), 1);
        assertEquals("京津冀公路货运量回升", text(row, R.id.holder1_title));
    }

    @Test
    public void messageListShowsMyMessages() throws Exception {
        login();
        MyMessageListActivity a = start(MyMessageListActivity.class);
        View row = waitRow((RecyclerView) a.findViewById(R.id.recyclerview), 0);
        assertEquals("欢迎注册", text(row, R.id.newtitle));
    }

    @Test
    public void messageOpensItsPage() throws Exception {
        login();
        MyMessageListActivity list = start(MyMessageListActivity.class);
        // The click goes to the rl_top area inside the row, not to the row view itself.
        waitRow((RecyclerView) list.findViewById(R.id.recyclerview), 0).findViewById(R.id.rl_top).performClick();
        NewActivity a = next(list, NewActivity.class);
        assertEquals("欢迎注册", text(a, R.id.title));
        assertTrue(text(a, R.id.neirong).startsWith("欢迎使用货运平台"));
    }

    @Test
    public void deleteMessage() throws Exception {
        login();
        final MyMessageListActivity a = start(MyMessageListActivity.class);
        final RecyclerView list = a.findViewById(R.id.recyclerview);
        // Deleting the only message empties the adapter; a fresh start then shows the empty-state
        // text1 and hides the list.
        waitRow(list, 0).findViewById(R.id.tv_delete_info).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 0;
            }
        });
        waitForToast("删除成功");
        final MyMessageListActivity again = start(MyMessageListActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.findViewById(R.id.text1).getVisibility() == View.VISIBLE
                        && again.findViewById(R.id.recyclerview).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void messagesComeTenToAPageAndLoadMoreAppends() throws Exception {
        login();
        for (int i = 0; i < 10; i++) { // each inquiry leaves a message: 11 with the welcome one, newest first
            post("/api/Bankcard/zixun", "token", token(), "staraddr", "北京市", "endaddr", "天津市", "linkname", "张三",
                    "linkphone", "13900000000", "title", "询价" + i, "zaiz", "10", "dates", "2024-01-01");
        }
        MyMessageListActivity a = start(MyMessageListActivity.class);
        final RecyclerView list = a.findViewById(R.id.recyclerview);
        // Waiting for index 9 and then requiring exactly 10 items shows that the first page holds
        // ten of the eleven messages.
        waitRow(list, 9);
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Polls for any change from 10 and then requires exactly 11, so a single message from page
        // 2 was appended.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() != 10;
            }
        });
        assertEquals(11, list.getAdapter().getItemCount());
        // Row 9, the last row of page 1, is the oldest of the ten inquiry messages.
        assertEquals("询价已提交", text(row(list, 9), R.id.newtitle));
        assertEquals("欢迎注册", text(waitRow(list, 10), R.id.newtitle)); // the oldest, on page 2
        row(list, 10).findViewById(R.id.tv_delete_info).performClick(); // a message on page 2
        // Deleting a page-2 message brings the adapter back to 10 rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10;
            }
        });
        // Runs main-thread work delayed by up to one second before the next load-more is
        // triggered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore(); // past the last page
        // No further page exists, so load-more ends in the no-more-data toast and leaves the list
        // visible.
        waitForToast("暂无更多数据");
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void withoutLoginNewsAndMessagesOpenLogin() throws Exception {
        // Without login both screens send the user to the login screen, and the message list also
        // finishes; peekNextStartedActivity leaves the intent in place so that next can still take
        // it.
        final InfoActivity info = start(InfoActivity.class);
        final MyMessageListActivity messages = start(MyMessageListActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(info).peekNextStartedActivity() != null && messages.isFinishing();
            }
        });
        next(info, LoginActivity.class);
        next(messages, LoginActivity.class);
    }

    /** Lays the screen out (pagers add their pages then) and returns the first view showing text. */
    private static View shown(Activity a, String text) {
        // A fixed 1080 by 5000 exact measure gives every view a size, and layout places it, before
        // find checks isShown.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return find(root, text);
    }

    private static View find(View v, String text) {
        // isShown is true only when this view and every ancestor are visible, so hidden pager
        // pages do not match; the text must match exactly.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The search is depth-first over children in index order, so the first match in that order
        // is returned.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * The view found inside the poll is thrown away, so the search runs again, with a fresh
     * layout, to return it.
     */
    private static View waitShown(final Activity a, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(a, text) != null;
            }
        });
        return shown(a, text);
    }

    @Test
    public void priceTabsShowIndicesByCategory() throws Exception {
        login();
        // The tag "1" extra opens the price page on its index tab.
        PriceActivity a = start(PriceActivity.class, new Intent().putExtra("tag", "1"));
        waitShown(a, "螺纹钢HRB400");
        // The chosen tab index is stored in the "User" preferences under seletPosition; the first
        // tab stores "0".
        assertEquals("0", app().getSharedPreferences("User", Context.MODE_PRIVATE).getString("seletPosition", ""));
        ((View) waitShown(a, "煤炭").getParent()).performClick();
        waitShown(a, "动力煤5500");
        // record_gq switches to the futures tab, and the stored position becomes "1".
        a.findViewById(R.id.record_gq).performClick();
        waitShown(a, "螺纹钢主力");
        assertEquals("1", app().getSharedPreferences("User", Context.MODE_PRIVATE).getString("seletPosition", ""));
    }

    @Test
    public void priceRowOpensMarketIndexPage() throws Exception {
        login();
        PriceActivity price = start(PriceActivity.class, new Intent().putExtra("tag", "1"));
        ((View) waitShown(price, "螺纹钢HRB400").getParent()).performClick();
        ExponentActivity a = next(price, ExponentActivity.class);
        assertTrue(loaded(a, R.id.web).endsWith("/html/price/marketIndex.html"));
    }

    @Test
    public void futuresShortcutOpensFuturesPageAndItsRowTheFuturesDetail() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ll_futures).performClick();
        PriceActivity price = next(main, PriceActivity.class);
        ((View) waitShown(price, "螺纹钢主力").getParent()).performClick();
        assertEquals("1", app().getSharedPreferences("User", Context.MODE_PRIVATE).getString("seletPosition", ""));
        ExponentOneActivity a = next(price, ExponentOneActivity.class);
        assertTrue(loaded(a, R.id.web).endsWith("/html/price/fundData.html"));
    }
}
