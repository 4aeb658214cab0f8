/*
 * Binds a task row's button to a TaskResult item. setData or setVariable stores the item and
 * requests a rebind, and executeBindings then writes the item's raw finished code into the button
 * text.
 */
package com.weltatra.gamebox.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.weltatra.gamebox.BR;
import com.weltatra.gamebox.domain.TaskResult;

/** Generated-style binding of item_task: the task button and the task variable it shows. */
public class ItemTaskBinding extends ViewDataBinding {
    public final TextView taskBtn;
    private TaskResult.CBean mData;

    public ItemTaskBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Slot 1 holds the button; the array size of 2 must exceed every index read.
        Object[] bindings = mapBindings(component, root, 2, null, null);
        taskBtn = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void setData(TaskResult.CBean data) {
        mData = data;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id but BR.data returns false, telling the caller that this layout has no such
        // variable.
        if (variableId != BR.data) {
            return false;
        }
        setData((TaskResult.CBean) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no item set, the button text is left as it is.
        if (mData != null) {
            taskBtn.setText(mData.getFinished());
        }
    }

    @Override
    public void invalidateAll() {}

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
