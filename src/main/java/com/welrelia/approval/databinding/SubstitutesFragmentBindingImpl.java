/*
 * Binds the substitutes screen's root layout and its four included layouts: loading, empty, error
 * and list. The public constructor has mapBindings walk the inflated tree into a seven-slot array.
 * The private constructor casts those slots into the base class's fields and registers each
 * included binding as contained, so a child's rebind request is handed up to this parent.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass on to the
 * four children.
 */
package com.welrelia.approval.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.welrelia.approval.R;

/**
 * Holds the views and the four included layouts' bindings; executeBindings binds nothing of its
 * own and runs the included bindings.
 */
public class SubstitutesFragmentBindingImpl extends SubstitutesFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes are direct children of the root (slot 0), listed in their layout order.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Slot 0 holds the includes, and each include's name, slot and layout line up by position:
        // substitutes_error_layout lands in slot 3, and its binding comes back as bindings[3].
        sIncludes.setIncludes(0,
            new String[] {"substitutes_loading_layout", "substitutes_empty_layout", "substitutes_error_layout", "substitutes_layout"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.substitutes_loading_layout,
                R.layout.substitutes_empty_layout,
                R.layout.substitutes_error_layout,
                R.layout.substitutes_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_my_tasks, 5);
        sViewsWithIds.put(R.id.my_tasks, 6);
    }

    public SubstitutesFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, the four includes and the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SubstitutesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot numbers, so slots
        // 2, 3 and 1 feed the empty, error and loading bindings. A localFieldCount of 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (SubstitutesEmptyLayoutBinding) bindings[2]
            , (SubstitutesErrorLayoutBinding) bindings[3]
            , (SubstitutesLoadingLayoutBinding) bindings[1]
            , (LinearLayout) bindings[5]
            , (SubstitutesLayoutBinding) bindings[4]
            , (TextView) bindings[6]
            );
        // bindings[0] is the root, which mapBindings found by its layout tag. Clearing that tag
        // leaves the root free for setRootTag, which stores this binding on it for
        // DataBindingUtil.getBinding.
        this.bottomSheet.setTag(null);
        // Once contained, a child's own requestRebind is forwarded here, so its pending work runs
        // inside this binding's pass rather than on a schedule of its own.
        setContainedBinding(this.containerEmpty);
        setContainedBinding(this.containerError);
        setContainedBinding(this.containerLoading);
        setContainedBinding(this.containerUsers);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 1 is the only dirty bit. The children are invalidated outside the lock, and their
        // own rebind requests forward here as well.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        containerLoading.invalidateAll();
        containerEmpty.invalidateAll();
        containerError.invalidateAll();
        containerUsers.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flag is checked first, and the children are asked only when it is
            // clear, so any child with pending work makes this binding report pending too.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return containerLoading.hasPendingBindings() || containerEmpty.hasPendingBindings()
                || containerError.hasPendingBindings() || containerUsers.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so anything they observe follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        containerLoading.setLifecycleOwner(lifecycleOwner);
        containerEmpty.setLifecycleOwner(lifecycleOwner);
        containerError.setLifecycleOwner(lifecycleOwner);
        containerUsers.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no observable change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the children run, so an invalidateAll that arrives during
            // the pass sets it again and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(containerLoading);
        executeBindingsOn(containerEmpty);
        executeBindingsOn(containerError);
        executeBindingsOn(containerUsers);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
