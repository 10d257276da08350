package com.torrelia.prompttone;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.prompttone.fragment.PromptToneSettingFragment;
import com.torrelia.prompttone.fragment.SelectCycleNumFragment;

/**
 * Host of the alarm tone screens of the camera "deviceID": the tone list, or with "selectCycle"
 * how many times the tone plays. The fragments bring their own title bar and replace one another
 * in content_layout.
 */
public class PromptToneActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_tone_activity);
        if (savedInstanceState == null) {
            BaseFragment fragment = getIntent().hasExtra("selectCycle") ? new SelectCycleNumFragment() : new PromptToneSettingFragment();
            Bundle arguments = new Bundle();
            arguments.putString("deviceID", getIntent().getStringExtra("deviceID"));
            fragment.setArguments(arguments);
            fragment.setHostActivity(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commit();
        }
    }
}
