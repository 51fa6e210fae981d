/*
 * Binds the save-QR-code screen to a SaveQRCodeViewModel: the img field feeds the ivCode image and
 * the weChat field feeds tvAccount, and a single click target forwards to SaveQRCodeActivity.
 * Setters and observed field changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits and re-reads only the fields whose mask matches. The
 * included toolbar binding is invalidated, polled and executed alongside this one.
 */
package com.quanoza.mini.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanoza.mini.R;
import com.quanoza.mini.ui.login.SaveQRCodeActivity;
import com.quanoza.mini.ui.login.viewmodel.SaveQRCodeViewModel;
import com.melvemex.bindingadapter.imageview.ViewBindingAdapter;
import com.melvemex.widget.textview.AwesomeTextView;

/**
 * Implements Listener for its one click callback, built with source id 1.
 */
public class ActivitySaveQrcodeBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivCode;
    private final ConstraintLayout constraintRoot;
    /**
     * Held privately; its only bound use is as the save click target, attached in executeBindings.
     */
    private final AwesomeTextView awesomeTextView;
    public final LayoutToolbarBinding toolbarLayout;
    public final TextView tvAccount;
    public final TextView tvInfo;
    public final TextView tvTitle;
    private final View.OnClickListener mCallbackSave;
    /**
     * Read only when a click arrives; no binding pass reads it into a view.
     */
    private SaveQRCodeActivity mActivity;

    private SaveQRCodeViewModel mViewModel;

    /**
     * Dirty bits: 0x1 img, 0x2 toolbar, 0x4 weChat, 0x8 activity, 0x10 view model, 0x20 full
     * invalidation. The -1 start is replaced by 32 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seven slots; the include is attached to slot 0, the root itself, and its toolbar binding
        // lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]
                        {"layout_toolbar"}, new int[]{4},
                new int[]{com.quanoza.mini.R.layout.layout_toolbar});
        // tvTitle and tvInfo are found by view id into slots 5 and 6, so unlike the tagged views
        // their tags are not cleared, and no value is bound to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quanoza.mini.R.id.tvTitle, 5);
        sViewsWithIds.put(com.quanoza.mini.R.id.tvInfo, 6);
    }

    public ActivitySaveQrcodeBinding(DataBindingComponent bindingComponent, View root) {
        // 3 observed fields: 0 img, 1 toolbar, 2 weChat.
        super(bindingComponent, root, 3);
        // The slot indices read below must match the layout's numbering; slots 5 and 6 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivCode = (ImageView) bindings[1];
        this.ivCode.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.awesomeTextView = (AwesomeTextView) bindings[3];
        this.awesomeTextView.setTag(null);
        this.toolbarLayout = (LayoutToolbarBinding) bindings[4];
        // Registers the toolbar binding as a child of this one.
        setContainedBinding(this.toolbarLayout);
        this.tvAccount = (TextView) bindings[2];
        this.tvAccount.setTag(null);
        this.tvInfo = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[5];
        setRootTag(root);
        // listeners
        mCallbackSave = new OnClickListener(this, 1);
        // Runs after every field is assigned, because the rebind it requests reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x20 is needed: the img, weChat and click masks all include it.
            mDirtyFlags = 32;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending; the toolbar is asked only when this binding has no
            // bits set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 1 and 4 are accepted; any other id returns false, and a value of the wrong type
        // throws ClassCastException.
        if (1 == variableId) {
            setActivity((com.quanoza.mini.ui.login.SaveQRCodeActivity) variable);
        } else if (4 == variableId) {
            setViewModel((com.quanoza.mini.ui.login.viewmodel.SaveQRCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable SaveQRCodeActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Bit 0x8 is in no mask in executeBindings, so a new activity updates no view.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public SaveQRCodeActivity getActivity() {
        return mActivity;
    }

    public void setViewModel(@Nullable SaveQRCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 is in both the 0x31 and 0x34 masks, so a new view model re-reads img and weChat
            // and re-registers slots 0 and 2.
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public SaveQRCodeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImg((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeToolbarLayout((com.quanoza.mini.databinding.LayoutToolbarBinding) object, fieldId);
            case 2:
                return onChangeViewModelWeChat((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelImg(android.databinding.ObservableField<java.lang.String> ViewModelImg, int fieldId) {
        // Only field id 0, meaning the whole value changed, sets bit 0x1; other property ids
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarLayout(LayoutToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Toolbar bit 0x2 is in no mask; toolbar changes reach the toolbar through
                // executeBindingsOn at the end of executeBindings.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWeChat(android.databinding.ObservableField<java.lang.String> ViewModelWeChat, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock keeps a change made during this pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.weChat != null
        boolean viewModelWeChatJavaLangObjectNull = false;
        // viewModel.weChat.get()
        java.lang.String viewModelWeChatGet = null;
        // viewModel
        com.quanoza.mini.ui.login.viewmodel.SaveQRCodeViewModel viewModel = mViewModel;
        // viewModel.weChat
        android.databinding.ObservableField<java.lang.String> viewModelWeChat = null;
        // viewModel.img
        android.databinding.ObservableField<java.lang.String> viewModelImg = null;
        // activity
        com.quanoza.mini.ui.login.SaveQRCodeActivity activity = mActivity;
        // viewModel.img != null
        boolean viewModelImgJavaLangObjectNull = false;
        // viewModel.img.get()
        java.lang.String viewModelImgGet = null;


        // 0x35 joins img, weChat, view model and full invalidation. A weChat change alone (0x4)
        // passes this test but skips the img block, since 0x4 & 0x31 is 0.
        if ((dirtyFlags & 0x35L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.img
                    viewModelImg = viewModel.getImg();
                }
                // Re-registers slot 0 on the current img field and drops any earlier one; a null
                // view model or field leaves it unobserved and the URL null.
                updateRegistration(0, viewModelImg);


                viewModelImgJavaLangObjectNull = (viewModelImg) != (null);
                if (viewModelImgJavaLangObjectNull) {


                    // read viewModel.img.get()
                    viewModelImgGet = viewModelImg.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.weChat
                    viewModelWeChat = viewModel.getWeChat();
                }
                // Slot 2 follows the same pattern for weChat, so later sets on that field mark bit
                // 0x4.
                updateRegistration(2, viewModelWeChat);


                viewModelWeChatJavaLangObjectNull = (viewModelWeChat) != (null);
                if (viewModelWeChatJavaLangObjectNull) {


                    // read viewModel.weChat.get()
                    viewModelWeChatGet = viewModelWeChat.get();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Called with the URL string, which may be null, and 0 whenever img, the view model or
            // full invalidation is dirty; what is shown is left to that adapter.
            ViewBindingAdapter.imageUrl(this.ivCode, viewModelImgGet, 0);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached once per full invalidation, since only invalidateAll sets 0x20.
            this.awesomeTextView.setOnClickListener(mCallbackSave);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Sets the account text from weChat, or from null when the view model or field is
            // missing.
            TextViewBindingAdapter.setText(this.tvAccount, viewModelWeChatGet);
        }
        // Runs the toolbar's pending bindings after this binding's own views.
        executeBindingsOn(toolbarLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        com.quanoza.mini.ui.login.SaveQRCodeActivity activity = mActivity;


        // activity != null
        activityJavaLangObjectNull = (activity) != (null);
        // sourceId is not checked because only one callback exists; with no activity set, the
        // click is ignored.
        if (activityJavaLangObjectNull) {


            activity.onClick(view);
        }
    }
    @NonNull
    public static ActivitySaveQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySaveQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySaveQrcodeBinding)DataBindingUtil.<ActivitySaveQrcodeBinding>inflate(inflater, com.quanoza.mini.R.layout.activity_save_qrcode, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySaveQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySaveQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result directly.
        return bind(inflater.inflate(com.quanoza.mini.R.layout.activity_save_qrcode, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySaveQrcodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySaveQrcodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from activity_save_qrcode, going by its root tag, throws before any
        // binding is built.
        if (!"layout/activity_save_qrcode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySaveQrcodeBinding(bindingComponent, view);
    }
}
