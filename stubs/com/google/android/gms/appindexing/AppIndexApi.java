// Plain stand-in for Google Play services App Indexing's AppIndexApi (play-services-appindexing
// 8.4.0 is not among the served artifacts): records a screen view / view end for the search index.
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.List;

public interface AppIndexApi {

    PendingResult<Status> view(GoogleApiClient client, Activity activity, Uri appIndexingUrl, String title, Uri webUrl, List<?> outLinks);

    PendingResult<Status> viewEnd(GoogleApiClient client, Activity activity, Uri appIndexingUrl);
}
