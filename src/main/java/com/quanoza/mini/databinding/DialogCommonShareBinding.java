/*
 * Gives typed access to the share dialog's root and fourteen id-mapped views; it has no variables
 * and nothing to bind. The constructor collects the views through mapBindings and the static id
 * table, clears the root's layout tag and invalidates. Each later pass only resets the dirty bits
 * under the instance lock. Callers reach the views through the public final fields.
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

/**
 * Binding for the share sheet: the title blocks chosen by share type and role, the six share
 * buttons and cancel.
 */
public class DialogCommonShareBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets the slot it is written with here, 1 to 14, and the constructor reads the
        // same slots, so changing one side alone swaps views or fails a cast.
        sViewsWithIds.put(R.id.llReviewTitle, 1);
        sViewsWithIds.put(R.id.tvReviewTitle, 2);
        sViewsWithIds.put(R.id.llReviewInfo, 3);
        sViewsWithIds.put(R.id.tvProfit, 4);
        sViewsWithIds.put(R.id.tvCoupon, 5);
        sViewsWithIds.put(R.id.tvGrowthValue, 6);
        sViewsWithIds.put(R.id.llShopOwnerTitle, 7);
        sViewsWithIds.put(R.id.llWechat, 8);
        sViewsWithIds.put(R.id.llWechatCircle, 9);
        sViewsWithIds.put(R.id.llQQ, 10);
        sViewsWithIds.put(R.id.llWeibo, 11);
        sViewsWithIds.put(R.id.llUrl, 12);
        sViewsWithIds.put(R.id.llQRCode, 13);
        sViewsWithIds.put(R.id.tvCancel, 14);
    }
    // views
    public final LinearLayout llQQ;
    public final LinearLayout llQRCode;
    public final LinearLayout llReviewInfo;
    public final LinearLayout llReviewTitle;
    public final LinearLayout llShopOwnerTitle;
    public final LinearLayout llUrl;
    public final LinearLayout llWechat;
    public final LinearLayout llWechatCircle;
    public final LinearLayout llWeibo;
    private final LinearLayout mboundView0;
    public final TextView tvCancel;
    public final TextView tvCoupon;
    public final TextView tvGrowthValue;
    public final TextView tvProfit;
    public final TextView tvReviewTitle;

    // OnDirty Flag Handlers
    private long mDirtyFlags = -1L;

    public DialogCommonShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 15: slot 0 for the root plus the fourteen mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Example: llQQ was put at 10, so it is bindings[10]; a view of another type in that slot
        // fails the cast with ClassCastException.
        this.llQQ = (LinearLayout) bindings[10];
        this.llQRCode = (LinearLayout) bindings[13];
        this.llReviewInfo = (LinearLayout) bindings[3];
        this.llReviewTitle = (LinearLayout) bindings[1];
        this.llShopOwnerTitle = (LinearLayout) bindings[7];
        this.llUrl = (LinearLayout) bindings[12];
        this.llWechat = (LinearLayout) bindings[8];
        this.llWechatCircle = (LinearLayout) bindings[9];
        this.llWeibo = (LinearLayout) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root carries a binding tag, the layout tag that bind checks; the mapped views
        // were found by id and keep their own tags.
        this.mboundView0.setTag(null);
        this.tvCancel = (TextView) bindings[14];
        this.tvCoupon = (TextView) bindings[5];
        this.tvGrowthValue = (TextView) bindings[6];
        this.tvProfit = (TextView) bindings[4];
        this.tvReviewTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only bit: it is set here and cleared by the next
                // pass.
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
        // Stores nothing for any id and still returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear in one locked step; that reset is the whole pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DialogCommonShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCommonShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns it bound to this class, attaching it to
        // root only when attachToRoot is true.
        return (DialogCommonShareBinding)DataBindingUtil.<DialogCommonShareBinding>inflate(inflater, R.layout.dialog_common_share, root, attachToRoot, bindingComponent);
    }
    public static DialogCommonShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCommonShareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds through the tag check below.
        return bind(inflater.inflate(R.layout.dialog_common_share, null, false), bindingComponent);
    }
    public static DialogCommonShareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogCommonShareBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view other than the root of dialog_common_share, including one with no tag, gets a
        // RuntimeException.
        if (!"layout/dialog_common_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCommonShareBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
