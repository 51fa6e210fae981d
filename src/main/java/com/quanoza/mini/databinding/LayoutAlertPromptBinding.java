/*
 * Wraps the layout_alert_prompt root, which includes three child layouts (error, warning and
 * success prompts) plus a shadow view, and exposes each included part as its own binding. It binds
 * no views of its own. Refreshing, pending-state checks and executing bindings are all delegated
 * to the three child bindings. A child change with field id 0 is recorded as one dirty bit per
 * child in this binding.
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

import com.quanoza.mini.R;

public class LayoutAlertPromptBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 5 slots used by mapBindings: root 0, the three includes and the shadow.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The includes sit under the view in slot 0 and land in slots 1, 2 and 3, in the order
        // error, warning, success. The warning binding therefore comes from slot 2 and the success
        // binding from slot 3.
        sIncludes.setIncludes(0,
            new String[] {"layout_alert_error_prompt", "layout_alert_warning_prompt", "layout_alert_success_prompt"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_alert_error_prompt,
                R.layout.layout_alert_warning_prompt,
                R.layout.layout_alert_success_prompt});
        sViewsWithIds = new SparseIntArray();
        // The shadow view is found by ID and takes slot 4, the last one.
        sViewsWithIds.put(R.id.shadow, 4);
    }
    // views
    public final FrameLayout alertRoot;
    public final LayoutAlertErrorPromptBinding error;
    public final View shadow;
    public final LayoutAlertSuccessPromptBinding success;
    public final LayoutAlertWarningPromptBinding warning;

    // OnDirty Flag Handlers
    private long mDirtyFlags = -1L;

    public LayoutAlertPromptBinding(DataBindingComponent bindingComponent, View root) {
        // 3 reserves one observable local for each child binding. Local ids 0, 1 and 2 are what
        // onFieldChange switches on.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.alertRoot = (FrameLayout) bindings[0];
        this.alertRoot.setTag(null);
        this.error = (LayoutAlertErrorPromptBinding) bindings[1];
        // Registers the included binding as a child of this one, which ties its rebind requests to
        // this parent.
        setContainedBinding(this.error);
        this.shadow = (View) bindings[4];
        this.success = (LayoutAlertSuccessPromptBinding) bindings[3];
        setContainedBinding(this.success);
        this.warning = (LayoutAlertWarningPromptBinding) bindings[2];
        setContainedBinding(this.warning);
        setRootTag(root);
        // Has to follow the three child assignments, because invalidateAll calls invalidateAll on
        // each child and would fail on a null field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, above the three per-child bits 0x1, 0x2 and 0x4.
                mDirtyFlags = 0x8L;
        }
        // Each child also gets a full refresh, so one call here refreshes the whole prompt.
        error.invalidateAll();
        warning.invalidateAll();
        success.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in order, and the first pending one returns true.
        if (error.hasPendingBindings()) {
            return true;
        }
        if (warning.hasPendingBindings()) {
            return true;
        }
        if (success.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 match error, warning and success. Any other id returns false,
        // meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeError((LayoutAlertErrorPromptBinding) object, fieldId);
            case 1 :
                return onChangeWarning((LayoutAlertWarningPromptBinding) object, fieldId);
            case 2 :
                return onChangeSuccess((LayoutAlertSuccessPromptBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeError(LayoutAlertErrorPromptBinding Error, int fieldId) {
        // Only field id 0 marks this binding dirty. Any other field id of the child is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Each child has its own bit: 0x1 error, 0x2 warning, 0x4 success.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWarning(LayoutAlertWarningPromptBinding Warning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSuccess(LayoutAlertSuccessPromptBinding Success, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are cleared under the lock even though no view here depends on them, so
        // hasPendingBindings turns false after this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in the same order as the includes: error, warning,
        // success.
        executeBindingsOn(error);
        executeBindingsOn(warning);
        executeBindingsOn(success);
    }
    public static LayoutAlertPromptBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutAlertPromptBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LayoutAlertPromptBinding)DataBindingUtil.<LayoutAlertPromptBinding>inflate(inflater, R.layout.layout_alert_prompt, root, attachToRoot, bindingComponent);
    }
    public static LayoutAlertPromptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutAlertPromptBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_alert_prompt, null, false), bindingComponent);
    }
    public static LayoutAlertPromptBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutAlertPromptBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries exactly this tag. Anything else throws a
        // RuntimeException with the actual tag.
        if (!"layout/layout_alert_prompt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAlertPromptBinding(bindingComponent, view);
    }
}
