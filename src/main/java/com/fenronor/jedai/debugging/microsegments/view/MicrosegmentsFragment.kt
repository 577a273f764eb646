/*
 * Fragment that shows microsegments in a list and offers toolbar actions: a dialog leading to more
 * stats, a refresh button, a date picker and a reset. After injection it wires the toolbar and the
 * list, then waits for the view model's init job before observing its LiveData. Changes to the
 * date or the options call refreshData, which starts a looping loading animation and asks the view
 * model to fetch. Incoming microsegments go to the adapter, stop the loop and re-enable the
 * refresh button. The adapter, the loading drawable and the lazily captured upToDate are shared by
 * these paths.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.adapter.MicrosegmentsAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentStatName
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel
import com.fenronor.jedai.debugging.ui.playback.DateTimePicker
import com.fenronor.jedai.debugging.ui.playback.DateTimePickerHandler
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.DisposableHandle

class MicrosegmentsFragment : Fragment(R.layout.fragment_microsegments_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Resolved lazily on first access, so viewModelFactory must already be injected by then.
     */
    internal val viewModel: MicrosegmentsViewModel by viewModels { viewModelFactory }

    internal val dateFormat = SimpleDateFormat("MMM, dd yyyy", Locale.ENGLISH)

    private var loadingVector: AnimatedVectorDrawableCompat? = null
    private val recyclerAdapter = MicrosegmentsAdapter()
    /**
     * Evaluated once, on the first navigation that uses it, so later date changes do not reach it.
     * If the view model holds no date at that moment, the current time is used.
     */
    private val upToDate: Long by lazy {
        viewModel.date.value ?: System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initViewModels, because the first viewModel access reads the lateinit
        // factory.
        MicrosegmentsInjector.buildComponent.inject(this)

        initToolbarActions()
        initMicrosegmentsList()
        initViewModels()
    }

    private fun initToolbarActions() {
        initMore()
        initRefresh()
        initDatePicker()
        initReset()
    }

    private fun initMore() {
        view?.findViewById<AppCompatTextView>(R.id.microsegments_more)
            ?.setOnClickListener(showMoreDialog())
    }

    /**
     * Returns the click listener rather than showing the dialog. Entry 0 opens brand visits and
     * entry 1 opens POI visits; any other index only dismisses the dialog.
     */
    private fun showMoreDialog(): (View) -> Unit {
        return {
            val adapter = ArrayAdapter.createFromResource(
                requireContext(),
                R.array.microsegments_more_array,
                R.layout.simulate_option_item
            )

            AlertDialog.Builder(requireContext()).setAdapter(adapter) { dialog, which ->
                when (which) {
                    0 -> navigateToMore(Stats.Type.BRAND_VISITS)
                    1 -> navigateToMore(Stats.Type.POI_VISITS)
                }
                dialog.dismiss()
            }.show()
        }
    }

    private fun initRefresh() {
        // May be null, which is why every later use of loadingVector goes through safe calls.
        loadingVector = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.avd_loop_white)
        view?.findViewById<AppCompatImageView>(R.id.refresh)?.setImageDrawable(loadingVector)
    }

    private fun initDatePicker() {
        requireView().findViewById<AppCompatTextView>(R.id.date)
            .setOnClickListener { showDatePicker() }
    }

    private fun showDatePicker() {
        // The picker allows dates from epoch 0 up to now and preselects the view model's current
        // date. A picked timestamp reaches the date observer in initViewModels, which relabels the
        // button and refetches.
        val picker = DateTimePicker
            .newInstance(
                0L,
                System.currentTimeMillis(),
                viewModel.date.value,
                false,
                false
            )
        picker.setDateTimePickerHandler(object : DateTimePickerHandler {
            override fun onSelectDate(timestamp: Long) {
                viewModel.setDate(timestamp)
            }
        })
        picker.show(requireActivity().supportFragmentManager)
    }

    private fun initReset() {
        // Only the view model is told; the list reloads only if this causes a date or options
        // emission observed in initViewModels.
        requireView().findViewById<AppCompatTextView>(R.id.defaults)
            .setOnClickListener { viewModel.reset() }
    }

    private fun initMicrosegmentsList() {
        requireView().findViewById<RecyclerView>(R.id.microsegments_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = recyclerAdapter
        }

        // An edit click opens the time ranges screen; a range click opens the edit-stat screen
        // with the owning microsegment name.
        recyclerAdapter.onEditClicked = ::onEditMicrosegmentClick
        recyclerAdapter.onRangeClicked = ::onMicrosegmentRangesClick

        // Only count-changing notifications are handled, since moves and content changes cannot
        // turn an empty list non-empty.
        recyclerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                checkEmpty()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                checkEmpty()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkEmpty()
            }

            // Shows the empty placeholder instead of the list when there are no items
            private fun checkEmpty() {
                val isEmpty = recyclerAdapter.itemCount < 1
                requireView().findViewById<AppCompatTextView>(R.id.microsegments_empty)
                    .visibility = if (isEmpty) View.VISIBLE else View.GONE
                requireView().findViewById<RecyclerView>(R.id.microsegments_list)
                    .visibility = if (isEmpty) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * Observers are attached only if init completes normally; on failure or cancellation the
     * screen never receives data. The completion handler may run off the main thread, so the block
     * is posted to the main looper, because LiveData.observe must be called there. The caller
     * ignores the returned handle.
     */
    private fun initViewModels(): DisposableHandle {
        // Captured now so that the posted block binds to this view's lifecycle.
        val owner = viewLifecycleOwner
        return viewModel.init().invokeOnCompletion { cause -> if (cause == null) Handler(Looper.getMainLooper()).post {
            viewModel.microsegments.observe(owner) {
                onDataReceived(it)
            }
            viewModel.date.observe(owner) {
                // A null date is skipped. Otherwise the label uses the "MMM, dd yyyy" pattern with
                // English month names, and a fetch follows.
                if (it != null) {
                    requireView().findViewById<AppCompatTextView>(R.id.date).text =
                        dateFormat.format(it)
                    refreshData()
                }
            }
            viewModel.options.observe(owner) {
                refreshData()
            }
        } }
    }

    private fun onEditMicrosegmentClick(item: MicrosegmentUiModel) {
        navigateToTimeRanges(item)
    }

    private fun onMicrosegmentRangesClick(name: String, item: MicrosegmentRangeUiModel) {
        navigateToEditStat(name, item)
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) animateLoading() else stopAnimateLoading()
    }

    /**
     * The callback restarts the drawable at every end, so it loops until stopAnimateLoading clears
     * the callbacks. Each call adds one more callback.
     */
    private fun animateLoading() {
        loadingVector?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                loadingVector?.start()
            }
        })
        loadingVector?.start()
    }

    /**
     * Clearing callbacks does not halt the running cycle; it only prevents the next restart. This
     * is also the first place a refresh click listener is installed, so the button does nothing
     * until data first arrives.
     */
    private fun stopAnimateLoading() {
        loadingVector?.clearAnimationCallbacks()
        setClickOnRefreshBtn(true)
    }

    /**
     * A listener is always set; the captured flag decides whether a click acts. Passing false
     * keeps the button inert until loading stops.
     */
    private fun setClickOnRefreshBtn(isClick: Boolean) {
        view?.findViewById<AppCompatImageView>(R.id.refresh)?.setOnClickListener {
            if (isClick) {
                onButtonRefreshClicked()
            }
        }
    }

    /**
     * The button is locked before the stats are dropped and refetched, so repeated taps cannot
     * start overlapping refreshes.
     */
    private fun onButtonRefreshClicked() {
        setLoading(true)
        setClickOnRefreshBtn(false)
        viewModel.dropStats()
        refreshData()
    }

    /**
     * Every fetch starts the loop, and only onDataReceived stops it.
     */
    internal fun refreshData() {
        setLoading(true)
        viewModel.fetch()
    }

    internal fun onDataReceived(microsegments: List<MicrosegmentUiModel>) {
        recyclerAdapter.update(microsegments)
        setLoading(false)
    }

    /**
     * The more screen gets upToDate as its end date and the stat type's value as its name.
     */
    internal fun navigateToMore(type: Stats.Type) {
        val args = MicrosegmentsFragmentDirections.actionMicrosegmentsFragmentToMoreFragment(
            upToDate,
            MicrosegmentStatName(type.value)
        )
        this.findNavController().navigate(args)
    }

    private fun navigateToTimeRanges(item: MicrosegmentUiModel) {
        val args = MicrosegmentsFragmentDirections.actionMicrosegmentsFragmentToTimerangesFragment(
            MicrosegmentStatName(item.name)
        )
        this.findNavController().navigate(args)
    }

    private fun navigateToEditStat(name: String, item: MicrosegmentRangeUiModel) {
        val args = MicrosegmentsFragmentDirections.actionMicrosegmentsFragmentToEditStatFragment(
            name,
            item,
            upToDate
        )
        this.findNavController().navigate(args)
    }

}
