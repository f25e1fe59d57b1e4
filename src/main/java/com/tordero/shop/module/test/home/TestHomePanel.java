/*
 * Logic for a debug screen: initData finds the layout's buttons, edits and switch, fills the edits
 * from values stored under the "TEST" DiskCache group, and gives each button a small listener
 * class that calls back into a package-private method here. The detail, document and web actions
 * save the typed text before opening a page, so the next initData shows the last entry. Clearing
 * caches and switching environment both show a progress dialog and post a task on handler that,
 * two seconds later, sends the user to the launcher and kills the process. refreshView adds
 * page-link buttons to container, so initData must run first.
 */
package com.tordero.shop.module.test.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.tordero.charityshop.R;
import com.tordero.base.util.StorageCleaner;
import com.tordero.core.cache.DiskCache;
import com.tordero.scan.ScanActivity;
import com.tordero.shop.app.common.bootstrap.HttpDnsSetup;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.httpdns.HttpDnsManager;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.ClipboardUtils;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

public class TestHomePanel extends BaseViewModel {

    private Button deviceTokenButton;

    private Button detailButton;
    private EditText detailEdit;
    private EditText documentEdit;
    private Button documentButton;
    private Button webButton;
    private EditText webEdit;
    private Button homePageButton;
    private Button clearCacheButton;
    private Button scanButton;
    private Button envButton;
    /**
     * Parent layout that refreshView appends one button per page link to; assigned in initData.
     */
    private LinearLayout container;

    /**
     * Keys within the "TEST" DiskCache group that remember the last detail id, document id and web
     * URL between visits.
     */
    final String detailIdKey = "detailId";
    final String documentIdKey = "documentId";
    final String urlKey = "url";
    /**
     * Used for postDelayed of the two restart tasks.
     */
    private Handler handler;
    private Switch httpDnsSwitch;
    /**
     * Maps each button label to a URL; initPageLinks rebuilds it on every refreshView, and it
     * stays null until the first refreshView.
     */
    Map<String, String> pageLinks;


    public TestHomePanel(BaseFragment fragment) {
        super(fragment);
        // The no-argument Handler binds to the looper of the thread that builds the panel, so the
        // restart tasks run on that thread; the override adds nothing to the default handling.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void initData() {
        container = (LinearLayout) findView(R.id.test_home_container);
        deviceTokenButton = (Button) this.findView(R.id.test_home_device_token);
        // scan
        scanButton = (Button) this.findView(R.id.test_scan);

        // 商详
        detailEdit = (EditText) this.findView(R.id.test_detail_edit);
        detailButton = (Button) this.findView(R.id.test_detail_btn);

        // document
        documentEdit = (EditText) this.findView(R.id.test_document_edit);
        documentButton = (Button) this.findView(R.id.test_document_btn);

        webEdit = (EditText) this.findView(R.id.test_web_edit);
        webButton = (Button) this.findView(R.id.test_web_btn);

        envButton = (Button) this.findView(R.id.test_env);
        // 清除缓存按钮
        clearCacheButton = (Button) this.findView(R.id.test_clear_cache);
        // 首页
        homePageButton = (Button) this.findView(R.id.test_home_page);
        httpDnsSwitch = (Switch) this.findView(R.id.test_httpdns);

        // documentDesc from ConfigStore renames the document button; when it is missing or empty,
        // the text from the layout stays.
        String name = ConfigStore.getString("documentDesc");
        if (!TextUtils.isEmpty(name)) {
            documentButton.setText(name);
        }

        // HTTP DNS counts as enabled when nothing is stored. setChecked does not fire click
        // listeners, so filling in the initial state here does not call toggleHttpDns.
        boolean enableHttpDns = ConfigStore.getBoolean(HttpDnsSetup.httpDnsEnableKey, true);
        httpDnsSwitch.setChecked(enableHttpDns);
        // For a Switch, a click toggles the checked state before the click listener runs, so
        // toggleHttpDns reads the new state.
        httpDnsSwitch.setOnClickListener(HttpDnsToggleListener.create(this));
        homePageButton.setOnClickListener(HomePageClickListener.create(this));

        clearCacheButton.setOnClickListener(ClearCacheClickListener.create(this));
        // Each edit is filled with its last saved value, or with the fixed default id when nothing
        // was saved.
        String detailId = DiskCache.getString("TEST", detailIdKey, "36336");
        detailEdit.setText(detailId);
        detailButton.setOnClickListener(DetailClickListener.create(this));

        String documentId = DiskCache.getString("TEST", documentIdKey, "36336");
        documentEdit.setText(documentId);
        documentButton.setOnClickListener(DocumentClickListener.create(this));

        webEdit = (EditText) this.findView(R.id.test_web_edit);
        webButton = (Button) this.findView(R.id.test_web_btn);
        // The default is UrlConfig.getWebBaseUrl() with "inviteStatement" appended directly, with
        // no separator added.
        String url = DiskCache.getString("TEST", urlKey, UrlConfig.getWebBaseUrl() + "inviteStatement");
        webEdit.setText(url);
        webButton.setOnClickListener(WebClickListener.create(this));

        scanButton = (Button) this.findView(R.id.test_scan);
        scanButton.setOnClickListener(ScanClickListener.create(this));

        // env
        boolean isOnline = DiskCache.getBoolean("TEST", "env_online", false);
        if (isOnline) {
            envButton.setText("当前线上环境");
        } else {
            envButton.setText("当前线下环境");
        }
        envButton.setOnClickListener(EnvToggleClickListener.create(this));
        deviceTokenButton.setOnClickListener(DeviceTokenClickListener.create(this));
    }


