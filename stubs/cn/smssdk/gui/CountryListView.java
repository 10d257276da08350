/*
 * Builds one flat list from libphonenumber's regions: a title row for each first letter, then that
 * letter's countries sorted by name. The rows list maps each position to its {group, child} pair
 * for grouped click reports.
 */
package cn.smssdk.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Stand-in (see cn.smssdk.SMSSDK): the countries libphonenumber knows, by name in the phone's
 * language, grouped by their first letter. A row is {name, calling code, region}.
 */
public class CountryListView extends GroupListView {
    private final List<List<String[]>> groups = new ArrayList<>();
    private final List<int[]> rows = new ArrayList<>();

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TreeMap<String, TreeMap<String, String[]>> byLetter = new TreeMap<>();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (String region : util.getSupportedRegions()) {
            String name = new Locale("", region).getDisplayCountry();
            String letter = name.substring(0, 1).toUpperCase(Locale.getDefault());
            byLetter.computeIfAbsent(letter, k -> new TreeMap<>())
                    .put(name, new String[]{name, String.valueOf(util.getCountryCodeForRegion(region)), region});
        }
        List<String> labels = new ArrayList<>();
        for (String letter : byLetter.keySet()) {
            List<String[]> countries = new ArrayList<>(byLetter.get(letter).values());
            rows.add(new int[]{groups.size(), -1});
            labels.add(letter);
            for (int i = 0; i < countries.size(); i++) {
                rows.add(new int[]{groups.size(), i});
                labels.add(countries.get(i)[0] + "  +" + countries.get(i)[1]);
            }
            groups.add(countries);
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
    }

    public void setOnItemClickListener(GroupListView.OnItemClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) ->
                listener.onItemClick(this, view, rows.get(position)[0], rows.get(position)[1]));
    }

    public String[] getCountry(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }
}
