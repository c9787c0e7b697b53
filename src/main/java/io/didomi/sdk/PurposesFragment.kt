/*
 * Fills model from the Didomi component when the fragment attaches; if Didomi.initialize has not
 * run, the unset component throws.
 */
package io.didomi.sdk

import android.app.Fragment
import android.content.Context
import io.didomi.sdk.purpose.PurposesViewModel
import javax.inject.Inject

class PurposesFragment : Fragment() {

    @Inject lateinit var model: PurposesViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Didomi.getInstance().component.inject(this)
    }
}
