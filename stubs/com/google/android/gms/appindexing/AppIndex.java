// Plain stand-in for Google Play services App Indexing's AppIndex (play-services-appindexing is not
// served): APP_INDEX_API can be added to a GoogleApiClient, whose client for it never connects
// (there is no Google search index here), and AppIndexApi answers every view/viewEnd with
// API_NOT_CONNECTED, so nothing is recorded.
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;
import java.util.Set;

public final class AppIndex {

    public static final Api<Api.ApiOptions.NoOptions> APP_INDEX_API = new Api<>("AppIndex.API",
            new Api.zza<UnavailableClient, Api.ApiOptions.NoOptions>() {
                @Override
                public UnavailableClient zza(Context context, Looper looper, com.google.android.gms.common.internal.zzf settings,
                                             Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                                             GoogleApiClient.OnConnectionFailedListener failed) {
                    return new UnavailableClient();
                }
            }, new Api.zzc<UnavailableClient>());

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public PendingResult<Status> view(GoogleApiClient client, Activity activity, Uri appIndexingUrl, String title, Uri webUrl, List<?> outLinks) {
            return notConnected();
        }

        @Override
        public PendingResult<Status> viewEnd(GoogleApiClient client, Activity activity, Uri appIndexingUrl) {
            return notConnected();
        }
    };

    private AppIndex() {
    }

    private static PendingResult<Status> notConnected() {
        // The result is already complete, so a callback or await gets this status at once, with no
        // call to Play services.
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED, "App Indexing is not available"));
    }

    /** The connection GoogleApiClient keeps for APP_INDEX_API: it reports the API as unavailable. */
    static final class UnavailableClient implements Api.zzb {

        @Override
        public void zza(GoogleApiClient.zza callback) {
            callback.zza(new ConnectionResult(ConnectionResult.API_UNAVAILABLE));
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void zza(com.google.android.gms.common.internal.zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
