/*
 * Binds a ShopInfo to the dialog_shop_owner layout: the shop's avatar URL is loaded into two image
 * views, its name becomes a derived heading, and its description and a fixed caption fill two text
 * views. Setting data marks bit 0x1 and schedules a rebind. executeBindings then snapshots and
 * clears the dirty bits under the instance lock and writes only the views whose bits are set. Four
 * views found by ID are exposed as public fields and are left untouched by the binding code.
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
import com.quanoza.mini.bean.ShopInfo;
import com.melvemex.widget.CircleImageView;
import com.melvemex.widget.layout.AwesomeFrameLayout;

public class DialogShopOwnerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View IDs map to array slots 6 to 9, after the six tag-located views in slots 0 to 5, which
     * is why mapBindings is asked for 10 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.llContent, 7);
        sViewsWithIds.put(R.id.ivQRCode, 8);
        sViewsWithIds.put(R.id.flSave, 9);
    }
    // views
    public final AwesomeFrameLayout flSave;
    public final ImageView ivClose;
    public final ImageView ivQRCode;
    public final LinearLayout llContent;
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    /**
     * Receives the same avatar URL as mboundView1 but through the avatarUrl adapter instead of
     * imageUrl.
     */
    private final CircleImageView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    // variables
    private ShopInfo mData;
    private String mNickname;

    // OnDirty Flag Handlers
    private long mDirtyFlags = -1L;

    public DialogShopOwnerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots with no ID entry and no binding tag stay null in the returned array. Every slot
        // cast below is expected to be filled by this layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.flSave = (AwesomeFrameLayout) bindings[9];
        this.ivClose = (ImageView) bindings[6];
        this.ivQRCode = (ImageView) bindings[8];
        this.llContent = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CircleImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Must come last: it triggers a pass that writes the private views assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 still satisfies the 0x5 mask below, so a full refresh rewrites
                // the data views as well as the caption.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because invalidateAll leaves
            // 0x4 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 expects a ShopInfo and id 3 a String. A value of another type fails the cast with
        // ClassCastException, and unknown ids return false.
        if (2 == variableId) {
            setData((ShopInfo) variable);
        }
        else if (3 == variableId) {
            setNickname((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(ShopInfo Data) {
        this.mData = Data;
        synchronized(this) {
            // OR preserves any pending 0x4, so a full refresh requested earlier still happens on
            // the same pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers are told id 2 changed. The view update itself waits for the scheduled rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public ShopInfo getData() {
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
        // Zero observable locals were registered in the constructor, so nothing is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset atomically, so a change arriving during this pass schedules
        // a new one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataJavaLangStringAvatar = null;
        java.lang.String dataJavaLangStringHouseName = null;
        com.quanoza.mini.bean.ShopInfo data = mData;
        java.lang.String dataJavaLangStringName = null;
        java.lang.String dataJavaLangStringDescription = null;
        java.lang.String dataAvatar = null;

        if ((dirtyFlags & 0x5L) != 0) {

            // With a null shop, the avatar, name and description all stay null.
            if (data != null) {
                // read data.avatar
                dataJavaLangStringAvatar = data.getAvatar();
                // read data.name
                dataJavaLangStringName = data.getName();
                // read data.description
                dataJavaLangStringDescription = data.getDescription();
            }


                // read data.name + "'s house"
            dataJavaLangStringHouseName = (dataJavaLangStringName) + ("'s house");
        }
        // The same 0x5 mask as above, so this block runs exactly when the values were just
        // computed.
        if ((dirtyFlags & 0x5L) != 0) {

            dataAvatar = dataJavaLangStringAvatar;
            // One avatar URL feeds both image views, so changing the shop updates both in the same
            // pass.
            com.melvemex.bindingadapter.imageview.ViewBindingAdapter.imageUrl(this.mboundView1, dataAvatar, 25);
            com.melvemex.bindingadapter.imageview.ViewBindingAdapter.avatarUrl(this.mboundView2, dataAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataJavaLangStringHouseName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataJavaLangStringDescription);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The caption is constant and is written only when 0x4 is set, that is, on a full
            // refresh.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, "邀请你参观店铺");
        }
    }
    public static DialogShopOwnerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShopOwnerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogShopOwnerBinding)DataBindingUtil.<DialogShopOwnerBinding>inflate(inflater, R.layout.dialog_shop_owner, root, attachToRoot, bindingComponent);
    }
    public static DialogShopOwnerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShopOwnerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then reuses bind so the root-tag check is not
        // skipped.
        return bind(inflater.inflate(R.layout.dialog_shop_owner, null, false), bindingComponent);
    }
    public static DialogShopOwnerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShopOwnerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag. Any other view is rejected with a
        // RuntimeException that includes the tag it actually has.
        if (!"layout/dialog_shop_owner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogShopOwnerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
