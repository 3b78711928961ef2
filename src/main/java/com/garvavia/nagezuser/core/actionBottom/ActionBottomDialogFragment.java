/*
 * Shows a bottom sheet listing strings, with an optional title and a cancel button, and reports
 * which row was tapped. The title flag, title text, text colour and list all come from the
 * fragment arguments, which are read in onCreateView before the view exists. onViewCreated then
 * wires the list to ContentAdapter. A row tap first dismisses the sheet and then forwards the
 * position to the listener set through setmListener. The listener is cleared in onDetach.
 */
package com.garvavia.nagezuser.core.actionBottom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class ActionBottomDialogFragment extends BottomSheetDialogFragment {

    /**
     * Filled only from the arguments in onCreateView and left null when no arguments bundle was
     * set. data must be present, because ContentAdapter calls size() on it.
     */
    ArrayList<String> data;
    boolean hasTitle;
    String title;
    String textColor;
    public static final String TAG = "ActionBottomDialog";
    private ItemClickListener mListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public static ActionBottomDialogFragment newInstance() {
        return new ActionBottomDialogFragment();
    }

    /**
     * The listener is a plain field, not an argument, so it has to be set again whenever the
     * framework recreates the fragment from its arguments.
     */
    public void setmListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reading the arguments here guarantees the fields are set before onViewCreated uses them
        // to fill the title and the list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            hasTitle = bundle.getBoolean("hasTitle", false);
            title = bundle.getString("title");
            textColor = bundle.getString("textColor");
            data = bundle.getStringArrayList("data");
        }
        return inflater.inflate(R.layout.dialog_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View viewTitle = view.findViewById(R.id.viewTitle);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        RecyclerView rvContent = view.findViewById(R.id.rvContent);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        // When hasTitle is false the whole title container is hidden, so title is ignored even if
        // it was supplied.
        if (hasTitle){
            viewTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }else {
            viewTitle.setVisibility(View.GONE);
        }
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(new ContentAdapter(data, textColor, new ContentAdapter.OnItemClicked() {
            @Override
            public void onItemClicked(int position) {
                // The sheet is dismissed before the listener runs, so the listener sees the sheet
                // already closing. A null listener just closes the sheet.
                dismiss();
                if (mListener != null){
                    mListener.onItemClick(position);
                }
            }
        }));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach means a detached fragment no longer holds the caller.
        // The null check in the row callback covers taps after this point.
        mListener = null;
    }
}
