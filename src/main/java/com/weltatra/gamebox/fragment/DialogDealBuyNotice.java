/*
 * Dialog fragment that inflates the buy-notice layout, links to DealNoticeActivity and closes on
 * tv_close.
 */
package com.weltatra.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.ui.DealNoticeActivity;

public class DialogDealBuyNotice extends DialogFragment {

    /**
     * The tag string lets FragmentManager find the shown dialog later.
     */
    public static void showDialog(FragmentManager manager) {
        new DialogDealBuyNotice().show(manager, "DialogDealBuyNotice");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_deal_buy_notice, container, false);
        // Opens the notice screen but leaves this dialog showing.
        view.findViewById(R.id.tv_notice_link)
                .setOnClickListener(v -> DealNoticeActivity.startSelf(getContext()));
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
