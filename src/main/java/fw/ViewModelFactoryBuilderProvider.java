/*
 * Static factory that exposes the package-private ViewModelFactoryBuilder constructor for the
 * given class names and provider.
 */
package fw;

import java.util.Set;

public final class ViewModelFactoryBuilderProvider implements fy.a_2 {
  public static ViewModelFactoryModule.ViewModelFactoryBuilder newInstance(
      Set<String> viewModelClassNames, ew.e_2 hiltViewModelFactoryProvider) {
    return new ViewModelFactoryModule.ViewModelFactoryBuilder(viewModelClassNames, hiltViewModelFactoryProvider);
  }
}
