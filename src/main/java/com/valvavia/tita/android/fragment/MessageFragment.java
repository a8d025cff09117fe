/*
 * Hosts two child fragments in one container and switches between them with two title buttons: the
 * message list on the left and the contacts on the right. The root view is inflated once and
 * reused, child fragments are created once and swapped with replace transactions, and
 * mLeftSelected remembers which tab was active so a recreated view restores the button states.
 */
package com.valvavia.tita.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.easemob.chatuidemo.activity.AddContactActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.daidai.R;

public class MessageFragment extends Fragment implements OnClickListener {
    private Button titleLeftBtn;
    private Button titleRightBtn;
    private ImageView deleteBtn;
    private ImageView addBtn;
    private View mRootView;
    private MessageListFragment msgListFragment;
    private ContactFragment contactFragment;

    /**
     * True while the message list tab is active; it decides the button states when the view is set
     * up again.
     */
    private boolean mLeftSelected = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The cached root may still be attached to its old container, and a view can have only one
        // parent, so it is removed from that parent before being returned again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        }

        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        if (!isAdded()) {
            return;
        }

        titleLeftBtn = (Button) getView().findViewById(R.id.message_btn_left);
        titleRightBtn = (Button) getView().findViewById(R.id.message_btn_right);
        deleteBtn = (ImageView) getView().findViewById(R.id.message_delete);
        addBtn = (ImageView) getView().findViewById(R.id.message_add);
        titleLeftBtn.setSelected(true);
        titleLeftBtn.setOnClickListener(this);
        titleRightBtn.setOnClickListener(this);

        // Sends the user to the phone check when no user is signed in, and also whenever debugMode
        // is false.
        if (MApplication.getInstance().getUserV2() == null || !MApplication.getInstance().debugMode) {
            toLogin();
        }

        // The message list is added only on the first setup; the contacts fragment is only created
        // here and enters the container when the right button is pressed.
        if (msgListFragment == null) {
            msgListFragment = new MessageListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.message_fragment_container, msgListFragment).commit();
        }

        if (contactFragment == null) {
            contactFragment = new ContactFragment();
        }

        addBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);

        // The add button is visible only on the contacts tab; the delete button stays hidden in
        // both tabs.
        if (mLeftSelected) {
            titleLeftBtn.setSelected(true);
            titleRightBtn.setSelected(false);
            deleteBtn.setVisibility(View.GONE);
            addBtn.setVisibility(View.GONE);
        } else {
            titleLeftBtn.setSelected(false);
            titleRightBtn.setSelected(true);
            addBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
        }

    }

    /**
     * go to login
     */
    private void toLogin() {
        ((MainActivity) getActivity()).checkPhone();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_add:
                startActivity(new Intent(getActivity(), AddContactActivity.class));
                break;
            case R.id.message_btn_left:
                mLeftSelected = true;
                titleLeftBtn.setSelected(true);
                titleRightBtn.setSelected(false);
                deleteBtn.setVisibility(View.GONE);
                addBtn.setVisibility(View.GONE);
                // replace swaps the visible child fragment in the shared container while the same
                // fragment instances are kept for later switches.
                getChildFragmentManager().beginTransaction().replace(R.id.message_fragment_container, msgListFragment).commit();
                break;
            case R.id.message_btn_right:
                mLeftSelected = false;
                titleLeftBtn.setSelected(false);
                titleRightBtn.setSelected(true);
                addBtn.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.GONE);
                getChildFragmentManager().beginTransaction().replace(R.id.message_fragment_container, contactFragment).commit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
