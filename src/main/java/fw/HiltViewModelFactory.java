package fw;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;
import java.util.Set;

import s2.CreationExtras;

/**
 * A {@link ViewModelProvider.Factory} that builds the {@link ViewModel} classes named in the given
 * set through the view model component and hands every other class to the delegate factory.
 */
public final class HiltViewModelFactory implements ViewModelProvider.Factory {
  private final Set<String> viewModelClassNames;
  private final ViewModelProvider.Factory delegateFactory;
  /**
   * Factory that looks up the provider of the requested {@link ViewModel} in the view model component.
   */
  private final AbstractSavedStateViewModelFactory hiltFactory;

  public HiltViewModelFactory(
      Set<String> viewModelClassNames, ViewModelProvider.Factory delegateFactory,
      ew.e_2 hiltViewModelFactoryProvider) {
    this.viewModelClassNames = viewModelClassNames;
    this.delegateFactory = delegateFactory;
    this.hiltFactory = new AbstractSavedStateViewModelFactory() {
        @Override
        protected <T extends ViewModel> T create(
            String key, Class<T> modelClass, SavedStateHandle handle) {
          // Each view model gets its own registry, so closing one view model starts only its own
          // listeners.
          ListenerRegistry listenerRegistry = new ListenerRegistry();
          // A fresh component is built from the saved-state handle on every create call.
          fy.a_2<ViewModel> viewModelProvider =
              aw.a_2
                  .a(
                      hiltViewModelFactoryProvider
                          .a(handle)
                          .b(listenerRegistry)
                          .build(),
                      ViewModelMapEntryPoint.class)
                  .getViewModelProviders()
                  .get(modelClass.getName());

          // Fails fast when a class is listed in the name set but has no provider bound.
          if (viewModelProvider == null) {
            throw new IllegalStateException(
                "Expected the @HiltViewModel-annotated class '"
                    + modelClass.getName()
                    + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");
          }
          //noinspection unchecked
          T viewModel = (T) viewModelProvider.get();
          // Registered as a closeable, so dispatchStart runs when the view model is cleared.
          viewModel.addCloseable(listenerRegistry::dispatchStart);
          return viewModel;
        }
      };
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // Matching uses Class.getName, so nested classes must appear with '$' in the set, for example
    // "a.B$C".
    if (viewModelClassNames.contains(modelClass.getName())) {
      return hiltFactory.create(modelClass);
    }
    return delegateFactory.create(modelClass);
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
    // Must route the same way as the overload without extras.
    if (viewModelClassNames.contains(modelClass.getName())) {
      return hiltFactory.create(modelClass, extras);
    }
    return delegateFactory.create(modelClass, extras);
  }

  // Maps view model class names to the providers of their instances.
  public interface ViewModelMapEntryPoint {
    Map<String, fy.a_2<ViewModel>> getViewModelProviders();
  }
}
