/*
 * Forwards permission-request results to a PagedContactsModule unchanged. setModule must be called
 * before any result arrives, because until then the forwarder holds no module to pass them to.
 */
package com.alrolio.pagedcontacts.contacts.permission;

import com.alrolio.pagedcontacts.PagedContactsModule;

public class RequestPermissionsResultCallback {

    private PagedContactsModule pagedContactsModule;

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        pagedContactsModule.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setModule(PagedContactsModule pagedContactsModule) {
        this.pagedContactsModule = pagedContactsModule;
    }
}
