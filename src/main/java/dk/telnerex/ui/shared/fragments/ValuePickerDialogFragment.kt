/*
 * Shows a wheel-style picker over a map of keys to values and hands the chosen pair back to the
 * caller as a fragment result. init reads its arguments through
 * ValuePickerDialogFragmentArgs.fromBundle and puts the keys in the order the sort mode asks for.
 * It then builds the display strings in that same order, so picker index i always means allKeys[i]
 * and allValues[i]. The accept listener relies on that shared index.
 */
package dk.telnerex.ui.shared.fragments

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.databinding.DialogValuePickerBinding
import dk.telnerex.ui.shared.BaseDialogFragment
import java.text.Collator
import java.util.Collections

class ValuePickerDialogFragment : BaseDialogFragment<DialogValuePickerBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogValuePickerBinding
        get() = DialogValuePickerBinding::inflate

    override fun init() {
        // Only a missing arguments bundle leads to navigateUp; a bundle lacking a required key
        // makes fromBundle throw instead.
        val values = arguments?.let { ValuePickerDialogFragmentArgs.fromBundle(it) }
        if (values == null) {
            findNavController().navigateUp()
            return
        }

        // Texts
        binding.titleTextView.text = getText(values.title)
        binding.primaryButton.text = getText(values.accept)
        binding.secondaryButton.text = getText(values.cancel)

        // Handle different sort modes
        var allKeys = values.values.map.keys.toTypedArray()
        // An unrecognized sortMode string resolves to NotSorted, and the empty else branch then
        // keeps the map's own iteration order.
        when (ValuePickerDialogSortMode.get(rawValue = values.sortMode)) {
            // Natural String order is case-sensitive, with uppercase before lowercase, so keys
            // "b", "A", "a" become "A", "a", "b".
            ValuePickerDialogSortMode.SortedByKey -> allKeys = allKeys.sorted().toTypedArray()
            ValuePickerDialogSortMode.SortedByValue -> {
                val allValues = values.values.map.values.toMutableList()
                // Locale-aware ordering that ignores case and accents
                val collator = Collator.getInstance()
                // The collator compares its arguments as strings, so this mode expects every map
                // value to be a String.
                collator.strength = Collator.PRIMARY
                Collections.sort(allValues, collator)
                val sortedKeys = mutableListOf<String>()
                // Maps each sorted value back to a key not used yet; first() always finds one
                // because every value came from this map.
                allValues.forEach { value ->
                    val filteredMap = values.values.map.filterValues { it == value }
                    // With duplicate values, such as k1 to "x" and k2 to "x", the sorted list
                    // holds "x" twice. The first pass takes k1, and the second skips k1 and takes
                    // k2.
                    sortedKeys.add(filteredMap.keys.first { it !in sortedKeys })
                }
                allKeys = sortedKeys.toTypedArray()
            }
            else -> {}
        }
        // getValue cannot miss here because every key came from this same map, and toString gives
        // the text the picker shows.
        val allValues = allKeys.map { key -> values.values.map.getValue(key).toString() }

        // Setup picker values
        binding.picker.displayedValues = allValues.toTypedArray()
        binding.picker.minValue = 0
        binding.picker.maxValue = binding.picker.displayedValues.count() - 1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // NumberPicker.setTextColor exists only from API 29, so older devices keep the theme's
            // text colour.
            binding.picker.setTextColor(ContextCompat.getColor(requireContext(), R.color.whiteTextColor))
        }

        // Set default selected
        values.defaultKey?.let {
            // indexOf searches the sorted order, so the preselected row follows the key after
            // sorting, not its original position.
            binding.picker.value = allKeys.indexOf(it)
        }

        // Setup buttons
        binding.primaryButton.setOnClickListener {
            // Both lookups use the picker's current index, which is valid because the two arrays
            // share one order.
            val key = allKeys[binding.picker.value]
            val value = allValues[binding.picker.value]
            // The listener must use these exact request and result key strings to receive the
            // pair.
            setFragmentResult("SelectedValueRequestKey", bundleOf("SelectedValueResultKey" to ValuePickerResult(key, value)))
            close()
        }
        binding.secondaryButton.setOnClickListener {
            close()
        }
    }
}
