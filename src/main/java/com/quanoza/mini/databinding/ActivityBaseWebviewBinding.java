/*
 * Binds the web view screen layout. The constructor fills nine slots from the inflated tree, and
 * one of them is the included shadow toolbar, held as its own LayoutShadowToolbarBinding. The
 * layout has no binding expressions of its own, so the dirty flags only track invalidation.
 * invalidateAll, hasPendingBindings and executeBindings each also act on toolbarRoot, and a change
 * reported by the toolbar sets a dirty bit here.
 */
package com.quanoza.mini.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.mini.R;
import com.quanoza.mini.widget.progress.ProgressBar;

public class ActivityBaseWebviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout flContent;
    public final LinearLayout llContent;
    private final LinearLayout mboundView0;
    public final TextView menuButton;
    public final ProgressBar progress;
    public final View statusView;
    public final FrameLayout titleBar;
    public final LayoutShadowToolbarBinding toolbarRoot;
    public final WebView webView;
    /**
     * invalidateAll sets this to 2 and a toolbar change ORs in 1; zero means nothing is pending.
     * It starts at -1, every bit set, until invalidateAll in the constructor narrows it.
     */
    private long mDirtyFlags;

    public ActivityBaseWebviewBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of locally observed fields; local field 0 in onFieldChange is the
        // included toolbar binding.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Slot 0 is the root, slot 1 the title bar, slot 2 the included toolbar as declared in
        // sIncludes, and slots 3 to 8 the views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.flContent = (FrameLayout) bindings[8];
        this.llContent = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menuButton = (TextView) bindings[5];
        this.progress = (ProgressBar) bindings[6];
        this.statusView = (View) bindings[3];
        this.titleBar = (FrameLayout) bindings[1];
        this.titleBar.setTag(null);
        this.toolbarRoot = (LayoutShadowToolbarBinding) bindings[2];
        setContainedBinding(this.toolbarRoot);
        this.webView = (WebView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The toolbar is invalidated too, so a full rebind of this screen also rebinds the
        // included layout.
        this.toolbarRoot.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarRoot.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarRoot((LayoutShadowToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 stands for a change to the whole toolbar binding. It sets dirty bit 1 and returns
     * true to report the change; any other field id is ignored.
     */
    private boolean onChangeToolbarRoot(LayoutShadowToolbarBinding ToolbarRoot, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The flags are read and cleared under the lock so that a concurrent invalidateAll is not
        // lost. The toolbar's own pending bindings run next, since this layout has none to apply.
        executeBindingsOn(this.toolbarRoot);
    }

    public static ActivityBaseWebviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBaseWebviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBaseWebviewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_base_webview, root, attachToRoot, bindingComponent);
    }

    public static ActivityBaseWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBaseWebviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_base_webview, null, false), bindingComponent);
    }

    public static ActivityBaseWebviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBaseWebviewBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_base_webview_0".equals(view.getTag())) {
            return new ActivityBaseWebviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = new IncludedLayouts(9);
        // Declares that layout_shadow_toolbar is included inside slot 1, the title bar, and that
        // its binding fills slot 2.
        sIncludes.setIncludes(1, new String[]{"layout_shadow_toolbar"}, new int[]{2}, new int[]{R.layout.layout_shadow_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusView, 3);
        sViewsWithIds.put(R.id.llContent, 4);
        sViewsWithIds.put(R.id.menu_button, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.web_view, 7);
        sViewsWithIds.put(R.id.flContent, 8);
    }
}
