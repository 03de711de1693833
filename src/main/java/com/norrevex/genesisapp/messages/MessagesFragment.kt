/*
 * Shows the inbox's All tab. It inflates its binding, builds a MessageListAdapter styled from the
 * config and appearance providers, and hands the adapter every emission of
 * MessagesViewModel.allMessages along with a pluralised count. The ViewModel is taken from the
 * activity, so this tab shares its instance with the unread tab, and read-state writes made there
 * show up here through the same database-backed LiveData.
 */
package com.norrevex.genesisapp.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.databinding.FragmentMessagesBinding
import com.norrevex.genesisapp.helpers.ImageUtils
import com.norrevex.genesisapp.shared.GenesisBaseFragment

/**
 * The inbox's "All" tab: every stored message, newest first.
 */
class MessagesFragment : GenesisBaseFragment() {

    /**
     * Nullable because the views exist only between onCreateView and onDestroyView; it is cleared
     * there so the fragment does not hold a destroyed view tree.
     */
    private var binding: FragmentMessagesBinding? = null
    private lateinit var viewModel: MessagesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMessagesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = mConfigProvider.configObject
        // Uses the config's first menu when no current menu is set.
        val adapter = MessageListAdapter(
            requireActivity(),
            ImageUtils.getElevatedCircleLogo(requireContext(), config.app.name),
            mAppearanceProvider,
            config,
            mConfigProvider.currentMenuObject ?: config.firstMenu
        )
        binding?.messagesRecyclerview?.layoutManager = LinearLayoutManager(requireContext())
        binding?.messagesRecyclerview?.adapter = adapter
        binding?.numberOfMessages?.setTextColor(mAppearanceProvider.secondaryTextColor)

        // Scoped to the activity rather than the fragment, so both tabs and the host read the same
        // ViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(MessagesViewModel::class.java)
        viewModel.allMessages.observe(viewLifecycleOwner, Observer { messages ->
            adapter.setMessages(messages)
            // The size picks the plural form and also fills its placeholder, e.g. 1 gives the
            // singular string and 3 the plural one with 3 in it.
            binding?.numberOfMessages?.text =
                resources.getQuantityString(R.plurals.plural_messages, messages.size, messages.size)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
