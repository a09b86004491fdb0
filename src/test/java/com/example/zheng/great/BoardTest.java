/*
 * Tests for the purchase and supply board: listing boards, detail screens, price offers,
 * favourites and the poster's home page. Helpers create listings straight through the server for
 * the logged-in user, read the expected values back with post and json, and open screens with the
 * same intent extras the app's rows use. Boards are shown by hosting Fragment_qiugou in a bare
 * FragmentActivity. Because listings are found by their place in server lists ("newest" means
 * first of page 1), the tests depend on the server's ordering matching the board's.
 */
package com.example.zheng.great;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zheng.great.activity.AskActivity;
import com.example.zheng.great.activity.AskToBuyDetailsActivity;
import com.example.zheng.great.activity.BeViewedHomePageActivity;
import com.example.zheng.great.activity.GongYingActivity;
import com.example.zheng.great.fragment.Fragment_qiugou;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section I: the purchase and supply board. */
public class BoardTest extends ServerTest {

    /** Publishes a listing for the logged-in user (test set-up, as the publish web page does). */
    private static void publish(String kind, String typeName, String count) throws Exception {
        // Listings default to a Hebei shipping place, the province the boards and newestPurchase
        // filter on.
        publish(kind, typeName, count, "河北省保定市");
    }

    private static void publish(String kind, String typeName, String count, String place) throws Exception {
        // The token is read from "User", so publish only works after login() has stored one; an
        // empty token would post as no one.
        String token = app().getSharedPreferences("User", Context.MODE_PRIVATE).getString("token", "");
        post("/html/supplyDemand/releaseSupply.html", "token", token, "kind", kind, "type_name", typeName,
                "name", "圆钢", "material", "Q345", "spec", "Φ20", "count", count, "address_ship", place, "desc", "急需");
    }

    /** The newest purchase request on the board, as the server lists it. */
    private static JsonObject newestPurchase() throws Exception {
        // Page 1 filtered to Hebei mirrors the board's own query, which is why row 0 of board(1)
        // is expected to be this entry.
        String body = post("/shop_cargo/purchaseList", "location", "河北", "page", "1");
        return json(body).getAsJsonObject("data")
                .getAsJsonArray("lists").get(0).getAsJsonObject();
    }

    private static JsonObject detail(int id) throws Exception {
        // Serves both kinds: purchase ids from the board and supply id 1 shown by
        // GongYingActivity. Offers come back in the "lists" array, newest first.
        return json(post("/shop_cargo/purchaseDetail", "id", "" + id)).getAsJsonObject("data");
    }

    /** Opens the detail screen with the extras PurAdapter's row puts in. */
    private static AskToBuyDetailsActivity openDetail(int id) throws Exception {
        Intent i = new Intent(app(), AskToBuyDetailsActivity.class).putExtra("id", id).putExtra("showtype", 1);
        // setup() runs the full lifecycle, which starts the detail request. Waiting for a
        // non-empty count below means the screen has been filled from the server.
        final AskToBuyDetailsActivity a = Robolectric.buildActivity(AskToBuyDetailsActivity.class, i).setup().get();
        waitForText(a, R.id.count);
        return a;
    }

