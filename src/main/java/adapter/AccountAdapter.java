package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.databinding.EmailHintViewBinding;

/**
 * The e-mail accounts offered under the login field (email_hint_view rows): the typed text
 * completed with the common mail domains that match what follows its '@'. A tap hands the
 * account to the listener.
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String account);
    }

    private static final List<String> DOMAINS = Arrays.asList("gmail.com", "naver.com", "daum.net", "hanmail.net", "nate.com", "hotmail.com", "yahoo.com", "icloud.com");

    private final List<String> accounts = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Offers none once the text names a whole domain, has no name before its '@' or holds two. */
    public void updateInput(String text) {
        accounts.clear();
        final int at = text.indexOf('@');
        final String name = at < 0 ? text : text.substring(0, at);
        final String typedDomain = at < 0 ? "" : text.substring(at + 1);
        if (!name.isEmpty() && typedDomain.indexOf('@') < 0) {
            for (String domain : DOMAINS) {
                if (domain.regionMatches(true, 0, typedDomain, 0, typedDomain.length()) && !domain.equalsIgnoreCase(typedDomain)) {
                    accounts.add(name + "@" + domain);
                }
            }
        }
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
