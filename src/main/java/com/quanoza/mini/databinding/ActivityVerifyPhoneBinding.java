/*
 * Keeps the phone-entry screen's views in sync with a VerifyPhoneActivity and a
 * VerifyPhoneViewModel. Setters and observable callbacks OR bits into mDirtyFlags and request a
 * rebind. executeBindings then clears those bits under the lock and updates only the views whose
 * masks match. Text typed into etPhone is written back to viewModel.phoneNumber by an inverse
 * listener, and btnNext clicks reach the activity's onClick. The included toolbar binding is
 * invalidated, checked and executed alongside this one.
 */
package com.quanoza.mini.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

public class ActivityVerifyPhoneBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots, with the toolbar include under the root at slot 4, the index the
        // constructor casts.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {4},
            new int[] {com.quanoza.mini.R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    // views
    public final com.quanoza.mini.widget.button.CircleNextButton btnNext;
    public final com.quanoza.mini.widget.textview.DivisionEditText etPhone;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final com.quanoza.mini.databinding.LayoutToolbarBinding toolbarLayout;
    public final android.widget.TextView tvTitle;
    // variables
    private com.quanoza.mini.ui.login.VerifyPhoneActivity mActivity;
    private com.quanoza.mini.ui.login.viewmodel.VerifyPhoneViewModel mViewModel;
    // listeners
    private android.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber.get()
            //         is viewModel.phoneNumber.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel
            com.quanoza.mini.ui.login.viewmodel.VerifyPhoneViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneNumber
            android.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
            // viewModel.phoneNumber != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelPhoneNumber = viewModel.getPhoneNumber();

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {




                    viewModelPhoneNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * All bits are set until the constructor's invalidateAll assigns 0x10.
     */
    private long mDirtyFlags = -1L;
    // click callback for btnNext
    private final android.view.View.OnClickListener mCallback1;

    public ActivityVerifyPhoneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 is viewModel.phoneNumber and 1 is the toolbar binding, matching
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnNext = (com.quanoza.mini.widget.button.CircleNextButton) bindings[3];
        this.btnNext.setTag(null);
        this.etPhone = (com.quanoza.mini.widget.textview.DivisionEditText) bindings[2];
        this.etPhone.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbarLayout = (com.quanoza.mini.databinding.LayoutToolbarBinding) bindings[4];
        setContainedBinding(this.toolbarLayout);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in both masks used by executeBindings (0x19 and 0x10), so it refreshes
                // the text and attaches the listeners and typeface.
                mDirtyFlags = 0x10L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 1 is the activity and id 4 is the view model; any other id returns false.
            if (1 == variableId) {
                setActivity((com.quanoza.mini.ui.login.VerifyPhoneActivity) variable);
            }
            else if (4 == variableId) {
                setViewModel((com.quanoza.mini.ui.login.viewmodel.VerifyPhoneViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setActivity(com.quanoza.mini.ui.login.VerifyPhoneActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x4 is in no mask in executeBindings; the activity is read only at click time,
            // so setting it changes no view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.quanoza.mini.ui.login.VerifyPhoneActivity getActivity() {
        return mActivity;
    }
    public void setViewModel(com.quanoza.mini.ui.login.viewmodel.VerifyPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls within mask 0x19, so a new view model re-registers phoneNumber and
            // rewrites etPhone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.quanoza.mini.ui.login.viewmodel.VerifyPhoneViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Returning true from a case makes the base class schedule a rebind.
                return onChangeViewModelPhoneNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumber(android.databinding.ObservableField<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        // fieldId 0 is the catch-all id that ObservableField.set reports.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(LayoutToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 appears in no mask here; the toolbar updates through executeBindingsOn.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together keeps changes made during the pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneNumberGetJavaLangStringNull = null;
        com.quanoza.mini.ui.login.viewmodel.VerifyPhoneViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
        com.quanoza.mini.ui.login.VerifyPhoneActivity activity = mActivity;

        // For example, typing sets phoneNumber, which ORs 0x1; 0x1 & 0x19 is nonzero, so the field
        // is re-read and etPhone's text is set again.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }
                // A null field still goes through here, which removes any listener left on a
                // previous field.
                updateRegistration(0, viewModelPhoneNumber);


                if (viewModelPhoneNumber != null) {
                    // read viewModel.phoneNumber.get()
                    viewModelPhoneNumberGetJavaLangStringNull = viewModelPhoneNumber.get();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnNext.setOnClickListener(mCallback1);
            // Attaches only the after-change inverse listener, and only on full invalidation.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            com.quanoza.mini.util.binding.FontAttrsAdapter.setTextViewTypeFace(this.tvTitle, "m");
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The adapter skips the update when the text already matches, so the write-back from
            // the inverse listener does not repeat.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneNumberGetJavaLangStringNull);
        }
        // The included toolbar's pending bindings run after this layout's own views.
        executeBindingsOn(toolbarLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // activity
        com.quanoza.mini.ui.login.VerifyPhoneActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;


        // The source id is not checked; any click is forwarded to the activity, and without an
        // activity the click is dropped.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.onClick(callbackArg_0);
        }
    }

    public static ActivityVerifyPhoneBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVerifyPhoneBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_verify_phone and returns this binding for it.
        return android.databinding.DataBindingUtil.<ActivityVerifyPhoneBinding>inflate(inflater, com.quanoza.mini.R.layout.activity_verify_phone, root, attachToRoot, bindingComponent);
    }
    public static ActivityVerifyPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVerifyPhoneBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the resulting root.
        return bind(inflater.inflate(com.quanoza.mini.R.layout.activity_verify_phone, null, false), bindingComponent);
    }
    public static ActivityVerifyPhoneBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVerifyPhoneBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Binding is refused, with a RuntimeException, unless the root carries this layout's tag.
        if (!"layout/activity_verify_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVerifyPhoneBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.phoneNumber
        flag 1 (0x2L): toolbarLayout
        flag 2 (0x4L): activity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
