/*
 * Tests the deal purchase flow: reaching the pay page from a game's deal tab, the buy-notice
 * dialog, choosing one of three payment ways and each way's outcome, plus the deal record tabs.
 * open builds the pay page for a given user with fixed deal extras. pay selects a way, presses pay
 * and returns the first toast that appears after that.
 */
package com.weltatra.gamebox.ui;

import static com.weltatra.gamebox.ui.DealPayActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltatra.gamebox.AppTest;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.fragment.GameDealFragment;
import com.weltatra.gamebox.network.HttpUrl;
import com.weltatra.gamebox.util.MyApplication;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class DealPayActivityTest extends AppTest {

    static DealPayActivity open(String user) {
        MyApplication.username = user;
        Intent i = new Intent().putExtra(DEAL_ID, "1").putExtra(DEAL_PRICE, "648");
        return Robolectric.buildActivity(DealPayActivity.class, i).setup().get();
    }

    /**
     * The wait needs a new toast to have been shown, because the latest toast text may repeat from
     * an earlier payment.
     */
    static String pay(DealPayActivity a, int way) {
        int n = ShadowToast.shownToastCount();
        a.findViewById(way).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        await(() -> ShadowToast.shownToastCount() > n);
        return toast();
    }

    /**
     * The dialog is found by its fragment tag. The tests look it up right after setup, so it is
     * already shown on opening.
     */
    static DialogFragment notice(DealPayActivity a) {
        return (DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("DialogDealBuyNotice");
    }

    /** The test's own Alipay answer: paid. The shipped stand-in always answers unpaid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Robolectric runs this in place of PayTask.payV2 when the class is listed as a shadow,
         * and the pay page treats status "9000" as paid.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    @Test
    public void dealOpensPayPageWithBuyNotice() {
        Intent gi = new Intent().putExtra("gid", "1").putExtra("isDeal", true);
        GameDetailActivity g = Robolectric.buildActivity(GameDetailActivity.class, gi).setup().get();
        // A one-element array lets the lambda store the list it finds, since a captured local must
        // be effectively final.
        RecyclerView[] list = {null};
        await(() -> {
            for (Fragment f : g.getSupportFragmentManager().getFragments())
                if (f instanceof GameDealFragment) list[0] = (RecyclerView) f.getView();
            return list[0] != null && list[0].getChildCount() > 0;
        });
        // Tapping the first deal row starts the pay page with that deal's extras.
        list[0].getChildAt(0).performClick();
        Intent i = next(g);
        assertEquals("角色全滿，附送稀有裝備", i.getStringExtra(DEAL_DESC));
        DealPayActivity a = Robolectric.buildActivity(DealPayActivity.class, i).setup().get();
        assertTrue(texts(a.getWindow().getDecorView()).contains("滿級帳號1|星辰物語|648|"));
        assertTrue(notice(a).getDialog().isShowing());
    }

    @Test
    public void noticeLinkOpensNoticePageThatGoesBack() {
        DealPayActivity a = open("t3");
        notice(a).getView().findViewById(R.id.tv_notice_link).performClick();
        DealNoticeActivity n = Robolectric.buildActivity(DealNoticeActivity.class, next(a)).setup().get();
        tap(n, "返回");
        assertTrue(n.isFinishing());
    }

    @Test
    public void checkImagesActAsOneRadioGroup() {
        DealPayActivity a = open("t3");
        // One check image for each payment way.
        int[] ids = {R.id.image_zfb_check, R.id.image_wx_check, R.id.mycard_cheack};
        for (int c : ids) {
            a.findViewById(c).performClick();
            for (int id : ids) {
                ImageView v = a.findViewById(id);
                int want = id == c ? R.mipmap.deal_check1 : R.mipmap.deal_check2;
                // Whichever image was tapped shows the checked image and the other two show the
                // unchecked one; the resource each drawable was created from tells them apart.
                assertEquals(want, shadowOf(v.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void alipayFailsAsShipped() {
        assertEquals("支付失敗！", pay(open("t3"), R.id.image_zfb_check));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void alipaySucceedsWhenTheTestPays() {
        assertEquals("支付成功！", pay(open("t3"), R.id.image_zfb_check));
    }

    @Test
    public void wechatNeedsTheAppThenSendsTheServerOrder() {
        DealPayActivity a = open("t3");
        // Until a package with that name is installed, paying stops at the install prompt. After
        // installPackage, the order is sent and the page finishes once the result toast shows.
        assertEquals("請安裝微信後在進行授權登入", pay(a, R.id.image_wx_check));
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(wx);
        assertEquals("簽名失敗!", pay(a, R.id.image_wx_check));
        assertTrue(a.isFinishing());
        PayReq r = (PayReq) WXAPIFactory.lastReq;
        // The request read back must carry the app id and the package value "Sign=WXPay".
        assertEquals("wx5f3c0a9e1b2d4c60 Sign=WXPay", r.appId + " " + r.packageValue);
    }

    @Test
    public void myCardOpensWebPayPageAndRequest200Closes() {
        DealPayActivity a = open("t3");
        a.findViewById(R.id.mycard_cheack).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        // The web page opens only after the order request answers, so the test waits for the
        // started intent.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = next(a);
        String url = i.getStringExtra("url");
        assertTrue(url.startsWith(HttpUrl.URL_RELEASE + "pay/mycard/page?order="));
        WebActivity w = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        assertEquals("返回|支付|", texts(w.findViewById(R.id.navigation)));
        // The WebView loads exactly the URL that was passed in the extra.
        assertEquals(url, shadowOf((android.webkit.WebView) w.findViewById(R.id.web)).getLastLoadedUrl());
        // The result code is 0 in both calls, so only the request code decides: 1 leaves the page
        // open and 200 closes it.
        a.onActivityResult(1, 0, null);
        assertFalse(a.isFinishing());
        a.onActivityResult(200, 0, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedOrderShowsServerMessage() {
        // With an empty user name the server refuses the order, and all three ways show its
        // message.
        DealPayActivity a = open("");
        for (int w : new int[] {R.id.image_zfb_check, R.id.image_wx_check, R.id.mycard_cheack})
            assertEquals("請先登入", pay(a, w));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void dealRecordTabsListTheirModels() {
        // The tall screen qualifier gives each list room to lay out all of its rows, so texts can
        // read every title.
        DealRecordActivity a = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        assertEquals("全部|已購買|出售中|已出售|", texts(a.findViewById(R.id.tab_layout_deal_record)));
        ViewPager vp = a.findViewById(R.id.view_pager_deal_record);
        for (int m = 0; m < 4; m++) {
            vp.setCurrentItem(m, false);
            RecyclerView rv = (RecyclerView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(m).getView();
            String want = "";
            // Tab 0 lists all six records, and tab m lists the records k with (k+1)/2 == m. So tab
            // 1 gets 1 and 2, tab 2 gets 3 and 4, and tab 3 gets 5 and 6. Each title is followed
            // by a space.
            for (int k = 1; k <= 6; k++) want += m == 0 || (k + 1) / 2 == m ? "交易商品" + k + " " : "";
            // Copied into a final local so the lambda can capture it.
            String titles = want;
            // The regex replaces each row's two trailing texts, with their bars, by a space,
            // turning "交易商品1|a|b|" into "交易商品1 ". Only the titles are compared.
            await(() -> texts(rv).replaceAll("\\|[^|]*\\|[^|]*\\|", " ").equals(titles));
        }
        // tap sends real touch events, so the back caption must pass the touch through to the view
        // under it.
        tap(a, "返回");
        assertTrue(a.isFinishing());
    }
}
