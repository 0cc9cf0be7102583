/*
 * Concrete binding for substitutes_error_layout. It gathers the root and three views with ids into
 * a four-slot array and hands them to the parent constructor. It keeps a dirty flag that
 * executeBindings clears without touching any view.
 */
package com.welrelia.approval.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrelia.approval.R;

public class SubstitutesErrorLayoutBindingImpl extends SubstitutesErrorLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are image 1, title 2 and message 3; slot 0 is the root, which is why mapBindings
        // gets a count of 4.
        sViewsWithIds.put(R.id.image_error, 1);
        sViewsWithIds.put(R.id.text_error_title, 2);
        sViewsWithIds.put(R.id.text_error, 3);
    }

    public SubstitutesErrorLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SubstitutesErrorLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: text_error sits in slot 3 but fills the textError parameter, and
        // text_error_title from slot 2 fills textErrorTitle, matching the parent's parameter
        // order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the marker tag the mapper compared, now that the binding exists, then attaches
        // this binding to root.
        this.containerError.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with a single pending bit.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
