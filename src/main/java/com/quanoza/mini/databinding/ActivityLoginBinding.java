/*
 * Ties the login layout's root and its two frame layouts to a LoginActivity and a LoginViewModel
 * through the data-binding base class. The constructor finds the views by their binding tags,
 * builds two numbered click callbacks and marks a full rebind, so the first pass attaches the
 * callbacks. Setters record a dirty bit and ask for a rebind. Each read or write of mDirtyFlags
 * holds the instance lock, so a bit set during a pass is kept for the next one. A click enters
 * _internalCallbackOnClick with its source number and goes to the activity set at that moment.
 */
package com.quanoza.mini.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Binds the login screen: the phone and WeChat choices both call activity.onClick, which tells
 * them apart by view id. Dirty bits follow the flag mapping at the end of the class.
 */
public class ActivityLoginBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables are null: the layout includes no sub-layouts and no view is looked up by id,
        // so mapBindings finds each bound view by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final com.melvemex.widget.layout.AwesomeFrameLayout flPhone;
    public final com.melvemex.widget.layout.AwesomeFrameLayout flWechat;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private com.quanoza.mini.ui.login.LoginActivity mActivity;
    private com.quanoza.mini.ui.login.viewmodel.LoginViewModel mViewModel;
    /**
     * -1L has every bit set; the constructor's invalidateAll overwrites it with 0x4L before any
     * pass can run.
     */
    private long mDirtyFlags = -1L;
    // click callbacks: source 1 is flPhone, source 2 is flWechat
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ActivityLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 3 slots, one per tagged view: 0 is the root layout, 1 is flPhone and 2 is
        // flWechat.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.flPhone = (com.melvemex.widget.layout.AwesomeFrameLayout) bindings[1];
        // Once the view is held in a field its lookup tag is no longer needed, so it is cleared.
        this.flPhone.setTag(null);
        this.flWechat = (com.melvemex.widget.layout.AwesomeFrameLayout) bindings[2];
        this.flWechat.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be fetched from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Without this first full rebind the listeners would never be attached, because only bit
        // 0x4 attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a full rebind covers every variable, so any bits
                // already set are dropped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 1 goes to setActivity and 4 to setViewModel, the same numbers the setters pass to
            // notifyPropertyChanged. Any other id returns false, and a value of the wrong type
            // fails the cast with ClassCastException.
            if (1 == variableId) {
                setActivity((com.quanoza.mini.ui.login.LoginActivity) variable);
            }
            else if (4 == variableId) {
                setViewModel((com.quanoza.mini.ui.login.viewmodel.LoginViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setActivity(com.quanoza.mini.ui.login.LoginActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Example: with listeners already attached, setActivity leaves dirty 0x1; the pass
            // computes 0x1 & 0x4 = 0 and skips the listener block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.quanoza.mini.ui.login.LoginActivity getActivity() {
        return mActivity;
    }
    public void setViewModel(com.quanoza.mini.ui.login.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is recorded here, and the next pass clears it together with the others.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.quanoza.mini.ui.login.viewmodel.LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so a bit set while the pass runs survives for
            // the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Click listeners are set only on a full rebind; clicks read mActivity when they happen.
        if ((dirtyFlags & 0x4L) != 0) {

            this.flPhone.setOnClickListener(mCallback1);
            this.flWechat.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener was built with in the constructor; a number
        // with no case does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                com.quanoza.mini.ui.login.LoginActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                // Because of the local copy, a setActivity(null) on another thread between this
                // check and the call cannot throw; with no activity set, the click is dropped.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onClick(callbackArg_0);
                }
                break;
            }
            // Same path as case 1; both hand the clicked view to the one onClick method.
            case 2: {
                // localize variables for thread safety
                // activity
                com.quanoza.mini.ui.login.LoginActivity activity = mActivity;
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

    public static ActivityLoginBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, com.quanoza.mini.R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the resulting root through the tag check below.
        return bind(inflater.inflate(com.quanoza.mini.R.layout.activity_login, null, false), bindingComponent);
    }
    public static ActivityLoginBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of activity_login carries this tag; any other view, including one with a
        // null tag, gets a RuntimeException.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
