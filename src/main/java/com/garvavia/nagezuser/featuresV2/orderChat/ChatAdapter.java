/*
 * Holds the message list passed in, or a new one, and binds each row through MessageVh. MessageVh
 * decides side and colour from the sender id, and which of picture, player and text show from the
 * type's text. New messages go in at index 0 through addMoreJustOneInList. Every player created
 * for a row is kept in players, so stopPlayer can stop them all.
 */
package com.garvavia.nagezuser.featuresV2.orderChat;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.models.ChatMessageModel;

import java.util.ArrayList;
import java.util.List;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

/**
 * The chat's messages, newest first (the list is laid out reversed): the user's own on the end
 * side, the provider's on the start side. A text shows its words; an image its picture; a bill
 * (text_image) its picture with the bill label and any words; a location a label to open it; a
 * voice message a player. A tap on a message goes to the callback.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageVh> {

    public interface OnMessageClicked {
        void onMessageClicked(ChatMessageModel chatMessageModel);
    }

    private final List<ChatMessageModel> list;
    private final int myUserId;
    private final OnMessageClicked callback;
    /**
     * Grows by one for each view holder created; recycled rows reuse their player rather than
     * adding one.
     */
    private final List<VoicePlayerView> players = new ArrayList<>();

    public ChatAdapter(List<ChatMessageModel> list, int myUserId, OnMessageClicked callback) {
        // The given list is kept, not copied, so inserts here also change the caller's list.
        this.list = list == null ? new ArrayList<>() : list;
        this.myUserId = myUserId;
        this.callback = callback;
    }

    /** A new message at the bottom (position 0). */
    public void addMoreJustOneInList(ChatMessageModel model) {
        list.add(0, model);
        // Only the row at index 0 is inserted; the other rows are not rebound.
        notifyItemInserted(0);
    }

    /** Stops every voice message that plays. */
    public void stopPlayer() {
        for (VoicePlayerView player : players) {
            player.onStop();
        }
    }

    @NonNull
    @Override
    public MessageVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MessageVh holder = new MessageVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_message, parent, false));
        players.add(holder.voicePlayerView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageVh holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MessageVh extends RecyclerView.ViewHolder {

        final View viewBubble;
        final ImageView ivImage;
        final VoicePlayerView voicePlayerView;
        final TextView tvMessage;

        MessageVh(@NonNull View itemView) {
            super(itemView);
            viewBubble = itemView.findViewById(R.id.viewBubble);
            ivImage = itemView.findViewById(R.id.ivImage);
            voicePlayerView = itemView.findViewById(R.id.voicePlayerView);
            tvMessage = itemView.findViewById(R.id.tvMessage);
        }

        void bind(ChatMessageModel model) {
            boolean mine = model.getUserId() == myUserId;
            ((FrameLayout.LayoutParams) viewBubble.getLayoutParams()).gravity = mine ? Gravity.END : Gravity.START;
            viewBubble.setBackgroundResource(mine ? R.color.chat_mine : R.color.chat_theirs);
            // The type is compared by its text form; a type matching none of the names below shows
            // only its message text.
            String type = String.valueOf(model.getType());
            boolean image = type.equals("image") || type.equals("text_image");
            ivImage.setVisibility(image ? View.VISIBLE : View.GONE);
            if (image) {
                PicassoClass.setImage(model.getImage(), ivImage);
            }
            // A recycled row may hold a player that was playing an earlier message, so it is
            // stopped before the row is reused.
            voicePlayerView.onStop();
            voicePlayerView.setVisibility(type.equals("voice") ? View.VISIBLE : View.GONE);
            if (type.equals("voice")) {
                voicePlayerView.setAudio(model.getVoice());
            }
            // Worked text: a text_image with message "Total 50" shows the bill label, a line break
            // and "Total 50", and with no message just the label; a text_location always shows
            // only the location label.
            String text = model.getMessage() == null ? "" : model.getMessage();
            if (type.equals("text_image")) {
                text = itemView.getContext().getString(R.string.chat_bill) + (text.isEmpty() ? "" : "\n" + text);
            } else if (type.equals("text_location")) {
                text = itemView.getContext().getString(R.string.chat_location);
            }
            tvMessage.setText(text);
            // An image with no message ends with empty text, so only its picture shows.
            tvMessage.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
            // The listener is set on every bind, so a recycled row calls back with its current
            // message.
            viewBubble.setOnClickListener(v -> callback.onMessageClicked(model));
        }
    }
}
