/*
 * Builds the single mapper that data binding starts from; its constructor adds the app's mapper,
 * and later lookups search the merged list.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name. It merges the app's own mapper, which in turn lists
 * the library adapters' mapper as a dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garlero.riseliving.DataBinderMapperImpl());
  }
}
