/*
 * Declares one inject overload for each class that takes fields from the object graph: the Didomi
 * entry object, the TV preferences activity, PurposesViewModel and seven fragment types. A class
 * calls inject(this) on the component from Didomi.getInstance(), and Kotlin picks the overload
 * from the static type of this, so a new self-injecting class needs its own entry here.
 */
package io.didomi.sdk.core.injection

import io.didomi.sdk.Didomi
import io.didomi.sdk.PurposeCategoryFragment
import io.didomi.sdk.PurposeDetailFragment
import io.didomi.sdk.PurposesFragment
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment
import io.didomi.sdk.TVPreferencesDialogActivity
import io.didomi.sdk.TVPurposeAdditionalInfoFragment
import io.didomi.sdk.TVPurposeDetailFragment
import io.didomi.sdk.TVPurposesFragment
import io.didomi.sdk.purpose.PurposesViewModel

/**
 * The SDK's object graph; [DaggerDidomiComponent] implements it.
 */
interface DidomiComponent {
    fun inject(didomi: Didomi)
    fun inject(activity: TVPreferencesDialogActivity)
    fun inject(fragment: PurposeCategoryFragment)
    fun inject(fragment: PurposeDetailFragment)
    fun inject(model: PurposesViewModel)
    fun inject(fragment: PurposesFragment)
    fun inject(fragment: TVAdditionalDataProcessingDetailFragment)
    fun inject(fragment: TVPurposeAdditionalInfoFragment)
    fun inject(fragment: TVPurposeDetailFragment)
    fun inject(fragment: TVPurposesFragment)
}
