package factory;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

/**
 * One factory for the grouping view models: those taking the Application are built with it,
 * the others with their no-argument constructor.
 */
public class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private static ViewModelFactory instance;

    private ViewModelFactory(Application application) {
        super(application);
    }

    public static ViewModelFactory getInstance(Application application) {
        if (instance == null) {
            instance = new ViewModelFactory(application);
        }
        return instance;
    }
}
