/*
 * Binds a list of chat messages to RecyclerView rows. onCreateViewHolder inflates one
 * ChatItemBinding per row and keeps it in the ViewHolder, so onBindViewHolder can set the text and
 * the style without looking views up again. The list is held by reference, so the rows follow what
 * the caller puts in it once the adapter is notified.
 */
package de.branotia.prototypschiffeversenken;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.branotia.prototypschiffeversenken.databinding.ChatItemBinding;

import java.util.List;

/**
 * Shows each chat message as one chat_item row; system messages in italics.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    /**
     * The caller's own list. Changes to it show only after a notify call.
     */
    private final List<ChatMessage> messages;

    public ChatAdapter(List<ChatMessage> messages) {
        this.messages = messages;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ChatItemBinding binding;

        ViewHolder(ChatItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(ChatItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        holder.binding.chatMessageTextView.setText(message.getText());
        // A null typeface keeps the current family and only sets the style. NORMAL must be set for
        // player messages too, since a recycled row may still be italic from a system message.
        holder.binding.chatMessageTextView.setTypeface(null,
                message.getType() == ChatMessage.MessageType.SYSTEM_MESSAGE ? Typeface.ITALIC : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
