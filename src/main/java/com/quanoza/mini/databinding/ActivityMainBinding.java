/*
 * Ties the main layout to a MainActivity and a MainViewModel but only holds them: the setters
 * store the values without marking anything dirty or notifying observers, and executeBindings just
 * clears the dirty bits. The constructor finds the root by its binding tag and the view pager
 * through the static id table. Reads and writes of mDirtyFlags hold the instance lock.
 */
package com.quanoza.mini.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Binds the main screen: the tab pages' NoScrollViewPager. The bottom menu's views are found by
 * MenuBar through their ids, not through this binding. Dirty bits follow the flag mapping at the
 * end of the class.
 */
public class ActivityMainBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Sends R.id.viewPager to slot 1 of the array mapBindings returns; slot 0 is the tagged
        // root.
        sViewsWithIds.put(com.quanoza.mini.R.id.viewPager, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final com.melvemex.widget.NoScrollViewPager viewPager;
    // variables
    private com.quanoza.mini.ui.main.MainActivity mActivity;
    private com.quanoza.mini.ui.main.viewmodel.MainViewModel mViewModel;
    /**
     * Every bit is set until the constructor's invalidateAll writes 0x4L.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots: the root and the view pager.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Found by id rather than by a binding tag, so there is no tag to clear.
        this.viewPager = (com.melvemex.widget.NoScrollViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit; the pass that follows binds nothing and only resets it
                // to 0.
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
            // 1 goes to setActivity and 4 to setViewModel; any other id returns false, and a value
            // of the wrong type fails the cast.
            if (1 == variableId) {
                setActivity((com.quanoza.mini.ui.main.MainActivity) variable);
            }
            else if (4 == variableId) {
                setViewModel((com.quanoza.mini.ui.main.viewmodel.MainViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setActivity(com.quanoza.mini.ui.main.MainActivity Activity) {
        // Stores the reference only: no dirty bit, no notifyPropertyChanged and no rebind request,
        // so nothing in the layout reacts.
        this.mActivity = Activity;
    }
    public com.quanoza.mini.ui.main.MainActivity getActivity() {
        return mActivity;
    }
    public void setViewModel(com.quanoza.mini.ui.main.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public com.quanoza.mini.ui.main.viewmodel.MainViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits under the lock is the whole pass, after which hasPendingBindings
            // returns false until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, com.quanoza.mini.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the new root through the tag check below.
        return bind(inflater.inflate(com.quanoza.mini.R.layout.activity_main, null, false), bindingComponent);
    }
    public static ActivityMainBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view that is not the root of activity_main, or has no tag, gets a RuntimeException.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 2 (0x4L): null
    flag mapping end*/
}
