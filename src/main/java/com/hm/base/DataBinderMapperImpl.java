/*
 * Maps this module's layouts and their root-view tags to generated binding classes;
 * layout_action_bar is the only one known. getDataBinder looks the layout id up in layoutIds,
 * checks the root view's tag and builds a LayoutActionBarBindingImpl. Unknown layout ids yield
 * null. getLayoutId does the reverse, from a tag to a layout resource. collectDependencies adds
 * the base-adapters mapper, so the data binding framework consults it as well.
 */
package com.hm.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hm.base.databinding.LayoutActionBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal index that starts at 1, because SparseIntArray.get returns 0 for a missing key and
     * the checks below treat 0 as unknown.
     */
    private static final int LAYOUT_ACTION_BAR = 1;

    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.layout_action_bar, LAYOUT_ACTION_BAR);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return IdNameMap.idToName.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // layout_action_bar maps to 1; any other id gives 0 and falls through to return null.
        int tmpId = layoutIds.get(layoutId);
        if (tmpId > 0) {
            Object tmpTag = view.getTag();
            // A known layout with an untagged root throws a RuntimeException, and a tag other than
            // "layout/layout_action_bar_0" throws an IllegalArgumentException.
            if (tmpTag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (tmpId) {
                case  LAYOUT_ACTION_BAR: {
                    if ("layout/layout_action_bar_0".equals(tmpTag)) {
                        return new LayoutActionBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_action_bar is invalid. Received: " + tmpTag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // Returns null for a null or empty array, an unknown layout or a tagged first view. It
        // throws only when the layout is known and the first view has no tag.
        if (view == null || view.length == 0 || layoutIds.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // An unknown tag gives 0 instead of null.
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/layout_action_bar_0", R.layout.layout_action_bar);
        }
    }

    private static class IdNameMap {
        static final SparseArray<String> idToName = new SparseArray<String>(1);

        static {
            // Binding id 0 maps to "_all"; any other id gets null from SparseArray.get.
            idToName.put(0, "_all");
        }
    }
}
