/*
 * Produces the ViewModelProvider.Factory for an activity. provideFactory fetches a
 * ViewModelFactoryBuilder through the activity's FactoryEntryPoint via aw.a_2.a. The builder wraps
 * the caller's delegate in a HiltViewModelFactory that sends listed view model class names to its
 * component-backed factory and all others to the delegate.
 */
package fw;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

public final class ViewModelFactoryModule {
  public static ViewModelProvider.Factory provideFactory(
      ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
    return aw.a_2
        .a(activity, FactoryEntryPoint.class)
        .getBuilder()
        .build(activity, delegateFactory);
  }

  public interface FactoryEntryPoint {
    ViewModelFactoryModule.ViewModelFactoryBuilder getBuilder();
  }

  public static final class ViewModelFactoryBuilder {
    private final Set<String> viewModelClassNames;
    private final ew.e_2 hiltViewModelFactoryProvider;

    ViewModelFactoryBuilder(
        Set<String> viewModelClassNames, ew.e_2 hiltViewModelFactoryProvider) {
      this.viewModelClassNames = viewModelClassNames;
      this.hiltViewModelFactoryProvider = hiltViewModelFactoryProvider;
    }

    private ViewModelProvider.Factory wrapFactory(
        ViewModelProvider.Factory delegateFactory) {
      // The delegate is passed through iw.d_2.b before HiltViewModelFactory receives it.
      return new HiltViewModelFactory(viewModelClassNames,
          iw.d_2.b(delegateFactory), hiltViewModelFactoryProvider);
    }

    ViewModelProvider.Factory build(ComponentActivity activity,
        ViewModelProvider.Factory delegateFactory) {
      // The activity argument is not used here; only the delegate reaches the new factory.
      return wrapFactory(delegateFactory);
    }
  }
}
