/*
 * Binds AsmaNameItem objects to rows inflated from the layout given to the constructor, reusing
 * recycled rows and filling only the Arabic and transliteration views.
 */
package com.torroto.allahnames.asmaulhusna.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torroto.allahnames.asmaulhusna.R;

import java.util.List;

/**
 * Shows each name as a row of its transliteration and Arabic text.
 */
public class NameListAdapter extends ArrayAdapter<AsmaNameItem> {

    /**
     * Kept because ArrayAdapter's own copy is private; this layout must contain views with the ids
     * txt_arabic and txt_english, which getView casts to TextView.
     */
    private final int resource;

    public NameListAdapter(Context context, int resource, List<AsmaNameItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Passing parent gives the row layout params from it, while false leaves attaching to
            // the list view itself.
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        AsmaNameItem item = getItem(position);
        ((TextView) row.findViewById(R.id.txt_arabic)).setText(item.getArabicText());
        ((TextView) row.findViewById(R.id.txt_english)).setText(item.getEnglishText());
        return row;
    }
}
