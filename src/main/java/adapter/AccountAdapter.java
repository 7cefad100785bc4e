package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.EmailHintViewBinding;
import identification.IdentificationAdapter;

/**
 * The e-mail accounts offered under the login field (email_hint_view rows): the typed text
 * completed with the common mail domains, as IdentificationAdapter offers them. A tap hands the
 * account to the listener.
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String account);
    }

    private final List<String> accounts = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void updateInput(String text) {
        accounts.clear();
        accounts.addAll(IdentificationAdapter.suggestionsFor(text));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(EmailHintViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String account = accounts.get(position);
        holder.binding.emailHintText.setText(account);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(account);
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final EmailHintViewBinding binding;

        ViewHolder(EmailHintViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
