/*
 * Gives typed access to a dialog's root, its close image and its flOnlineService frame; there are
 * no variables and no data to bind. The constructor maps the two views by id, clears the root's
 * layout tag and invalidates. Each pass only clears the dirty bit under the instance lock.
 */
package com.quanoza.mini.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanoza.mini.R;
import com.melvemex.widget.layout.AwesomeFrameLayout;

public class DialogShopOwnerPermissionDeniedBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ivClose takes slot 1 and flOnlineService slot 2, the slots the constructor reads.
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.flOnlineService, 2);
    }
    // views
    public final AwesomeFrameLayout flOnlineService;
    public final ImageView ivClose;
    private final LinearLayout mboundView0;

    // OnDirty Flag Handlers
    private long mDirtyFlags = -1L;

    public DialogShopOwnerPermissionDeniedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: root, ivClose and flOnlineService.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Slot 2 is cast to AwesomeFrameLayout and slot 1 to ImageView; a different view type in
        // either slot throws ClassCastException.
        this.flOnlineService = (AwesomeFrameLayout) bindings[2];
        this.ivClose = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root had a binding tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sole bit 0x1; the next pass resets it to 0.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored, yet any id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so field changes never make it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The locked read and clear is all the pass does, so hasPendingBindings then returns
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DialogShopOwnerPermissionDeniedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShopOwnerPermissionDeniedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds; attachToRoot decides whether root gets the view.
        return (DialogShopOwnerPermissionDeniedBinding)DataBindingUtil.<DialogShopOwnerPermissionDeniedBinding>inflate(inflater, R.layout.dialog_shop_owner_permission_denied, root, attachToRoot, bindingComponent);
    }
    public static DialogShopOwnerPermissionDeniedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShopOwnerPermissionDeniedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds through the tag check below.
        return bind(inflater.inflate(R.layout.dialog_shop_owner_permission_denied, null, false), bindingComponent);
    }
    public static DialogShopOwnerPermissionDeniedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShopOwnerPermissionDeniedBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that is not the root of dialog_shop_owner_permission_denied, or that has no tag,
        // gets a RuntimeException.
        if (!"layout/dialog_shop_owner_permission_denied_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogShopOwnerPermissionDeniedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
