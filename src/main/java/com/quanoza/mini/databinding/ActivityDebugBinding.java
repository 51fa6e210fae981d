/*
 * Binds the debug settings screen layout and exposes its ten views with ids, plus the root
 * ScrollView, as fields. The layout has no variables, observed fields or includes, so the dirty
 * flag only records that a rebind was asked for, and executeBindings just clears it. Instances
 * come from bind, which checks the root tag, or from the inflate overloads.
 */
package com.quanoza.mini.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanoza.mini.R;

public class ActivityDebugBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final SwitchCompat believablePhone;
    public final AppCompatSpinner branchesSpinner;
    public final Button btnPay;
    public final EditText etPay;
    public final SwitchCompat httpsSwitchBox;
    private final ScrollView mboundView0;
    /**
     * The flag is 1 after invalidateAll and 0 once executeBindings runs. The initial -1 is
     * replaced before the constructor returns.
     */
    private long mDirtyFlags;
    public final SwitchCompat mockSwitchBox;
    public final TextView relaunch;
    public final TextView tvCopyWebViewToken;
    public final AppCompatSpinner webBranchesSpinner;
    public final SwitchCompat webHttpsSwitchBox;

    public ActivityDebugBinding(DataBindingComponent bindingComponent, View root) {
        // There are 0 observed fields, so onFieldChange is never given anything to handle and
        // always returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // There are eleven slots: slot 0 is the root ScrollView, and slots 1 to 10 come from the
        // id table in the static block. For example, R.id.etPay maps to slot 8 and becomes etPay.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.believablePhone = (SwitchCompat) bindings[4];
        this.branchesSpinner = (AppCompatSpinner) bindings[1];
        this.btnPay = (Button) bindings[9];
        this.etPay = (EditText) bindings[8];
        this.httpsSwitchBox = (SwitchCompat) bindings[2];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mockSwitchBox = (SwitchCompat) bindings[3];
        this.relaunch = (TextView) bindings[10];
        this.tvCopyWebViewToken = (TextView) bindings[7];
        this.webBranchesSpinner = (AppCompatSpinner) bindings[5];
        this.webHttpsSwitchBox = (SwitchCompat) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Pending work is reported only from this binding's own flag, since there is no included
     * binding to ask.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock; with no expressions in the layout there is nothing else to
     * apply.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityDebugBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload goes through DataBindingUtil with the layout id rather than calling bind
     * directly, so the view can be attached to root when attachToRoot is true.
     */
    public static ActivityDebugBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityDebugBinding) DataBindingUtil.inflate(inflater, R.layout.activity_debug, root, attachToRoot, bindingComponent);
    }

    public static ActivityDebugBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating with a null parent means the root's layout_ attributes are not applied; the result
     * is then bound through the tag-checked bind.
     */
    public static ActivityDebugBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_debug, null, false), bindingComponent);
    }

    public static ActivityDebugBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDebugBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects views inflated from any other layout and puts the tag it found in
        // the exception message.
        if ("layout/activity_debug_0".equals(view.getTag())) {
            return new ActivityDebugBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Unlike the web view binding, this layout has no included layouts, so mapBindings gets
        // null here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.branches_spinner, 1);
        sViewsWithIds.put(R.id.https_switch_box, 2);
        sViewsWithIds.put(R.id.mock_switch_box, 3);
        sViewsWithIds.put(R.id.believable_phone, 4);
        sViewsWithIds.put(R.id.web_branches_spinner, 5);
        sViewsWithIds.put(R.id.web_https_switch_box, 6);
        sViewsWithIds.put(R.id.tvCopyWebViewToken, 7);
        sViewsWithIds.put(R.id.etPay, 8);
        sViewsWithIds.put(R.id.btnPay, 9);
        sViewsWithIds.put(R.id.relaunch, 10);
    }
}
