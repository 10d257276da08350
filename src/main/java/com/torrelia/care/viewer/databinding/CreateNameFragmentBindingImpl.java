/*
 * Connects the create_name_fragment views to an AddGroupingHandler in both directions.
 * executeBindings copies handler.name into the EditText and moves the cursor to its end, and a
 * text listener writes each edit back into handler.name. Clicks on the confirm button go through a
 * ViewClickCallback to onClick, which forwards them to whatever handler is set at click time. A
 * dirtyFlags word ties these together: setHandler sets bit 0x1 and invalidateAll sets 0x2. Only
 * the 0x2 pass installs the listeners, so the constructor has to end with invalidateAll.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ViewClickCallback;
import com.torrelia.grouping.ui.add_grouping.AddGroupingHandler;

public class CreateNameFragmentBindingImpl extends CreateNameFragmentBinding implements ViewClickCallback.ClickListener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  private final View.OnClickListener buttonClickListener;
   /**
    * Reads the current text as a String and stores it in handler.name; any edit made while no
    * handler is set is not kept anywhere.
    */
   private InverseBindingListener editTextInverseBindingListener  = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inputMessageSinger = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            AddGroupingHandler handlerGet = mHandler;
                    if (handlerGet != null) {
                handlerGet.name = inputMessageSinger;
                    }
                }
        };

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2.
   */
  private long dirtyFlags = -1L;

  static  {
    includes = null;
    // Slots 3 to 5 are found by id. Slots 0 to 2 (root, edit text, button) are found through their
    // view tags, which the constructor clears afterwards.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.create_name_prompt, 3);
    viewsWithIds.put(R.id.edit_input_layout, 4);
    viewsWithIds.put(R.id.edit_inpu_promapt, 5);
  }

  public CreateNameFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots cover indices 0 to 5 read by the private constructor, and there are no included
    // layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  private CreateNameFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.EditText) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.Button) bindings[2]
        );
    this.editText.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.confirmButton.setTag(null);
    this.setRootTag(root);
    // Source id 1 is the value onClick later receives as sourceId.
    this.buttonClickListener = new ViewClickCallback(this, 1);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, but 0x2 still falls inside the 0x3 mask, so the text is
        // refreshed on the same pass.
        this.dirtyFlags = 0x2L;
    }
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (this.dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 3 is the same id setHandler passes to notifyPropertyChanged; any other id returns false
    // so the caller knows nothing was set.
    if (3 == variableId) {
      this.setHandler((com.torrelia.grouping.ui.add_grouping.AddGroupingHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable AddGroupingHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
        // OR keeps a pending 0x2, so a full rebind that is already queued is not lost.
        this.dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes a snapshot and clears it under the lock, so a change that arrives during binding
      // sets fresh bits for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String handlerNameValue = null;
    com.torrelia.grouping.ui.add_grouping.AddGroupingHandler handler = this.mHandler;
    int handlerNameLength = 0;

    // Either bit leads to reading handler.name; a null handler or a null name leaves the text null
    // and the length 0.
    if ((dirtyFlags & 0x3L) != 0) {

        if (handler != null) {
            // read handler.name
            handlerNameValue = handler.name;
        }


        if (handlerNameValue != null) {
            // read handler.name.length()
            handlerNameLength = handlerNameValue.length();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, handlerNameValue);
        // Places the cursor at the end: a name of "Kitchen" gives setSelection(7), and a null
        // handler or name gives setSelection(0).
        this.editText.setSelection(handlerNameLength);
    }
    if ((dirtyFlags & 0x2L) != 0) {

        // Listeners are attached only on the 0x2 pass, so a setHandler call alone (0x1) does not
        // reinstall them.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextInverseBindingListener);
        this.confirmButton.setOnClickListener(this.buttonClickListener);
    }
  }
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    com.torrelia.grouping.ui.add_grouping.AddGroupingHandler handler = this.mHandler;
    // handler != null
    boolean handlerJavaLangObjectNull = false;



    // With no handler set the click is dropped; sourceId is not checked.
    handlerJavaLangObjectNull = (handler) != (null);
    if (handlerJavaLangObjectNull) {



      handler.onClick(callbackArg_0);
    }
  }
}
