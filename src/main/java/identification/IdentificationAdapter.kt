package identification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EmailHintViewBinding

/**
 * The e-mail addresses offered under the identification field of the e-mail step: the typed text completed with
 * the common mail domains that match what follows its '@' (none once the text names a whole domain). A tap hands
 * the address to the listener.
 */
class IdentificationAdapter : RecyclerView.Adapter<IdentificationAdapter.ViewHolder>() {

    private var suggestions: List<String> = emptyList()
    private var listener: ((String) -> Unit)? = null

    fun setOnItemSelectedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun updateInput(text: String) {
        suggestions = suggestionsFor(text)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(EmailHintViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val address = suggestions[position]
        holder.binding.emailHintText.text = address
        holder.itemView.setOnClickListener { listener?.invoke(address) }
    }

    override fun getItemCount() = suggestions.size

    class ViewHolder(val binding: EmailHintViewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DOMAINS = listOf("gmail.com", "naver.com", "daum.net", "hanmail.net", "nate.com", "hotmail.com", "yahoo.com", "icloud.com")

        /** The text completed with each domain that begins with what follows its '@'. */
        @JvmStatic
        fun suggestionsFor(text: String): List<String> {
            val name = text.substringBefore('@')
            val typedDomain = text.substringAfter('@', "")
            return if (name.isEmpty() || text.count { it == '@' } > 1) {
                emptyList()
            } else {
                DOMAINS.filter { it.startsWith(typedDomain, ignoreCase = true) && !it.equals(typedDomain, ignoreCase = true) }
                    .map { "$name@$it" }
            }
        }
    }
}
