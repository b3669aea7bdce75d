/*
 * Binds three parallel arrays to list rows, so titles, details and images share one index per row.
 * The list view calls getCount and then getView for each visible position.
 */
package com.talsavik.crickettv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ListAdapter extends BaseAdapter {
    private Context context;
    private String[] titles,details;
    private int[] images;

    public ListAdapter(Context context, String[] titles, String[] details, int[] images) {
        this.context=context;
        this.titles=titles;
        this.details=details;
        this.images=images;
    }
    @Override
    public int getCount() {
        // The row count comes from titles alone. The details and images arrays must be at least as
        // long, or getView throws ArrayIndexOutOfBoundsException for the extra rows.
        return titles.length;
    }
    @Override
    public Object getItem(int position) {
        return titles[position];
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the arrays change.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its three views are refilled. It is inflated with
        // attachToRoot false because the list view adds the row itself.
        if(convertView==null)convertView=LayoutInflater.from(context).inflate(R.layout.list_item,parent,false);
        ((ImageView) convertView.findViewById(R.id.image)).setImageResource(images[position]);
        ((TextView) convertView.findViewById(R.id.title)).setText(titles[position]);
        ((TextView) convertView.findViewById(R.id.detail)).setText(details[position]);
        return convertView;
    }
}
