package com.torrelia.care.viewer.cloud;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.activity.BasicWebViewActivity;

/**
 * A page the cloud purchase page sends the user on to (skipToOhterPages): the "web_url" extra.
 */
public class CloudServiceOrderActivity extends BasicWebViewActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.care_store_main;
    }
}
