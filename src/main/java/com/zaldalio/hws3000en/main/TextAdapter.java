package com.zaldalio.hws3000en.main;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The language spinner's adapter: one text per row, index 0 Chinese. textViewResourceId names the
 * TextView inside resource that shows the text; 0 means resource itself is that TextView.
 */
public class TextAdapter extends ArrayAdapter<String> {
    public TextAdapter(Context context, int resource, String[] items, int textViewResourceId) {
        super(context, resource, textViewResourceId, items);
    }
}
