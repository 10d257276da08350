package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

/**
 * Picks one of a few values of a setting. The value comes in under the extra key and goes back
 * under the same key with RESULT_OK: the row tapped, or on back the value shown, as
 * InfraredLightModeSetting does, since some callers read the result whatever its code.
 */
public abstract class OptionSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private String key;
    private int[] values;
    private int value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * Lists the labels under the title, the row of the current value checked.
     */
    protected void showOptions(int titleResId, String key, int defValue, String[] labels, int[] values) {
        this.key = key;
        this.values = values;
        value = getIntent().getIntExtra(key, defValue);
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        for (int i = 0; i < values.length; i++) {
            listView.setItemChecked(i, values[i] == value);
        }
        listView.setOnItemClickListener(this);
        setContentView(listView);
        customTitleBar(R.layout.custom_title_bar_main, titleResId, R.string.back_nav_item, 0, 2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        value = values[position];
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putExtra(key, value));
        finish();
    }
}
