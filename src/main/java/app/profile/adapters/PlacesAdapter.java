/*
 * Fetches address suggestions from PlacesService for the text typed into an AutoCompleteTextView.
 * The filter's performFiltering runs off the main thread and calls the service synchronously,
 * passing the shared session token and the current region. publishResults then swaps in the new
 * predictions list on the main thread and tells the view to redraw or to drop the dropdown. When a
 * suggestion is picked, convertResultToString returns the text to put in the field and stores its
 * length in currentSelection, where the caller can read it to place the cursor.
 */
package app.profile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network.ErrorLogger;
import app.network.PlacesService;

/**
 * Address suggestions for the text typed into an AutoCompleteTextView, asked of the places
 * service in one autocomplete session (its token also goes with the details request of the picked
 * suggestion).
 */
public class PlacesAdapter extends ArrayAdapter<AutocompletePrediction> {

    private static final String TAG = "PlacesAdapter";

    /** The country (ISO 3166 code) suggestions are limited to; null: anywhere. */
    public String region;

    /**
     * Every request from this adapter uses this one token, so all lookups belong to the same
     * session.
     */
    private final AutocompleteSessionToken sessionToken;
    /**
     * getCount and getItem read this list, not ArrayAdapter's own list; publishResults replaces it
     * whole and never changes it in place.
     */
    private List<AutocompletePrediction> predictions = new ArrayList<>();
    /** Length of the text the last picked suggestion put into the field: the cursor goes there. */
    private int currentSelection;

    public PlacesAdapter(Context context, AutocompleteSessionToken sessionToken) {
        super(context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1);
        this.sessionToken = sessionToken;
    }

    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        // A position outside the list gives null instead of throwing, and getView then sets no
        // text on that row.
        return position >= 0 && position < predictions.size() ? predictions.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the one-line row; only its text is replaced, with the
        // prediction's full text and no styling (the null style).
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction prediction = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1))
                .setText(prediction != null ? prediction.getFullText(null) : null);
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<AutocompletePrediction> found = Collections.emptyList();
                // Null or empty text sends no request and returns an empty result.
                if (constraint != null && constraint.length() > 0) {
                    try {
                        // This blocks, but Filter runs performFiltering on a worker thread, so the
                        // UI does not wait. Any failure is logged and leaves the empty list, so
                        // the dropdown simply closes.
                        found = PlacesService.findPredictions(constraint.toString(), sessionToken, region);
                    } catch (Exception e) {
                        ErrorLogger.logWarning(TAG, "no suggestions: " + e);
                    }
                }
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread, so swapping the list here keeps it in
                // step with what getCount reports to the view.
                predictions = results.values != null
                        ? (List<AutocompletePrediction>) results.values : new ArrayList<>();
                // With no suggestions, notifyDataSetInvalidated lets the view hide the dropdown
                // instead of showing an empty one.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                CharSequence text = resultValue instanceof AutocompletePrediction
                        ? ((AutocompletePrediction) resultValue).getFullText(null) : super.convertResultToString(resultValue);
                // For example, picking a suggestion whose full text is 12 characters long sets
                // currentSelection to 12.
                currentSelection = text.length();
                return text;
            }
        };
    }
}
