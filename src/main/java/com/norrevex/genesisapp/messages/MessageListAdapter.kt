/*
 * Binds a list of stored messages to RecyclerView rows, each showing a shared logo, the subject,
 * the body, a prettified scheduled time and an unread dot with bolder fonts. setMessages replaces
 * the whole list and triggers a full rebind. Tapping a row logs a read event for unread messages
 * and opens the detail screen with the app config, its first module, the menu given to the adapter
 * and the message id.
 */
package com.norrevex.genesisapp.messages

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.messages.db.Message
import com.norrevex.genesisapp.models.AppConfigObjectV2

class MessageListAdapter(
        private val context: Context,
        val shadedCircleLogo: Bitmap,
        val appearance: IAppearanceProvider,
        val configObject: AppConfigObjectV2,
        val menuObject: AppConfigObjectV2.Menu
) : RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts empty, so getItemCount is 0 until setMessages is called.
     */
    private var messages = emptyList<Message>() // Cached copy of messages

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageIcon: ImageView = itemView.findViewById(R.id.messageIcon)
        val messageItemView: TextView = itemView.findViewById(R.id.textView)
        val messagedescription  : TextView = itemView.findViewById(R.id.description)
        val messageItem: ConstraintLayout = itemView.findViewById(R.id.messageItem)
        val dateText : TextView = itemView.findViewById(R.id.dateText)
        val notificationDot : ImageView = itemView.findViewById(R.id.notificationDot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val itemView = inflater.inflate(R.layout.messages_item_layout, parent, false)
        return MessageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // position is below getItemCount, so it is always a valid index into messages.
        val current = messages[position]

        holder.messageIcon.setImageBitmap(shadedCircleLogo)

        holder.messageItemView.text = current.subject
        holder.messageItemView.setTextColor(appearance.primaryTextColor)

        holder.messagedescription.text = current.body
        holder.messagedescription.setTextColor(appearance.primaryTextColor)

        holder.dateText.text = KitUtils.prettifyDate(current.scheduledTime)
        holder.dateText.setTextColor(appearance.secondaryTextColor)
        if (current.isRead) {
            // INVISIBLE rather than GONE keeps the dot's space in the layout, so the text lines up
            // the same in read and unread rows.
            holder.notificationDot.visibility = View.INVISIBLE
            holder.messageItemView.typeface = Typeface.create("Montserrat-Normal", Typeface.NORMAL)
        } else {
            holder.notificationDot.visibility = View.VISIBLE
            holder.messageItemView.typeface = Typeface.create("Montserrat-Bold", Typeface.BOLD)
            holder.messagedescription.typeface = Typeface.create("Montserrat-Medium", Typeface.BOLD)
        }
        holder.messageItem.setBackgroundColor(appearance.toolbarBackgroundColor)
        // The listener captures current from this bind; recycled rows get a new listener on each
        // rebind, so a tap always opens the message now shown.
        holder.messageItem.setOnClickListener {
            // Only unread messages log the READ event; the adapter itself never changes isRead.
            if (!current.isRead) {
                AnalyticsEvent.log(MbaTypes.EventType.MESSAGE, MbaTypes.EventNames.READ)
            }

            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra(Constants.argAppConfig, configObject)
            intent.putExtra(Constants.argCurrentModuleConfig, configObject.firstModule)
            // Unlike the forwarding path in the list activity, this passes the menu given to the
            // adapter rather than the config's first menu.
            intent.putExtra(Constants.argCurrentMenuConfig, menuObject)
            intent.putExtra(MessageDetailActivity.MESSAGE_ID_ARG, current.id)
            context.startActivity(intent)
        }
    }

    /**
     * The given list is stored by reference, not copied; notifyDataSetChanged rebinds every
     * visible row without item animations.
     */
    internal fun setMessages(messages: List<Message>) {
        this.messages = messages
        notifyDataSetChanged()
    }

    override fun getItemCount() = messages.size
}
