/*
 * Turns a layout id and its inflated root view into a ViewDataBinding. The layout's resource name
 * is looked up in a name-to-class table, the root's tag is checked, and the binding is built by
 * reflection. getLayoutId runs the same table the other way, from a tag back to an R.layout id.
 * collectDependencies adds the base adapters mapper alongside this one. The table is filled once,
 * in the static block, before any method runs.
 */
package com.torrelia.care.viewer;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's binding layouts (the app's and the framework's, which share one set of
 * resource ids) to their binding classes. A layout root carries the tag "layout/<name>_0". The
 * binding class is looked up by name, so a layout whose binding is not in the build yet maps to
 * nothing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * These prefixes are joined to the class names below. A class given under the wrong prefix is
     * not found and so maps to null.
     */
    private static final String DB = "com.torrelia.care.viewer.databinding.";
    private static final String FW = "com.torrelia.framwork.databinding.";
    private static final String PT = "com.torrelia.prompttone.databinding.";

    /**
     * The map is keyed by layout resource name and holds fully qualified binding class names. It
     * is written only in the static block and only read afterwards.
     */
    private static final HashMap<String, String> BINDINGS = new HashMap<String, String>();

    static {
        // A flat list of name/class pairs: even slots hold layout names and odd slots hold class
        // names, so the length must stay even. For example, "light_setting" is followed by DB +
        // "LightSettingBindingImpl".
        String[] pairs = {
                "device_list_item_layout", DB + "DeviceListItemBindingImpl",
                "added_group_image1_layout", DB + "AddedGroupImageBindingImpl",
                "added_group_image2_layout", DB + "AddedGroupImage2BindingImpl",
                "added_group_image3_layout", DB + "AddedGroupImage3BindingImpl",
                "added_group_image4_layout", DB + "DeviceStatusBindingImpl",
                "delete_group_prompt", DB + "DeleteGroupPromptBindingImpl",
                "added_device_list_item", DB + "DeviceItemBindingImpl",
                "bind_phone_number_dialog", DB + "PhoneNumberDialogBindingImpl",
                "delete_account_activity", DB + "DeleteAccountActivityBindingImpl",
                "activity_added_device_layout", DB + "DeviceSettingsBinding",
                "activity_blank_layout", DB + "SimpleItemBinding",
                "create_name_fragment", DB + "CreateNameFragmentBindingImpl",
                "help_and_feedback_fragment", DB + "HelpAndFeedbackFragmentBindingImpl",
                "send_log_fragment", DB + "RecyclerLayoutBinding",
                "send_log_item_layout", DB + "FeedbackItemBinding",
                "live_video_main", DB + "LiveVideoMainBindingImpl",
                "live_video_middle_ctrl_panel", DB + "LiveVideoMiddleCtrlPanelBindingImpl",
                "live_video_bottom_media_ctrl_panel", DB + "PtzCapturePanelBindingImpl",
                "live_video_bottom_ptz_ctrl_panel", DB + "PtzCtrlPanelBindingImpl",
                "landscapelivevideocontrol", DB + "LandscapeLiveVideoControlBindingImpl",
                "light_setting", DB + "LightSettingBindingImpl",
                "weak_alarm_main", DB + "WeakAlarmMainBindingImpl",
                "record_or_capture_prompt_live_layout", DB + "RecordCapturePromptLiveBindingImpl",
                "group_live_video_main", DB + "GroupLiveVideoBinding",
                "one_video_layout", DB + "VideoItemBinding",
                "three_video_layout", DB + "TwoVideoLayoutBindingImpl",
                "two_video_layout", DB + "VideoTileBinding",
                "four_video_layout", DB + "OnlineCameraBinding",
                "group_live_video_middle_ctrl_panel", DB + "GroupLiveVideoMiddleCtrlPanelBindingImpl",
                "add_grouping_images", DB + "AddGroupingImagesBinding",
                "basic_activity", FW + "BasicActivityBindingImpl",
                "title_layout", FW + "TitleStatusBinding",
                "root_dialog_layout", FW + "RootDialogContentBinding",
                "propmt_dialog_layout", FW + "RenameDialogBinding",
                "prompt_tone_setting_layout", PT + "PromptToneSettingBinding",
                "prompt_tone_item", PT + "PromptToneItemBinding",
                "prompt_tont_list_more_setting", PT + "PromptToneMoreSettingBinding",
                "recoding_fragment", PT + "RecordingFragmentBinding",
        };
        // The loop steps by two, pairing pairs[i] with pairs[i + 1]. An odd length would throw
        // ArrayIndexOutOfBoundsException on the last step and fail class initialization. For a
        // duplicate name, the later class wins.
        for (int i = 0; i < pairs.length; i += 2) {
            BINDINGS.put(pairs[i], pairs[i + 1]);
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR id 0 is reserved for "all fields changed"; the bindings use literal ids for the rest.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // This gives the bare entry name, e.g. "light_setting" for R.layout.light_setting. An id
        // that is not a resource throws Resources.NotFoundException.
        String name = view.getResources().getResourceEntryName(layoutId);
        String binding = BINDINGS.get(name);
        // Unknown layouts return null, so another mapper can handle them.
        if (binding == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Only the "_0" suffix is accepted. For example, "light_setting" needs its root tagged
        // "layout/light_setting_0".
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        try {
            // Each binding class needs a public constructor taking (DataBindingComponent, View),
            // because getConstructor finds only public constructors.
            return (ViewDataBinding) Class.forName(binding)
                    .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (ClassNotFoundException e) {
            // A listed class that is absent from the build is treated like an unlisted layout.
            return null;
        } catch (InvocationTargetException e) {
            // An exception thrown inside the constructor arrives wrapped. A RuntimeException is
            // rethrown as it is, so callers see the original type.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // This catch must follow the two narrower ones, since both are subclasses of
            // ReflectiveOperationException. It is reached for a missing constructor or a class
            // that cannot be instantiated.
            throw new RuntimeException(e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding layout here has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // "layout/<name>_0" -> R.layout.<name>; 0 means the tag is not from this module.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // This strips the 7-character "layout/" and the 2-character "_0". For example,
        // "layout/light_setting_0" becomes "light_setting". The prefix and suffix cannot overlap,
        // so the tag is at least 9 characters long and the substring bounds are valid.
        String name = tag.substring(7, tag.length() - 2);
        // Only names in the table are resolved, so a tag from a layout this table does not list
        // returns 0.
        if (!BINDINGS.containsKey(name)) {
            return 0;
        }
        try {
            // This reads the static int field of that name on R.layout. A name with no such field
            // raises NoSuchFieldException, which yields 0.
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
