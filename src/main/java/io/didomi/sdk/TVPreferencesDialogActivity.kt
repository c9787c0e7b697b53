/*
 * Holds a TVPurposesViewModel that the component from Didomi.getInstance() fills in at the start
 * of onCreate, before the superclass's onCreate runs.
 */
package io.didomi.sdk

import android.app.Activity
import android.os.Bundle
import io.didomi.sdk.purpose.TVPurposesViewModel
import javax.inject.Inject

class TVPreferencesDialogActivity : Activity() {

    @Inject lateinit var purposesModel: TVPurposesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        Didomi.getInstance().component.inject(this)
        super.onCreate(savedInstanceState)
    }
}
