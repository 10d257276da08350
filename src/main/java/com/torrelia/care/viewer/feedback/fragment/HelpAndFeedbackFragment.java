/*
 * Inflates the help and feedback layout with this fragment set as the binding's feedback handler,
 * so the layout's clicks arrive at onClick. That method finds the tapped item by comparing the
 * clicked view with the binding's two item layouts and either starts the web view activity or
 * swaps in the log list.
 */
package com.torrelia.care.viewer.feedback.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.databinding.HelpAndFeedbackFragmentBinding;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;

/**
 * Help and feedback: the first item opens the help page, as the help screen does; the second
 * puts the send-log list in this fragment's place.
 */
public class HelpAndFeedbackFragment extends Fragment {
    private HelpAndFeedbackFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HelpAndFeedbackFragmentBinding.inflate(inflater, container, false);
        binding.setFeedback(this);
        return binding.getRoot();
    }

    public void onClick(View v) {
        // The comparison is by identity against the bound views, so a click on any other view does
        // nothing.
        if (v == binding.firstItemLayout) {
            Intent intent = new Intent(getContext(), ShowWebViewActivity.class);
            intent.putExtra("web_url", "");
            intent.putExtra("title", getString(R.string.more_controller_help_cell_label));
            startActivity(intent);
        } else if (v == binding.secondItemLayout) {
            // Uses the id of the container that holds this fragment's view, so the view must be
            // attached and its parent must have an id. Adding the transaction to the back stack
            // lets Back return to this screen.
            getParentFragmentManager().beginTransaction()
                    .replace(((View) getView().getParent()).getId(), new SendLogFragment())
                    .addToBackStack(null).commit();
        }
    }
}
