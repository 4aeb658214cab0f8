/*
 * Holds the detail screen's tab view and its game object. setGame or setVariable stores the game
 * and announces the change under BR.game, while executeBindings writes nothing to the views.
 */
package com.weltatra.gamebox.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.weltatra.gamebox.BR;
import com.weltatra.gamebox.domain.GameDetail;

/** Generated-style binding of activity_game_detail: the tab view and the game variable. */
public class ActivityGameDetailBinding extends ViewDataBinding {
    public final TabLayout tab;
    private GameDetail.CBean mGame;

    public ActivityGameDetailBinding(DataBindingComponent component, View root) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(component, root, 0);
        // Slot 1 of the two-slot array holds the tab; the count must exceed the highest index
        // read.
        Object[] bindings = mapBindings(component, root, 2, null, null);
        tab = (TabLayout) bindings[1];
        // Tags the root so the binding can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void setGame(GameDetail.CBean game) {
        mGame = game;
        notifyPropertyChanged(BR.game);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.game) {
            return false;
        }
        setGame((GameDetail.CBean) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {}

    @Override
    public void invalidateAll() {}

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