    /**
     * Sends the switch's checked state to the HttpDnsManager singleton; the view argument is not
     * used.
     */
    final void toggleHttpDns(View v) {

        HttpDnsManager
                .getInstance()
                .setEnabled(httpDnsSwitch.isChecked());
    }


    final void openHomePage(View view) {
        Navigator.startHome(activity);
    }

    final void clearCacheAndRestart(View view) {
        // Read before DiskCache.clear: once the cache is cleared, this lookup would fall back to
        // its default of false, so the environment choice would be lost.
        boolean isOnline = DiskCache.getBoolean("TEST", "env_online", false);

        StorageCleaner.clearInternalCache(context);
        StorageCleaner.clearExternalCache(context);
        DiskCache.clear();
        DiskCache.putBoolean("TEST", "env_online", isOnline);
        // The dialog is never dismissed; the process is killed when ClearCacheRestartTask runs.
        ProgressDialog.show(activity, "已清除，正在退出,请手动重启", null);
        // 2 * 1000 milliseconds, a two-second delay before the restart task runs.
        handler.postDelayed(ClearCacheRestartTask.create(this), 2 * 1000);

    }

    /**
     * Brings up the launcher (ACTION_MAIN with CATEGORY_HOME) and then kills this process. The app
     * is not relaunched, which matches the dialog's request for a manual restart.
     */
    final void restartAppAfterClear() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * The typed text is saved before it is checked, so an empty entry is stored too; only
     * non-empty text opens the detail page.
     */
    final void openDetail(View view) {
        String skuId = detailEdit.getText().toString();
        DiskCache.putString("TEST", detailIdKey, skuId);
        if (!TextUtils.isEmpty(skuId)) {
            Navigator.startDetail(activity, skuId);
        }
    }

