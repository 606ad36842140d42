/*
 * Adapter for an auto-complete field that keeps a master copy of the suggestions and a current
 * list shown from it. A lazily created Filter replaces the current list: filtering runs off the
 * main thread over the master copy, and publishResults swaps in the matches and notifies the
 * widget. The widget then reads the new list back through getCount, getItem and getView.
 */
package com.norsanor.quienesquien.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.norsanor.quienesquien.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions of a search filter field. Typing keeps the suggestions that contain the text,
 * ignoring case and accents, as the search itself ignores case; an empty text keeps them all.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    private final Activity activity;
    private final int resource;
    /**
     * Copied at construction, so later changes to the caller's list never reach the adapter.
     */
    private final List<String> allSuggestions;
    /**
     * Starts as the master list itself; after a filter it is a new list built by performFiltering,
     * so it is replaced and never edited in place.
     */
    private List<String> suggestions;
    private Filter filter;

    /**
     * @param resource row layout whose root is a TextView
     */
    public AutoCompleteAdapter(Activity activity, int resource, List<String> suggestions) {
        this.activity = activity;
        this.resource = resource;
        this.allSuggestions = new ArrayList<>(suggestions);
        this.suggestions = this.allSuggestions;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public String getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the row layout root being a TextView; a recycled row is reused and
        // only its text changes.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(activity).inflate(resource, parent, false);
        }
        row.setText(getItem(position));
        return row;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created on the first request and reused, so one Filter object serves every query.
            filter = new SuggestionFilter();
        }
        return filter;
    }

    /**
     * Lower case without accents, so "Cádiz", "cadiz" and "CADIZ" compare equal.
     */
    private static String normalize(CharSequence text) {
        return StringUtils.getTextWithoutAccents(text.toString()).toLowerCase(Locale.getDefault());
    }

    private class SuggestionFilter extends Filter {

        /**
         * Runs on a worker thread and reads only the list given at construction, which never
         * changes.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<String> matches = new ArrayList<>();
            if (TextUtils.isEmpty(constraint)) {
                matches.addAll(allSuggestions);
            } else {
                // Example: typing " cad " trims and normalises to "cad", which "Cádiz" normalised
                // to "cadiz" contains. A text of only spaces trims to an empty string, which every
                // non-null suggestion contains, so all of them are kept.
                String typed = normalize(constraint.toString().trim());
                for (String suggestion : allSuggestions) {
                    // Null entries are skipped here, although the empty-text branch above keeps
                    // them.
                    if (suggestion != null && normalize(suggestion).contains(typed)) {
                        matches.add(suggestion);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread, so swapping the list cannot race with
            // getView.
            suggestions = (List<String>) results.values;
            // An empty result invalidates the data set instead of only reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
