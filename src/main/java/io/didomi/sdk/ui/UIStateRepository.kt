/*
 * Class with no state or members; RepositoryModule creates each instance.
 */
package io.didomi.sdk.ui

class UIStateRepository