    /**
     * Follows the same save-then-check flow as openDetail, but the text must also parse as an
     * Integer. For example, "36336" opens the document page with extra skuId = 36336, while "abc"
     * or "99999999999" (past the int range) is saved and then the method returns without
     * navigating.
     */
    final void openDocument(View view) {
        String skuId = documentEdit.getText().toString();
        DiskCache.putString("TEST", documentIdKey, skuId);
        if (!TextUtils.isEmpty(skuId)) {
            Integer documentId;
            try {
                documentId = Integer.valueOf(skuId);
            } catch (NumberFormatException e) {
                return;
            }
            // The page intent comes from IntentRouter for SHActivityType.DOCUMENT, and the id
            // travels as an Integer extra.
            Intent i = IntentRouter.getPageIntent(SHActivityType.DOCUMENT);
            i.putExtra("skuId", documentId);
            Navigator.startIntent(activity, i);
        }
    }

    /**
     * Saves the URL and then opens it through Navigator.startUrl only when it is non-empty.
     */
    final void openWeb(View view) {
        String url = webEdit.getText().toString();
        DiskCache.putString("TEST", urlKey, url);
        if (!TextUtils.isEmpty(url)) {
            Navigator.startUrl(activity, url);
        }
    }

    /**
     * Starts ScanActivity from the hosting activity for a result, with request code 1.
     */
    final void openScanner(View v) {
        Intent intent = new Intent(context, ScanActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Flips env_online and the button label together; for example, a stored false becomes true and
     * the label switches to the online text. It then logs the user out and schedules
     * EnvSwitchRestartTask two seconds later.
     */
    final void toggleEnv(View v) {
        boolean isOnline = DiskCache.getBoolean("TEST", "env_online", false);
        if (isOnline) {
            DiskCache.putBoolean("TEST", "env_online", false);
            envButton.setText("当前线下环境");
        } else {
            DiskCache.putBoolean("TEST", "env_online", true);
            envButton.setText("当前线上环境");
        }
        UserPrefs.logout();
        ProgressDialog.show(activity, "正在退出,请手动重启", null);
        handler.postDelayed(EnvSwitchRestartTask.create(this), 2 * 1000);
    }

    /**
     * Uses the same launcher-then-kill sequence as restartAppAfterClear.
     */
    final void restartAppAfterEnvSwitch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Copies the PushAgent registration id to the clipboard and shows it in a toast; the id is
     * fetched once for each use.
     */
    void copyDeviceToken(View view) {
        ClipboardUtils.copyToClipboard(context, PushAgent.getInstance(context).getRegistrationId());
        showToast("已复制" + PushAgent.getInstance(context).getRegistrationId());
    }


    /**
     * Rebuilds pageLinks and appends one button per entry. Nothing removes earlier buttons, so
     * each call adds a full set, and HashMap iteration means the buttons need not follow insertion
     * order.
     */
    @Override
    public void refreshView() {
        // 首页链接测试
        initPageLinks();
        for (String key : pageLinks.keySet()) {
            Button pageButton = new Button(context);
            pageButton.setText(key);
            pageButton.setOnClickListener(PageLinkClickListener.create(this, key));
            container.addView(pageButton);
        }
    }

    /**
     * Looks the URL up by the button's label. Buttons from an earlier refreshView still resolve,
     * because every rebuild uses the same labels.
     */
    final void openPageLink(String key, View view) {
        Navigator.startUrl(activity, pageLinks.get(key));
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return createHomePresenter();
    }

    protected HomePresenter createHomePresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Each label, which becomes button text, maps to an in-app deep-link URL that
     * Navigator.startUrl opens; the last entry targets a detail page with a fixed id.
     */
    private void initPageLinks() {
        pageLinks = new HashMap<>();
        pageLinks.put("买家版首页", "showjoyshop://page.sh/buyer");
        pageLinks.put("登录页面", "showjoyshop://page.sh/login");
        pageLinks.put("账号登录页面", "showjoyshop://page.sh/account_login");
        pageLinks.put("进入我的店铺", "showjoyshop://page.sh/shop");
        pageLinks.put("进入分类页面", "showjoyshop://page.sh/category");
        pageLinks.put("进入收益页面", "showjoyshop://page.sh/earning");
        pageLinks.put("海淘商品示例", "showjoyshop://page.sh/detail?id=124039");
    }
}
