/*
 * Shared base for the coin fragments: it stores the attaching Activity in context and holds string
 * codes that subclasses compare against server fields, with SUCCEED matched against each
 * response's status field.
 */
package com.weltatra.gamebox.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    public String SUCCEED = "1";
    public String BT = "0";
    public String discount = "1";
    public Activity context;
    public static String H5 = "3";
    public View fragment_view;

    public BaseFragment() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The framework Fragment creates no view here, so subclasses override this to inflate
        // their own layout.
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set in onAttach, before onCreateView runs, so subclasses can use it for layout managers
        // and for getIntent; the cast throws ClassCastException if the host Context is not an
        // Activity.
        this.context = (Activity) context;
    }

}
