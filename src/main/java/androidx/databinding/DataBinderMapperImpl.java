package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name. It holds this module's mapper;
 * com.hm.base's mapper is looked up by name, so it joins once that module is in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.torrelia.care.viewer.DataBinderMapperImpl());
        addMapper("com.hm.base");
    }
}
