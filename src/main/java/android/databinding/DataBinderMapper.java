/*
 * Resolves layout ids and root-view tags to the app's two binding classes, and BR ids back to
 * variable names. getLayoutId turns a root tag into a layout id, and getDataBinder turns that id
 * into a binding built on the view. Unmapped input gives null or 0.
 */
package android.databinding;

import android.view.View;

import com.weltatra.gamebox.BR;
import com.weltatra.gamebox.R;
import com.weltatra.gamebox.databinding.ActivityGameDetailBinding;
import com.weltatra.gamebox.databinding.ItemTaskBinding;

/** What the data-binding compiler generates for this app's two bound layouts, written by hand. */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 21;

    public DataBinderMapper() {}

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_game_detail) {
            return new ActivityGameDetailBinding(component, view);
        }
        if (layoutId == R.layout.item_task) {
            return new ItemTaskBinding(component, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tags take the form "layout/<layout name>_0". A null or unknown tag gives 0, which is never a
     * valid resource id.
     */
    int getLayoutId(String tag) {
        if ("layout/activity_game_detail_0".equals(tag)) {
            return R.layout.activity_game_detail;
        }
        if ("layout/item_task_0".equals(tag)) {
            return R.layout.item_task;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // This reverses BR: for example, 1 gives "data". Ids outside BR give null.
        return id == BR.game ? "game" : id == BR.data ? "data" : id == BR._all ? "_all" : null;
    }
}
