/*
 * Shows a game's content text, fetched once through getGameDetailsUrl when the view is created.
 */
package com.weltatra.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltatra.gamebox.R;
import com.weltatra.gamebox.domain.GameDetail;
import com.weltatra.gamebox.network.NetWork;
import com.weltatra.gamebox.network.OkHttpClientManager;
import com.weltatra.gamebox.util.MyApplication;

import okhttp3.Request;

public class GameIntroduceFragment extends BaseFragment {

    /**
     * Stores gid and isH5 as arguments, which onCreateView reads back.
     */
    public static GameIntroduceFragment getInstance(String gid, boolean isH5) {
        GameIntroduceFragment f = new GameIntroduceFragment();
        Bundle b = new Bundle();
        b.putString("gid", gid);
        b.putBoolean("isH5", isH5);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduce, container, false);
        TextView content = view.findViewById(R.id.item_content);
        // This call takes isH5 before gid, unlike the list fragments' calls. It also sends the
        // device fields held statically in MyApplication.
        NetWork.getInstance()
                .getGameDetailsUrl(
                        getArguments().getBoolean("isH5"),
                        getArguments().getString("gid"),
                        MyApplication.imei,
                        MyApplication.phoneType,
                        new OkHttpClientManager.ResultCallback<GameDetail>() {
                            // Errors are ignored, so the text view keeps the text it was inflated
                            // with.
                            @Override
                            public void onError(Request request, Exception e) {}

                            @Override
                            public void onResponse(GameDetail response) {
                                // Only the content field of the response body is shown.
                                content.setText(response.getC().getContent());
                            }
                        });
        return view;
    }
}
