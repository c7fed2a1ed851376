/*
 * ListView adapter over Played items. getView reuses the recycled row when one is passed in, or
 * inflates the layout given to the constructor, then shows the game name and server name in two
 * TextViews looked up by resource name.
 */
package com.example.xykjsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.domain.base.Played;

import java.util.ArrayList;

/**
 * 玩过的游戏列表：每项显示游戏名和服务器名.
 */
public class PlayedAdapter extends ArrayAdapter<Played> {

    private final int layoutId;

    public PlayedAdapter(Context context, int layoutId, ArrayList<Played> list) {
        super(context, layoutId, list);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // attachToRoot is false: the ListView attaches the row itself, and attaching an
        // AdapterView child here throws.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        Played played = getItem(position);
        // The row layout must define sdk_moreitem_gname and sdk_moreitem_sname; a missing name
        // resolves to id 0 and finds no view.
        TextView gname = (TextView) view.findViewById(MResource.getIdByName(getContext(), "id", "sdk_moreitem_gname"));
        TextView sname = (TextView) view.findViewById(MResource.getIdByName(getContext(), "id", "sdk_moreitem_sname"));
        gname.setText(played.gname);
        sname.setText(played.sname);
        return view;
    }
}
