/*
 * Hosts the registration screen: a title bar with a back button, two tab labels, a sliding
 * indicator, and a ViewPager fed by RegisterPagerAdapter. initViewPager adds a single
 * RegisterEmailFragment to the pager and hides the tab row. Scroll callbacks move the indicator by
 * half the screen width, and page selection swaps the label colors. registerAndLoginSuccess opens
 * CareMainActivity and closes this screen.
 */
package com.torrelia.care.viewer.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class RegisterMainActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private final String TAG = RegisterMainActivity.class.getSimpleName();

    private TextView phone_register_tv;
    private TextView email_register_tv;
    private RelativeLayout register_relative;
    private ViewPager viewPager;

    /**
     * Measured once in initView; half of it is both the indicator width and the distance the
     * indicator moves per page.
     */
    private int screenWidth;
    private View tab_indicator;

    /**
     * 初始化控件
     */
    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title)).setText(R.string.login_register_btn);
        register_relative = (RelativeLayout) findViewById(R.id.register_relative);

        phone_register_tv = (TextView) findViewById(R.id.phone_register_tv);
        email_register_tv = (TextView) findViewById(R.id.email_register_tv);

        phone_register_tv.setOnClickListener(this);
        email_register_tv.setOnClickListener(this);

        screenWidth = ScreenUtils2.getScreenWidth(this);

        tab_indicator = (View) findViewById(R.id.tab_indicator);
        ViewGroup.LayoutParams args = tab_indicator.getLayoutParams();
        // For example, on a 1080-pixel-wide screen the indicator is 540 pixels wide, one tab's
        // width.
        args.width = screenWidth / 2;
        tab_indicator.setLayoutParams(args);

        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        List<Fragment> fragments = new ArrayList<>();

        RegisterEmailFragment emailRegisterFragment = new RegisterEmailFragment();
        // With only the email page added, the tab row is hidden.
        register_relative.setVisibility(View.GONE);

        fragments.add(emailRegisterFragment);

        // The adapter serves pages from this list, so positions follow the list order.
        RegisterPagerAdapter adapter = new RegisterPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // This activity receives the scroll and select callbacks that drive the indicator and the
        // label colors.
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.phone_register_tv:
                // The tab labels select pager positions 0 and 1 respectively.
                viewPager.setCurrentItem(0);
                HmLog.i(TAG, "show EmailRegisterFragment");
                break;
            case R.id.email_register_tv:
                viewPager.setCurrentItem(1);
                HmLog.i(TAG, "show PhoneRegisterFragment");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, because window features must be set
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_main_layout);
        initView();
        HmLog.i(TAG, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HmLog.i(TAG, "onDestroy");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Cast to RelativeLayout.LayoutParams, so the indicator must sit in a RelativeLayout
        // parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tab_indicator.getLayoutParams();

        // Only scrolling out of page 0 moves the indicator: leftMargin is half the width times the
        // offset. For example, with a width of 1080 and an offset of 0.5, the margin is 270.
        // Scrolls from other pages leave the margin unchanged.
        if (arg0 == 0) {
            params.leftMargin = (int) ((screenWidth * 1.0 / 2) * arg1);
        }

        tab_indicator.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int arg0) {
        // Position 0 highlights the phone label with care_btn_color and dims the email label; any
        // other position reverses the two colors.
        if (arg0 == 0) {
            phone_register_tv.setTextColor(getResources().getColor(R.color.care_btn_color));
            email_register_tv.setTextColor(getResources().getColor(R.color.cell_main_title_color));
            HmLog.i(TAG, "page select EmailRegisterFragment");
        } else {
            phone_register_tv.setTextColor(getResources().getColor(R.color.cell_main_title_color));
            email_register_tv.setTextColor(getResources().getColor(R.color.care_btn_color));
            HmLog.i(TAG, "page select PhoneRegisterFragment");
        }
    }

    class RegisterPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public RegisterPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end and pause events pair with the start and resume events in onResume, using the
        // same page name string.
        EventTracker.onPageEnd("注册");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("注册");
        EventTracker.onResume(this);
    }

    /**
     * Starts CareMainActivity and finishes this activity, so back navigation does not return to
     * registration.
     */
    public void registerAndLoginSuccess() {
        Intent intent = new Intent();
        intent.setClass(RegisterMainActivity.this, CareMainActivity.class);
        startActivity(intent);
        this.finish();
    }
}
