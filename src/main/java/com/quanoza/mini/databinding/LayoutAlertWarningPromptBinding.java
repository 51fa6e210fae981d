/*
 * Gives typed access to the message text of the layout_alert_warning_prompt layout. All static
 * inflate and bind paths funnel into the constructor, which maps the root and the message into a
 * two-slot array once. No variables or expressions exist, so the rebind cycle run by the
 * dirty-flag methods only clears the flag.
 */
package com.quanoza.mini.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.mini.R;

public class LayoutAlertWarningPromptBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the message and slot 0 stays for the root, which gives the size of 2 passed
        // to mapBindings.
        sViewsWithIds.put(R.id.tvMessage, 1);
    }
    // views
    private final LinearLayout mboundView0;
    public final TextView tvMessage;

    // OnDirty Flag Handlers
    private long mDirtyFlags = -1L;

    public LayoutAlertWarningPromptBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared here. If bind is called on this view again it rejects
        // it, since null fails the tag check.
        this.mboundView0.setTag(null);
        this.tvMessage = (TextView) bindings[1];
        setRootTag(root);
        // Narrows the dirty field from its starting value of -1 to flag 0 alone and requests the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until executeBindings zeroes the flags.
     */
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
     * Every id is accepted; the value is dropped and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the same lock as invalidateAll; no view is changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LayoutAlertWarningPromptBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutAlertWarningPromptBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LayoutAlertWarningPromptBinding)DataBindingUtil.<LayoutAlertWarningPromptBinding>inflate(inflater, R.layout.layout_alert_warning_prompt, root, attachToRoot, bindingComponent);
    }
    public static LayoutAlertWarningPromptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates unattached with no parent and then runs bind, so the layout tag is checked here as
     * well.
     */
    public static LayoutAlertWarningPromptBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_alert_warning_prompt, null, false), bindingComponent);
    }
    public static LayoutAlertWarningPromptBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws on any view whose tag is not this layout's root tag.
     */
    public static LayoutAlertWarningPromptBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_alert_warning_prompt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAlertWarningPromptBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