    private static void waitForText(final Activity a, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any text at all counts as loaded, so a field that starts with placeholder text
                // would pass at once.
                return text(a, id).length() > 0;
            }
        });
    }

    private static String rowText(RecyclerView rv, int pos, int id) {
        return ((TextView) row(rv, pos).findViewById(id)).getText().toString();
    }

    /** Fragment_qiugou has no host in the tree: a bare activity holds it, as a host screen would. */
    private static RecyclerView board(int type) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its RecyclerView can be found on the next
        // line. type 1 gives the purchase board and 2 the supply board, as the tests below use
        // them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_qiugou(type)).commitNow();
        final RecyclerView rv = host.findViewById(R.id.recyc);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns only once at least one row has arrived, so callers can read row 0
                // safely.
                return rv.getAdapter().getItemCount() > 0;
            }
        });
        return rv;
    }

    @Test
    public void myPurchaseRequestsListInAskActivity() throws Exception {
        login();
        publish("purchase", "有色金属", "30吨");
        AskActivity a = start(AskActivity.class);
        final ViewPager pager = a.findViewById(R.id.infor_viewpager);
        final RecyclerView[] rv = new RecyclerView[1];
        final int[] last = new int[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager creates its first page later, so each poll looks it up again and
                // treats a missing page as not ready (-1).
                rv[0] = pager.getChildAt(0) == null ? null : (RecyclerView) pager.getChildAt(0).findViewById(R.id.recyc_qiu);
                last[0] = rv[0] == null ? -1 : rv[0].getAdapter().getItemCount() - 1;
                // The new request is expected at the end of the user's own list. Waiting for its
                // type name avoids reading a list from before the publish.
                return last[0] >= 0 && rowText(rv[0], last[0], R.id.type_name).equals("有色金属");
            }
        });
        assertEquals("30吨", rowText(rv[0], last[0], R.id.count_text));
    }

    @Test
    public void purchaseBoardListsRequestsAndOpensDetail() throws Exception {
        login();
        JsonObject newest = newestPurchase();
        RecyclerView rv = board(1);
        assertEquals(newest.get("type_name").getAsString(), rowText(rv, 0, R.id.type_name));
        // Entry 3 of the "attribute" array is what the board and detail screens show as the
        // quantity.
        assertEquals(newest.getAsJsonArray("attribute").get(3).getAsString(), rowText(rv, 0, R.id.count_text));
        assertEquals("收藏", rowText(rv, 0, R.id.collect_text));
        row(rv, 0).performClick();
        Intent next = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(AskToBuyDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newest.get("id").getAsInt(), next.getIntExtra("id", -1));
    }

    /** The type names of every row on the board. */
    private static List<String> typeNames(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            l.add(rowText(rv, i, R.id.type_name));
        }
        return l;
    }

    @Test
    public void eachBoardListsOnlyItsKindFromHebei() throws Exception {
        login();
        publish("supply", "废钢", "80吨");
        publish("purchase", "铝锭", "20吨", "山东省济南市");
        List<String> purchases = typeNames(board(1));
        // The Shandong purchase and the Hebei supply must both stay off the purchase board, which
        // proves filtering by both kind and province.
        assertTrue(purchases.contains("钢材") && purchases.contains("煤炭"));
        assertFalse(purchases.contains("废钢") || purchases.contains("铝锭") || purchases.contains("建材"));
        List<String> supplies = typeNames(board(2));
        // The supply just published is expected first, so the supply board also lists newest
        // first.
        assertEquals("废钢", supplies.get(0));
        assertFalse(supplies.contains("煤炭") || supplies.contains("铝锭"));
    }

    @Test
    public void purchaseDetailShowsRequestAndDialsBuyer() throws Exception {
        login();
        JsonObject newest = newestPurchase();
        AskToBuyDetailsActivity a = openDetail(newest.get("id").getAsInt());
        assertEquals(newest.get("type_name").getAsString(), text(a, R.id.type_name));
        assertEquals(newest.getAsJsonArray("attribute").get(3).getAsString(), text(a, R.id.count));
        String mobile = newest.get("mobile").getAsString();
        assertEquals("联系方式:" + mobile, text(a, R.id.call_phone));
        a.findViewById(R.id.intent_phone_linear).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in. The tel: URI must carry the
        // poster's mobile exactly.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + mobile, dial.getDataString());
    }

    @Test
    public void quotePriceOnPurchaseRequest() throws Exception {
        login();
        int id = newestPurchase().get("id").getAsInt();
        AskToBuyDetailsActivity a = openDetail(id);
        sendOffer(a, "3800", "保定钢贸");
        // The offer is read back from the server, and the newest offer is expected at index 0 of
        // "lists".
        JsonObject offer = detail(id).getAsJsonArray("lists").get(0).getAsJsonObject();
        assertEquals("保定钢贸", offer.get("supply_name").getAsString());
        assertEquals("3800", offer.get("supply_price").getAsString());
    }

    @Test
    public void offerNeedsPriceAndCompany() throws Exception {
        login();
        AskToBuyDetailsActivity a = openDetail(newestPurchase().get("id").getAsInt());
        // Counting from here shows that the first two taps, each missing one field, each raised
        // exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.send_offer_text).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.company_edit)).setText("保定钢贸");
        d.findViewById(R.id.ok_text).performClick();
        ((EditText) d.findViewById(R.id.price_edit)).setText("3800");
        ((EditText) d.findViewById(R.id.company_edit)).setText("");
        d.findViewById(R.id.ok_text).performClick();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        // The dialog stays open on every refusal, so the same instance is reused for the next
        // attempt.
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.price_edit)).setText("12.5");
        ((EditText) d.findViewById(R.id.company_edit)).setText("保定钢贸");
        d.findViewById(R.id.ok_text).performClick();
        // A decimal price such as 12.5 is refused, while a whole number such as 3800 goes through
        // in sendOffer.
        assertEquals("价格格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }

    /** Fills and sends the offer dialog that send_offer_text opens; it closes on success. */
    private static void sendOffer(Activity a, String price, String company) throws Exception {
        a.findViewById(R.id.send_offer_text).performClick();
        final Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.price_edit)).setText(price);
        ((EditText) d.findViewById(R.id.company_edit)).setText(company);
        d.findViewById(R.id.ok_text).performClick();
        waitForToast("发布成功");
        // Success is read from both the toast and the dialog closing; a dialog still open would
        // mean the app refused the offer.
        assertTrue(!d.isShowing());
    }

    @Test
    public void collectedRequestShowsCollectedOnBoard() throws Exception {
        login();
        AskToBuyDetailsActivity a = openDetail(newestPurchase().get("id").getAsInt());
        a.findViewById(R.id.ask_to_buy_collect_linear).performClick();
        waitForToast("收藏成功");
        // A fresh board is built after collecting, so row 0 (the same newest purchase) must show
        // the collected label taken from the server.
        assertEquals("已收藏", rowText(board(1), 0, R.id.collect_text));
    }

    @Test
    public void supplyListingShowsAndDialsSupplier() throws Exception {
        login();
        // Opened without an id, the supply screen is expected to show listing 1, so its server
        // data is the reference.
        JsonObject listing = detail(1);
        GongYingActivity a = start(GongYingActivity.class);
        waitForText(a, R.id.count);
        assertEquals(listing.get("type_name").getAsString(), text(a, R.id.type_name));
        assertEquals(listing.getAsJsonArray("attribute").get(3).getAsString(), text(a, R.id.count));
        a.findViewById(R.id.intent_phone_linear).performClick();
        assertEquals("tel:" + listing.get("mobile").getAsString(), shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.ask_to_buy_collect_linear).performClick();
        waitForToast("收藏成功");

        // A listing named by the opener is the one shown.
        int other = 0;
        // The last supply listing typed as building materials wins. If none exists, other stays 0
        // and the count assert fails.
        for (JsonElement e : json(post("/shop_cargo/supplyList")).getAsJsonObject("data").getAsJsonArray("lists")) {
            if (e.getAsJsonObject().get("type_name").getAsString().equals("建材")) other = e.getAsJsonObject().get("id").getAsInt();
        }
        Intent i = new Intent(app(), GongYingActivity.class).putExtra("id", other);
        GongYingActivity b = Robolectric.buildActivity(GongYingActivity.class, i).setup().get();
        waitForText(b, R.id.count);
        assertEquals("500吨", text(b, R.id.count));
    }

    @Test
    public void offerOnSupplyListing() throws Exception {
        login();
        GongYingActivity a = start(GongYingActivity.class);
        waitForText(a, R.id.count);
        sendOffer(a, "4100", "唐山物资");
        // Supply offers are stored on the same detail record as purchase offers, under listing 1.
        JsonObject offer = detail(1).getAsJsonArray("lists").get(0).getAsJsonObject();
        assertEquals("唐山物资", offer.get("supply_name").getAsString());
    }

    @Test
    public void homepageShowsMyProfileAndSupply() throws Exception {
        String phone = login();
        publish("supply", "废钢", "80吨");
        AskToBuyDetailsActivity d = openDetail(newestPurchase().get("id").getAsInt());
        d.findViewById(R.id.see_more_but).performClick();
        BeViewedHomePageActivity a = next(d, BeViewedHomePageActivity.class);
        waitForText(a, R.id.count);
        // The page is expected to show the logged-in user: their phone as contact and the supply
        // published above as the first listing.
        assertEquals("联系人:" + phone, text(a, R.id.phone));
        assertEquals("废钢", text(a, R.id.type_name));
        assertEquals("80吨", text(a, R.id.count));
    }
}
