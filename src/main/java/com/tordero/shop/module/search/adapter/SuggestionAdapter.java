/*
 * Adapts a list of SearchSuggestion entries for a list view, showing each entry's word and a
 * formatted amount. setSuggestions swaps the list reference and triggers a redraw, and a null list
 * counts as empty. getView reuses rows by storing a SuggestionViewHolder in the view's tag.
 */
package com.tordero.shop.module.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordero.shop.module.search.entities.SearchSuggestion;
import com.tordero.shop.search.R;

import java.util.List;

/**
 * Search suggestion adapter
 */
public class SuggestionAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount returns 0 and no row is requested.
     */
    private List<SearchSuggestion> suggestions;

    public SuggestionAdapter(Context context, List<SearchSuggestion> suggestions) {
        this.context = context;
        setSuggestions(suggestions);
    }

    public void setSuggestions(List<SearchSuggestion> suggestions) {
        this.suggestions = suggestions;
        // Notifying here means every replacement, including the constructor's first assignment,
        // refreshes attached views.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    public SearchSuggestion getSuggestion(int position) {
        // Valid positions run from 0 to getCount() - 1.
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {

        SuggestionViewHolder holder;
        if (v == null) {

            v = LayoutInflater.from(context).inflate(R.layout.search_suggestion_item, null);
            holder = new SuggestionViewHolder();
            holder.amountView = (TextView) v.findViewById(R.id.search_suggestion_amount);
            holder.wordView = (TextView) v.findViewById(R.id.search_suggestion_word);
            // The tag holds the looked-up child views, so a reused row skips findViewById.
            v.setTag(holder);
        } else {

            holder = (SuggestionViewHolder) v.getTag();
        }

        final SearchSuggestion suggestion = getSuggestion(i);
        // A null entry leaves the row's text unchanged, which for a reused row is the previous
        // entry's text.
        if (suggestion != null) {

            holder.wordView.setText(suggestion.word);
            // The amount is inserted into the search_suggestion_amount format string with
            // String.format.
            holder.amountView.setText(String.format(context.getString(R.string.search_suggestion_amount), suggestion.amount));
        }
        return v;
    }

    class SuggestionViewHolder {
        TextView wordView; // word view
        TextView amountView; // amount view
    }
}
