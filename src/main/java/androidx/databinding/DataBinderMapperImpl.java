// Stands in for the mapper the data-binding compiler generates for an app: DataBindingUtil
// instantiates androidx.databinding.DataBinderMapperImpl, which merges the app's own mapper
// (com.garlemex.youbetter.DataBinderMapperImpl) with the mappers it depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garlemex.youbetter.DataBinderMapperImpl());
  }
}
