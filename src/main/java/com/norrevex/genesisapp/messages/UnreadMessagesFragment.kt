/*
 * Builds the same kind of message adapter as the All tab but observes
 * MessagesViewModel.unreadMessages, switching between the list with its sub-header and the empty
 * state on each emission. Mark all as read goes through the activity-scoped ViewModel; its
 * background write changes the database that unreadMessages reads, which triggers a new emission
 * with zero messages.
 */
package com.norrevex.genesisapp.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.databinding.FragmentUnreadMessagesBinding
import com.norrevex.genesisapp.helpers.ImageUtils
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.shared.GenesisBaseFragment

/**
 * The inbox's "Unread" tab: the unread messages with "mark all as read", or "all caught up" when
 * there are none. The count goes to the tab title and the unread badge.
 */
class UnreadMessagesFragment : GenesisBaseFragment() {

    /**
     * Nullable because the views exist only between onCreateView and onDestroyView, where it is
     * cleared.
     */
    private var binding: FragmentUnreadMessagesBinding? = null
    private lateinit var viewModel: MessagesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentUnreadMessagesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = mConfigProvider.configObject
        val adapter = MessageListAdapter(
            requireActivity(),
            ImageUtils.getElevatedCircleLogo(requireContext(), config.app.name),
            mAppearanceProvider,
            config,
            mConfigProvider.currentMenuObject ?: config.firstMenu
        )
        binding?.apply {
            messagesRecyclerview.layoutManager = LinearLayoutManager(requireContext())
            messagesRecyclerview.adapter = adapter
            numberOfMessages.setTextColor(mAppearanceProvider.secondaryTextColor)
            markAllAsRead.setTextColor(mAppearanceProvider.colorAction)
            allCaughtUp.setTextColor(mAppearanceProvider.primaryTextColor)
            noNewMessages.setTextColor(mAppearanceProvider.secondaryTextColor)
            // The lambda reads viewModel only when tapped. viewModel is assigned a few lines
            // below, before the view can be clicked, so the lateinit is set by then.
            markAllAsRead.setOnClickListener { viewModel.setAllMessagesToRead() }
        }

        viewModel = ViewModelProvider(requireActivity()).get(MessagesViewModel::class.java)
        viewModel.unreadMessages.observe(viewLifecycleOwner, Observer { messages ->
            adapter.setMessages(messages)
            val count = messages.size
            binding?.apply {
                // The count picks the plural form and fills its placeholder, e.g. 0 and 2 both
                // give the plural string in English.
                numberOfMessages.text = resources.getQuantityString(R.plurals.plural_unread_messages, count, count)
                // Visibility follows the count: at 0 only the no-messages view shows; at 1 or more
                // the sub-header and list show and it hides.
                messagesSubHeader.isVisible = count > 0
                messagesRecyclerview.isVisible = count > 0
                messagesNoMessages.isVisible = count == 0
            }
            (activity as? MessageListActivity)?.setUnreadTitle(count)
            // The badge is on only while the count is above zero, so marking everything read turns
            // it off on the next emission.
            KitUtils.setUnreadMessagesBadge(requireContext(), count > 0)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
