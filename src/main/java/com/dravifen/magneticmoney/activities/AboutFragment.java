/*
 * Shows the about page as a fragment: it inflates the about layout and fills in the version label.
 * The default lifecycle handles everything else.
 */
package com.dravifen.magneticmoney.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravifen.magneticmoney.R;

public class AboutFragment extends Fragment {
    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_about, container, false);

        TextView versionText= v.findViewById(R.id.about_version_text);
        // The label is the about text with the version-name string resource appended directly, so
        // any spacing between them must come from the about text itself.
        versionText.setText(getString(R.string.about_version_text)+getString(R.string.versionName));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
