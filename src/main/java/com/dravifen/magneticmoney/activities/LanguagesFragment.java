/*
 * Lists the available languages and switches the app language when one is tapped. onCreateView
 * fetches the shared view model from the application object and keeps the recycler view.
 * onActivityCreated runs after that, so both are set when it builds the adapter and click
 * listener. The view model is the only link to the rest of the app; the fragment keeps no language
 * state of its own.
 */
package com.dravifen.magneticmoney.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravifen.magneticmoney.MMApplication;
import com.dravifen.magneticmoney.R;
import com.dravifen.magneticmoney.models.Language;
import com.dravifen.magneticmoney.ui.RecyclerViewItemClickListener;
import com.dravifen.magneticmoney.ui.adapters.LanguageAdapter;
import com.dravifen.magneticmoney.viewmodel.AppDataViewModel;

public class LanguagesFragment extends Fragment {
    AppDataViewModel viewModel;

    private RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ((MMApplication)getActivity().getApplication()).getViewModel();

        View v = inflater.inflate(R.layout.activity_languages, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        // The adapter gets the view model's language list and the current language once, when the
        // view is set up.
        LanguageAdapter mAdapter = new LanguageAdapter(viewModel.getLanguages(), viewModel.getCurrentLanguage());

        mAdapter.setRecyclerViewItemClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The tapped position is looked up in the same getLanguages() list the adapter was
                // built from, and only the language code goes to the view model. LocaleActivity
                // listens to the view model's language-changed stream and restarts the host
                // activity in the new locale.
                Language l = viewModel.getLanguages().get(position);
                viewModel.setLanguage(l.getCode());
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        // Detaching the adapter lets it and its click listener be released along with this
        // fragment. The listener holds a reference back to this fragment. A fragment restored
        // and destroyed before its view was created has no list.
        if (recyclerView != null)
            recyclerView.setAdapter(null);
        recyclerView = null;
        viewModel = null;
        super.onDestroy();
    }
}
