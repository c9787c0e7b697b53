/*
 * Gets its TVPurposesViewModel from the Didomi.getInstance() component in onAttach; the lateinit
 * model throws if it is read before that injection.
 */
package io.didomi.sdk

import android.app.Fragment
import android.content.Context
import io.didomi.sdk.purpose.TVPurposesViewModel
import javax.inject.Inject

class TVPurposeAdditionalInfoFragment : Fragment() {

    @Inject lateinit var model: TVPurposesViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Didomi.getInstance().component.inject(this)
    }
}
