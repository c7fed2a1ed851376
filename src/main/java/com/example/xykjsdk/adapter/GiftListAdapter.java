/*
 * ListView adapter over GiftList items. getView reuses a recycled row or inflates the given
 * layout, then fills two TextViews, found by resource name, with the gift's name and introduction.
 */
package com.example.xykjsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.domain.base.GiftList;

import java.util.ArrayList;

/**
 * 礼包列表：每项显示礼包名和介绍.
 */
public class GiftListAdapter extends ArrayAdapter<GiftList> {

    private final int layoutId;

    public GiftListAdapter(Context context, int layoutId, ArrayList<GiftList> list) {
        super(context, layoutId, list);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the ListView adds the row itself; inflating straight
            // into an AdapterView throws.
            view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        GiftList gift = getItem(position);
        // Ids are looked up by name on every call. The row layout must contain sdk_libaoitem_name
        // and sdk_libaoitem_introduce, otherwise the lookup yields 0 and no view is found.
        TextView name = (TextView) view.findViewById(MResource.getIdByName(getContext(), "id", "sdk_libaoitem_name"));
        TextView introduce = (TextView) view.findViewById(MResource.getIdByName(getContext(), "id", "sdk_libaoitem_introduce"));
        name.setText(gift.pack_name);
        introduce.setText(gift.pack_introduce);
        return view;
    }
}
