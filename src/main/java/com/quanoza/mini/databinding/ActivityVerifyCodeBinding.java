/*
 * Keeps the verify-code screen's views in sync with a VerifyCodeActivity and a
 * VerifyCodeViewModel. Setters and observable-field callbacks OR bits into mDirtyFlags and request
 * a rebind. executeBindings then takes and clears those bits under the lock and refreshes only the
 * views whose masks match. Text typed into etCode flows back into viewModel.code through an
 * inverse listener, and clicks on btnNext and tvCountTime both pass through
 * _internalCallbackOnClick to the activity's onClick. The included toolbar binding is invalidated,
 * checked for pending work and executed together with this one.
 */
package com.quanoza.mini.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Implements the click Listener so that both click callbacks made in the constructor route through
 * the one method, keyed by source id.
 */
public class ActivityVerifyCodeBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in all, and the toolbar include hangs under the root view (index 0)
        // at slot 6, which is the slot the constructor casts to LayoutToolbarBinding.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {6},
            new int[] {com.quanoza.mini.R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    // views
    public final com.quanoza.mini.widget.button.CircleNextButton btnNext;
    public final android.widget.EditText etCode;
    /**
     * The root ConstraintLayout is kept private; only its tag is cleared, and no binding
     * expression writes to it.
     */
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Shows the message built from the activity's phone in executeBindings; it is private because
     * only the 0x28 branch sets it.
     */
    private final android.widget.TextView mboundView2;
    public final com.quanoza.mini.databinding.LayoutToolbarBinding toolbarLayout;
    public final android.widget.TextView tvCountTime;
    public final android.widget.TextView tvTitle;
    // variables
    private com.quanoza.mini.ui.login.VerifyCodeActivity mActivity;
    private com.quanoza.mini.ui.login.viewmodel.VerifyCodeViewModel mViewModel;
    // listeners
    private android.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.get()
            //         is viewModel.code.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // viewModel
            com.quanoza.mini.ui.login.viewmodel.VerifyCodeViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code
            android.databinding.ObservableField<java.lang.String> viewModelCode = null;
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelCode = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {




                    viewModelCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 0x20; the
     * flag map at the end of the class gives each bit's meaning.
     */
    private long mDirtyFlags = -1L;
    // click callbacks: source 1 is btnNext, source 2 is tvCountTime
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public ActivityVerifyCodeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three observable slots: 0 is viewModel.code, 1 is viewModel.countTime and 2 is the
        // toolbar binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // mapBindings fills the seven slots from tagged views; the indices used below must match
        // the layout's tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnNext = (com.quanoza.mini.widget.button.CircleNextButton) bindings[4];
        // Each captured view has its lookup tag cleared, so the tag is not left on the view.
        this.btnNext.setTag(null);
        this.etCode = (android.widget.EditText) bindings[3];
        this.etCode.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.toolbarLayout = (com.quanoza.mini.databinding.LayoutToolbarBinding) bindings[6];
        // Registers the toolbar as a child binding, so its changes come back through onFieldChange
        // case 2.
        setContainedBinding(this.toolbarLayout);
        this.tvCountTime = (android.widget.TextView) bindings[5];
        this.tvCountTime.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 is part of every mask in executeBindings (0x33,
                // 0x31, 0x32, 0x28, 0x20), so this one bit makes the next pass refresh every view
                // and reattach the listeners.
                mDirtyFlags = 0x20L;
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
        // Work pending only in the included toolbar also counts, because executeBindings runs the
        // toolbar's pass as well.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 1 is the activity and id 4 is the view model; any other id returns false so the
            // caller knows it was not handled. An object of the wrong type throws
            // ClassCastException at the cast.
            if (1 == variableId) {
                setActivity((com.quanoza.mini.ui.login.VerifyCodeActivity) variable);
            }
            else if (4 == variableId) {
                setViewModel((com.quanoza.mini.ui.login.viewmodel.VerifyCodeViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setActivity(com.quanoza.mini.ui.login.VerifyCodeActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x8 only matches mask 0x28, so setting the activity rebuilds just the phone
            // message.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.quanoza.mini.ui.login.VerifyCodeActivity getActivity() {
        return mActivity;
    }
    public void setViewModel(com.quanoza.mini.ui.login.viewmodel.VerifyCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 matches masks 0x33, 0x31 and 0x32, so a new view model re-reads and
            // re-registers both code and countTime.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.quanoza.mini.ui.login.viewmodel.VerifyCodeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or the contained binding; returning
        // true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCountTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeToolbarLayout((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCode(android.databinding.ObservableField<java.lang.String> ViewModelCode, int fieldId) {
        // Only fieldId 0, the catch-all property id that ObservableField.set reports, marks the
        // field dirty; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountTime(android.databinding.ObservableField<java.lang.String> ViewModelCountTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(LayoutToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 appears in no mask in executeBindings; the toolbar refreshes through
                    // executeBindingsOn instead.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCodeGet = null;
        java.lang.String viewModelCountTimeGet = null;
        // Local copies keep a setter running mid-pass from mixing old and new objects within one
        // update.
        com.quanoza.mini.ui.login.viewmodel.VerifyCodeViewModel viewModel = mViewModel;
        java.lang.String utilsGetShortPhoneNumberActivityGetPhone = null;
        com.quanoza.mini.ui.login.VerifyCodeActivity activity = mActivity;
        android.databinding.ObservableField<java.lang.String> viewModelCountTime = null;
        java.lang.String activityGetPhone = null;
        java.lang.String javaLangStringUtilsGetShortPhoneNumberActivityGetPhone = null;
        android.databinding.ObservableField<java.lang.String> viewModelCode = null;
        java.lang.String javaLangStringUtilsGetShortPhoneNumberActivityGetPhoneJavaLangString = null;

        // For example, setViewModel sets 0x10: 0x10 & 0x33, & 0x31 and & 0x32 are nonzero, so both
        // fields are re-read, while 0x10 & 0x28 is zero, so the message is left alone.
        if ((dirtyFlags & 0x33L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
                // Runs even when viewModelCode is null, which drops the listener on any earlier
                // field; otherwise the new field's changes reach onFieldChange case 0.
                updateRegistration(0, viewModelCode);


                if (viewModelCode != null) {
                    // read viewModel.code.get()
                    viewModelCodeGet = viewModelCode.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.countTime
                    viewModelCountTime = viewModel.getCountTime();
                }
                updateRegistration(1, viewModelCountTime);


                if (viewModelCountTime != null) {
                    // read viewModel.countTime.get()
                    viewModelCountTimeGet = viewModelCountTime.get();
                }
            }
        }
        // Runs even when activity is null: activityGetPhone then stays null and is still passed to
        // Utils.getShortPhoneNumber. If that returns null, Java concatenation puts the text "null"
        // into the message.
        if ((dirtyFlags & 0x28L) != 0) {



                if (activity != null) {
                    // read activity.getPhone()
                    activityGetPhone = activity.getPhone();
                }


                // read com.quanoza.mini.util.other.Utils.getShortPhoneNumber(activity.getPhone())
                utilsGetShortPhoneNumberActivityGetPhone = com.quanoza.mini.util.other.Utils.getShortPhoneNumber(activityGetPhone);


                // read ("我们已经为你尾号为 ") + (com.quanoza.mini.util.other.Utils.getShortPhoneNumber(activity.getPhone()))
                javaLangStringUtilsGetShortPhoneNumberActivityGetPhone = ("我们已经为你尾号为 ") + (utilsGetShortPhoneNumberActivityGetPhone);


                // read (("我们已经为你尾号为 ") + (com.quanoza.mini.util.other.Utils.getShortPhoneNumber(activity.getPhone()))) + (" 的手机发送验证码")
                javaLangStringUtilsGetShortPhoneNumberActivityGetPhoneJavaLangString = (javaLangStringUtilsGetShortPhoneNumberActivityGetPhone) + (" 的手机发送验证码");
        }
        // Only a full invalidation sets 0x20, so click listeners, typefaces and the text watcher
        // are attached once and not on every field change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnNext.setOnClickListener(mCallback2);
            com.quanoza.mini.util.binding.FontAttrsAdapter.setTextViewTypeFace(this.etCode, "ps");
            // Only the after-change slot carries a listener, the inverse one that writes text back
            // into viewModel.code.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
            this.tvCountTime.setOnClickListener(mCallback3);
            com.quanoza.mini.util.binding.FontAttrsAdapter.setTextViewTypeFace(this.tvTitle, "m");
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // the write-back from etCodeandroidTextAttrChanged does not loop.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, javaLangStringUtilsGetShortPhoneNumberActivityGetPhoneJavaLangString);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountTime, viewModelCountTimeGet);
        }
        // Runs the toolbar's own pending bindings after this layout's views are updated.
        executeBindingsOn(toolbarLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Both cases forward the clicked view to the same activity.onClick, which must tell the
        // views apart; with no activity set, the click is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                com.quanoza.mini.ui.login.VerifyCodeActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                com.quanoza.mini.ui.login.VerifyCodeActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    public static ActivityVerifyCodeBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVerifyCodeBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the
        // activity_verify_code layout.
        return android.databinding.DataBindingUtil.<ActivityVerifyCodeBinding>inflate(inflater, com.quanoza.mini.R.layout.activity_verify_code, root, attachToRoot, bindingComponent);
    }
    public static ActivityVerifyCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVerifyCodeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then binds the resulting root view.
        return bind(inflater.inflate(com.quanoza.mini.R.layout.activity_verify_code, null, false), bindingComponent);
    }
    public static ActivityVerifyCodeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVerifyCodeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying the layout's expected tag can be bound; any other view, including
        // one with no tag, throws.
        if (!"layout/activity_verify_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVerifyCodeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.code
        flag 1 (0x2L): viewModel.countTime
        flag 2 (0x4L): toolbarLayout
        flag 3 (0x8L): activity
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
