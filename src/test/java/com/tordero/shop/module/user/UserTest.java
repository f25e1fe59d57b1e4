/*
 * Exercises the user tab and the pages it opens against the stub server: shop info, shop name,
 * register update, messages and posters. Host places UserFragment in a bare activity, and userTab,
 * rows and row read its menu. sheetItem, photo and pick play the action sheet and the photo
 * picker, which run outside the page's own views. A test signs in with loginAs, opens a page,
 * clicks, then waits on request counts, views or UserPrefs and reads each started intent with
 * next(). The @After method runs MainTest.settle after every test.
 */
package com.tordero.shop.module.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordero.camerasdk.SHSelectPhotoActivity;
import com.tordero.charityshop.R;
import com.tordero.core.cache.DiskCache;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.base.fragment.BaseFragmentActivity;
import com.tordero.shop.common.base.fragment.FragmentActivityDelegate;
import com.tordero.shop.common.util.ImageUtil;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.ShopEditText;
import com.tordero.shop.common.view.UpdateInfoItem;
import com.tordero.shop.module.main.MainTest;
import com.tordero.shop.module.user.message.MessageActivity;
import com.tordero.shop.module.user.poster.PosterMakeActivity;
import com.tordero.shop.module.user.poster.PosterSelectActivity;
import com.tordero.shop.module.user.update.UpdateInfoActivity;
import com.tordero.shop.module.user.update.register.update.RegisterUpdateInfoActivity;
import com.tordero.shop.module.user.update.shopName.ShopNameActivity;
import com.tordero.testing.ServerTest;
import com.tordero.view.SHPullToRefreshView;
import com.tordero.view.SettingItemView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends ServerTest {

    /** Hosts the user tab alone, as the main and buyer pages host it among their tabs. */
    public static class Host extends BaseFragmentActivity {
        /**
         * BaseFragmentActivity gets its fragment from the delegate's initPresenter, here a
         * UserFragment. userTab later reads it back as the only fragment, at index 0.
         */
        @Override
        public BaseViewModel createPresenter() {
            return new FragmentActivityDelegate(this) {
                @Override
                protected BaseFragment initPresenter() {
                    return new UserFragment();
                }
            };
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so views exist and first
        // requests are under way on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the item of the action sheet (a window of its own) with this text. */
    static void sheetItem(String text) {
        // The action sheet is a window of its own, outside the page's view tree, so every root
        // view that WindowManagerGlobal knows is searched for the text.
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View found = find(wm.getRootView(name), text);
            if (found != null) {
                found.performClick();
                // The main looper is idled 300 ms so that work posted by the click runs before the
                // caller goes on.
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                return;
            }
        }
        // Fails the test when no window holds the text.
        throw new AssertionError("no sheet item " + text);
    }

    /** A picture kept on the device. */
    static String photo() throws Exception {
        // nanoTime gives each call its own file name, so one test can make several photos.
        File file = new File(app().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 60×60 ARGB bitmap stored as PNG is enough as a picture for the picker and
            // the upload.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Runs the picker the caller started (on this picture, or its camera when null) and hands its result back. */
    static void pick(Activity caller, String path) {
        // Consumes the last activity started for a result; it must be the photo picker.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(SHSelectPhotoActivity.class.getName(), started.intent.getComponent().getClassName());
        // With a path, a copy of the intent gets the extra "path". With null, the intent goes
        // unchanged, which the tests use for the camera option.
        Activity picker = Robolectric.buildActivity(SHSelectPhotoActivity.class, path == null ? started.intent : new Intent(started.intent).putExtra("path", path)).setup().get();
        // The picker is expected to finish during setup, so its result code and intent are already
        // set.
        assertTrue(picker.isFinishing());
        // The picker's result is delivered by hand with receiveResult, matched to the intent that
        // started it.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static View userTab() {
        Host host = open(Host.class, new Intent());
        // The view of the hosted UserFragment is returned, not the activity.
        return host.getSupportFragmentManager().getFragments().get(0).getView();
    }

    static List<String> rows(View tab) {
        // Each child is cast to SettingItemView, so a child of another type fails the test. Titles
        // come back in layout order.
        LinearLayout items = tab.findViewById(R.id.user_setting_items);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            names.add(((SettingItemView) items.getChildAt(i)).getTitleView().getText().toString());
        }
        return names;
    }

    static View row(View tab, String name) {
        LinearLayout items = tab.findViewById(R.id.user_setting_items);
        // For a missing name indexOf gives -1 and getChildAt(-1) gives null, so clicking a missing
        // row fails with a NullPointerException.
        return items.getChildAt(rows(tab).indexOf(name));
    }

    @After
    public void settle() {
        MainTest.settle();
    }

    @Test
    public void userTabShowsTheShopAndOpensItsPages() {
        loginAs("wx-owner");
        View tab = userTab();
        TextView name = tab.findViewById(R.id.user_header_shop_name);
        // The name, the poster row and the owner label each come from loaded data, so all three
        // are awaited together.
        waitFor(() -> "小满公益店".equals(name.getText().toString()) && rows(tab).contains("店铺海报")
                && find(tab, "店主") != null);
        assertTrue(count("api/shop/info") > 0);
        assertEquals("ID: 201", ((TextView) tab.findViewById(R.id.user_header_shop_id)).getText().toString());
        // Drops an intent started while loading, so each next() below sees only the intent of its
        // own click.
        next();

        tap(tab.findViewById(R.id.user_header_edit));
        assertEquals("shopapp://page.example/update", next().getDataString());
        tap(tab.findViewById(R.id.user_lists_container));
        assertTrue(next().getStringExtra("link").endsWith("u/trade.html"));
        tap(tab.findViewById(R.id.user_cart_container));
        assertTrue(next().getStringExtra("link").endsWith("shopCart.html"));
        row(tab, "店铺海报").performClick();
        assertEquals("shopapp://page.example/poster_select", next().getDataString());
        row(tab, "消息通知").performClick();
        assertEquals("shopapp://page.example/message", next().getDataString());

        row(tab, "检查更新").performClick();
        // The check-update row sends one version check to the server.
        waitFor(() -> count("app/checkVersion") == 1);

        tab.findViewById(R.id.user_login_out).performClick();
        // Logging out sets the bind-phone flag, clears the login and opens the login page.
        assertTrue(DiskCache.getBoolean("user", "displayBindPhone", false));
        assertFalse(UserPrefs.isLogin());
        assertEquals("shopapp://page.example/login", next().getDataString());
    }

    @Test
    public void menuRowsComeFromConfigWithDefaultsWhenEmpty() {
        loginAs("wx-owner");
        // An empty JSON array for menu: the rows show the default list, followed by the two rows
        // that appear in both cases.
        ConfigStore.putAll(Collections.singletonMap("menu", "[]"));
        View tab = userTab();
        waitFor(() -> rows(tab).contains("收货地址"));
        assertEquals("[收货地址, 联系客服, 消息通知, 测试入口, 检查更新]", rows(tab).toString());

        // A one-item menu replaces the defaults. Its link holds a ($userId) placeholder.
        ConfigStore.putAll(Collections.singletonMap("menu",
                "[{\"name\":\"我的收益\",\"link\":\"shopapp://page.example/earning?u=($userId)\",\"track\":\"earning\",\"red\":true}]"));
        // A new tab is opened to read the changed config.
        View tab2 = userTab();
        waitFor(() -> rows(tab2).contains("我的收益"));
        assertEquals("[我的收益, 测试入口, 检查更新]", rows(tab2).toString());
        next();
        row(tab2, "我的收益").performClick();
        Intent earning = next();
        // ($userId) became 1001, the id expected for wx-owner, and the query parameter u was also
        // copied into an extra of the same name.
        assertEquals("shopapp://page.example/earning?u=1001", earning.getDataString());
        assertEquals("1001", earning.getStringExtra("u"));
    }

    @Test
    public void shopInfoShowsItsRowsAndSavesPortraitAndName() throws Exception {
        loginAs("wx-std");
        UpdateInfoActivity page = open(UpdateInfoActivity.class, IntentRouter.getPageIntent(SHActivityType.UPDATE));
        UpdateInfoItem phone = page.findViewById(R.id.user_update_phone);
        // The phone of wx-std arrives with the shop info. The row shows it but is disabled.
        waitFor(() -> "13800000004".equals(phone.getUpdateInfoValueText()));
        assertFalse(phone.isEnabled());
        assertEquals("标准好物店", ((UpdateInfoItem) page.findViewById(R.id.user_update_shop_name)).getUpdateInfoValueText());
        assertEquals("202", ((UpdateInfoItem) page.findViewById(R.id.user_update_shop_id)).getUpdateInfoValueText());
        // signed in by WeChat, so WeChat is bound
        assertEquals("已绑定", ((UpdateInfoItem) page.findViewById(R.id.user_update_wx)).getUpdateInfoValueText());
        // The shop info answer is also cached in DiskCache under user/shopInfo.
        assertTrue(DiskCache.getString("user", "shopInfo", "").contains("标准好物店"));

        // the portrait from the album is uploaded at once
        page.findViewById(R.id.user_update_avatar).performClick();
        sheetItem("从相册中选取");
        pick(page, photo());
        View loading = page.findViewById(R.id.user_update_loading_view);
        // One updateShopInfo request plus the loading view turning GONE mark the upload as done.
        waitFor(() -> count("api/shop/updateShopInfo") == 1 && loading.getVisibility() == View.GONE);

        // the name comes back from ShopNameActivity
        page.findViewById(R.id.user_update_shop_name).performClick();
        // The name row starts ShopNameActivity for a result, passing the current name as the extra
        // shopName.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("标准好物店", started.intent.getStringExtra("shopName"));
        ShopNameActivity name = open(ShopNameActivity.class, started.intent);
        ((TextView) name.findViewById(R.id.user_update_shop_name_edit)).setText(" 标准好物二店 ");
        tap(name.findViewById(R.id.user_update_shop_name_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        // The result is delivered by hand, matched to the intent that started ShopNameActivity.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        waitFor(() -> "标准好物二店".equals(UserPrefs.getShopName()));
        assertEquals("标准好物二店", ((UpdateInfoItem) page.findViewById(R.id.user_update_shop_name)).getUpdateInfoValueText());

        // both reached the server: a new page reads them back
        open(UpdateInfoActivity.class, IntentRouter.getPageIntent(SHActivityType.UPDATE));
        // The new page refetches the info. Its cache then holds the new name and an /uploads/ path
        // left by the portrait.
        waitFor(() -> DiskCache.getString("user", "shopInfo", "").contains("标准好物二店"));
        assertTrue(DiskCache.getString("user", "shopInfo", "").contains("/uploads/"));
    }

    @Test
    public void configFormSavesNameAndPortraitThenOpensMain() throws Exception {
        loginAs("wx-root");
        // Granted up front so choosing the camera goes straight to the picker.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // update_type 1 opens the configuration form of UpdateInfoActivity, which has its own
        // user_config_* portrait, name input and button.
        Intent intent = IntentRouter.getPageIntent(SHActivityType.UPDATE).putExtra("update_type", 1);
        UpdateInfoActivity page = open(UpdateInfoActivity.class, intent);
        page.findViewById(R.id.user_config_portrait).performClick();
        sheetItem("拍照");
        // A null path runs the picker on the unchanged intent, as for the camera.
        pick(page, null);
        ((ShopEditText) page.findViewById(R.id.user_config_shop_name_input)).setText("公益总店新名");
        // Clears the intents started so far, so the next() after the tap is the main page.
        next();
        tap(page.findViewById(R.id.user_config_btn));
        waitFor(() -> "公益总店新名".equals(UserPrefs.getShopName()));
        assertEquals("shopapp://page.example/main", next().getDataString());
        // requests() gives each request as method and path; a POST to updateShopInfo must be among
        // them.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /api/shop/updateShopInfo")));
    }

    @Test
    public void registerUpdateSavesTheShopAndGoesHome() throws Exception {
        loginAs("wx-root");
        RegisterUpdateInfoActivity page = open(RegisterUpdateInfoActivity.class, IntentRouter.getPageIntent(SHActivityType.REGISTER_UPDATE));
        // the shop info answer (it stores the old name) is in before the new name is sent
        View loading = page.findViewById(R.id.user_update_loading_view);
        // Waits for the shop info answer and the hidden loading view, so the form holds the
        // fetched values before it is edited.
        waitFor(() -> count("api/shop/shopInfo") > 0 && loading.getVisibility() == View.GONE);
        ShopEditText nick = page.findViewById(R.id.user_update_nick_input);
        assertEquals("公益总店", nick.getText());
        // The nickname shows the stored name but cannot be typed into: its input type is
        // TYPE_NULL.
        assertEquals(android.text.InputType.TYPE_NULL, nick.getEditText().getInputType());
        page.findViewById(R.id.user_update_portrait).performClick();
        sheetItem("从相册中选取");
        pick(page, photo());
        ((ShopEditText) page.findViewById(R.id.user_update_shop_name_input)).setText("公益总店二号");
        next();
        tap(page.findViewById(R.id.user_update_btn));
        // The page finishing marks the save as done; only then are the stored name and the next
        // intent checked.
        waitFor(() -> page.isFinishing());
        assertEquals("公益总店二号", UserPrefs.getShopName());
        assertEquals("shopapp://page.example/main", next().getDataString());

        // back goes home too
        RegisterUpdateInfoActivity again = open(RegisterUpdateInfoActivity.class, IntentRouter.getPageIntent(SHActivityType.REGISTER_UPDATE));
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals("shopapp://page.example/main", next().getDataString());
    }

    @Test
    public void shopNameIsCheckedBeforeItIsSent() {
        loginAs("wx-owner");
        // Opened with a shopName extra, the same way the shop info page passes it.
        ShopNameActivity name = open(ShopNameActivity.class, new Intent(app(), ShopNameActivity.class).putExtra("shopName", "小满公益店"));
        TextView edit = name.findViewById(R.id.user_update_shop_name_edit);
        assertEquals("小满公益店", edit.getText().toString());
        // Spaces alone count as no name: a toast is shown and the page stays open.
        edit.setText("   ");
        tap(name.findViewById(R.id.user_update_shop_name_btn));
        assertEquals("给店铺取个名字吧", toast());
        assertFalse(name.isFinishing());

        // The request count taken before the two forms shows afterwards that neither of them sent
        // anything.
        long before = count("api/shop/updateShopInfo");
        // The configuration form, with its name input never filled.
        UpdateInfoActivity config = open(UpdateInfoActivity.class, IntentRouter.getPageIntent(SHActivityType.UPDATE).putExtra("update_type", 1));
        // Toasts are reset before each tap, so toast() reads the toast of that tap and not the
        // earlier one.
        ShadowToast.reset();
        tap(config.findViewById(R.id.user_config_btn));
        assertEquals("给店铺取个名字吧", toast());

        RegisterUpdateInfoActivity register = open(RegisterUpdateInfoActivity.class, IntentRouter.getPageIntent(SHActivityType.REGISTER_UPDATE));
        ShadowToast.reset();
        tap(register.findViewById(R.id.user_update_btn));
        assertEquals("给店铺取个名字吧", toast());
        assertEquals(before, count("api/shop/updateShopInfo"));
    }

    static void loadMore(Activity page) throws Exception {
        // Looked up with getDeclaredMethod and made accessible, so a non-public method can play a
        // pull at the list's bottom.
        Method trigger = SHPullToRefreshView.class.getDeclaredMethod("triggerFooterRefresh");
        trigger.setAccessible(true);
        trigger.invoke(page.findViewById(R.id.user_message_ptrv));
    }

    static int rowCount(Activity page) {
        ListView list = page.findViewById(R.id.user_message_list);
        // The adapter also counts footer views, so they are subtracted to leave message rows only.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void messagesPageWithoutDuplicatesAndDelete() throws Exception {
        loginAs("wx-owner");
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class,
                IntentRouter.getPageIntent(SHActivityType.MESSAGE)).setup();
        MessageActivity page = controller.get();
        // The first page gives 5 rows and the second 2 more, 7 in all.
        waitFor(() -> rowCount(page) == 5);
        loadMore(page);
        waitFor(() -> rowCount(page) == 7);
        loadMore(page);
        // Position 7 comes right after the seven rows, so it is the footer. It shows once a third
        // load brings nothing new.
        View footer = ((ListView) page.findViewById(R.id.user_message_list)).getAdapter().getView(7, null, null);
        waitFor(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals(1, count("api/msg/notice?page=3"));

        // a resume loads the list again from its first page: no row twice, and more can be loaded again
        controller.pause().stop().restart().start().resume();
        // page=1 is fetched a second time, and the list returns to 5 rows rather than growing to
        // 12, so the old rows were replaced.
        waitFor(() -> count("api/msg/notice?page=1") == 2);
        waitFor(() -> rowCount(page) == 5);
        // The footer hides again, so loading more works as at first.
        assertEquals(View.GONE, footer.getVisibility());
        loadMore(page);
        waitFor(() -> rowCount(page) == 7);

        // delete the first row
        ListView list = page.findViewById(R.id.user_message_list);
        // The adapter's view for row 0, built with the list as parent, holds the delete button.
        View first = list.getAdapter().getView(0, null, list);
        first.findViewById(R.id.messa_delete).performClick();
        // Seven rows less the deleted one.
        waitFor(() -> rowCount(page) == 6);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("api/msg/deleteMsg")));
    }

    @Test
    public void posterFromAlbumOrCameraIsSavedWithTheShopCode() throws Exception {
        loginAs("wx-owner");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        Activity select = open(PosterSelectActivity.class, IntentRouter.getRouteIntent("shopapp://page.example/poster_select"));
        // The gallery option starts the picker, and the chosen path goes on to PosterMakeActivity
        // as poster_image_url.
        select.findViewById(R.id.poster_select_galley).performClick();
        String photo = photo();
        pick(select, photo);
        Intent make = next();
        assertEquals(PosterMakeActivity.class.getName(), make.getComponent().getClassName());
        assertEquals(photo, make.getStringExtra("poster_image_url"));
        select.findViewById(R.id.poster_select_camera).performClick();
        // The camera option: the picker's result names a file that exists.
        pick(select, null);
        assertTrue(new File(next().getStringExtra("poster_image_url")).exists());

        PosterMakeActivity poster = open(PosterMakeActivity.class, make);
        File dir = ImageUtil.getImageDir(app());
        // The image directory may not exist before the first save; it then counts as 0.
        int saved = dir.exists() ? dir.list().length : 0;
        tap(poster.findViewById(R.id.poster_make_save));
        assertEquals(saved + 1, dir.list().length);
        assertTrue(poster.getFragmentManager().findFragmentByTag("PosterSaveDialog").isAdded());
        assertFalse(poster.isFinishing());
        // The page finishes only after the looper advances 3 seconds, so the close is posted with
        // a delay while the save dialog shows.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(poster.isFinishing());
    }
}
