/*
 * Binds the right chat bubble: inflate() inflates chat_bubble_right, and the private constructor
 * looks up the message text in whatever view the inflater returns.
 */
package com.galnovel.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galnovel.onboarding.R;

/**
 * Holds the views of the chat_bubble_right layout: the bubble's frame and its message text.
 */
public final class ChatBubbleRightBinding implements ViewBinding {

    private final View rootView;
    public final TextView tvMessage;

    private ChatBubbleRightBinding(View rootView) {
        this.rootView = rootView;
        tvMessage = rootView.findViewById(R.id.tvMessage);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ChatBubbleRightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attaching to a non-null parent, LayoutInflater hands back that parent, so rootView
        // becomes the parent and the tvMessage lookup covers its whole tree.
        return new ChatBubbleRightBinding(inflater.inflate(R.layout.chat_bubble_right, parent, attachToParent));
    }
}
