/*
 * Declares the one hook through which an item appends the ContentProviderOperation entries for its
 * own creation to a list the caller supplies.
 */
package com.alrolio.pagedcontacts.contacts.Items;

import android.content.ContentProviderOperation;

import java.util.ArrayList;

interface withCreationOp {

    void addCreationOp(ArrayList<ContentProviderOperation> ops);

}
