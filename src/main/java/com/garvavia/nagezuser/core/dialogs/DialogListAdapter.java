/*
 * ArrayAdapter that renders each string of a list into a single-choice row and writes the text
 * into its CheckedTextView. SingleSelectDialog feeds it to an AlertDialog's choice list.
 */
package com.garvavia.nagezuser.core.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.garvavia.nagezuser.R;

import java.util.ArrayList;

class DialogListAdapter extends ArrayAdapter<String> {

    /**
     * The same list goes to the superclass, so getCount and this getItem read the same data.
     */
    ArrayList<String> modelList;

    public DialogListAdapter(Context context, int resource, ArrayList<String> modelList) {
        super(context, resource, modelList);
        this.modelList = modelList;
    }

    @Override
    public String getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and a new one is inflated with no parent only when there
        // is none to reuse.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(getContext()).inflate(R.layout.select_dialog_singlechoice, null);
        }
        String item = getItem(position);
        // A null item, or a row without text1, leaves the row's existing text unchanged, which on
        // a recycled row is the previous item's text.
        if (item != null) {
            CheckedTextView checkedTextView = convertView.findViewById(R.id.text1);
            if (checkedTextView != null) {
                checkedTextView.setText(item);
            }
        }
        return convertView;
    }
}
