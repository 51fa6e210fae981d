/*
 * Gives typed access to the views of the layout_base_agent_web layout. Every static inflate and
 * bind path ends in the constructor, which maps the root and three views with ids into a four-slot
 * array once and keeps them in final fields. The layout binds no variables, so each rebind only
 * clears the dirty flag, which is read and written under one lock.
 */
package com.quanoza.mini.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quanoza.mini.R;

/**
 * Binding for the web page screens: the status bar spacer, flContent (the area the load states
 * cover) and flWebView, the parent the WebView is added to.
 */
public class LayoutBaseAgentWebBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusView, 1);
        sViewsWithIds.put(R.id.flContent, 2);
        // The ids take slots 1 to 3 of the mapBindings array and the root takes slot 0, hence the
        // count of 4 below.
        sViewsWithIds.put(R.id.flWebView, 3);
    }
    // views
    public final FrameLayout flContent;
    public final FrameLayout flWebView;
    private final LinearLayout mboundView0;
    /**
     * Declared as a plain View, so only View methods are available without a cast.
     */
    public final View statusView;

    // OnDirty Flag Handlers
    private long mDirtyFlags = -1L;

    public LayoutBaseAgentWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.flContent = (FrameLayout) bindings[2];
        this.flWebView = (FrameLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag. A second bind on this view then fails the tag check and
        // throws.
        this.mboundView0.setTag(null);
        this.statusView = (View) bindings[1];
        setRootTag(root);
        // The dirty field starts at -1, with all bits set. This narrows it to flag 0 and requests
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
     * The super call registers 0 observed fields, so this always returns false and no change
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags under the lock shared with invalidateAll and hasPendingBindings; no view is
     * written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LayoutBaseAgentWebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates by layout id into root, attaching only when attachToRoot is true.
     */
    public static LayoutBaseAgentWebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LayoutBaseAgentWebBinding)DataBindingUtil.<LayoutBaseAgentWebBinding>inflate(inflater, R.layout.layout_base_agent_web, root, attachToRoot, bindingComponent);
    }
    public static LayoutBaseAgentWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBaseAgentWebBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_base_agent_web, null, false), bindingComponent);
    }
    public static LayoutBaseAgentWebBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBaseAgentWebBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_base_agent_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBaseAgentWebBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
