/*
 * Gives typed access to the support Toolbar that is itself the root of the layout_toolbar layout.
 * Every static inflate and bind path ends in the constructor, which maps the one-view tree and
 * keeps the toolbar. The layout binds no variables, so a rebind only clears the dirty flag.
 */
package com.quanoza.mini.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanoza.mini.R;

public class LayoutToolbarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed, because the only mapped view is the root in slot 0; mapBindings
        // therefore gets a count of 1.
        sViewsWithIds = null;
    }
    // views
    public final Toolbar toolbar;

    // OnDirty Flag Handlers
    private long mDirtyFlags = -1L;

    public LayoutToolbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[0];
        // The toolbar is the root here, so this clears the layout tag. A second bind on it then
        // fails the check and throws.
        this.toolbar.setTag(null);
        setRootTag(root);
        // From the starting value of -1, with all bits set, this leaves flag 0 dirty and requests
        // the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Accepts any id and value, stores nothing and returns true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With 0 observed fields registered in the super call, no change leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags under the lock shared with hasPendingBindings; nothing is applied to the
     * toolbar.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LayoutToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LayoutToolbarBinding)DataBindingUtil.<LayoutToolbarBinding>inflate(inflater, R.layout.layout_toolbar, root, attachToRoot, bindingComponent);
    }
    public static LayoutToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent, unattached, then goes through bind and its tag check.
     */
    public static LayoutToolbarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_toolbar, null, false), bindingComponent);
    }
    public static LayoutToolbarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutToolbarBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
