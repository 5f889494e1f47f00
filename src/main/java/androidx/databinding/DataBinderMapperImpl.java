package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name (build-generated in a Gradle build): it merges the
 * app's layout-to-binding mapper and, through its dependencies, the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.rallevio.qurbaniapps.qurbani.DataBinderMapperImpl());
    }
}
