/*
 * Binds the left chat bubble: inflate() inflates chat_bubble_left, and the private constructor
 * finds the message text in the view it gets back.
 */
package com.galnovel.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galnovel.onboarding.R;

/**
 * Holds the views of the chat_bubble_left layout: the bubble's frame and its message text.
 */
public final class ChatBubbleLeftBinding implements ViewBinding {

    private final View rootView;
    public final TextView tvMessage;

    private ChatBubbleLeftBinding(View rootView) {
        this.rootView = rootView;
        tvMessage = rootView.findViewById(R.id.tvMessage);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ChatBubbleLeftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a parent given, LayoutInflater returns the parent, so
        // getRoot() is then the parent and tvMessage is searched within all of it.
        return new ChatBubbleLeftBinding(inflater.inflate(R.layout.chat_bubble_left, parent, attachToParent));
    }
}
