/*
 * Lets the user pick a country or region for phone sign-in and hands the choice back to the
 * calling screen as an activity result. initView wires the list and calls getCountryList, which
 * registers an SMSSDK event handler and asks the SDK for its supported countries. The asynchronous
 * reply fills mCountryRules, and onItemClick accepts only countries whose code appears in that
 * map. The handler stays registered from that request until onDestroy unregisters it.
 */
package com.torrelia.care.viewer.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CountryListView;
import cn.smssdk.gui.GroupListView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CountryPickerActivity extends BaseActivity implements GroupListView.OnItemClickListener {
    /**
     * SMSSDK listener created in getCountryList; the same instance is passed to
     * unregisterEventHandler in onDestroy.
     */
    private EventHandler handler;
    private CountryListView listView;
    private EditText etSearch;
    /**
     * Maps each supported zone code to its rule string as reported by the SDK; it stays null until
     * the first entry with both values arrives, and onItemClick uses its keys as the set of
     * selectable codes.
     */
    private HashMap<String, String> mCountryRules;
    private String mID;
    private static final String DEFAULT_COUNTRY_ID = "42";
    private String currentId = DEFAULT_COUNTRY_ID;
    private String currentCode;

    private void getCountryList() {

        // The SDK is asked only when no rules are loaded yet; once the map has entries, the
        // existing rules are reused.
        if (mCountryRules == null || mCountryRules.size() <= 0) {
            handler = new EventHandler() {
                @Override
                public void afterEvent(int event, int result, Object data) {
                    // The handler sees every SDK event, so anything other than the
                    // supported-countries reply is ignored here.
                    if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // On success the SDK delivers a list of per-country maps, which
                            // onCountryListGot reads by the keys "zone" and "rule".
                            onCountryListGot((ArrayList<HashMap<String, Object>>) data);
                        } else {
                            ((Throwable) data).printStackTrace();
                            // On failure the picker closes without calling setResult, so the
                            // caller gets a cancelled result.
                            finish();
                        }
                    }
                }
            };
            // The handler is registered before the request is sent so that the reply cannot arrive
            // with no listener attached.
            SMSSDK.registerEventHandler(handler);
            SMSSDK.getSupportedCountries();
        }
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        listView = findViewById(R.id.country_listview);
        listView.setOnItemClickListener(this);
        getCountryList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    private void onCountryListGot(ArrayList<HashMap<String, Object>> countries) {

        String country;
        String rule;
        for (HashMap<String, Object> c : countries) {
            country = (String) c.get("zone");
            rule = (String) c.get("rule");
            // Entries missing either the zone or the rule are skipped, so such countries can never
            // be selected.
            if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(rule)) {
                if (mCountryRules == null) {
                    mCountryRules = new HashMap<String, String>();
                }
                mCountryRules.put(country, rule);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView install
        // the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_picker_main);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so that a late SDK reply does not call back into a destroyed
        // activity.
        SMSSDK.unregisterEventHandler(handler);
    }

    @Override
    public void onItemClick(GroupListView parent, View view, int groupPosition, int childPosition) {
        // A negative child position carries no country row, so the click is ignored.
        if (childPosition < 0) {
            return;
        }
        // Index 0 holds the display name, 1 the zone code and 2 an id; only the first two are
        // returned to the caller.
        String[] country = listView.getCountry(groupPosition, childPosition);
        // Until the SDK reply arrives mCountryRules is null, so every tap falls into the
        // unsupported branch.
        if (mCountryRules != null && mCountryRules.containsKey(country[1])) {
            mID = country[2];
            HmLog.i(TAG, "select country name:" + country[0] + ",code:" + country[1]);
            Intent intent = new Intent();
            intent.putExtra("zone_name", country[0]);
            intent.putExtra("zone_code", country[1]);
            // The caller reads the choice from the "zone_name" and "zone_code" extras.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The message is looked up by resource name; a result of 0 means it was not found, and
            // then no toast is shown.
            int support = ResHelper.getStringRes(this, "smssdk_country_not_support_currently");
            if (support > 0) {
                Toast.makeText(this, support, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page label as onResume so that each tracked page start has a matching end.
        EventTracker.onPageEnd("国家地区");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("国家地区");
        EventTracker.onResume(this);
    }
}
