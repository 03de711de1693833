/*
 * Feeds a RecyclerView of directory people. It keeps the full list and a filtered copy, and only
 * the filtered copy is displayed. setPeople replaces both lists, while filterPeople rebuilds the
 * filtered copy from the full list by name substring. Each bound row forwards clicks to the parent
 * fragment with the person's user id. Construction throws if the context does not provide
 * appearance colors, and one timestamp taken at creation is shared by every row holder.
 */
package com.norrevex.genesisapp.people

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.interfaces.IAppearanceProvider
import com.norrevex.genesisapp.models.AppConfigObjectV2

import java.util.Locale

import mb.android.kits.sccrm.directory.entities.Person

// Adapters
class PeopleListAdapter (context: Context, val configObject: AppConfigObjectV2, val parent: DirectoryFragment, val imageAllowed: Boolean) : RecyclerView.Adapter<PersonDirectoryViewHolder>() {

    private var people: List<Person> = arrayListOf()
    /**
     * Mutated in place, so item positions always index this list rather than people.
     */
    private var filteredPeople = mutableListOf<Person>()
    /**
     * Captured once per adapter, so every holder receives the same value.
     */
    private val syncTime: Long = System.currentTimeMillis()
    private val mAppearanceProvider: IAppearanceProvider

    init {
        if (context is IAppearanceProvider) {
            mAppearanceProvider = context
        } else {
            throw RuntimeException("$context must implement IAppearanceProvider")
        }
    }

    fun setPeople(people:List<Person>){
        this.people = people
        filteredPeople.clear()
        // Copies the references into a separate list, so filtering never changes people.
        filteredPeople.addAll(people)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonDirectoryViewHolder {
        // The theme is read on each holder creation, so existing holders keep the style they were
        // built with.
        val isLightTheme = configObject.appearance.themeStyle == KitUtils.ViewStyle.Light
        val v = LayoutInflater.from(parent.context).inflate(R.layout.directory_people_cell, parent, false)
        return PersonDirectoryViewHolder(v, imageAllowed, syncTime, mAppearanceProvider, isLightTheme, configObject.app.sccrmDomain)
    }

    override fun onBindViewHolder(holder: PersonDirectoryViewHolder, position: Int) {
        val person = filteredPeople[position]
        holder.setPerson(person)
        holder.view.setOnClickListener {
            parent.onPersonClicked(person.userId.toLong())
        }
    }

    override fun getItemCount() = filteredPeople.size

    fun filterPeople(s: String) {
        filteredPeople.clear()
        for (person in people) {
            // Only the names are lowercased and the query is not, so the caller must pass a
            // lowercase string. For example, "ann" matches "Anna" but "Ann" does not, and an empty
            // query matches everyone.
            if (person.firstName.lowercase(Locale.getDefault()).contains(s)
                || person.preferredName.lowercase(Locale.getDefault()).contains(s)
                || person.lastName.lowercase(Locale.getDefault()).contains(s) ) {
                filteredPeople.add(person)
            }
        }
        // Triggers a full rebind, since rows may have been added or removed anywhere.
        notifyDataSetChanged()
    }
}
