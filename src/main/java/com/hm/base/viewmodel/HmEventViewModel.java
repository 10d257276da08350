package com.hm.base.viewmodel;

import androidx.lifecycle.ViewModel;

/** The application-wide ViewModel that CareViewerApplication keeps in its ViewModelStore. */
public class HmEventViewModel extends ViewModel {
}
