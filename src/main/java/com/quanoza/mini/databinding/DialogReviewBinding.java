/*
 * Binds a Review to the dialog_review layout: it wraps the layout's root view, keeps typed
 * references to its views, and writes the review's image URL, title and name into three views plus
 * a fixed caption into a fourth. setData sets a dirty bit and schedules a rebind. The library
 * later calls executeBindings, which reads and clears the bits under the instance lock and updates
 * only the views those bits cover. The ivClose, ivQRCode, llContent and flSave views are public
 * fields that the binding code itself never writes.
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
import android.widget.TextView;

import com.quanoza.mini.R;
import com.quanoza.mini.bean.Review;
import com.melvemex.widget.layout.AwesomeFrameLayout;

public class DialogReviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots in the array that mapBindings fills: slots 5 to 8 follow the
     * tag-located views 0 to 4, so the array needs 9 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 5);
        sViewsWithIds.put(R.id.llContent, 6);
        sViewsWithIds.put(R.id.ivQRCode, 7);
        sViewsWithIds.put(R.id.flSave, 8);
    }
    // views
    public final AwesomeFrameLayout flSave;
    public final ImageView ivClose;
    public final ImageView ivQRCode;
    public final LinearLayout llContent;
    /**
     * Views 0 to 4 are located through binding tags rather than IDs, and their content is set only
     * by executeBindings.
     */
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    // variables
    private Review mData;
    private String mNickname;

    // OnDirty Flag Handlers
    private long mDirtyFlags = -1L;

    public DialogReviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.flSave = (AwesomeFrameLayout) bindings[8];
        this.ivClose = (ImageView) bindings[5];
        this.ivQRCode = (ImageView) bindings[7];
        this.llContent = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view, so the view's tag slot
        // is free afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        // Runs after every view field is assigned, so the first pass can safely write all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x5 test and the 0x4 test in executeBindings, so every
                // bound view is written on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including the 0x4 left by construction before the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 routes to setData and id 3 to setNickname. Any other id returns false, telling the
        // caller this layout has no such variable.
        if (2 == variableId) {
            setData((Review) variable);
        }
        else if (3 == variableId) {
            setNickname((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(Review Data) {
        this.mData = Data;
        synchronized(this) {
            // OR rather than assignment keeps a pending 0x4 full refresh from being lost.
            mDirtyFlags |= 0x1L;
        }
        // The same id 2 is announced to observers. The rebind is only scheduled here, so several
        // setter calls can share one pass.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public Review getData() {
        return mData;
    }
    public void setNickname(String Nickname) {
        this.mNickname = Nickname;
    }
    public String getNickname() {
        return mNickname;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so no field change can reach this
        // method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter running mid-pass sets
        // fresh bits and schedules another pass instead of having them erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataJavaLangStringTitle = null;
        com.quanoza.mini.bean.Review data = mData;
        java.lang.String dataJavaLangStringName = null;
        java.lang.String dataJavaLangStringImg = null;

        // For example, after only setData the flags are 0x1: 0x1 & 0x5 is nonzero, so these three
        // views update, while the 0x4 caption block is skipped. With a null review all three
        // values stay null and are passed on as null.
        if ((dirtyFlags & 0x5L) != 0) {

            if (data != null) {
                // read data.title
                dataJavaLangStringTitle = data.getTitle();
                // read data.name
                dataJavaLangStringName = data.getName();
                // read data.img
                dataJavaLangStringImg = data.getImg();
            }
            com.melvemex.bindingadapter.imageview.ViewBindingAdapter.imageUrl(this.mboundView1, dataJavaLangStringImg, 0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataJavaLangStringTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataJavaLangStringName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The caption depends on no variable, so it is written only on a full refresh.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, "让我来给你种个草");
        }
    }
    public static DialogReviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogReviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogReviewBinding)DataBindingUtil.<DialogReviewBinding>inflate(inflater, R.layout.dialog_review, root, attachToRoot, bindingComponent);
    }
    public static DialogReviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogReviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the root-tag check
        // still applies.
        return bind(inflater.inflate(R.layout.dialog_review, null, false), bindingComponent);
    }
    public static DialogReviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogReviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // This layout's root carries exactly this tag. A view from any other layout fails here
        // with a RuntimeException showing the tag that was found.
        if (!"layout/dialog_review_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogReviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
