/*
 * Renders a mixed list of routes, marker categories and section headers as checkable rows. getView
 * picks the row kind from itemType, takes each row's check state from SettingsUtils and its
 * thumbnail from the item's color or from MarkerUtils' icon, and isEnabled makes header rows
 * unclickable. The adapter only reads the settings, so changes saved elsewhere appear when rows
 * are redrawn.
 */
package com.pelvovo.vaarkaartwestfriesland.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.pelvovo.vaarkaartwestfriesland.R;
import com.pelvovo.vaarkaartwestfriesland.model.CustomItem;
import com.pelvovo.vaarkaartwestfriesland.utils.MarkerUtils;
import com.pelvovo.vaarkaartwestfriesland.utils.SettingsUtils;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<CustomItem> {

    private Context context;
    private ArrayList<CustomItem> items;

    public ListAdapter(Context context, ArrayList<CustomItem> items) {
        // The -1 layout resource is not used by getView here, which inflates R.layout.list_item
        // itself.
        super(context, -1, items);

        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomItem ci = getItem(position);

        // A recycled row keeps whatever the previous item set on it, so each branch below sets the
        // thumbnail visibility itself, and a header row (thumbnail gone) has lost its check mark
        // and is not reused.
        if (convertView == null || convertView.findViewById(R.id.list_item_thumb).getVisibility() == View.GONE) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_item, null);
        }

        ImageView thumb = (ImageView) convertView.findViewById(R.id.list_item_thumb);

        CheckedTextView expandedListTextView = (CheckedTextView) convertView.findViewById(R.id.expandedListItem);
        expandedListTextView.setText(ci.title);

        // Route rows are checked unless "routeEnabled_" plus the route id is stored false.
        if (ci.itemType == 1) {
            // Display route
            expandedListTextView.setChecked(SettingsUtils.getRouteEnabled(context, ci.id));

            thumb.setVisibility(View.VISIBLE);
            // parseColor reads the route's color string, "#ff0000" unless set; a string it cannot
            // parse throws IllegalArgumentException.
            thumb.setImageDrawable(new ColorDrawable(Color.parseColor(ci.color)));

        } else if(ci.itemType == 2) {
            // Display markertype
            expandedListTextView.setText(MarkerUtils.getMarkerCategoryByType(ci.id));
            // For these rows id holds the marker type, so id 4 shows "Tankstations" with the
            // filling-station icon, checked unless "markerTypeEnabled_4" is stored false.
            expandedListTextView.setChecked(SettingsUtils.getMarkerTypeEnabled(context, ci.id));

            thumb.setVisibility(View.VISIBLE);
            thumb.setImageResource(MarkerUtils.getMarkerIconResourceByType(ci.id));
        } else {
            // Header
            thumb.setVisibility(View.GONE);

            expandedListTextView.setCheckMarkDrawable(null);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows (itemType 3) return false, so they cannot be tapped or toggled.
        return !getItem(position).isHeader();
    }
}
