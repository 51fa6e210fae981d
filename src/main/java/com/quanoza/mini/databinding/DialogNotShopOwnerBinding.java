/*
 * Gives typed access to this dialog's root and five id-mapped views: the content panel, two
 * images, the save frame and the close image. It has no variables, so passes only reset the dirty
 * bits under the instance lock, and callers work through the public fields.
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

/**
 * Binding for the invite poster dialog; llContent is what gets saved as the image.
 */
public class DialogNotShopOwnerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow the order of these puts, and the constructor reads the same slots.
        sViewsWithIds.put(R.id.llContent, 1);
        sViewsWithIds.put(R.id.ivFirst, 2);
        sViewsWithIds.put(R.id.ivSecond, 3);
        sViewsWithIds.put(R.id.flSave, 4);
        sViewsWithIds.put(R.id.ivClose, 5);
    }
    // views
    public final AwesomeFrameLayout flSave;
    public final ImageView ivClose;
    public final ImageView ivFirst;
    public final ImageView ivSecond;
    public final LinearLayout llContent;
    private final LinearLayout mboundView0;

    // OnDirty Flag Handlers
    private long mDirtyFlags = -1L;

    public DialogNotShopOwnerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 6: the root in slot 0 plus five mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // flSave was put at 4, so it is bindings[4], cast to AwesomeFrameLayout; another view type
        // there throws ClassCastException.
        this.flSave = (AwesomeFrameLayout) bindings[4];
        this.ivClose = (ImageView) bindings[5];
        this.ivFirst = (ImageView) bindings[2];
        this.ivSecond = (ImageView) bindings[3];
        this.llContent = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root holds a binding tag, the one bind checks, so only its tag is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit; the next pass clears it.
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
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so field changes never make this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Locked read and clear; nothing else happens in the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DialogNotShopOwnerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNotShopOwnerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds, attaching to root only when attachToRoot is true.
        return (DialogNotShopOwnerBinding)DataBindingUtil.<DialogNotShopOwnerBinding>inflate(inflater, R.layout.dialog_not_shop_owner, root, attachToRoot, bindingComponent);
    }
    public static DialogNotShopOwnerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNotShopOwnerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent before binding through the tag check below.
        return bind(inflater.inflate(R.layout.dialog_not_shop_owner, null, false), bindingComponent);
    }
    public static DialogNotShopOwnerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogNotShopOwnerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views that are not the root of dialog_not_shop_owner, or have no tag, get a
        // RuntimeException.
        if (!"layout/dialog_not_shop_owner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogNotShopOwnerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
