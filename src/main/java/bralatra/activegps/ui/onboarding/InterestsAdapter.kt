/*
 * Shows interest cards in a RecyclerView and turns each tap into a selection toggle. ItemHolder's
 * click listener adds or removes the item's name in the shared companion list interestItems and
 * restyles the card. It then saves a boolean under the interest's key in the "ActiveGPSAppPrefs"
 * preferences, sends "Yes" or "No" through FenronorApi, appends a timestamped entry to the
 * "userActions" log and calls FirstScreen.onInterestItemClicked. onBindViewHolder rebuilds every
 * card's styling from interestItems, so recycled views show the current selection. Because
 * interestItems lives in the companion object, all adapter instances share one selection.
 */
package bralatra.activegps.ui.onboarding

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.fenronor_api.FenronorApi

import bralatra.activegps.R
import bralatra.activegps.model.DisplayUtils
import bralatra.activegps.ui.onboarding.screens.FirstScreen

class InterestsAdapter(var context: Context, var arrayList: ArrayList<InterestItem>) :
    RecyclerView.Adapter<InterestsAdapter.ItemHolder>() {

    /**
     * Called with the tapped item at the start of every click, before the selection is toggled, so
     * interestItems still holds the old state when it runs.
     */
    var onItemClick: ((InterestItem) -> Unit)? = null
    var rv: RecyclerView? = null

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Click styling is set directly on these views; onBindViewHolder restores it from
         * interestItems along with the icon and title.
         */
        var card: CardView = itemView.findViewById(R.id.card_view)
        var icons: ImageView = itemView.findViewById(R.id.icon_image_view)
        var titles: TextView = itemView.findViewById(R.id.title_text_view)

        init {
            itemView.setOnClickListener(View.OnClickListener {
                onItemClick?.invoke(arrayList[adapterPosition])
                // Set when the tapped name is already in interestItems; it picks the deselect
                // branch below.
                var isExists = false
                Log.d("InterestsAdapter", "The current items in the list are: ==== (before adding), isExists = false")
                for(item in interestItems){
                    Log.d("InterestsAdapter","  ==== , item = $item")
                }
                // a click on an already selected item deselects it
                for (item in interestItems){
                    val isEqual = (item == arrayList[adapterPosition].name.toString())
                    Log.d("InterestsAdapter", arrayList[adapterPosition].name.toString() +"  ==== , item = $item, isEqual = $isEqual")
                    if(item == arrayList[adapterPosition].name.toString()){
                        Log.d("InterestsAdapter", "  ==== , inside equal - removing the item: $item")
                        isExists = true
                        // Breaking right after remove is required, because continuing a for loop
                        // over an ArrayList after removing from it throws
                        // ConcurrentModificationException. Names are compared as strings, so two
                        // items with the same name share one selection, and a null name is handled
                        // as the text "null".
                        interestItems.remove(item)
                        break
                    }
                }
                if (!isExists) {
                    // Select branch: the name is recorded first, then the card switches to purple
                    // with white text.
                    interestItems.add(arrayList[adapterPosition].name.toString())
                    card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPurpleLight))
                    card.setBackgroundResource(R.color.colorPurpleLight)
                    titles.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    // interestKey is the key shared by preferences and FenronorApi; an unlisted
                    // name sets only the fallback icon and leaves interestKey null.
                    var interestKey: String? = null
                    // Maps the display name to the clicked icon and the preference key: for
                    // example, "Sailing" gives ic_sailing_clicked and key "marine". The names must
                    // match the titles exactly, including case.
                    when (arrayList[adapterPosition].name.toString()) {
                        "Hiking" -> {
                            icons.setImageResource(R.drawable.ic_hiking_clicked)
                            interestKey = "hike"
                        }
                        "Travel" -> {
                            icons.setImageResource(R.drawable.ic_travel_clicked)
                            interestKey = "travel"
                        }
                        "Google Timeline" -> {
                            icons.setImageResource(R.drawable.ic_google_timeline_clicked)
                            interestKey = "timeline"
                        }
                        "GPS Tagging" -> {
                            icons.setImageResource(R.drawable.ic_gps_clicked)
                            interestKey = "tag"
                        }
                        "Photography" -> {
                            icons.setImageResource(R.drawable.ic_photography_clicked)
                            interestKey = "photo"
                        }
                        "Sailing" -> {
                            icons.setImageResource(R.drawable.ic_sailing_clicked)
                            interestKey = "marine"
                        }
                        "Navigation" -> {
                            icons.setImageResource(R.drawable.ic_navigation_clicked)
                            interestKey = "nav"
                        }
                        "Social Networking" -> {
                            icons.setImageResource(R.drawable.ic_social_clicked)
                            interestKey = "social"
                        }
                        "Shopping" -> {
                            icons.setImageResource(R.drawable.ic_shopping_clicked)
                            interestKey = "shop"
                        }
                        "Sport" -> {
                            icons.setImageResource(R.drawable.ic_sport_clicked)
                            interestKey = "sport"
                        }
                        "Gaming" -> {
                            icons.setImageResource(R.drawable.ic_gaming_clicked)
                            interestKey = "game"
                        }
                        else -> icons.setImageResource(R.drawable.ic_sport_clicked)
                    }
                    // commit() writes synchronously, so the true flag is stored under interestKey
                    // before the remote call below is made.
                    context
                        .getSharedPreferences(
                            "ActiveGPSAppPrefs",
                            Context.MODE_PRIVATE
                        )
                        .edit()
                        .putBoolean(interestKey, true)
                        .commit()
                    // Sends "Yes" under the same key; for an unlisted name, interestKey.toString()
                    // yields the text "null". The select path updates userActions only inside the
                    // second lambda passed here, so when that happens depends on FenronorApi.
                    FenronorApi.setUserDefinedString(interestKey.toString(), "Yes",
                        { Log.e("IterestsAdapter","") },
                        {
                            // Reads the whole accumulated log; the "" default means the first
                            // entry starts a fresh string.
                            var newEventString = context
                                .getSharedPreferences(
                                    "ActiveGPSAppPrefs",
                                    Context.MODE_PRIVATE
                                )
                                .getString("userActions", "")
                            // Entries have the form "Select <key>:<time>;". After selecting Hiking
                            // and then Travel, the log reads "Select hike:T1;Select travel:T2;",
                            // where T1 and T2 are results of DisplayUtils.getLocalTime().
                            val entry = "Select $interestKey:"+DisplayUtils.getLocalTime()+";"
                            newEventString += entry

                            context
                                .getSharedPreferences(
                                    "ActiveGPSAppPrefs",
                                    Context.MODE_PRIVATE
                                )
                                .edit()
                                .putString("userActions", newEventString)
                                .commit()
                            // The full accumulated log is sent each time, not just the new entry,
                            // so the value grows with every toggle.
                            FenronorApi.setUserDefinedString("userActions", newEventString, {
                                Log.e("IterestsAdapter","There was an error: ${it.message}")
                            })
                        }
                    )

                }
                else {
                    // Deselect branch: the name was already removed above, and the card goes back
                    // to white with black text.
                    card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
                    card.setBackgroundResource(R.color.colorWhite)
                    titles.setTextColor(ContextCompat.getColor(context, R.color.black))
                    var interestKey: String? = null
                    // Uses the same name-to-key table as the select branch but with the plain
                    // icons, so "Sailing" again yields key "marine", this time with ic_sailing.
                    when (arrayList[adapterPosition].name.toString()) {
                        "Hiking" -> {
                            icons.setImageResource(R.drawable.ic_hiking)
                            interestKey = "hike"
                        }
                        "Travel" -> {
                            icons.setImageResource(R.drawable.ic_travel)
                            interestKey = "travel"
                        }
                        "Google Timeline" -> {
                            icons.setImageResource(R.drawable.ic_google_timeline)
                            interestKey = "timeline"
                        }
                        "GPS Tagging" -> {
                            icons.setImageResource(R.drawable.ic_gps_location)
                            interestKey = "tag"
                        }
                        "Photography" -> {
                            icons.setImageResource(R.drawable.ic_photography)
                            interestKey = "photo"
                        }
                        "Sailing" -> {
                            icons.setImageResource(R.drawable.ic_sailing)
                            interestKey = "marine"
                        }
                        "Navigation" -> {
                            icons.setImageResource(R.drawable.ic_navigation)
                            interestKey = "nav"
                        }
                        "Social Networking" -> {
                            icons.setImageResource(R.drawable.ic_social)
                            interestKey = "social"
                        }
                        "Shopping" -> {
                            icons.setImageResource(R.drawable.ic_shopping)
                            interestKey = "shop"
                        }
                        "Sport" -> {
                            icons.setImageResource(R.drawable.ic_sport)
                            interestKey = "sport"
                        }
                        "Gaming" -> {
                            icons.setImageResource(R.drawable.ic_gaming)
                            interestKey = "game"
                        }
                        else -> icons.setImageResource(R.drawable.ic_sport)
                    }
                    context
                        .getSharedPreferences(
                            "ActiveGPSAppPrefs",
                            Context.MODE_PRIVATE
                        )
                        .edit()
                        .putBoolean(interestKey, false)
                        .commit()
                    // Sends "No" without callbacks; unlike the select path, the log below is
                    // updated straight away rather than inside a callback.
                    FenronorApi.setUserDefinedString(interestKey.toString(), "No")
                    var newEventString = context
                        .getSharedPreferences(
                            "ActiveGPSAppPrefs",
                            Context.MODE_PRIVATE
                        )
                        .getString("userActions", "")
                    // Continuing the example, deselecting Hiking appends "Deselect hike:T3;" to
                    // the existing log.
                    val entry = "Deselect $interestKey:"+DisplayUtils.getLocalTime()+";"
                    newEventString += entry

                    context
                        .getSharedPreferences(
                            "ActiveGPSAppPrefs",
                            Context.MODE_PRIVATE
                        )
                        .edit()
                        .putString("userActions", newEventString)
                        .commit()
                    FenronorApi.setUserDefinedString("userActions", newEventString)
                }
                // Runs after either branch, once interestItems already reflects the toggle.
                FirstScreen.onInterestItemClicked()
            })
        }
    }

    companion object {
        /**
         * Names of the selected interests, stored as display names rather than preference keys. It
         * belongs to the class, not to an adapter instance, so it outlives any one adapter;
         * onBindViewHolder reads it to restore styling.
         */
        val interestItems = ArrayList<String>()
    }

    // this method is called when the new view holder is created
    // to render the item row layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {

        // attachToRoot is false because RecyclerView attaches the returned view itself; parent is
        // still passed so the root's layout params are resolved.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.grid_view_layout_items, parent, false)
        return ItemHolder(itemView)
    }

    // this method returns the size of recyclerview
    override fun getItemCount(): Int {

        return arrayList.size
    }

    /**
     * Returns the clicked drawables for the same names as the click handler's table, with
     * ic_sport_clicked as the fallback. Only onBindViewHolder uses it, for items already in
     * interestItems.
     */
    private fun selectedIcon(name: String): Int = when (name) {
        "Hiking" -> R.drawable.ic_hiking_clicked
        "Travel" -> R.drawable.ic_travel_clicked
        "Google Timeline" -> R.drawable.ic_google_timeline_clicked
        "GPS Tagging" -> R.drawable.ic_gps_clicked
        "Photography" -> R.drawable.ic_photography_clicked
        "Sailing" -> R.drawable.ic_sailing_clicked
        "Navigation" -> R.drawable.ic_navigation_clicked
        "Social Networking" -> R.drawable.ic_social_clicked
        "Shopping" -> R.drawable.ic_shopping_clicked
        "Sport" -> R.drawable.ic_sport_clicked
        "Gaming" -> R.drawable.ic_gaming_clicked
        else -> R.drawable.ic_sport_clicked
    }

    // this method is called when the view holder is binded with the data
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {

        val item = arrayList[position]
        // Every item must carry a non-null icon id, or the !! throws a NullPointerException.
        holder.icons.setImageResource(item.icons!!)
        holder.titles.text = item.name
        // Selection is looked up by name, the same string the click handler stores.
        val selected = interestItems.contains(item.name.toString())
        val cardColor = if (selected) R.color.colorPurpleLight else R.color.colorWhite
        holder.card.setCardBackgroundColor(ContextCompat.getColor(context, cardColor))
        // Both the card color and the background resource are set, matching the click handler, so
        // a recycled holder loses any styling left from its previous item.
        holder.card.setBackgroundResource(cardColor)
        holder.titles.setTextColor(ContextCompat.getColor(context, if (selected) R.color.colorWhite else R.color.black))
        // For a selected item, the icon from item.icons is replaced by the clicked drawable chosen
        // by name.
        if (selected) holder.icons.setImageResource(selectedIcon(item.name.toString()))

        holder.titles.setOnClickListener(View.OnClickListener {

        })
    }

}
