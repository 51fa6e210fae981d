/*
 * Keeps the invite-code screen's views in step with an InviteCodeViewModel and sends its clicks to
 * an InviteCodeActivity. Setting the view model or the activity, or a change in an observed field,
 * ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose mask matches. Text typed into etCode flows back into
 * viewModel.code through an inverse listener, and the change to that field then marks etCode for a
 * new setText. The included toolbar binding is invalidated, polled and executed together with this
 * one.
 */
package com.quanoza.mini.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanoza.mini.R;
import com.quanoza.mini.ui.login.InviteCodeActivity;
import com.quanoza.mini.ui.login.viewmodel.InviteCodeViewModel;
import com.quanoza.mini.util.binding.FontAttrsAdapter;
import com.quanoza.mini.widget.button.CircleNextButton;

/**
 * Acts as the Listener for its three click callbacks, so every click comes back through
 * _internalCallbackOnClick with the source id that callback was built with.
 */
public class ActivityInviteCodeBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final CircleNextButton btnNext;
    public final EditText etCode;
    public final FrameLayout flTitle;
    private final ConstraintLayout constraintRoot;
    public final LayoutToolbarBinding toolbarLayout;
    public final TextView tvCoupon;
    public final TextView tvInviteCode;
    public final TextView tvSkip;
    public final TextView tvTitle;
    private final View.OnClickListener mCallbackInviteCode;
    private final View.OnClickListener mCallbackNext;
    private final View.OnClickListener mCallbackSkip;
    /**
     * Inverse half of the two-way text binding: each edit of etCode is read back and written into
     * viewModel.code. With no view model or a null code field, the edit is dropped and only the
     * view keeps the text.
     */
    private InverseBindingListener etCodeTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;
            // viewModel.code
            android.databinding.ObservableField<java.lang.String> viewModelCode = null;
            // viewModel
            com.quanoza.mini.ui.login.viewmodel.InviteCodeViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {




                    // Writing the field notifies this binding through onChangeViewModelCode, which
                    // sets bit 0x2, so the next pass calls setText on etCode with the value just
                    // written.
                    viewModelCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Read only when a click arrives, not during binding, so it can be set before or after the
     * view model.
     */
    private InviteCodeActivity mActivity;

    private InviteCodeViewModel mViewModel;

    /**
     * Dirty bits: 0x1 coupon, 0x2 code, 0x4 toolbar, 0x8 activity, 0x10 view model, 0x20 full
     * invalidation. The starting value -1 is replaced by 32 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // Nine binding slots, matching the count given to mapBindings; the include sits in slot 1
        // (flTitle) and its toolbar binding lands in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]
                        {"layout_toolbar"}, new int[]{8},
                new int[]{com.quanoza.mini.R.layout.layout_toolbar});
        // No view is registered by id, so every view held here must come from a tagged slot.
        sViewsWithIds = null;
    }

    public ActivityInviteCodeBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable slots this binding can register: 0 coupon, 1 code, 2
        // toolbar, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // The slot indices read below must match the layout's slot numbering, or the casts fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnNext = (CircleNextButton) bindings[6];
        // The tag only served to find the view; it is cleared once the view is held in a field,
        // and each tagged view below is handled the same way.
        this.btnNext.setTag(null);
        this.etCode = (EditText) bindings[5];
        this.etCode.setTag(null);
        this.flTitle = (FrameLayout) bindings[1];
        this.flTitle.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.toolbarLayout = (LayoutToolbarBinding) bindings[8];
        // Registers the toolbar binding as a child of this one.
        setContainedBinding(this.toolbarLayout);
        this.tvCoupon = (TextView) bindings[4];
        this.tvCoupon.setTag(null);
        this.tvInviteCode = (TextView) bindings[7];
        this.tvInviteCode.setTag(null);
        this.tvSkip = (TextView) bindings[2];
        this.tvSkip.setTag(null);
        this.tvTitle = (TextView) bindings[3];
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallbackInviteCode = new OnClickListener(this, 3);
        // Source ids are 3 for the invite-code text, 2 for next and 1 for skip;
        // _internalCallbackOnClick switches on them.
        mCallbackNext = new OnClickListener(this, 2);
        mCallbackSkip = new OnClickListener(this, 1);
        // Runs last, after every field is assigned, because the rebind it requests reads those
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 0x20 alone is enough, because each mask tested in
            // executeBindings includes it.
            mDirtyFlags = 32;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work; the toolbar is checked only when this binding
            // itself has no bits set.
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
        // Ids 1 and 4 are the only ones accepted; any other id returns false and the value is
        // ignored, while a value of the wrong type for 1 or 4 throws ClassCastException.
        if (1 == variableId) {
            setActivity((com.quanoza.mini.ui.login.InviteCodeActivity) variable);
        } else if (4 == variableId) {
            setViewModel((com.quanoza.mini.ui.login.viewmodel.InviteCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable InviteCodeActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Bit 0x8 is in no mask in executeBindings, so a new activity changes no view; it
            // matters only when a click arrives.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public InviteCodeActivity getActivity() {
        return mActivity;
    }

    public void setViewModel(@Nullable InviteCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 lies in both the 0x31 and 0x32 masks, so a new view model re-reads coupon
            // and code and re-registers both fields.
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public InviteCodeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number used with updateRegistration; an unknown slot returns
        // false, so no rebind is asked for.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCoupon((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1:
                return onChangeViewModelCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeToolbarLayout((com.quanoza.mini.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCoupon(android.databinding.ObservableField<java.lang.CharSequence> ViewModelCoupon, int fieldId) {
        // Only field id 0, meaning the whole value changed, sets the bit; a change reported for
        // any other property id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCode(android.databinding.ObservableField<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarLayout(LayoutToolbarBinding ToolbarLayout, int fieldId) {
        // The toolbar's bit 0x4 is in no mask here; a toolbar change still reaches the toolbar
        // through executeBindingsOn at the end of executeBindings.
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
            // Taking and clearing the bits under the lock means a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.coupon
        android.databinding.ObservableField<java.lang.CharSequence> viewModelCoupon = null;
        // viewModel.code
        android.databinding.ObservableField<java.lang.String> viewModelCode = null;
        // viewModel.code.get()
        java.lang.String viewModelCodeGet = null;
        // activity
        com.quanoza.mini.ui.login.InviteCodeActivity activity = mActivity;
        // viewModel.coupon.get()
        java.lang.CharSequence viewModelCouponGet = null;
        // viewModel
        com.quanoza.mini.ui.login.viewmodel.InviteCodeViewModel viewModel = mViewModel;
        // viewModel.coupon != null
        boolean viewModelCouponJavaLangObjectNull = false;
        // viewModel.code != null
        boolean viewModelCodeJavaLangObjectNull = false;


        // 0x33 covers coupon, code, view model and full invalidation. For example, setViewModel
        // alone leaves 0x10, and 0x10 & 0x33 is nonzero, so both reads below run.
        if ((dirtyFlags & 0x33L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.coupon
                    viewModelCoupon = viewModel.getCoupon();
                }
                // Re-registers slot 0 on the current coupon field and drops any earlier one; with
                // a null view model or field, slot 0 is left unobserved and the coupon text stays
                // null.
                updateRegistration(0, viewModelCoupon);


                viewModelCouponJavaLangObjectNull = (viewModelCoupon) != (null);
                if (viewModelCouponJavaLangObjectNull) {


                    // read viewModel.coupon.get()
                    viewModelCouponGet = viewModelCoupon.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
                // Same pattern for slot 1; a code change alone (0x2) skips the coupon block, since
                // 0x2 & 0x31 is 0.
                updateRegistration(1, viewModelCode);


                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {


                    // read viewModel.code.get()
                    viewModelCodeGet = viewModelCode.get();
                }
            }
        }
        // Bit 0x20 is set only by invalidateAll, so listeners, fonts and the text watcher are
        // attached once per full invalidation, not on every data change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnNext.setOnClickListener(mCallbackNext);
            FontAttrsAdapter.setTextViewTypeFace(this.etCode, "ps");
            // Passes no before, on or after callbacks, only the inverse listener that feeds
            // viewModel.code.
            TextViewBindingAdapter.setTextWatcher(this.etCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etCodeTextAttrChanged);
            this.tvInviteCode.setOnClickListener(mCallbackInviteCode);
            this.tvSkip.setOnClickListener(mCallbackSkip);
            FontAttrsAdapter.setTextViewTypeFace(this.tvTitle, "m");
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Also runs when viewModelCodeGet stayed null, so a missing view model or code field
            // sets etCode from a null value.
            TextViewBindingAdapter.setText(this.etCode, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.tvCoupon, viewModelCouponGet);
        }
        // Runs the toolbar's own pending bindings after this binding's views are set.
        executeBindingsOn(toolbarLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // localize variables for thread safety
        // activity
        com.quanoza.mini.ui.login.InviteCodeActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity != null
        boolean activityJavaLangObjectNull1 = false;
        // activity != null
        boolean activityJavaLangObjectNull2 = false;


        // All three source ids call the same activity.onClick(view), so the activity tells the
        // buttons apart by the view; with no activity set, the click does nothing.
        switch (sourceId) {
            case 3: {

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onClick(view);
                }
                break;
            }
            case 2: {

                activityJavaLangObjectNull1 = (activity) != (null);
                if (activityJavaLangObjectNull1) {


                    activity.onClick(view);
                }
                break;
            }
            case 1: {

                activityJavaLangObjectNull2 = (activity) != (null);
                if (activityJavaLangObjectNull2) {


                    activity.onClick(view);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInviteCodeBinding)DataBindingUtil.<ActivityInviteCodeBinding>inflate(inflater, com.quanoza.mini.R.layout.activity_invite_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result directly, without going through
        // DataBindingUtil.inflate.
        return bind(inflater.inflate(com.quanoza.mini.R.layout.activity_invite_code, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityInviteCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout the view was inflated from; a view from any other layout,
        // or with no tag, throws before a binding is built.
        if (!"layout/activity_invite_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInviteCodeBinding(bindingComponent, view);
    }
}
